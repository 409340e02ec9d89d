/*
 * Declares the callbacks that the main menu's button groups call on whoever implements this
 * interface. The interface keeps no state and fixes no call order, so the implementer decides what
 * each tap does and whether it ignores taps that arrive in the wrong mode.
 */
package mobi.cylerix.instafood.interfaces;

import android.view.View;

/**
 * Callbacks of the bottom main menu. The menu controllers call the method of the tapped button.
 */
public interface IMainMenuListener {
	// take picture menu
	public void onMainMenuTakePhotoClick();
	public void onMainMenuTakePhoto();
	public void onMainMenuTakePhotoClickGallery();
	public void onMainMenuImportPictureFromGallery();
	public void onMainMenuImportVideoFromGallery();
	public void onMainMenuLocate();
	public void onMainMenuCameraSettings();
	public void onMainMenuMore();
	public void onMainMenuVideoRecord();
	public void onMainMenuRecordVideoClick();

	// record video menu
	public void onMainMenuRecordVideoSwitchCameraClick();
	public void onMainMenuSwitchCameraVideo();
	public void onMainMenuRecordVideoTakePhotoClick();
	public void onMainMenuStartRecordingClick();
	public void onMainMenuStopRecordingClick();
	public void onMainMenuRecordVideoDiscardClick();
	public void onMainMenuRecordVideoPlayClick();
	public void onMainMenuRecordVideoPauseClick();
	/**
	 * This is the only callback here that returns a value, so the calling menu code can act on its
	 * boolean result.
	 */
	public boolean onMainMenuRecordVideoNextClick();

	// share picture / share video menus
	public void onMainMenuSharePhoto(View view);
	/**
	 * Only the two share callbacks receive a View; all the others take no argument.
	 */
	public void onMainMenuShareVideo(View view);
	public void onMainMenuShowShareBar();
	public void onMainMenuVideoAccept();
	public void onMainMenuVideoEdit();
	public void onMainMenuVideoDiscardClick();
	public void onMainMenuVideoPlayClick();
	public void onMainMenuVideoPauseClick();
	public void onMainMenuVideoKillClick();
	/**
	 * Unlike IBackable.onBackPressed, this returns nothing, so the caller cannot learn whether the
	 * back step was handled.
	 */
	public void onMainMenuBack();
}
