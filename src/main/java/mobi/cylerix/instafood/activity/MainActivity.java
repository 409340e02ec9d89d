package mobi.cylerix.instafood.activity;

import air.byss.mobi.instafoodfree.R;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import mobi.cylerix.instafood.fragments.MainFragment;
import mobi.cylerix.instafood.intents.SetSkinIntent;
import mobi.cylerix.instafood.interfaces.IBackable;
import mobi.cylerix.instafood.utils.CustomAction;

/**
 * The camera screen: MainFragment in content_frame, the drawers (menu_frame on the left,
 * menu_frame_two on the right) set up by MainFragment. Hands MainFragment the back key, new
 * share intents (Android share, widget share) and the skin a launch asked for (SetSkinIntent).
 */
public class MainActivity extends SlidingFragmentActivity {

	/**
	 * How often a pending SetSkinIntent is tried while the skins are not made yet.
	 */
	private static final long CUSTOM_ACTION_RETRY_DELAY = 500L;

	private MainFragment mMainFragment;

	private Handler mHandler;

	private final Runnable mCustomActionRunnable = new Runnable() {

		@Override
		public void run() {
			if (!applyCustomAction()) {
				mHandler.postDelayed(this, CUSTOM_ACTION_RETRY_DELAY);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_activity);

		mHandler = new Handler();

		// MainFragment keeps its instance across a re-creation (setRetainInstance), so the one
		// the fragment manager brought back is used instead of a second one.
		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment fragment = fragmentManager.findFragmentById(R.id.content_frame);
		if (fragment instanceof MainFragment) {
			mMainFragment = (MainFragment) fragment;
		} else {
			mMainFragment = new MainFragment();
			fragmentManager.beginTransaction().add(R.id.content_frame, mMainFragment).commit();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		mHandler.removeCallbacks(mCustomActionRunnable);
		mHandler.post(mCustomActionRunnable);
	}

	@Override
	protected void onPause() {
		mHandler.removeCallbacks(mCustomActionRunnable);

		super.onPause();

		// Leaving the screen frees MainFragment here, before onStop saves the fragment state:
		// its release removes the drawer fragments, which is refused once the state is saved.
		if (isFinishing() && mMainFragment != null) {
			mMainFragment.release();
		}
	}

	/**
	 * SplashScreen brings the shares to this running screen again (single top).
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);

		if (mMainFragment == null || intent == null) {
			return;
		}

		if (Intent.ACTION_SEND.equals(intent.getAction())) {
			Uri uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
			if (uri != null) {
				mMainFragment.onNewIntentAndroidShare(uri);
			}
		} else if (MainFragment.hasWidgetShareIntent(intent)) {
			mMainFragment.onNewIntentWidgetShare(intent);
		}
	}

	/**
	 * Back goes first to the page shown in the left menu (the settings page goes back to the
	 * menu), then closes a shown menu, then undoes one step of MainFragment; when MainFragment
	 * has nothing to undo, the screen is left.
	 */
	@Override
	public void onBackPressed() {
		SlidingMenu slidingMenu = getSlidingMenu();
		if (slidingMenu.isMenuShowing()) {
			if (!slidingMenu.isSecondaryMenuShowing()) {
				Fragment menuFragment = getSupportFragmentManager().findFragmentById(R.id.menu_frame);
				if (menuFragment instanceof IBackable && ((IBackable) menuFragment).onBackPressed()) {
					return;
				}
			}

			showContent();
			return;
		}

		if (mMainFragment != null && mMainFragment.onBackPressed()) {
			return;
		}

		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		mHandler.removeCallbacks(mCustomActionRunnable);

		super.onDestroy();
	}

	/**
	 * Shows the skin of a pending SetSkinIntent once MainFragment has its skins (after the first
	 * place is found), then drops it.
	 * @return false while it still has to wait.
	 */
	final boolean applyCustomAction() {
		Intent customAction = CustomAction.getCustomAction();
		if (!(customAction instanceof SetSkinIntent)) {
			return true;
		}

		if (mMainFragment == null || mMainFragment.mSkinsManager == null) {
			return false;
		}

		SetSkinIntent setSkinIntent = (SetSkinIntent) customAction;
		mMainFragment.setSkin(
				setSkinIntent.getSkinSetId(),
				setSkinIntent.getSkinId(),
				setSkinIntent.getMessage());

		CustomAction.dispose();

		return true;
	}
}
