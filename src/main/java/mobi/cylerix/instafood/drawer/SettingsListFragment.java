/*
 * Shows a settings panel inside a sliding menu. Each row mirrors a boolean in Settings with a
 * checkbox or switch image, and tapping the row flips that value. initializeWith must run before
 * the view is created, because it supplies the owning MainFragment and the on/off drawables;
 * otherwise onViewCreated binds nothing. Every tap goes through one onClick switch on the view id,
 * which logs an analytics event, flips the setting and repaints the icon. Several toggles are
 * refused when AccessPro.isFreeVersion is true, and the two subscription rows also subscribe to or
 * unsubscribe from push channels.
 */
package mobi.cylerix.instafood.drawer;

import air.byss.mobi.instafoodfree.R;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.parse.PushService;

import mobi.cylerix.instafood.activity.ActivityWhatNewPush;
import mobi.cylerix.instafood.activity.SplashScreenPush;
import mobi.cylerix.instafood.events.RefreshModelEvent;
import mobi.cylerix.instafood.fragments.MainFragment;
import mobi.cylerix.instafood.interfaces.IBackable;
import mobi.cylerix.instafood.managers.BroadcastManager;
import mobi.cylerix.instafood.other.AccessPro;
import mobi.cylerix.instafood.settings.Settings;
import mobi.cylerix.instafood.skin.SkinsManager;
import mobi.cylerix.instafood.utils.AnalyticsUtils;
import mobi.cylerix.instafood.utils.ResourcesUtils;

public class SettingsListFragment extends Fragment implements View.OnClickListener, IBackable {

	// objects
	private TextView 		mTextBack;
	/**
	 * Most rows pair a clickable LinearLayout with an ImageView icon that shows the state; the
	 * hashtag row uses its ImageView as both button and icon.
	 */
	private LinearLayout 	mBtnOverlayLogo;
	private ImageView 		mIconOverlaylogo;
	private LinearLayout 	mBtnMarkerTime;
	private ImageView 		mIconMarkerTime;
	private ImageView 		mBtnSwitchHashtag;
	private ImageView 		mBtnSwitchUnits;
	private LinearLayout 	mBtnOnlyEnglishName;
	private ImageView 		mIconOnlyEnglishName;
	private LinearLayout 	mBtnSaveSharePhoto;
	private ImageView 		mIconSaveSharePhoto;
	private LinearLayout 	mBtnSaveOriginalVideo;
	private ImageView 		mIconSaveOriginalVideo;
	private ImageView 		mIconOfflineMode;
	private LinearLayout 	mBtnOfflineMode;
	private LinearLayout 	mBtnSubscribeWhatsNew;
	private ImageView 		mIconSubscribeWhatsNew;
	private LinearLayout 	mBtnSubscribeInstaweather;
	private ImageView 		mIconSubscribeInstaweather;

	/**
	 * Source of the activity, context, sliding menu, skins manager and menu fragment; null until
	 * initializeWith is called.
	 */
	public MainFragment 	mFragment;

	/**
	 * Drawable ids for the checked and unchecked icon, set in initializeWith; they stay 0 if it is
	 * never called.
	 */
	private int mOnResId;
	private int mOffResId;

	/**
	 * Must be called before the view is created, since onViewCreated only binds rows when
	 * mFragment is non-null.
	 */
	public void initializeWith(MainFragment fragment) {
		mFragment = fragment;

		mOnResId = R.drawable.checkbox_on;
		mOffResId = R.drawable.checkbox_off;
	}

	private SlidingFragmentActivity getSlidingFragmentActivity() {

		// Returns null when the fragment has not been initialized.
		return mFragment == null ? null : mFragment.getSlidingFragmentActivity();
	}

	/**
	 * Gives the application context of mFragment's activity, not of this fragment's own host; null
	 * if mFragment or its activity is null.
	 */
	private Context getContext() {
		FragmentActivity fa = getFragmentActivity();
		return fa == null ? null : fa.getApplicationContext();
	}

	private FragmentActivity getFragmentActivity() {

		return mFragment == null ? null : mFragment.getActivity();
	}

	public SettingsListFragment() {
		// Retaining the instance keeps mFragment and the drawable ids across configuration
		// changes, because they come from initializeWith rather than from fragment arguments.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the fragment manager attaches the returned view itself.
		return inflater.inflate(R.layout.list_settings, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Without an owner every field stays null and the panel shows the bare layout.
		if (mFragment != null) {
			mTextBack = (TextView) view.findViewById(R.id.textBack);
			mTextBack.setOnClickListener(this);

			mBtnOverlayLogo = (LinearLayout) view.
					findViewById(R.id.overlayLogo);
			mBtnOverlayLogo.setOnClickListener(this);
			mIconOverlaylogo = (ImageView) view.
					findViewById(R.id.iconOverlayLogo);
			// Each icon's initial image is read from Settings, so a recreated view always matches
			// the stored value.
			mIconOverlaylogo.setImageResource(Settings.hasOverlayLogo() ? mOnResId : mOffResId);

			mBtnMarkerTime = (LinearLayout) view.
					findViewById(R.id.markerTime);
			mBtnMarkerTime.setOnClickListener(this);
			mIconMarkerTime = (ImageView) view.
					findViewById(R.id.iconMarkerTime);
			mIconMarkerTime.setImageResource(Settings.hasTimestamp() ? mOnResId : mOffResId);

			mBtnSwitchHashtag = (ImageView) view.
					findViewById(R.id.btnSwitchHashtag);
			mBtnSwitchHashtag.setOnClickListener(this);
			// switch_left means basic hashtag mode, switch_right the other mode.
			mBtnSwitchHashtag.setImageResource(Settings.hasHashtagModeBasic() ? R.drawable.switch_left : R.drawable.switch_right);

			mBtnOnlyEnglishName = (LinearLayout) view.
					findViewById(R.id.onlyEnglishName);
			mBtnOnlyEnglishName.setOnClickListener(this);
			mIconOnlyEnglishName = (ImageView) view.
					findViewById(R.id.iconOnlyEnglishName);
			mIconOnlyEnglishName.setImageResource(Settings.isOnlyEnglishName() ? mOnResId : mOffResId);

			mBtnSaveSharePhoto = (LinearLayout) view.
					findViewById(R.id.saveSharePhoto);
			mBtnSaveSharePhoto.setOnClickListener(this);
			mIconSaveSharePhoto = (ImageView) view.
					findViewById(R.id.iconSaveSharePhoto);
			mIconSaveSharePhoto.setImageResource(Settings.canSaveSharePhoto() ? mOnResId : mOffResId);

			mBtnSaveOriginalVideo = (LinearLayout) view.
					findViewById(R.id.saveOriginalVideo);
			mBtnSaveOriginalVideo.setOnClickListener(this);
			mIconSaveOriginalVideo = (ImageView) view.
					findViewById(R.id.iconSaveOriginalVideo);
			mIconSaveOriginalVideo.setImageResource(Settings.canSaveOriginalVideo() ? mOnResId : mOffResId);

			mBtnOfflineMode = (LinearLayout) view.
					findViewById(R.id.offlineMode);
			mBtnOfflineMode.setOnClickListener(this);
			mIconOfflineMode = (ImageView) view.
					findViewById(R.id.iconOfflineMode);
			mIconOfflineMode.setImageResource(Settings.isOfflineModeEnabled() ?
					mOnResId : mOffResId);

			mBtnSubscribeWhatsNew = (LinearLayout) view.
					findViewById(R.id.subscribeWhatsNew);
			mBtnSubscribeWhatsNew.setOnClickListener(this);
			mIconSubscribeWhatsNew = (ImageView) view.
					findViewById(R.id.iconSubscribeWhatsNew);
			mIconSubscribeWhatsNew.setImageResource(Settings.canSubscribeWhatsNew() ? mOnResId : mOffResId);

			mBtnSubscribeInstaweather = (LinearLayout) view.
					findViewById(R.id.subscribeInstaweather);
			mBtnSubscribeInstaweather.setOnClickListener(this);
			mIconSubscribeInstaweather = (ImageView) view.
					findViewById(R.id.iconSubscribeInstaweather);
			mIconSubscribeInstaweather.setImageResource(Settings.canSubscribeInstaWeather() ? mOnResId : mOffResId);

			TextView textVersion = (TextView) view.findViewById(R.id.textVersion);

			// The label becomes the version string resource, a space, then the package's
			// versionName.
			try {
				PackageInfo pInfo = getContext().getPackageManager().
						getPackageInfo(getContext().getPackageName(), 0);
				String version = pInfo.versionName;
				textVersion.setText(ResourcesUtils.getString(R.string.version) + " " +
						version);
			} catch (PackageManager.NameNotFoundException e) {
				// version text is left unset
			}
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// Fetched once up front but used only by the timestamp row; it may be null.
		SkinsManager skinManager = getSkinManager();
		switch (v.getId()) {
		case R.id.textBack:
			onBackPressed();
			break;
		case R.id.overlayLogo:
			AnalyticsUtils.sendStatistic("User Tap", "Logo overlay", "");
			// Pro-only row: when isFreeVersion returns true nothing changes, though the tap has
			// already been logged.
			if (!AccessPro.isFreeVersion(mFragment)) {
				Settings.setHasOverlayLogo(!Settings.hasOverlayLogo());

				// The icon re-reads Settings instead of using the negated value, so it shows what
				// was actually stored.
				mIconOverlaylogo.setImageResource(Settings.hasOverlayLogo() ? mOnResId : mOffResId);
			}
			break;
		case R.id.markerTime:
			AnalyticsUtils.sendStatistic("User Tap", "Timestamp", "");
			if (!AccessPro.isFreeVersion(mFragment)) {
				Settings.setHasTimestamp(!Settings.hasTimestamp());

				mIconMarkerTime.setImageResource(Settings.hasTimestamp() ? mOnResId : mOffResId);

				if (skinManager != null) {
					// Lets the current skin redraw its timestamp to match the new setting.
					skinManager.refreshTimestamp();
				}
			}
			break;
		case R.id.btnSwitchHashtag:
			AnalyticsUtils.sendStatistic("User Tap", "Switch hashtag", "");
			if (!AccessPro.isFreeVersion(mFragment)) {
				Settings.sethasHashtagModeBasic(!Settings.hasHashtagModeBasic());

				mBtnSwitchHashtag.setImageResource(Settings.hasHashtagModeBasic() ? R.drawable.switch_left : R.drawable.switch_right);
			}
			break;
		case R.id.onlyEnglishName:
			AnalyticsUtils.sendStatistic("User Tap", "Only English Name", "");
			if (!AccessPro.isFreeVersion(mFragment)) {
				// action
				boolean isOnlyEN = !Settings.isOnlyEnglishName();
				Settings.setOnlyEnglishName(isOnlyEN);

				// view
				mIconOnlyEnglishName.setImageResource(Settings.isOnlyEnglishName() ? mOnResId : mOffResId);

				// A RefreshModelEvent is broadcast only when Settings.checkLanguage returns false;
				// otherwise the model is not refreshed.
				if (!Settings.checkLanguage()) {
					// refresh
					BroadcastManager.sendBroadcast(new RefreshModelEvent(true));
				}
			}
			break;
		case R.id.saveSharePhoto:
			AnalyticsUtils.sendStatistic("User Tap", "Save Share Photo", "");
			if (!AccessPro.isFreeVersion(mFragment)) {
				Settings.setCanSaveSharePhoto(!Settings.canSaveSharePhoto());

				mIconSaveSharePhoto.setImageResource(Settings.canSaveSharePhoto()? mOnResId : mOffResId);
			}
			break;
		case R.id.saveOriginalVideo:
			AnalyticsUtils.sendStatistic("User Tap", "Save Original Video", "");
			// This row, offline mode and both subscription rows have no pro check and toggle for
			// every user.
			Settings.setCanSaveOriginalVideo(!Settings.canSaveOriginalVideo());

			mIconSaveOriginalVideo.setImageResource(Settings.canSaveOriginalVideo() ? mOnResId : mOffResId);
			break;
		case R.id.offlineMode:
			// The new value is computed once, logged as "true" or "false" through String.valueOf,
			// stored, and used directly for the icon.
			boolean isOfflineModeEnabled = !Settings.isOfflineModeEnabled();
			AnalyticsUtils.sendStatistic("User Tap", "Offline mode",
					String.valueOf(isOfflineModeEnabled));
			Settings.setOfflineModeEnabled(isOfflineModeEnabled);

			mIconOfflineMode.setImageResource(isOfflineModeEnabled ? mOnResId : mOffResId);
			break;
		case R.id.subscribeWhatsNew:
			// The value is stored before logging, so the event carries the new state as "True" or
			// "False".
			Settings.setCanSubscribeWhatsNew(!Settings.canSubscribeWhatsNew());
			AnalyticsUtils.sendStatistic("User Tap", "Subscribe Whats New",
					Settings.canSubscribeWhatsNew()? "True" : "False");

			mIconSubscribeWhatsNew.setImageResource(Settings.canSubscribeWhatsNew() ? mOnResId : mOffResId);

			// Subscribing to the "What_New" channel names ActivityWhatNewPush as the activity for
			// its notifications; turning the row off unsubscribes that channel.
			if (Settings.canSubscribeWhatsNew()) {
				PushService.subscribe(getContext(), "What_New", ActivityWhatNewPush.class);
			} else {
				PushService.unsubscribe(getContext(), "What_New");
			}
			break;
		case R.id.subscribeInstaweather:
			Settings.setCanSubscribeInstaWeather(!Settings.canSubscribeInstaWeather());
			AnalyticsUtils.sendStatistic("User Tap", "Subscribe Instaweather",
					Settings.canSubscribeInstaWeather()? "True" : "False");

			mIconSubscribeInstaweather.setImageResource(Settings.canSubscribeInstaWeather() ? mOnResId : mOffResId);

			// The channel depends on Settings.isVersionPro: "Pro" or "Free". Only that one channel
			// changes, so toggling off in the free build unsubscribes "Free" and leaves "Pro"
			// untouched.
			if (Settings.isVersionPro()) {
				if (Settings.canSubscribeInstaWeather()) {
					PushService.subscribe(getContext(), "Pro", SplashScreenPush.class);
				} else {
					PushService.unsubscribe(getContext(), "Pro");
				}
			} else {
				if (Settings.canSubscribeInstaWeather()) {
					PushService.subscribe(getContext(), "Free", SplashScreenPush.class);
				} else {
					PushService.unsubscribe(getContext(), "Free");
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onBackPressed() {
		AnalyticsUtils.sendStatistic("User Tap", "Back Settings", "");

		boolean isOnBackPresseed = true;

		// Uses this fragment's own host activity, not mFragment's activity as the helper methods
		// do.
		FragmentActivity activity = getActivity();
		if (activity != null) {
			try {
				activity.
				getSupportFragmentManager().
				beginTransaction().
				setCustomAnimations(R.anim.anim_right_in, R.anim.anim_right_out).
				replace(R.id.menu_frame, mFragment.mMenu).
				commit();

				getSlidingFragmentActivity().showMenu();
			} catch (Exception e) {
				isOnBackPresseed = false;
			}

		} else {
			isOnBackPresseed = false;
		}

		return isOnBackPresseed;

	}

	private SkinsManager getSkinManager() {
		// Reads MainFragment's mSkinsManager field directly; null before initialization.
		return mFragment != null ? mFragment.mSkinsManager : null;
	}

}
