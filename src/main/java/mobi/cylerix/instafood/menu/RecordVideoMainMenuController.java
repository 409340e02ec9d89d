package mobi.cylerix.instafood.menu;

import air.byss.mobi.instafoodfree.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import mobi.cylerix.instafood.interfaces.IMainMenuListener;

/**
 * The video screen's menu (layout main_menu_record_video): video from the gallery, place, camera
 * settings, record (start and stop), back to the picture screen and skin sets.
 */
public class RecordVideoMainMenuController extends AbstractMainMenuController {

	private View mBtnRecord;

	public RecordVideoMainMenuController(Context context, ViewGroup container, int layoutRes, IMainMenuListener listener) {
		super(context, container, layoutRes, listener);
	}

	@Override
	protected void bindButtons() {
		bind(R.id.btnGallery, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onMainMenuImportVideoFromGallery();
			}
		});

		bindCameraButtons();

		// The same button starts and stops the recording.
		mBtnRecord = bind(R.id.btnRecord, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onMainMenuVideoRecord();
			}
		});

		// Back to the picture screen.
		bind(R.id.btnSwitchCameraVideo, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onMainMenuRecordVideoTakePhotoClick();
			}
		});
	}

	/**
	 * While recording, MainFragment turns the menu off (buttonsForRecord); the record button
	 * must still stop the recording.
	 */
	@Override
	protected boolean isAlwaysClickable(View button) {
		return button == mBtnRecord;
	}
}
