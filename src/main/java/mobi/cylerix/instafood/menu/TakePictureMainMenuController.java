package mobi.cylerix.instafood.menu;

import air.byss.mobi.instafoodfree.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import mobi.cylerix.instafood.interfaces.IMainMenuListener;

/**
 * The camera screen's menu (layouts main_menu_take_picture, main_menu_take_picture_no_video and
 * main_menu_no_camera): gallery, place, camera settings, take photo, video mode and skin sets.
 */
public class TakePictureMainMenuController extends AbstractMainMenuController {

	public TakePictureMainMenuController(Context context, ViewGroup container, int layoutRes, IMainMenuListener listener) {
		super(context, container, layoutRes, listener);
	}

	@Override
	protected void bindButtons() {
		View gallery = bind(R.id.btnGallery, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onMainMenuImportPictureFromGallery();
			}
		});
		// A long press opens the app's own gallery (GalleryListActivity).
		if (gallery != null) {
			gallery.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					mListener.onMainMenuTakePhotoClickGallery();
					return true;
				}
			});
		}

		bindCameraButtons();

		bind(R.id.btnTakePhoto, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onMainMenuTakePhoto();
			}
		});

		// Switches the menus and the preview to video.
		bind(R.id.btnSwitchCameraVideo, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onMainMenuRecordVideoClick();
			}
		});
	}
}
