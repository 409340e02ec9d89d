package mobi.cylerix.instafood.dialog;

import air.byss.mobi.instafoodfree.R;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * Lets the user type a new text for a skin caption. The caller gives the text to start from and
 * the OK listener, which reads getEditedText() and dismisses the dialog.
 */
public class EditTextDialog extends DialogFragment {

	private String mText = "";

	private int mScreenWidth;

	private View.OnClickListener mListenerPositive;

	private EditText mEditTextField;

	/**
	 * The dialog is at least 80% of screenWidth wide.
	 */
	public void initializeWith(String text, int screenWidth) {
		mText = (text == null) ? "" : text;
		mScreenWidth = screenWidth;
	}

	public void setListenerPositive(View.OnClickListener listener) {
		mListenerPositive = listener;
	}

	public String getEditedText() {
		return (mEditTextField == null) ? mText : mEditTextField.getText().toString();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, Build.VERSION.SDK_INT >= 15 ?
				R.style.CustomDialogTheme : R.style.CustomDialogThemeBelowApi15);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_edittext, container, false);
		view.setMinimumWidth((int) (mScreenWidth * 0.8f));

		mEditTextField = (EditText) view.findViewById(R.id.dialogEditTextField);
		mEditTextField.setText(mText);
		mEditTextField.setSelection(mEditTextField.getText().length());

		view.findViewById(R.id.dialogBtnPositive).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a listener (the dialog was restored by the system) OK only closes it.
				if (mListenerPositive != null) {
					mListenerPositive.onClick(v);
				} else {
					dismiss();
				}
			}
		});

		return view;
	}
}
