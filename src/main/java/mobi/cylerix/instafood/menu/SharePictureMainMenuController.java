package mobi.cylerix.instafood.menu;

import air.byss.mobi.instafoodfree.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import mobi.cylerix.instafood.interfaces.IMainMenuListener;

/**
 * The menu shown with a picture (layout main_menu_share_picture): the most used and the last
 * used share providers (their tag is the provider, set by MainFragment) and the share bar.
 */
public class SharePictureMainMenuController extends AbstractMainMenuController {

	public SharePictureMainMenuController(Context context, ViewGroup container, int layoutRes, IMainMenuListener listener) {
		super(context, container, layoutRes, listener);
	}

	@Override
	protected void bindButtons() {
		View.OnClickListener shareListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onMainMenuSharePhoto(v);
			}
		};
		bind(R.id.btnMostlyShare, shareListener);
		bind(R.id.btnLastShare, shareListener);

		bind(R.id.btnShowShareBar, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onMainMenuShowShareBar();
			}
		});
	}
}
