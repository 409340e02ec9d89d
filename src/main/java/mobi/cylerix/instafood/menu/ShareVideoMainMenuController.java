package mobi.cylerix.instafood.menu;

import air.byss.mobi.instafoodfree.R;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import mobi.cylerix.instafood.interfaces.IMainMenuListener;

/**
 * The menu shown with a recorded or imported video (layout main_menu_share_video): the most used
 * and the last used share providers (their tag is the provider, set by MainFragment) and the
 * share bar.
 */
public class ShareVideoMainMenuController extends AbstractMainMenuController {

	public ShareVideoMainMenuController(Context context, ViewGroup container, int layoutRes, IMainMenuListener listener) {
		super(context, container, layoutRes, listener);
	}

	@Override
	protected void bindButtons() {
		View.OnClickListener shareListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onMainMenuShareVideo(v);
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
