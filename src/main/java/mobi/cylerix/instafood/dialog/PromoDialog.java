package mobi.cylerix.instafood.dialog;

import air.byss.mobi.instafoodfree.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import mobi.cylerix.instafood.fragments.MainFragment;

/**
 * The promo code dialog of the menu: a field for the code, "enter code" and "cancel". A code is
 * redeemed in the store, which hands out the paid app; this free build never checks a code
 * and nothing here changes what it may do.
 */
public final class PromoDialog {

	private static final String STORE_REDEEM_URL = "https://play.google.com/redeem?code=";

	private PromoDialog() {
	}

	/**
	 * Does nothing while the fragment has no activity.
	 */
	public static void show(final MainFragment fragment) {
		final Activity activity = fragment.getActivity();
		if (activity == null) {
			return;
		}

		final EditText codeField = new EditText(activity);
		codeField.setSingleLine(true);

		new AlertDialog.Builder(activity)
				.setTitle(R.string.promo_dialog_title)
				.setMessage(R.string.promo_dialog_text)
				.setView(codeField)
				.setPositiveButton(R.string.promo_dialog_enter_code, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						redeemInStore(activity, codeField.getText().toString().trim());
					}
				})
				.setNegativeButton(R.string.promo_dialog_cancel, null)
				.show();
	}

	/**
	 * Opens the store's redeem page with the code filled in.
	 */
	private static void redeemInStore(Activity activity, String code) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_REDEEM_URL + Uri.encode(code)));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
