/*
 * Runs the main camera screen: a CameraPreview, a bottom menu controller swapped between
 * take-picture, record-video, share-picture and share-video layouts, the skin overlay held by
 * SkinsManager, and a row of share buttons. Taps arrive in onClick and the main-menu listener,
 * which drive the preview and the share flow through share, shareAndroidIntent and photo
 * processing. Location and date come from NetworkController and ModelFacade; a gallery or widget
 * import replaces them with the picture's own, and back press puts the cached ones back. onCreate
 * builds models and drawers, onActivityCreated binds views and the preview, and the first
 * successful geocode creates the skins.
 */
package mobi.cylerix.instafood.fragments;

import air.byss.mobi.instafoodfree.R;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.CamcorderProfile;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.model.LatLng;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import mobi.cylerix.instafood.activity.ActivityWhatNew;
import mobi.cylerix.instafood.activity.GalleryListActivity;
import mobi.cylerix.instafood.camera.CameraPreview;
import mobi.cylerix.instafood.camera.PhotoProcessing;
import mobi.cylerix.instafood.controllers.NetworkController;
import mobi.cylerix.instafood.drawer.GoogleListFragment;
import mobi.cylerix.instafood.drawer.LocateListFragment;
import mobi.cylerix.instafood.drawer.MenuListFragment;
import mobi.cylerix.instafood.drawer.MoreListFragment;
import mobi.cylerix.instafood.events.UnlockFacebookEvent;
import mobi.cylerix.instafood.interfaces.IMainMenuListener;
import mobi.cylerix.instafood.interfaces.IOnCompleted;
import mobi.cylerix.instafood.interfaces.IOverlay;
import mobi.cylerix.instafood.interfaces.IReleaseable;
import mobi.cylerix.instafood.managers.BroadcastManager;
import mobi.cylerix.instafood.managers.OfflineActionManager;
import mobi.cylerix.instafood.menu.AbstractMainMenuController;
import mobi.cylerix.instafood.menu.RecordVideoMainMenuController;
import mobi.cylerix.instafood.menu.SharePictureMainMenuController;
import mobi.cylerix.instafood.menu.ShareVideoMainMenuController;
import mobi.cylerix.instafood.menu.TakePictureMainMenuController;
import mobi.cylerix.instafood.model.FacebookFriendsContainer;
import mobi.cylerix.instafood.model.FacebookVenuesModel;
import mobi.cylerix.instafood.model.FoursquareModel;
import mobi.cylerix.instafood.model.GoogleVenuesModel;
import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.model.ModelFacade;
import mobi.cylerix.instafood.mp4parser.iso6709.ISO6709;
import mobi.cylerix.instafood.other.AccessPro;
import mobi.cylerix.instafood.other.LoadingStartScreen;
import mobi.cylerix.instafood.other.RateMe;
import mobi.cylerix.instafood.service.FacebookService;
import mobi.cylerix.instafood.service.GPSLocationListener;
import mobi.cylerix.instafood.service.HashtagService;
import mobi.cylerix.instafood.service.NetworkService;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.settings.Constants.shareAction;
import mobi.cylerix.instafood.settings.Constants.shareState;
import mobi.cylerix.instafood.settings.Settings;
import mobi.cylerix.instafood.share.ShareComparator;
import mobi.cylerix.instafood.share.ShareLogicModel;
import mobi.cylerix.instafood.share.ShareVideoAction;
import mobi.cylerix.instafood.skin.PageIndicator;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsManager;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.sql.SQLManager;
import mobi.cylerix.instafood.tasks.DetectPictureSavedTask;
import mobi.cylerix.instafood.utils.APIUtils;
import mobi.cylerix.instafood.utils.AnalyticsUtils;
import mobi.cylerix.instafood.utils.BitmapUtils;
import mobi.cylerix.instafood.utils.CameraHelper;
import mobi.cylerix.instafood.utils.DialogUtils;
import mobi.cylerix.instafood.utils.FontUtils;
import mobi.cylerix.instafood.utils.HashTagsUtils;
import mobi.cylerix.instafood.utils.NetworkUtils;
import mobi.cylerix.instafood.utils.OfflineUtils;
import mobi.cylerix.instafood.utils.ParseLanguage;
import mobi.cylerix.instafood.utils.PhotoUtils;
import mobi.cylerix.instafood.utils.ResourcesUtils;
import mobi.cylerix.instafood.utils.ScreenUtils;
import mobi.cylerix.instafood.utils.ShareUtils;
import mobi.cylerix.instafood.utils.StorageUtils;
import mobi.cylerix.instafood.utils.UriUtils;
import mobi.cylerix.instafood.utils.ViewUtils;
import mobi.cylerix.instafood.view.OfflineWidget;

import org.json.JSONArray;
import org.json.JSONException;

public class MainFragment extends Fragment implements View.OnClickListener, IReleaseable {

	/**
	 * Milliseconds of the color fade that setBackgroundColor runs on the bars when the view's
	 * current color can be read and the API level is 11 or more.
	 */
	private static final long BACKGROUND_COLOR_ANIMATION_DURATION = 1000L;

    /**
     * Arguments to viewShare: 0 installs the share-picture menu and 1 the share-video menu; any
     * other value keeps the current menu controller and only refreshes the two quick-share
     * buttons.
     */
    public static final int SHARE_TYPE_PICTURE = 0;
    public static final int SHARE_TYPE_VIDEO = 1;

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them, and any
     * code not listed goes to the superclass after FacebookService has seen the result.
     */
    private static final int REQUEST_CROP_API_19 = 2;

    public static final int REQUEST_PICK_IMAGE = 1;
    public static final int REQUEST_GALLERY_INSTA = 6;
    private static final int REQUEST_TRIM_VIDEO = 4;
    static final int REQUEST_PICK_VIDEO = 3;

	public static final int REQUEST_SHARE_TO_UNLOCK = 5;

    /**
     * Share targets offered on this device, each with its action tag, icon and use counter. It is
     * sorted with ShareComparator before its first two entries fill the most-used and last-used
     * buttons; createShareList always adds GALLERY and MAIN, so index 1 always exists.
     */
    private List<ShareLogicModel> mShareList;
    /**
     * Action of the last share started from share(); manageShare puts it on the last-share button
     * unless it already sits first in the sorted list.
     */
    private shareAction mShareTagLast;

	/**
	 * Whether the top and bottom bars currently show the opaque color, kept so onOfflineMode and
	 * the end of a crop can repaint the same state after the palette changes.
	 */
	private boolean mIsOpaqueTopBackground = true;
	private boolean mIsOpaqueBottomBackground = true;

    /**
     * Models taken from ModelFacade in onCreate; mLocalizationModel supplies the coordinates for
     * getLatLng, hashtags and venue data.
     */
    LocalizationModel mLocalizationModel;
	private FoursquareModel mFoursquareModel;
	private FacebookVenuesModel mFacebookVenuesModel;
	private GoogleVenuesModel mGoogleVenuesModel;

    private FacebookFriendsContainer mFacebookFriendsContainer;

    private HashtagService mHashtagService;

    /**
     * Opened on each onResume.
     */
    public SQLManager mDatasource;

	private OfflineWidget mOfflineWidget;

	public SlidingFragmentActivity getSlidingFragmentActivity() {
		return mSlidingFragmentActivity;
	}

    private ViewGroup mRootView;
    private LayoutInflater mLayoutInflater;

	public LinearLayout mActionBar;
	private LinearLayout mBtnShareMail;
	private LinearLayout mBtnShareFacebook;
	private LinearLayout mBtnShareMain;
	private LinearLayout mBtnShareMMS;
	private LinearLayout mBtnShareGooglePlus;
	private LinearLayout mBtnShareGallery;
	LinearLayout mBtnShareYouTube;
	private LinearLayout mBtnShareInstagram;
	private LinearLayout mBtnShareFoursquare;
	private LinearLayout mBtnShareWhatsApp;
	private LinearLayout mBtnShareSnapchat;
	LinearLayout mBtnShareTwitter;
	private LinearLayout mBtnShareFlickr;
	private LinearLayout mBtnShareWeiboSina;
	private LinearLayout mBtnShareWeiboTc;
	
	public GoogleListFragment mGoogleVenues;
	public LocateListFragment mLocate;
	public MoreListFragment mMore;
	public MenuListFragment mMenu;
	private AbstractMainMenuController mMainMenuController;
	ImageView mBtnMenu;
	private ImageView mBtnFriend;
	private ImageView mBtnSettings2;

	LinearLayout mSliderShare;
	public LoadingStartScreen mLoadingStartScreen;
	int mActionBarHeight;
	private int mWidthScreen;
	private int mHeightScreen;
	private int mWindowRotation;
	ImageView mBtnFlash2;
	private ImageView mBtnFilter2;
	private ImageView mBtnFilter;
	private ImageView mBtnFlash;

	/**
	 * Share button tapped while a video still needed encoding or was encoding, kept by share() so
	 * the choice is not lost while the video is prepared.
	 */
	View mClickedShareProvider;

	public FacebookService mFacebookService;

	/**
	 * At most one detector exists at a time: runPhotoProcessingAndShare releases the previous one
	 * before starting another.
	 */
	private DetectPictureSavedTask mDetectPictureSavedTask;
    private ProgressDialog mProgressDialog;
	/**
	 * Latest what's-new check thread, interrupted in release; each detectWhatsNewPush call
	 * replaces it.
	 */
	private Thread mDetectWhatsNewPushThread;

    /**
     * File path of the picture on screen, read when an offline share is queued and when the
     * Facebook photo is rendered.
     */
    public String mCurrentPhotoPath;
    public PageIndicator mIndicator;
	
	AlertDialog mAlertDialog;
	/**
	 * Uri of the finished video; null means no encoded video exists yet, which share() uses to
	 * start encoding on the first tap. viewCamera, viewRecording and back press clear it.
	 */
	Uri mShareVideoUri;

    public CameraPreview mPreviewCamera;

	public RelativeLayout mLayoutMain;
	public RelativeLayout mLayoutForeground;

	File mPhotoGalleryFile;

	File mVideoFromGalleryFile;
	
	SlidingFragmentActivity mSlidingFragmentActivity;

	/**
	 * False while a gallery or widget picture is shown. onResume resumes the preview only while it
	 * is true, and viewCamera and viewRecording resume the preview when they find it false.
	 */
	boolean mIsCameraOn = true;
	/**
	 * Open state of the camera menu and of the share slider; the code here sets them back to true
	 * whenever it starts a closing animation.
	 */
	Boolean mIsMenuOff = true;
	boolean mIsShareSliderOff = true;
	/**
	 * Set in onCreate and onDestroyView. The first successful geocode consumes it to build the
	 * skins, and onActivityCreated requests a location only while it is set.
	 */
	boolean mIsFirstStart;
	boolean mIsValidVideoSize;
	/**
	 * Read by isVideoSupportedForSharing; while false, a video share stops with a toast.
	 */
	boolean mIsValidVideoDuration;
	boolean mIsMinimalDurationVideoRecorded;

	public SkinsManager mSkinsManager;

	String mLastModifiedString;

	Thread mOnMediaEncodingCompletedThread;

	LinearLayout mCameraMenu;
	private LinearLayout mDownBar1;
	private LinearLayout mDownBar2;
	TextView mTextChooseSkin;
	private ImageView mPadlock;
	
	ProgressBar mMediaRecorderProgressBar;
	
	/**
	 * Decided in onActivityCreated from the API level, a 720p camcorder profile and camera
	 * presence; false hides the settings button and picks the no-video menu layout.
	 */
	Boolean mIsVideoAvaiable = true;
	
	/**
	 * True when the last share target was GALLERY; cleared on every back press that is not blocked
	 * by mWait.
	 */
	public boolean saveGallery = false;
    public File pictureFile2;
    /**
     * While true, onBackPressed does nothing and still reports the press as handled.
     */
    public boolean mWait = false;
	/**
	 * True while the record-video screen is shown; it changes what the record button and btnFlash2
	 * do.
	 */
	boolean mVideoScreen = false;
	/**
	 * share() sets started on the first video share tap and answers further taps with a wait toast
	 * until finished becomes true.
	 */
	boolean mIsVideoProccessingStarted = false;
	boolean mIsVideoProccessingFinished = false;

	/**
	 * Registered in onCreate and removed only in onDestroy, so network changes are heard even
	 * while paused, unlike mBroadcastReceiver.
	 */
	private BroadcastReceiver mNetworkChangeBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			onNetworkChange(NetworkUtils.isOnline());
		}

	};

	/**
	 * Each timer tick refreshes the skin's timestamp and its text.
	 */
	private BroadcastReceiver mTimerBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			onTimerTickEvent();
		}

	};

	/**
	 * One receiver for nine event actions, registered in onResume and removed in onPause and
	 * release; incoming events are handed to MainFragmentEventReceiver.
	 */
	private BroadcastReceiver mBroadcastReceiver = new MainFragmentEventReceiver(this);

	/**
	 * Does nothing before the first successful geocode, because mSkinsManager is created there.
	 */
	final void onTimerTickEvent() {
		if (mSkinsManager != null) {
			mSkinsManager.refreshTimestamp();
			mSkinsManager.reloadSkinText();
		}
	}

	/**
	 * Marks the shown skin ENABLED, stores the unlock under "name_skin_" followed by the skin's
	 * name, and refreshes the padlock. Requires mSkinsManager and a current skin.
	 */
	final void onUnlockSkinEvent() {
		SkinsBase skin = mSkinsManager.getActualSkin();
		skin.mBlockSkin = shareState.ENABLED;

		Settings.unlockSkin("name_skin_" + skin.getSkinName());

		mSkinsManager.refreshPadLock();
	}

	/**
	 * Handed to each CameraPreview created in onActivityCreated.
	 */
	private IOverlay mOverlay = new OverlayCreator(this);

	/**
	 * Entering crop paints all three bars with the crop color and hides their children; leaving
	 * restores both. The offline widget's visibility is captured into mIsOfflineWidget before it
	 * is hidden, so leaving crop shows the widget again only when it was visible at the start.
	 */
	final void onCropEnabledEvent(boolean isEnabled) {
		if (isEnabled) {
			enableBackgroundColorForCrop();
			hideViewForCrop();

			mIsOfflineWidget = mOfflineWidget != null &&
					mOfflineWidget.getVisibility() == View.VISIBLE;

			if (mIsOfflineWidget) {
				mOfflineWidget.setVisibility(View.INVISIBLE);
			}
		} else {
			disableBackgroundColorForCrop();
			showViewForCrop();

			if (mIsOfflineWidget && mOfflineWidget != null) {
				mOfflineWidget.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Switches the opaque and transparent bar colors to the offline or online pair, then reapplies
	 * each bar's current opaque or transparent state, so the bars take the new palette without
	 * changing which of them is opaque. Offline also shows the widget, logs a screen view and
	 * posts a dialog after 500 ms; online drops any dialog and hides the widget.
	 */
	final void onOfflineMode(boolean isOfflineMode) {
		Tracker tracker;

		if (isOfflineMode) {
			showOfflineWidget();

			tracker = EasyTracker.getInstance(getApplicationContext());
			tracker.set("&cd", "View Camera Offline");
			tracker.send(MapBuilder.createAppView().build());

			mBackgroundOpaqueColor = getResources().getColor(
					R.color.offline_nodata_background_opaque_color);
			mBackgroundTransparentColor = getResources().getColor(
					R.color.offline_nodata_background_transparent_color);

			showAlertDialog(
				ResourcesUtils.getString(R.string.offline_mode_no_data_title),
				ResourcesUtils.getString(R.string.offline_mode_no_data_message),
				ResourcesUtils.getString(R.string.offline_mode_no_data_accept),
				null, 500L, true);
		} else {
			mBackgroundOpaqueColor = getResources().getColor(
					R.color.online_background_opaque_color);
			mBackgroundTransparentColor = getResources().getColor(
					R.color.online_background_transparent_color);

			releaseAlertDialog();

			hideOfflineWidget();
		}

		if (mIsOpaqueTopBackground) {
			setColorOpaqueTopBarBackground();
		} else {
			setColorTransparentTopBarBackground();
		}

		if (mIsOpaqueBottomBackground) {
			setColorOpaqueBottomBarBackground();
		} else {
			setColorTransparentBottomBarBackground();
		}
	}

	/**
	 * Three cases: online on an API above 10 with a photo imports the picture's place and date
	 * through onImportFromGallery; the pro build in offline mode without a connection logs and
	 * explains that data is needed; anything else, such as online with a video, does nothing.
	 */
	final void onAddPhoto(boolean isApiGreaterThan10, boolean isTypePhoto) {
		if (NetworkUtils.isOnline() &&
			isApiGreaterThan10 && isTypePhoto) {
			onImportFromGallery(true);
		} else if (Settings.isVersionPro() &&
				Settings.isOfflineModeEnabled() &&
				!NetworkUtils.isOnline()) {

			AnalyticsUtils.sendStatistic(
					"Offline",
					"no_offline_weather_add_photo",
					"");

			showAlertDialog(
					ResourcesUtils.getString(R.string.add_photo_offline_mode_title),
					ResourcesUtils.getString(R.string.add_photo_offline_mode_message),
					ResourcesUtils.getString(R.string.add_photo_offline_mode_accept),
					null, 500L, true);
		}
	}

	/**
	 * Single listener shared by every main-menu controller the create methods build, so each menu
	 * layout routes its taps here.
	 */
	private IMainMenuListener mMainMenuListener = new MainMenuListener(this) {

		@Override
		public void onMainMenuTakePhotoClick() {
			mPreviewCamera.takePictureProcess();
			buttonsOff();
		}

		@Override
		public void onMainMenuRecordVideoClick() {
			// On the picture screen the first tap switches to the video screen; once there, the
			// same button opens the More drawer instead. Nothing happens when video is
			// unavailable.
			if (mIsVideoAvaiable) {
				if (mVideoScreen) {
		            closeDrawerListenerEmpty();
		            addFragment(R.id.menu_frame, mMore);
		            mSlidingFragmentActivity.showMenu();
				} else {
					onShowVideoScreen();
				}
			}
		}

		@Override
		public void onMainMenuRecordVideoSwitchCameraClick() {
			AnalyticsUtils.sendStatistic(
					"User Tap",
					"Switch Camera",
					"");

			mPreviewCamera.switchCamera();
		}

		@Override
		public void onMainMenuRecordVideoTakePhotoClick() {
			onShowPictureScreen();
		}

		@Override
		public void onMainMenuStartRecordingClick() {
			mPreviewCamera.onStartRecordingClick();
			buttonsForRecord();
		}

		@Override
		public void onMainMenuStopRecordingClick() {
			// Failure is reported only by a toast from the callback; sounds are turned back on at
			// once rather than after the callback.
			mPreviewCamera.onStopRecordingClick(new IOnCompleted() {

				@Override
				public void onCompleted(boolean isSuccess) {
					if (!isSuccess) {
						DialogUtils.showToast(
								getApplicationContext(),
								ResourcesUtils.getString(R.string.video_recording_failed));
					}
				}

			});

			buttonsEnableSound();
		}

		@Override
		public void onMainMenuRecordVideoDiscardClick() {
			// The preview drops the take first, then the picture screen is restored.
			mPreviewCamera.onBackPressed();
			onShowPictureScreen();
		}

		@Override
		public void onMainMenuRecordVideoPlayClick() {
			mPreviewCamera.startPlayLocalVideo();
		}

		@Override
		public void onMainMenuRecordVideoPauseClick() {
			mMediaRecorderProgressBar.setVisibility(View.VISIBLE);
			mPreviewCamera.pausePlayLocalVideo();
		}

		// Returns false only when the non-free path fails to open the processing view.
		@Override
		public boolean onMainMenuRecordVideoNextClick() {
			return onNextVideoProcessing();
		}

		@Override
		public void onMainMenuTakePhotoClickGallery() {
			// The chosen picture comes back as REQUEST_GALLERY_INSTA in onActivityResult.
			startActivityForResult(new Intent(getActivity(), GalleryListActivity.class), REQUEST_GALLERY_INSTA);
		}

		@Override
		public void onMainMenuVideoAccept() {
		    // A wait dialog with no button, not cancelable, is posted with delay 0 before encoding
		    // starts.
		    showAlertDialog(
	    		null,
	    		ResourcesUtils.getString(R.string.wait_encoding),
	    		null, null, 0L, false);

			onVideoProcessingAccept();
		}

		@Override
		public void onMainMenuVideoEdit() {
			// The chosen video comes back as REQUEST_TRIM_VIDEO and is loaded into the preview.
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("video/mp4");
			 
			startActivityForResult(
					Intent.createChooser(
							intent,
							getString(R.string.main_add_video)),
							MainFragment.REQUEST_TRIM_VIDEO);
		}

		@Override
		public void onMainMenuVideoDiscardClick() {
			// A DISABLED skin goes back to the camera view with the menu matching mVideoScreen;
			// any other state, including no skin yet, goes back to recording.
			shareState blockSkin = getSkinShareState();
			if (blockSkin != null &&
					blockSkin == shareState.DISABLED) {
				viewCamera();
			} else {
				viewRecording();
			}
		}

		@Override
		public void onMainMenuVideoPlayClick() {
			mPreviewCamera.startPlayRemoteVideo(mShareVideoUri);
		}

		@Override
		public void onMainMenuVideoPauseClick() {
			mPreviewCamera.pausePlayRemoteVideo();
		}

		@Override
		public void onMainMenuVideoKillClick() {
			mPreviewCamera.onBackPressed();
		}

		@Override
		public void onMainMenuBack() {
			onBackPressed();
		}

		// Free version: encoding runs straight away through onVideoProcessingAccept. Other
		// versions go directly to the processing view; if that fails, a toast is shown and false
		// is returned.
		private boolean onNextVideoProcessing() {
			boolean isResult = true;

			if (Settings.isVersionFree()) {
				onVideoProcessingAccept();
			} else {
				if (!onShowVideoProcessing()) {
					DialogUtils.showToast(
							getApplicationContext(),
							ResourcesUtils.getString(R.string.failed_to_save_local_video));

					isResult = false;
				}
			}

			return isResult;
		}

		// Clears the finished flag, switches to the preparation view, then hands encoding to the
		// preview. The callback opens the processing view on success; on failure it drops the
		// take, returns to recording and shows a toast.
		private void onVideoProcessingAccept() {
			mIsVideoProccessingFinished = false;

			onShowVideoPreparation();

			mPreviewCamera.onNextNewVideoProccesing(
				new IOnCompleted() {

					@Override
					public void onCompleted(boolean isOk) {
						if (isOk) {
							onShowVideoProcessing();
						} else {
							mPreviewCamera.onBackPressed();

							viewRecording();

							DialogUtils.showToast(
									getApplicationContext(),
									ResourcesUtils.getString(R.string.video_encoding_failed));
						}
					}

				}
			);
		}

		// Indeterminate progress, only the share buttons usable, and the still photo removed from
		// the preview while encoding runs.
		private void onShowVideoPreparation() {
			mMediaRecorderProgressBar.setVisibility(View.VISIBLE);
			mMediaRecorderProgressBar.setIndeterminateDrawable(
					ResourcesUtils.getResources().getDrawable(R.drawable.media_recorder_indeterminate));

			buttonsOnlyShare();

			mPreviewCamera.removePhoto();
		}

		// Every change here waits for the preview to accept the switch; if it refuses, the screen
		// stays as it is and a generic error toast is shown.
		private void onShowVideoScreen() {
			if (mPreviewCamera.onShowVideoScreen()) {
				mVideoScreen = true;

				// Sorting reorders mShareList in place, the same list manageShare and viewShare
				// read, and its first entry goes on the last-share button.
				Collections.sort(mShareList, new ShareComparator());

				ImageView btnLastShare = getLastMenuShare();
				btnLastShare.setImageResource(mShareList.get(0).mResource);
				btnLastShare.setTag(mShareList.get(0).mTag);

				setCameraFilterVisibility(View.INVISIBLE);
				setCameraFlashVisibility(View.INVISIBLE);

				setSkinSetIndicatorVisibility(View.INVISIBLE);

				findViewById(R.id.btnSwitchCameraVideo).setVisibility(View.VISIBLE);
				findViewById(R.id.btnSwitchCameraVideo).setOnClickListener(MainFragment.this);

				findViewById(R.id.btnSwitchCamera2).setVisibility(View.INVISIBLE);

				findViewById(R.id.btnSwitchCamera2).setOnClickListener(MainFragment.this);
				findViewById(R.id.btnFilter2).setVisibility(View.INVISIBLE);

				findViewById(R.id.darkBackground).setVisibility(View.VISIBLE);

				mTextChooseSkin.setText(R.string.click_and_record_video);

				createRecordVideoMenuController();
			} else {
				DialogUtils.showToast(
						getApplicationContext(),
						ResourcesUtils.getString(R.string.generic_error_message));
			}
		}

		// Reverse of onShowVideoScreen: picture-only controls come back, the video switch-camera
		// button is removed along with its listener, the take-picture menu is rebuilt and the
		// preview is resumed last.
		private void onShowPictureScreen() {
			mVideoScreen = false;

			Collections.sort(mShareList, new ShareComparator());

			ImageView btnLastShare = getLastMenuShare();
			btnLastShare.setImageResource(mShareList.get(0).mResource);
			btnLastShare.setTag(mShareList.get(0).mTag);

			setCameraFilterVisibility(View.VISIBLE);
			setCameraFlashVisibility(View.VISIBLE);

			setSkinSetIndicatorVisibility(View.VISIBLE);

			findViewById(R.id.btnSwitchCameraVideo).setVisibility(View.GONE);
			findViewById(R.id.btnSwitchCameraVideo).setOnClickListener(null);

			findViewById(R.id.btnSwitchCamera2).setVisibility(View.VISIBLE);
			findViewById(R.id.btnSwitchCamera2).setOnClickListener(MainFragment.this);
			findViewById(R.id.btnFilter2).setVisibility(View.VISIBLE);

			findViewById(R.id.darkBackground).setVisibility(View.GONE);

			mTextChooseSkin.setText(R.string.choose_skin_and_take_photo);

			createTakePictureMenuController();

			mPreviewCamera.onResume();
		}

		// The recorder is released before the encoder player is paused; only a successful pause
		// shows the processing bar and view, and the result reports which happened.
		private boolean onShowVideoProcessing() {
			boolean isResult = false;

			mPreviewCamera.releaseMediaRecorder();

			if (mPreviewCamera.onPauseMediaEncoderPlayer()) {
				mMediaRecorderProgressBar.setVisibility(View.VISIBLE);

				showMediaRecorderProcessingProgressBar();

				mPreviewCamera.onShowVideoProcessing();

				isResult = true;
			}

			return isResult;
		}

		// Each indicator child is set as well, since a child keeps its own visibility when only
		// the parent changes.
		private void setSkinSetIndicatorVisibility(int visibility) {
			mIndicator.setVisibility(visibility);

			int count = mIndicator.getChildCount();

			for (int i = 0; i < count; i++) {
				mIndicator.getChildAt(i).setVisibility(visibility);
			}
		}

	};

	/**
	 * Replaces the current place and date with those of the last imported picture or video. A
	 * photo's place and time come from EXIF, a video's place from its ISO 6709 location tag, and
	 * MediaStore columns fill in a missing place. With a place found, the date goes to the skins,
	 * the real location is cached once, the new coordinates are reverse geocoded and GPS updates
	 * are switched off.
	 */
	private void onImportFromGallery(boolean isTypePhoto) {
		// Needs API 10 or higher; on older devices the import changes nothing.
		if (Build.VERSION.SDK_INT >= 10) {
			Uri uri = null;
			if (isTypePhoto) {
				uri = StorageUtils.getStoredPhotoGalleryUri();
			} else {
				uri = StorageUtils.getStoredVideoGalleryUri();
			}

			if (uri != null) {
				String path = UriUtils.getFromMediaStore(
							getApplicationContext(), uri, MediaStore.Images.ImageColumns.DATA);

				// When MediaStore has no DATA path, the uri text is parsed as a java.net.URI and
				// turned into a File; a parse failure leaves path null and the import stops.
				if (path == null) {
					try {
						path = new File(new URI(uri.toString()).toASCIIString()).toString();
					} catch (URISyntaxException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (path != null) {
					LatLng latLng = null;
					boolean isFound = false;
					Date cpTakenPictureTime = null;
					if (isTypePhoto) {
						float[] latLonArr = null;
						try {
							// Starts as {0, 0}; getLatLong leaves it untouched when the file has
							// no GPS tags, and the check below treats that as no place. A picture
							// with either coordinate exactly 0 is therefore treated as having no
							// place.
							latLonArr = new float[] { 0, 0 };

							ExifInterface exif = new ExifInterface(path);
							exif.getLatLong(latLonArr);

							String dateTimeStr = exif.getAttribute(ExifInterface.TAG_DATETIME);
							if (dateTimeStr != null ){
								// EXIF date-time text uses the pattern yyyy:MM:dd HH:mm:ss; any
								// read or parse error leaves the taken time null.
								SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
										"yyyy:MM:dd HH:mm:ss");
								cpTakenPictureTime = simpleDateFormat.parse(dateTimeStr);
							}
						} catch (Exception e) {
							e.printStackTrace();

							cpTakenPictureTime = null;
						}

						if (latLonArr != null &&
							latLonArr.length == 2 &&
							latLonArr[0] != 0 &&
							latLonArr[1] != 0) {
							latLng = new LatLng(latLonArr[0], latLonArr[1]);
							isFound = true;
						}
					} else {
						// For a video the location tag is read with MediaMetadataRetriever; errors
						// while reading are ignored and leave location null.
						String location = null;
						boolean hasParsingError = false;
						MediaMetadataRetriever retriever = new MediaMetadataRetriever();
						try {
							retriever.setDataSource(path);
							location = retriever.extractMetadata(
									MediaMetadataRetriever.METADATA_KEY_LOCATION);
						} catch (Exception e) {}
						try { retriever.release(); } catch (IOException e) {}

						if (location != null) {
							ISO6709 iso6709 = null;

							try {
					            iso6709 = new ISO6709(location);
				                latLng = new LatLng(
				                		iso6709.getLatitude(), iso6709.getLongitude());
							} catch (Exception e) {
								hasParsingError = true;

								cpTakenPictureTime = null;
							}

							// A place counts as found only when the ISO 6709 text parsed without
							// error.
							if (iso6709 != null && !hasParsingError) {
								isFound = true;
							}
						}
					}

					// Fallback for both types: latitude and longitude columns from MediaStore,
					// parsed as doubles; any parse error drops the place.
					if (!isFound) {
						String lat = UriUtils.getFromMediaStore(
								getApplicationContext(), uri,
								MediaStore.Images.ImageColumns.LATITUDE);
						String lng = UriUtils.getFromMediaStore(
								getApplicationContext(), uri,
								MediaStore.Images.ImageColumns.LONGITUDE);

						if (lat != null && lng != null) {
							try {
								latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
							} catch (Exception e) {
								e.printStackTrace();
								latLng = null;
							}
						}
					}

					// Without a place nothing is changed, and a new location fix is requested only
					// when NetworkController has none.
					if (latLng != null){
						Calendar calendar = Calendar.getInstance();

						// Date priority: the EXIF taken time, then MediaStore DATE_TAKEN in
						// milliseconds, then the file's last-modified time. Example: no EXIF date
						// and a null DATE_TAKEN, so the file's lastModified milliseconds are
						// turned into text, parsed back and set on the calendar.
						if (cpTakenPictureTime != null) {
							calendar.setTime(cpTakenPictureTime);
						} else {
							String dateTaken = UriUtils.getFromMediaStore(
							   		getApplicationContext(), uri,
							   		MediaStore.Images.ImageColumns.DATE_TAKEN);

							calendar.setTimeInMillis(Long.parseLong(
									(dateTaken == null) ?
											String.valueOf(new File(path).lastModified()) : dateTaken));
						}

						Location location = new Location("gps");
						location.setLatitude(latLng.latitude);
						location.setLongitude(latLng.longitude);

						// Before the skins exist the date waits in ModelFacade; initSkin passes it
						// to the new SkinsManager and then clears it.
						if (mSkinsManager != null) {
							mSkinsManager.setTodayDate(calendar.getTime());
						} else {
				    		ModelFacade.setTodayDate(calendar.getTime());
						}

						// The real location is cached only on the first import in a row, so back
						// press restores it rather than an earlier imported place.
						if (!Settings.isLocationChangedDuringImport() &&
								ModelFacade.getLocalizationModel().hasResults()) {
							ModelFacade.cacheLocalizationModel();
						}

	    				ModelFacade.getLocalizationModel().setLatitude(latLng.latitude);
						ModelFacade.getLocalizationModel().setLongitude(latLng.longitude);

	    				// GPS updates are switched off so a new fix cannot overwrite the imported
	    				// place; back press switches them on again.
	    				NetworkController.setIsGPSEnabled(false);
						NetworkController.getGeocodeFromLocation(location);

		    			Settings.setLocationOrWeatherChangedDuringImport(true);

						if (isTypePhoto) {
							AnalyticsUtils.sendStatistic(
									"History",
									"gallery_import_picture_use_history",
									location.getLatitude() + "_" + location.getLongitude());
						} else {
							AnalyticsUtils.sendStatistic(
									"History",
									"gallery_import_video_use_history",
									location.getLatitude() + "_" + location.getLongitude());
						}

		    			// Venue data for the imported place is loaded only when online.
		    			if (NetworkUtils.isOnline() &&
		    					Settings.isLocationChangedDuringImport()) {
		    				mLocalizationModel.initlializeRetroFoursquareData(
									location.getLatitude(), location.getLongitude(), mSkinsManager);
		    			}
		    		} else {
		        		if (!NetworkController.hasLocation()) {
		            		NetworkController.getLocation();
		        		}
		    		}
				}
			}
		}
	}
	
	/**
	 * Posts the dialog to the calling thread's looper after delay milliseconds; a delay of 0 still
	 * runs later, not inline. It must be called on a thread with a looper, such as the main
	 * thread.
	 */
	private void showAlertDialog(final String title, final String message,
			final String positiveBtnLabel, final DialogInterface.OnClickListener onClickListener,
				long delay, final boolean isCancelable) {
		new Handler().postDelayed(new AlertDialogRunnable(this, title, message,
				positiveBtnLabel, onClickListener, isCancelable), delay);
	}

	/**
	 * Same posting as showAlertDialog, for a dialog with a positive and a negative button.
	 */
	final void showGpsAlertDialog(final String title, final String message,
			final String positiveBtnLabel, final DialogInterface.OnClickListener positiveClickListener,
			final String negativeBtnLabel, final DialogInterface.OnClickListener negativeClickListener,
				long delay, final boolean isCancelable) {
		new Handler().postDelayed(new TwoButtonAlertDialogRunnable(this, title, message,
				positiveBtnLabel, positiveClickListener,
				negativeBtnLabel, negativeClickListener, isCancelable), delay);
	}
	
	/**
	 * Nulls the field, so calling it again, or with no dialog open, does nothing.
	 */
	final void releaseAlertDialog() {
		if (mAlertDialog != null) {
			mAlertDialog.dismiss();

			mAlertDialog = null;
		}
	}

	/**
	 * The reference is stored on the localization model before the details request goes out.
	 */
	final void onGetGoogleVenuesDetails(String reference) {
		ModelFacade.getLocalizationModel().setGoogleReference(reference);
		NetworkController.getDetailsForPlace(reference);
	}
	
	/**
	 * Offline only shows a toast. Online drops any dialog, then either reverse geocodes the
	 * coordinates already in the localization model (true) or asks for a new location fix (false).
	 */
	final void onRefreshModel(boolean isFromLocalized) {
		if (!NetworkUtils.isOnline()) {
			Toast.makeText(
					getApplicationContext(), getString(
							R.string.check_your_internet_connection), 
							Toast.LENGTH_LONG).show();	
		} else {
			releaseAlertDialog();

			if (isFromLocalized) {
				LocalizationModel model = ModelFacade.getLocalizationModel();
        		
				Location location = new Location("passive");
				location.setLatitude(model.getLatitude());
				location.setLongitude(model.getLongitude());

        		NetworkController.getGeocodeFromLocation(location);
			} else {
				NetworkController.getLocation();
			}
		}
	}
	
	/**
	 * The widget view is looked up and given its refresh listener on first use only.
	 */
	private void showOfflineWidget() {
		if (mOfflineWidget == null) {
			mOfflineWidget = (OfflineWidget) findViewById(
					R.id.offlineWidget);
			mOfflineWidget.setViewListener(new OfflineRefreshListener(this));
		}
		
		mOfflineWidget.show();
	}
	
	private void hideOfflineWidget() {
		if (mOfflineWidget != null) {
			mOfflineWidget.hide();
		}
	}

	/**
	 * On reconnect the model is refreshed when it was never created (-1) or is older than 3600000
	 * ms, one hour: created 61 minutes ago gives 3660000 > 3600000, so a new fix is requested. Pro
	 * builds with offline mode then replay queued offline actions.
	 */
	final void onNetworkChange(boolean isConnected) {
		if (isConnected) {
			long timestamp =
					ModelFacade.getLocalizationModel().getCreatedAt();
			if (timestamp == -1 ||
					System.currentTimeMillis() - timestamp > 3600000L) {
				onRefreshModel(false);
			}

			if (Settings.isVersionPro() &&
					Settings.isOfflineModeEnabled()) {
				Context context = getApplicationContext();
				if (context != null) {
					OfflineActionManager.execute(context);
				}
			}
		}
	}

	/**
	 * Runs once per fragment instance, since onActivityCreated sets retain-instance and later
	 * activity re-creations keep these objects. mIsFirstStart is set before anything else so the
	 * first geocode builds the skins.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		mIsFirstStart = true;

		super.onCreate(savedInstanceState);

		// These two receivers stay registered until onDestroy; the event receiver follows onResume
		// and onPause instead.
		BroadcastManager.registerReceiver(
				mNetworkChangeBroadcastReceiver,
				new IntentFilter("mobi.cylerix.instafood.events.NetworkChangeEvent.EVENT_NETWORK_CHANGE"));
		BroadcastManager.registerReceiver(
				mTimerBroadcastReceiver,
				new IntentFilter("mobi.cylerix.instafood.events.TimerEvent.EVENT_TICK"));

		// Online palette by default; onOfflineMode switches it.
		mBackgroundOpaqueColor = getResources().getColor(
				R.color.online_background_opaque_color);
		mBackgroundTransparentColor = getResources().getColor(
				R.color.online_background_transparent_color);

		// Rotation and screen size are read once here and handed to the preview, the skins and the
		// layout code.
		mWindowRotation = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getRotation();

		mWidthScreen = ScreenUtils.width();
		mHeightScreen = ScreenUtils.height();

		NetworkService networkService = new NetworkService(getActivity());
		networkService.showDialogInternet();
		networkService.showDialogGps();

		getHashtag();

		new SkinsUtils(getApplicationContext());
		ParseLanguage.init(getApplicationContext());

		// The model objects ModelFacade hands out here are shared with the drawers and skins built
		// below.
		mLocalizationModel = ModelFacade.getLocalizationModel();
		mFoursquareModel = ModelFacade.getFoursquareModel();
		mFacebookVenuesModel = ModelFacade.getFacebookVenuesModel();
		mGoogleVenuesModel = ModelFacade.getGoogleVenuesModel();

		mFacebookFriendsContainer = new FacebookFriendsContainer();
		mFacebookService = new FacebookService(this, savedInstanceState, mFacebookFriendsContainer);

		mLocate = new LocateListFragment();
		mLocate.initializeWith(this, mFacebookService, mFacebookVenuesModel, mLocalizationModel, mFoursquareModel);

		mMore = new MoreListFragment();
		mMore.initializeWith(this);

		mMenu = new MenuListFragment();
		mMenu.initializeWith(this);

		mGoogleVenues = new GoogleListFragment();
		mGoogleVenues.initializeWith(this, mGoogleVenuesModel);

		mLoadingStartScreen = new LoadingStartScreen(this, ResourcesUtils.getResources(), mWidthScreen);

		NetworkController.setListener(new MainFragmentLocationListener(this));

		mDatasource = new SQLManager(getApplicationContext());

		Tracker tracker = EasyTracker.getInstance(getApplicationContext());
		tracker.set("&cd", "View Camera");
		tracker.send(MapBuilder.createAppView().build());

		// Starts the what's-new check on its own thread with the stored page url.
		detectWhatsNewPush(Settings.getWhatNewPage());
	}

	/**
	 * Ignored before the skins exist or for a negative set or skin id. Otherwise it shows the main
	 * content, syncs the More drawer's selection, switches the skin, and sets a custom caption
	 * only when message is non-null and non-empty.
	 */
	public void setSkin(int skinSetId, int skinId, String message) {
		if (null == mSkinsManager)
			return;

		if (skinSetId < 0) {
			return;
		}
		if (skinId < 0) {
			return;
		}

		if (mSlidingFragmentActivity != null) {
			mSlidingFragmentActivity.showContent();
		}

		if (mMore != null) {
			mMore.setSelectedItemBySkinSet(skinSetId);
		}

		mSkinsManager.setSkinSetAndSkin(skinSetId, skinId);

		SkinsBase currentSkinsBase = mSkinsManager.reloadSkin();
		if (currentSkinsBase != null && message != null && !message.equals("")) {
			currentSkinsBase.setCustomText(message);

			mSkinsManager.reloadSkinText();
		}

		mSkinsManager.refreshTimestamp();

	}

	/**
	 * Buttons are re-enabled on any result; only a successful geocode goes further. The first
	 * success builds the SkinsManager and its touch handling, ends the loading screen, checks the
	 * Facebook session, replays offline actions in pro offline mode and starts the timer; later
	 * successes hide the loading views and reload the skin.
	 */
	final void onGeocodeCompleteImpl(boolean status) {
		buttonsOn();
		if (status) {
			if (null == mSkinsManager)
				GPSLocationListener.setIsInQueue(false);
			if (mIsFirstStart) {
				mIsFirstStart = false;

				initSkin();
				mSkinsManager.initTouchSkins();

				mLoadingStartScreen.end(getApplicationContext());

				mFacebookService.checkCreateSessionOpen();

				if (Settings.isVersionPro() &&
						Settings.isOfflineModeEnabled()) {
					OfflineActionManager.execute(getApplicationContext());
				}

				(ModelFacade.getTimerModel()).start();

			} else if (mSkinsManager != null) {
				mLoadingStartScreen.hideLookingForGPSView();
				mLoadingStartScreen.hideLoadingDataView();
				mSkinsManager.reloadSkin();
			}
		}
	}

	/**
	 * True only for ACTION_SEND carrying a non-null EXTRA_STREAM uri; getAndroidShareMenuUri below
	 * returns that uri under the same test, or null.
	 */
	private boolean hasAndroidShareIntent(Intent intent) {
		boolean isResult = false;

		if (intent != null) {
			final String action = intent.getAction();
			if (Intent.ACTION_SEND.equals(action)) {
				Uri uri = (Uri)intent.getParcelableExtra(Intent.EXTRA_STREAM);
				if (uri != null) {
					isResult = true;
				}
			}
		}

		return isResult;
	}

	private Uri getAndroidShareMenuUri(Intent intent) {
		Uri uri = null;

		if (intent != null) {
			final String action = intent.getAction();
			if (Intent.ACTION_SEND.equals(action)) {
				uri = (Uri)intent.getParcelableExtra(Intent.EXTRA_STREAM);
				if (uri != null) {
					return uri;
				}
			}
		}

		return uri;
	}

    /**
     * The inflated root is kept so findViewById can search it.
     */
    @Override
	public View onCreateView(
				LayoutInflater inflater,
					ViewGroup container,
					  Bundle savedInstanceState) {
        mLayoutInflater = inflater;

        mRootView = (ViewGroup) mLayoutInflater.inflate(R.layout.main_fragment, container, false);
        
        return mRootView;
	}
    
    /**
     * Reads getRetainInstance before it is set true at the end, so it is false on the first
     * creation and true when the retained fragment gets a new activity; the latter rebuilds the
     * same kind of menu controller instead of starting over.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        boolean isRetainInstance = getRetainInstance();

		mSlidingFragmentActivity = (SlidingFragmentActivity) getActivity();

		// textMagic is hidden from API 16 on.
		if (Build.VERSION.SDK_INT >= 16) {
			findViewById(R.id.textMagic).setVisibility(View.GONE);
		}

		// Video needs API 15 or higher, a 720p camcorder profile and at least one camera; any
		// exception from the profile check counts as unavailable.
		if (Build.VERSION.SDK_INT < 15) {
			mIsVideoAvaiable = false;
		} else {
			try {
				mIsVideoAvaiable = CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P);
			} catch (Exception e) {
				e.printStackTrace();

				mIsVideoAvaiable = false;
			}
		}

		if (!CameraHelper.isCameraPresent(getApplicationContext()) &&
				!CameraHelper.isFrontCameraPresent(getApplicationContext())) {
			mIsVideoAvaiable = false;
		}
		
		View cameraContent = findViewById(R.id.btnTakePhoto);
		cameraContent.setSoundEffectsEnabled(false);
        
		this.mBtnSettings2 = (ImageView) findViewById(R.id.btnSettings2);

		if (!CameraHelper.isCameraPresent(getApplicationContext()) &&
				!CameraHelper.isFrontCameraPresent(getApplicationContext())) {
			mBtnSettings2.setVisibility(View.GONE);
		} else {
		mBtnSettings2.setOnClickListener(this);
		}

		this.findViewById(R.id.sharePageFacebook).setOnClickListener(this);
		this.mBtnMenu = (ImageView) findViewById(R.id.btnMenu);
		this.mBtnMenu.setOnClickListener(this);
		
		this.mBtnFriend = (ImageView) findViewById(R.id.btnFriends);
		this.mBtnFriend.setOnClickListener(this);

		this.mActionBar = (LinearLayout) findViewById(R.id.actionBar);

		this.mDownBar1 = (LinearLayout) findViewById(R.id.downBar1);
		this.mDownBar2 = (LinearLayout) findViewById(R.id.downBar2);

		this.mLayoutForeground =
				(RelativeLayout) this.findViewById(R.id.layoutForeground);
		
		this.mIndicator =
				(PageIndicator) this.findViewById(R.id.indicator);
		
		this.mLayoutMain =
				(RelativeLayout) this.findViewById(R.id.layoutMain);

		this.mCameraMenu = (LinearLayout) this.findViewById(R.id.slider);
		this.mCameraMenu.setVisibility(View.GONE);
		// mAnimationDown hides the camera menu when it ends; mAnimationUp2 shows the share slider
		// as it starts and runs the share-button animation; mAnimationDown2 hides the slider when
		// it ends.
		mAnimationUp = AnimationUtils.loadAnimation(
				this.getApplicationContext(), R.anim.anim_up);
		mAnimationDown =AnimationUtils.loadAnimation(
				this.getApplicationContext(), R.anim.anim_down);
		mAnimationDown.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation anim) {
				mCameraMenu.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation anim) {
			}

			@Override
			public void onAnimationStart(Animation anim) {
			}
		});

		this.mSliderShare = (LinearLayout) this.findViewById(R.id.sliderShare);
		this.mSliderShare.setVisibility(View.GONE);
		mAnimationUp2 = AnimationUtils.loadAnimation(
				this.getApplicationContext(), R.anim.anim_up);
		mAnimationUp2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation anim) {
			}

			@Override
			public void onAnimationRepeat(Animation anim) {
			}

			@Override
			public void onAnimationStart(Animation anim) {
				mSliderShare.setVisibility(View.VISIBLE);
				new ShareButtonsAnimationListener(MainFragment.this).onAnimationStart(anim);
			}
		});

		mAnimationDown2 = AnimationUtils.loadAnimation(
				this.getApplicationContext(), R.anim.anim_down);
		mAnimationDown2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation anim) {
				mSliderShare.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation anim) {
			}

			@Override
			public void onAnimationStart(Animation anim) {
			}
		});
		
		mMediaRecorderProgressBar =
				(ProgressBar) findViewById(R.id.mediaRecorderProgressBar);

		// initLocationLayout sets mActionBarHeight, so it must run before the CameraPreview below
		// is constructed with that height.
		initShare();
		initLocationLayout();

		mSlidingFragmentActivity.setBehindContentView(R.layout.menu_frame);

		// Left and right drawers; TOUCHMODE_NONE above means they open only from buttons, while
		// the margin handles touches when a drawer shows.
		SlidingMenu sm = mSlidingFragmentActivity.getSlidingMenu();
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setBehindScrollScale(0);
		sm.setMode(SlidingMenu.LEFT_RIGHT);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		sm.setSecondaryMenu(R.layout.menu_frame_two);
		sm.setTouchModeBehind(SlidingMenu.TOUCHMODE_MARGIN);
		findViewById(R.id.btnSettings2).setOnClickListener(this);
		
		//camera
        if (null != mPreviewCamera) {
        	// A retained fragment can still hold the preview of the previous activity; it is
        	// released before the new one is created.
        	mPreviewCamera.release();
        }
        mPreviewCamera = new CameraPreview(
        		this, getApplicationContext(),
        		mActionBarHeight, mOverlay
        	);
        mPreviewCamera.setWindowRotation(mWindowRotation);
        mPreviewCamera.setMediaRecorderListener(mMediaRecorderListener);

        ((FrameLayout) this.findViewById(R.id.camera_preview)).addView(mPreviewCamera);
        
		this.findViewById(R.id.listSettings).setVisibility(View.GONE);
		
		if (!mIsVideoAvaiable) {
			this.findViewById(R.id.btnSettings2).setVisibility(View.GONE);
		}
		
		// Both switch-camera buttons are hidden when the preview reports switching unavailable.
		if (mPreviewCamera.isSwitchCameraAvailable()) {
			this.findViewById(R.id.btnSwitchCamera).setOnClickListener(this);
			
			this.findViewById(R.id.btnSwitchCamera2).setOnClickListener(this);
		} else {
			this.findViewById(R.id.btnSwitchCamera).setVisibility(View.GONE);
			this.findViewById(R.id.btnSwitchCamera2).setVisibility(View.GONE);
		}

        mBtnFlash = (ImageView) this.findViewById(R.id.btnFlash);
        mBtnFlash.setOnClickListener(this);

        mBtnFlash2 = (ImageView) this.findViewById(R.id.btnFlash2);
        mBtnFlash2.setOnClickListener(this);
		
		mBtnFilter = (ImageView) this.findViewById(R.id.btnFilter);
		mBtnFilter.setOnClickListener(this);
		mBtnFilter2 = (ImageView) this.findViewById(R.id.btnFilter2);
		mBtnFilter2.setOnClickListener(this);

		// First creation: maybe prompt for a rating, install the take-picture menu and disable the
		// buttons; onGeocodeCompleteImpl enables them again.
		if (!isRetainInstance) {
			RateMe rateMe = new RateMe();
			rateMe.checkRate(getActivity());
			
			createTakePictureMenuController();
			
			buttonsOff();
		} else {
			createMenuControllerAfterDeviceChange();
		}
		
		mPadlock = (ImageView) this.findViewById(R.id.padlock);
		// The padlock opens the matching AccessPro prompt: mode 3 for ONLY_INSTAPLACE, 2 for
		// UNLOCK_FACEBOOK, 1 for any other state including null.
		this.mPadlock.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(final View v) {
						shareState blockSkin = getSkinShareState();
						if (blockSkin == shareState.ONLY_INSTAPLACE) {
							AccessPro.isFreeVersion(MainFragment.this, 3);
						} else if (blockSkin == shareState.UNLOCK_FACEBOOK) {
							AccessPro.isFreeVersion(MainFragment.this, 2);
						} else {
							AccessPro.isFreeVersion(MainFragment.this, 1);
						}
					}

				}
			);

		System.gc();

		Intent intent = getActivity().getIntent();
		boolean hasWidgetShareIntent = hasWidgetShareIntent(intent);
		boolean hasAndroidShareIntent = hasAndroidShareIntent(intent);

		// Location is requested only on a first start with no incoming share; a share starts from
		// its picture instead.
		if (mIsFirstStart &&
			!hasAndroidShareIntent &&
			!hasWidgetShareIntent) {
			NetworkController.getLocation();
		}

		// Each share path loads the picture straight away in place of the camera view.
		if (hasAndroidShareIntent) {
			handleAndroidShare(getAndroidShareMenuUri(intent));
		} else if (hasWidgetShareIntent) {
	    	handleWidgetShare(intent);
	    }

        setRetainInstance(true);
    }

	/**
	 * Shows a picture sent by the widget together with the widget's own location, skin set and
	 * skin. The current location is cached first unless an import already changed it; the picture
	 * is decoded within the maximum bitmap size and rotated by its stored orientation. On decode
	 * failure a toast is shown and a normal location fix is requested instead.
	 */
	private void handleWidgetShare(Intent intent) {
		AnalyticsUtils.sendStatistic(
				"User Tap",
				"WidgetShare",
				"");

    	LocalizationModel localizationModel = (LocalizationModel)
    		intent.getParcelableExtra("widget_localization");
    	Uri uri = (Uri)
    		intent.getParcelableExtra("widget_picture_uri");
    	// Missing skin extras default to 0.
    	int skinSet = intent.getIntExtra("widget_skin_set_id", 0);
    	int skin = intent.getIntExtra("widget_skin_id", 0);
    	String source = intent.getStringExtra("widget_type");

        if (!Settings.isLocationChangedDuringImport() &&
        		ModelFacade.getLocalizationModel().hasResults()) {
        	ModelFacade.cacheLocalizationModel();
        }

		Bitmap bitmap = BitmapUtils.getBitmapFromUri(
				getActivity().getContentResolver(),
				uri,
				BitmapUtils.getMaxBitmapSize());
		if (bitmap == null) {
			DialogUtils.showToast(
					getApplicationContext(),
					ResourcesUtils.getString(R.string.generic_error_message));

			NetworkController.getLocation();
		} else {
			int rotation = PhotoUtils.rotationForImage(
					getApplicationContext(), uri);
			Matrix matrix = new Matrix();
			if (rotation != 0) {
				matrix.preRotate(rotation);
				bitmap = Bitmap.createBitmap(bitmap,
						0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			}

			if (bitmap == null) {
				DialogUtils.showToast(
						getApplicationContext(),
						ResourcesUtils.getString(R.string.generic_error_message));
			} else {
				StorageUtils.storePhotoGalleryUri(uri);
				mCurrentPhotoPath = UriUtils.getFromMediaStore(
						getApplicationContext(), uri, MediaStore.Images.Media.DATA);

				setPhotoFromGallery(bitmap, false);

				// Marks the picture as already saved, so a later share runs at once instead of
				// waiting on DetectPictureSavedTask.
				CameraPreview.IS_PICTURE_SAVE_COMPLETE = true;
				CameraPreview.IS_PICTURE_SAVED_WITH_ERRORS = false;

				NetworkController.setIsGPSEnabled(false);
				Settings.setLocationOrWeatherChangedDuringImport(true);

				ModelFacade.getLocalizationModel().initializeWithModel(localizationModel);

				Settings.setLastSkinSet(skinSet);
				// Called before the skin is applied because on first start this call is what
				// creates mSkinsManager; the null check below covers the rest.
				onGeocodeCompleteImpl(true);

				if (mMore != null) {
					mMore.setSelectedItemBySkinSet(skinSet);
				}

				if (mSkinsManager != null) {
					mSkinsManager.setSkinSetAndSkin(skinSet, skin);
					mSkinsManager.reloadSkin();
				}

				AnalyticsUtils.sendStatistic(
						getApplicationContext(),
						"widget",
						"click_share_from",
						source);
			}
		}
	}

	/**
	 * A null uri is ignored; otherwise the uri is stored as the current gallery import and loaded
	 * like a picked image.
	 */
	private void handleAndroidShare(Uri uri) {
		if (uri != null) {
			AnalyticsUtils.sendStatistic(
					"User Tap",
					"Import picture using AndroidShareMenu",
					"");

			StorageUtils.storePhotoGalleryUri(uri);

			handleRequestPickImage(uri);
        }
	}

    /**
     * Only the event receiver is dropped here; network and timer receivers stay until onDestroy.
     */
    @Override
    public void onPause() {
        super.onPause();

		NetworkController.onPause();
		mPreviewCamera.onPause();
		mFacebookService.onPause();

		unregisterBroadcastReceivers();
    }

	@Override
	public void onResume() {
		super.onResume();

		NetworkController.onResume();
		// The GPS dialog is allowed again half a second after resume.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				NetworkService.enableIsDisplayGPSDialog();
			}

		}, 500);
		mPreviewCamera.restartMediaPlayerIfNeeded();

		mDatasource.open();

		mFacebookService.onResume();

		// The preview is resumed only while no imported picture is shown.
		if (mIsCameraOn) {
			mPreviewCamera.onResume();
		}

		registerBroadcastReceivers();

		// Back from the app a picture was shared to, its temporary file is no longer needed.
		new Handler().post(new DeletePictureRunnable(this));
    }
	
	@Override
	public void onStop() {
		super.onStop();
		
		mPreviewCamera.onStop();
	}

    /**
     * Returns true when the press was used here and false to let the activity handle it. With a
     * picture on screen each press steps back one level: first the crop hint, then gesture mode,
     * then leaving the picture for the camera with the real location restored. In video mode a
     * press stops a recording, leaves a finished or playing video, or cancels processing;
     * otherwise it returns false.
     */
    public boolean onBackPressed() {
		boolean isResult = true;

    	if (!mWait) {
    		saveGallery = false;
    		if (mPreviewCamera.isGallery) {
    			ShowcaseView view = mPreviewCamera.getShowcaseViewCrop();
    			if (view != null) {
    				view.hide();
    				mPreviewCamera.setShowcaseViewCrop(null);
    			} else {
    				if (!mPreviewCamera.mIsGestureSkin) {
    					mPreviewCamera.changeGesture();
    				} else {
		    			mPreviewCamera.isGallery = false;
		    			mPreviewCamera.removePhoto();

		    			// When the import changed the location, GPS is switched back on, the
		    			// import flag and the skin date override are cleared, and the cached real
		    			// location is restored, or a new fix is requested when none was cached.
		    			if (Settings.isLocationChangedDuringImport()) {
		    				NetworkController.setIsGPSEnabled(true);

		    				Settings.setLocationOrWeatherChangedDuringImport(false);

							if (mSkinsManager != null) {
								mSkinsManager.setTodayDate(null);
							}

							if (ModelFacade.hasCachedLocalizationModel()) {
		    					ModelFacade.restoreCachedLocalizationModel();

		    					if (mSkinsManager != null) {
		    						mSkinsManager.reloadSkin();
	    						}
		    				} else {
		    					NetworkController.getLocation();
		    				}
		    			}

						viewCamera();

						if (!mIsShareSliderOff) {
							mSliderShare.startAnimation(mAnimationDown2);
							mIsShareSliderOff = !mIsShareSliderOff;
						}

						buttonsOn();
    				}
    			}
    		} else {
    		if (mPreviewCamera.isStateVideoRecording()) {
					mShareVideoUri = null;

					if (mMediaRecorderListener != null) {
						mMediaRecorderListener.onMediaRecordingStopped();
					}

					mPreviewCamera.onBackPressed();

					buttonsEnableSound();

					// The discard is posted 50 ms later, after the preview has handled the back
					// press.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							mMainMenuListener.onMainMenuVideoDiscardClick();
						}

					}, 50);
    			} else if (mShareVideoUri != null ||
							mPreviewCamera.isStateVideoPlaying()) {

					// Same location restore as the picture branch, refreshing only the skin text.
					if (Settings.isLocationChangedDuringImport()) {
						NetworkController.setIsGPSEnabled(true);

						Settings.setLocationOrWeatherChangedDuringImport(false);

						if (mSkinsManager != null) {
							mSkinsManager.setTodayDate(null);
						}

						if (ModelFacade.hasCachedLocalizationModel()) {
							ModelFacade.restoreCachedLocalizationModel();

							if (mSkinsManager != null) {
								mSkinsManager.reloadSkinText();
							}
						} else {
							NetworkController.getLocation();
						}
					}

					mShareVideoUri = null;

    				mPreviewCamera.onBackPressed();

					mSkinsManager.mIsMoveSkin = false;

    				viewRecording();

					if (!mIsShareSliderOff) {
						mSliderShare.startAnimation(mAnimationDown2);
						mIsShareSliderOff = !mIsShareSliderOff;
					}

    				mPreviewCamera.deleteVideo();

	    			buttonsOn();
    			} else if (mPreviewCamera.isVideoProccessingStarted() &&
						!mPreviewCamera.isVideoProccessingFinished()) {
    				// Back during processing cancels it and returns to recording with the share
    				// slider closed.
    				mPreviewCamera.onBackPressed();

    				mSkinsManager.mIsMoveSkin = false;

    				viewRecording();

					if (!mIsShareSliderOff) {
						mSliderShare.startAnimation(mAnimationDown2);
						mIsShareSliderOff = !mIsShareSliderOff;
					}

	    			buttonsOn();
				} else {
					isResult = false;
				}
    		}
		}

		return isResult;
    }
	
    /**
     * Facebook state is written first; the Retained marker goes into the same bundle before the
     * superclass saves its own.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        mFacebookService.onSaveInstanceState(outState);
        // saving the fact that we are retaining the fragment
        outState.putInt("Retained", 1);
        
        super.onSaveInstanceState(outState);
    }

	@Override
	public void onDestroyView() {
		// Resets the first-start flag so the next view creation requests a location again and the
		// next geocode rebuilds the skins.
		mIsFirstStart = true;

	    super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		BroadcastManager.unregisterReceiver(mNetworkChangeBroadcastReceiver);
		BroadcastManager.unregisterReceiver(mTimerBroadcastReceiver);

		mFacebookService.onDestroy();
	}

	/**
	 * FacebookService sees every result first, whatever its request code.
	 */
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mFacebookService.onActivityResult(requestCode, resultCode, data);
		
		switch (requestCode) {
			// A picked video without a data uri falls back to the stored gallery file. Only MIME
			// type video/mp4 is accepted (a missing type becomes an empty string and is refused);
			// its file path replaces the content uri when known, and a successful load stores the
			// uri and imports the video's place.
			case REQUEST_PICK_VIDEO: {
	    			switch (resultCode) {
					case Activity.RESULT_OK:
						Uri videoUri = data.getData();
						if (videoUri == null) {
							if (mVideoFromGalleryFile == null) {
								mVideoFromGalleryFile =
										StorageUtils.getStoredVideoGalleryFile();
							}

							videoUri = Uri.fromFile(mVideoFromGalleryFile);
						}

						mIsVideoProccessingStarted    = false;
						mIsVideoProccessingFinished = false;

						mShareVideoUri = null;
						
						String type = UriUtils.getFromMediaStore(
								getApplicationContext(), videoUri, MediaStore.Images.Media.MIME_TYPE);
						if (type == null) {
							type = "";
						}
						if (type.equals("video/mp4")) {
							String videoPickPath =
									UriUtils.getVideoFilePathFromUri(getApplicationContext(), videoUri);
							if (videoPickPath != null) {
								videoUri = Uri.parse(videoPickPath);
							}

			    			// The current location is handed to the preview before the video
			    			// loads.
			    			mPreviewCamera.setLatLng(getLatLng());
			    			if (mPreviewCamera.loadVideo(videoUri)) {
			    				StorageUtils.storeVideoGalleryUri(videoUri);

			    				onImportFromGallery(false);
			    			}
			    		} else {
			    			Toast.makeText(
									getApplicationContext(),
			    					getString(R.string.video_format_not_supported),
			    					Toast.LENGTH_LONG).show();
			    		}

					case Activity.RESULT_CANCELED:

						break;

					default:

						break;
	    			}

	    			break;
			}
			
			// Runs the fragment's own pause and resume to reset the preview, network controller
			// and receivers, then loads the returned video, or the stored gallery file when no uri
			// came back.
			case REQUEST_TRIM_VIDEO: {
					switch (resultCode) {
					case Activity.RESULT_OK:
						onPause();
						onResume();
						
						Uri uri = data.getData();
						if (uri == null) {
							if (mVideoFromGalleryFile == null) {
								mVideoFromGalleryFile =
										StorageUtils.getStoredVideoGalleryFile();
							}

							uri = Uri.fromFile(mVideoFromGalleryFile);
						}
						
						mPreviewCamera.onResume();
						mPreviewCamera.loadVideo(uri);
						
					case Activity.RESULT_CANCELED:
						
						break;
						
					default:
						
						break;
					}
					
					break;
				}
				
			// With no data uri the stored gallery file is shown; otherwise the uri text becomes
			// mCurrentPhotoPath and its bitmap is shown with the filter on. An IOException shows
			// the generic error toast.
			case REQUEST_CROP_API_19 :
				if (resultCode == Activity.RESULT_OK) {
		            try {
		            	onPause();
		            	
		            	Uri imageUri = data.getData();
		            	if (imageUri == null) {
		    				setPhotoFromGallery();
		    			} else {
		            	File file = new File(imageUri.toString());
		            	mCurrentPhotoPath = file.getAbsolutePath();
		            	
		            	Bitmap bitmap = MediaStore.Images.Media.getBitmap(
		                    getActivity().getContentResolver(), data.getData());
		            	setPhotoFromGallery(bitmap, true);
		            	}
		            } catch (IOException e) {
		                e.printStackTrace();
		                DialogUtils.showToast(
		                		getApplicationContext(),
		                		ResourcesUtils.getString(R.string.generic_error_message));
		            }
		        }
				break;

		    // Accepts a data uri or, without one, an existing stored gallery file. A uri whose
		    // MIME type contains video is refused with a toast; a missing type counts as an image.
		    case REQUEST_PICK_IMAGE: 
		    	if (resultCode == Activity.RESULT_OK) {
		    		Uri imageUri = data.getData();
			    	if (imageUri != null || mPhotoGalleryFile != null && 
			    			mPhotoGalleryFile.exists()) {
			    		if (imageUri == null) {
							setPhotoFromGallery();
			    		} else {
		    				String type = UriUtils.getFromMediaStore(
									getApplicationContext(), imageUri,
									MediaStore.Images.Media.MIME_TYPE);
		    				if (type == null) {
		    					type = "";
		    				}
			    			if (type.contains("video")) {
								Toast.makeText(getApplicationContext(),
				    					getString(R.string.image_format_not_supported),
				    					Toast.LENGTH_LONG).show();
			    			} else {
							handleRequestPickImage(imageUri);
			    			}
			    		}
			    	}
		    	}

	        	break;
	        case REQUEST_SHARE_TO_UNLOCK:
	        	// Share apps give no result code to rely on: the return from the share unlocks.
	        	BroadcastManager.sendBroadcast(new UnlockFacebookEvent());
	        	break;

	        case REQUEST_GALLERY_INSTA: {
	        	if (resultCode == Activity.RESULT_OK) {
	        		// filePath, setID, skinID, time and photoFrom come back from the gallery list;
	        		// -1 marks a missing id or time.
	        		String filePath = data.getStringExtra("filePath");
	        		int skinSetId = data.getIntExtra("setID", -1);
	        		int skinId = data.getIntExtra("skinID", -1);
	        		long time = data.getLongExtra("time", -1L);

	        		boolean isFilter;
	        		// photoFrom 2 with a skin id restores that skin and its date, switches GPS off
	        		// and shows the picture without filter; every other case applies the filter.
	        		// Example: photoFrom 1 with setID 4 gives isFilter true and leaves the skin
	        		// unchanged.
	        		if (data.getIntExtra("photoFrom", 1) == 2) {
	        			if (time != -1L && mSkinsManager != null) {
	        				mSkinsManager.setTodayDate(new Date(time));
	        			}

	        			if (skinSetId != -1 || skinId != -1) {
	        				NetworkController.setIsGPSEnabled(false);
	        				Settings.setLocationOrWeatherChangedDuringImport(true);

	        				if (mSkinsManager != null) {
	        					mMore.setSelectedItemBySkinSet(skinSetId);
	        					mSkinsManager.setSkinSetAndSkin(skinSetId, skinId);
	        					mSkinsManager.reloadSkin();
	        					mIndicator.invalidate();
	        				}

	        				isFilter = false;
	        			} else {
	        				isFilter = true;
	        			}
	        		} else {
	        			isFilter = true;
	        		}

	        		BitmapFactory.Options options = new BitmapFactory.Options();
	        		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

	        		Uri imageUri;
	        		// Without filePath the data uri is used, and the filter is turned off.
	        		if (filePath != null) {
	        			imageUri = Uri.fromFile(new File(filePath));
	        		} else {
	        			imageUri = data.getData();
	        			isFilter = false;
	        		}

	        		Bitmap bitmap = BitmapUtils.getBitmapFromUri(
	        				getActivity().getContentResolver(),
	        				imageUri,
	        				BitmapUtils.getMaxBitmapSize());

	        		int rotation = PhotoUtils.rotationForImage(getApplicationContext(), imageUri);
	        		Matrix matrix = new Matrix();
	        		if (rotation != 0) {
	        			matrix.preRotate(rotation);

	        			bitmap = Bitmap.createBitmap(
	        					bitmap,
	        					0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	        		}

	        		if (bitmap == null) {
	        			DialogUtils.showToast(
	        					getApplicationContext(),
	        					ResourcesUtils.getString(R.string.generic_error_message));

	        			break;
	        		}

	        		// A new gallery output file and the image uri are stored, so
	        		// setPhotoFromGallery() and onImportFromGallery can find them later.
	        		mPhotoGalleryFile = PhotoUtils.getOutputMediaFile(PhotoUtils.MEDIA_TYPE_GALLERY_PHOTO, getApplicationContext());
	        		StorageUtils.storePhotoGalleryFile(mPhotoGalleryFile);
	        		StorageUtils.storePhotoGalleryUri(imageUri);

	        		setPhotoFromGallery(bitmap, isFilter);

	        		if (imageUri.toString().contains("content://")) {
	        			mCurrentPhotoPath = UriUtils.getFromMediaStore(
	        					getApplicationContext(), imageUri, MediaStore.Images.Media.DATA);
	        		} else {
	        			String path = imageUri.toString().replaceAll("file:///", "");
	        			mCurrentPhotoPath = new File(path).getAbsolutePath();
	        		}

	        		CameraPreview.IS_PICTURE_SAVE_COMPLETE = true;
	        		CameraPreview.IS_PICTURE_SAVED_WITH_ERRORS = false;
	        	}

	        	break;
	        }

	        default:
	        	super.onActivityResult(requestCode, resultCode, data);

	        	break;
		}
    }

    /**
     * Decodes the picked image within the maximum bitmap size, rotates it by its stored
     * orientation and shows it with the filter on; a failed decode shows a toast and changes
     * nothing. On success the picture counts as saved before its place and date are imported.
     */
    private void handleRequestPickImage(Uri uri) {
    		Bitmap scaledBitmap = BitmapUtils.getBitmapFromUri(
    				getActivity().getContentResolver(),
    				uri,
    				BitmapUtils.getMaxBitmapSize());
    		if (scaledBitmap == null) {
    			DialogUtils.showToast(
    					getApplicationContext(),
    					ResourcesUtils.getString(R.string.generic_error_message));
    		} else {
				int rotation = PhotoUtils.rotationForImage(getApplicationContext(), uri);
				Matrix matrix = new Matrix();
				if (rotation != 0) {
					matrix.preRotate(rotation);

					scaledBitmap = Bitmap.createBitmap(
							scaledBitmap,
							0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
				}

				if (scaledBitmap == null) {
    				DialogUtils.showToast(
    						getApplicationContext(),
    						ResourcesUtils.getString(R.string.generic_error_message));
    			} else {
				StorageUtils.storePhotoGalleryUri(uri);
				mCurrentPhotoPath = UriUtils.getFromMediaStore(
						getApplicationContext(), uri, MediaStore.Images.Media.DATA);

					setPhotoFromGallery(scaledBitmap, true);

					CameraPreview.IS_PICTURE_SAVE_COMPLETE = true;
					CameraPreview.IS_PICTURE_SAVED_WITH_ERRORS = false;

					// The picture's own place and date replace the current ones.
					onAddPhoto(Build.VERSION.SDK_INT > 10, true);
				}
			}
	    }

        /**
         * Loaded in onActivityCreated: the first pair moves the camera menu, the second pair the
         * share slider.
         */
        Animation mAnimationUp;
	Animation mAnimationDown;
	Animation mAnimationUp2;
	Animation mAnimationDown2;
	
	/**
	 * Routes taps: share buttons pass the skin lock checks before share(), and the other cases
	 * handle the Facebook page post, the menu or What's New, the settings popup, camera switch,
	 * filter and flash.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
			case R.id.btnShareFacebook:
			case R.id.btnShareTwitter:
			case R.id.btnShareInstagram:
			case R.id.btnShareMMS:
			case R.id.btnShareGooglePlus:
			case R.id.btnShareWhatsApp:
			case R.id.btnShareSnapchat:
			case R.id.btnShareGallery:
			case R.id.btnShareFlickr:
			case R.id.btnShareMail:
			case R.id.btnShareFoursquare:
			case R.id.btnShareWeiboSina:
			case R.id.btnShareWeiboTc:
			case R.id.btnShareYouTube:
			case R.id.btnShareMain:
				// Lock checks in order: a DISABLED skin stops when AccessPro mode 1 returns true;
				// an ONLY_INSTAPLACE skin while online always opens mode 3 and stops; an
				// UNLOCK_FACEBOOK skin stops when mode 2 returns true. Offline, an ONLY_INSTAPLACE
				// skin goes on to share().
				shareState blockSkin = getSkinShareState();
				if (blockSkin != null &&
						blockSkin == shareState.DISABLED &&
							AccessPro.isFreeVersion(
								this, 1)) {
					break;
				}

				if (NetworkUtils.isOnline() &&
        				(blockSkin != null && blockSkin == shareState.ONLY_INSTAPLACE)) {
					AccessPro.isFreeVersion(
							this, 3);

					break;
				}

				if (blockSkin != null && 
						blockSkin == shareState.UNLOCK_FACEBOOK) {
	            			if (AccessPro.isFreeVersion(
	            					this, 2)) {
	            				break;
	            			}
        			}

				share(v);

				break;

			case R.id.sharePageFacebook:

				AnalyticsUtils.sendStatistic(
						"User Tap",
						"Share Facebook Page",
						"");

				// Targets the Facebook app package when it is installed; without it the intent
				// stays open to any text sharer. If nothing resolves, a second plain text intent
				// is started, and the toast appears in both cases.
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				try {
					getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);
					sendIntent.setPackage("com.facebook.katana");
				} catch (PackageManager.NameNotFoundException e) {
				}

				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_TEXT, "http://photoapp.example/r/share/  \n" + getString(R.string.made_with_instafood_app));
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.photo_made_by_instafood));

				if (sendIntent.resolveActivity(getActivity().getPackageManager()) != null) {
					startActivity(sendIntent);
				} else {
				Intent sendIntentApp = new Intent(Intent.ACTION_SEND);
				sendIntentApp.setType("text/plain");
				sendIntentApp.putExtra(Intent.EXTRA_TEXT, "http://photoapp.example/r/share/  \n" + getString(R.string.made_with_instafood_app));
				sendIntentApp.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.photo_made_by_instafood));
				startActivity(sendIntentApp);
				}
				
				Toast.makeText(getApplicationContext(),
						getString(R.string.share_page_facebook_instafood), Toast.LENGTH_LONG).show();

				break;

			case R.id.btnMenu:
				// The menu button's tag holds the news drawable id, compared as text, when a
				// What's New page is pending; a tap then stores the page header, resets icon and
				// tag, and opens What's New instead of the menu drawer.
				if (mBtnMenu.getTag() != null && mBtnMenu.getTag().toString().equals(String.valueOf(R.drawable.button_menu_news))) {
					Settings.setWhatsNewHeader(mLastModifiedString);

					mBtnMenu.setTag(
							R.drawable.button_menu);
					mBtnMenu.setImageResource(R.drawable.button_menu);

					AnalyticsUtils.sendStatistic(
    						"User Tap",
    						"What's New!",
    						"");
			        startActivity(new Intent(getApplicationContext(), ActivityWhatNew.class));					    
				} else {
	            
				AnalyticsUtils.sendStatistic(
						"User Tap",
						"Show fragment Menu",
						"");

	            closeDrawerListenerEmpty();

	            addFragment(R.id.menu_frame, mMenu);

	            mSlidingFragmentActivity.showMenu();
				}
				
				break;

			case R.id.btnSettings2:
				final View listSettings = findViewById(R.id.listSettings);
				// Measured so the pivot sits on the right edge and the popup grows from and
				// shrinks toward it.
				listSettings.measure(0, 0);
				listSettings.setPivotX(listSettings.getMeasuredWidth());

				if (listSettings.getVisibility() != View.VISIBLE) {
					listSettings.setVisibility(View.VISIBLE);

					// Showing animates alpha and scaleX from their current values to 1 in 250 ms;
					// hiding runs them to 0 and sets the popup GONE when the animation ends, so a
					// tap mid-way starts from where the last one stopped.
					PropertyValuesHolder alpha   = PropertyValuesHolder.ofFloat("alpha", listSettings.getAlpha(), 1f);
					PropertyValuesHolder scaleX  = PropertyValuesHolder.ofFloat("scaleX", listSettings.getScaleX(), 1f);

					ObjectAnimator objectAnimator =
							ObjectAnimator.ofPropertyValuesHolder(listSettings, alpha, scaleX).setDuration(250);
					objectAnimator.start();
				} else{
					PropertyValuesHolder alpha  = PropertyValuesHolder.ofFloat( "alpha", listSettings.getAlpha(),0f);
					PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat( "scaleX", listSettings.getScaleX(),0f);

					ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(listSettings, alpha, scaleX).setDuration(250);
					objectAnimator.addListener(new Animator.AnimatorListener(){
						@Override public void onAnimationStart(Animator animator){}
						@Override public void onAnimationCancel(Animator animator){}
						@Override public void onAnimationRepeat(Animator animator){}

						@Override
						public void onAnimationEnd(Animator animator){
							listSettings.setVisibility(View.GONE);

							animator.removeAllListeners();
						}
					});
					objectAnimator.start();
				}

				break;

			case R.id.btnSwitchCamera:
			case R.id.btnSwitchCamera2:

				AnalyticsUtils.sendStatistic(
						"User Tap",
						"Switch Camera",
						"");

				mPreviewCamera.switchCamera();

				break;

			case R.id.btnFilter2:
			case R.id.btnFilter: 

				AnalyticsUtils.sendStatistic(
						"User Tap",
						"Filter Camera",
						"");

			mPreviewCamera.changeFilter();

			break;

			case R.id.btnFlash2:

				AnalyticsUtils.sendStatistic(
						"User Tap",
						"Flash Camera",
						"");

				// btnFlash2 uses the video flash modes on the video screen; btnFlash always uses
				// the picture ones.
				if (mVideoScreen) {
					mPreviewCamera.changeFlashVideo(mBtnFlash2);
				} else {
					mPreviewCamera.changeFlash(mBtnFlash2);
				}

				break;

			case R.id.btnFlash: 

				AnalyticsUtils.sendStatistic(
						"User Tap",
						"Flash Camera",
						"");

				mPreviewCamera.changeFlash(mBtnFlash);

				break;

			default:

				break;
		}
	}

	/**
	 * Searches the root kept by onCreateView.
	 */
	public View findViewById(int id) {
        if (null == mRootView) {
            getView().findViewById(id);
        }
        return mRootView.findViewById(id);
    }

    /**
     * Null when the fragment is not attached; share and onNetworkChange check for this.
     */
    final Context getApplicationContext() {
    		return (null == getActivity()) ? null : getActivity().getApplicationContext();
    }

	/**
	 * The top bar is opaque when top is positive. The bottom bars compare top + bottom with the
	 * screen height less both down bars: on a 1280 pixel screen with bars of 212 and 173 that is
	 * 895, so 800 or 1000 gives opaque and 1300, past 1280, gives transparent.
	 */
	final void setBarBackgroundColor(int left, int top, int right, int bottom) {
		int scrollY = top + bottom;

		int screenHeight =
				mHeightScreen -
						((LinearLayout) findViewById(R.id.downBar1)).getLayoutParams().height -
								((LinearLayout) findViewById(R.id.downBar2)).getLayoutParams().height;
		if (top > 0) {
			setColorOpaqueTopBarBackground();
		} else {
			setColorTransparentTopBarBackground();
		}

		if (scrollY < screenHeight) {
			setColorOpaqueBottomBarBackground();
		} else if (scrollY > screenHeight && scrollY < mHeightScreen) {
			setColorOpaqueBottomBarBackground();
		} else {
			setColorTransparentBottomBarBackground();
		}
	}

	/**
	 * Current opaque and transparent bar colors: the online pair after onCreate, switched by
	 * onOfflineMode.
	 */
	private int mBackgroundOpaqueColor;
	private int mBackgroundTransparentColor;

	/**
	 * When false, colors change at once without a fade.
	 */
	private boolean mCanAnimateBackground = true;

	/**
	 * Fades from the view's current color when it can be read and API 11 is available, otherwise
	 * sets the color at once. getColor returns -1 for unreadable, so a current color of opaque
	 * white, whose int value is also -1, is set without a fade.
	 */
	private void setBackgroundColor(final View view, int toBackgroundColor) {
		if (mCanAnimateBackground) {
			int fromBackgroundColor = getColor(view);
			if (fromBackgroundColor != -1 && APIUtils.hasAPI_11()) {
				mobi.cylerix.instafood.utils.AnimationUtils.animateColor(BACKGROUND_COLOR_ANIMATION_DURATION,
						fromBackgroundColor,
							toBackgroundColor,
								new BackgroundColorUpdateListener(this, view));
			} else {
				view.setBackgroundColor(toBackgroundColor);
			}
		} else {
		view.setBackgroundColor(toBackgroundColor);
		}
	}

	private void setColorOpaqueBottomBarBackground() {
		mIsOpaqueBottomBackground = true;
		setBackgroundColor(findViewById(R.id.bottomColorBackground), mBackgroundOpaqueColor);
	}

	private void setColorOpaqueBottomBarBackground(int color) {	
		mIsOpaqueBottomBackground = true;
		setBackgroundColor(findViewById(R.id.bottomColorBackground), color);
	}

	private void setColorTransparentBottomBarBackground() {
		mIsOpaqueBottomBackground = false;
		setBackgroundColor(findViewById(R.id.bottomColorBackground), mBackgroundTransparentColor);
	}

	private void setColorOpaqueTopBarBackground() {
		mIsOpaqueTopBackground = true;
		setBackgroundColor(findViewById(R.id.actionBar), mBackgroundOpaqueColor);
	}

	private void setColorOpaqueSecondBottomBarBackground() {
		mIsOpaqueBottomBackground = true;
		setBackgroundColor(findViewById(R.id.downBar2), mBackgroundTransparentColor);
	}

	private void setColorOpaqueTopBarBackground(int color) {
		mIsOpaqueTopBackground = true;
		setBackgroundColor(findViewById(R.id.actionBar), color);
	}

	private void setColorOpaqueSecondBottomBarBackground(int color) {
		mIsOpaqueTopBackground = true;
		setBackgroundColor(findViewById(R.id.downBar2), color);
	}
	
	/**
	 * All three bars get the same crop color and are marked opaque.
	 */
	private void enableBackgroundColorForCrop() {
		int color = ResourcesUtils.getColor(
				R.color.crop_background_opaque_color);

		setColorOpaqueTopBarBackground(color);
		setColorOpaqueSecondBottomBarBackground(color);
		setColorOpaqueBottomBarBackground(color);
	}
	
	/**
	 * The top bar returns to transparent; the bottom bars follow mIsOpaqueBottomBackground.
	 */
	private void disableBackgroundColorForCrop() {
		setColorTransparentTopBarBackground();

		if (mIsOpaqueBottomBackground) {
			setColorOpaqueBottomBarBackground();
			setColorOpaqueSecondBottomBarBackground();
		} else {
			setColorTransparentBottomBarBackground();
		}
	}

	private void setColorTransparentTopBarBackground() {
		mIsOpaqueTopBackground = false;
		setBackgroundColor(findViewById(R.id.actionBar), mBackgroundTransparentColor);
	}

	/**
	 * Only a ColorDrawable background gives a color; anything else gives -1.
	 */
	private int getColor(View view) {
		Drawable drawable = view.getBackground();

		// ColorDrawable.getColor() is only available from API 11
		if (Build.VERSION.SDK_INT > 10 && drawable instanceof ColorDrawable) {
			return ((ColorDrawable) drawable).getColor();
		}
            
		return -1;
	}

	/**
	 * Offline widget visibility captured when a crop starts and read when it ends.
	 */
	private boolean mIsOfflineWidget = false;

	private void hideViewForCrop() {
		setVisibilityView(View.INVISIBLE);
	}

	private void showViewForCrop() {
		setVisibilityView(View.VISIBLE);
	}

	/**
	 * Only the bars' children change, so the bar backgrounds stay visible. mTextChooseSkin is left
	 * alone unless APK_VERSION is 1, and hiding also closes an open share slider.
	 */
	private void setVisibilityView(int visibility) {
		final int actionBarChildCount =
				mActionBar.getChildCount();
		for (int i = 0; i < actionBarChildCount; i++) {
			View v = mActionBar.getChildAt(i);
			v.setVisibility(visibility);
		}

		final int downBar1ChildCount =
				mDownBar1.getChildCount();
		for (int i = 0; i < downBar1ChildCount; i++) {
			View v = mDownBar1.getChildAt(i);
			v.setVisibility(visibility);
		}

		final int downBar2ChildCount =
				mDownBar2.getChildCount();
		for (int i = 0; i < downBar2ChildCount; i++) {
			View v = mDownBar2.getChildAt(i);
			if (v != mTextChooseSkin || Settings.APK_VERSION == 1) {
				v.setVisibility(visibility);
			}
		}

		if (visibility == View.INVISIBLE &&
				!mIsShareSliderOff) {
			mSliderShare.startAnimation(mAnimationDown2);
			mIsShareSliderOff = !mIsShareSliderOff;
		}

		findViewById(R.id.sharePageFacebook).setVisibility(visibility);
	}

	private ImageView getMostlyMenuShare() {
		return ((ImageView) findViewById(R.id.btnMostlyShare));
	}

	private ImageView getLastMenuShare() {
		return ((ImageView) findViewById(R.id.btnLastShare));
	}

	/**
	 * Built from mLocalizationModel on each call.
	 */
	final LatLng getLatLng() {
		return new LatLng(mLocalizationModel.getLatitude(), mLocalizationModel.getLongitude());	
	}

	/**
	 * Switch-camera buttons are enabled or disabled by setting or removing the click listener;
	 * nothing happens when switching is unavailable.
	 */
	final void enableSwitchCameraButton() {
		if (mPreviewCamera.isSwitchCameraAvailable()) {
			findViewById(R.id.btnSwitchCamera).setOnClickListener(this);
			findViewById(R.id.btnSwitchCamera2).setOnClickListener(this);
		}
	}
	
	final void disableSwitchCameraButton() {
		if (mPreviewCamera.isSwitchCameraAvailable()) {
        		findViewById(R.id.btnSwitchCamera).setOnClickListener(null);
			findViewById(R.id.btnSwitchCamera2).setOnClickListener(null);
		}
	}
	
    /**
     * Shows the stored gallery file: it is added to the gallery, becomes mCurrentPhotoPath and is
     * decoded whole as ARGB_8888 with the filter on. Both variants close the camera menu, install
     * the share-picture menu and mark the camera off.
     */
    private void setPhotoFromGallery() {
		findViewById(R.id.btnSettings2).setVisibility(View.GONE);
		findViewById(R.id.listSettings).setVisibility(View.GONE);

		if (mPhotoGalleryFile == null) {
			mPhotoGalleryFile = StorageUtils.getStoredPhotoGalleryFile();
		}

		PhotoUtils.addToGallery(getApplicationContext(), mPhotoGalleryFile);
		mCurrentPhotoPath = mPhotoGalleryFile.getAbsolutePath();

        if (!mIsMenuOff) {
                mCameraMenu.startAnimation(mAnimationDown);
                mIsMenuOff = !mIsMenuOff;
        }
        AnalyticsUtils.sendStatistic(
        		"From_photo",
        		"GalleryListActivity",
				"");
        
        BitmapFactory.Options options =  new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(mPhotoGalleryFile.getAbsolutePath(), options);
        mPreviewCamera.addPhoto(bitmap, true, true);

		viewShare(SHARE_TYPE_PICTURE);

		mIsCameraOn = false;
    }

    /**
     * Shows an already decoded bitmap; isFilter is passed on to the preview.
     */
    private void setPhotoFromGallery(final Bitmap bitmap, boolean isFilter) {
		findViewById(R.id.btnSettings2).setVisibility(View.GONE);
		findViewById(R.id.listSettings).setVisibility(View.GONE);

        if (!mIsMenuOff) {
        	mCameraMenu.startAnimation(mAnimationDown);
        	mIsMenuOff = !mIsMenuOff;
        }

		AnalyticsUtils.sendStatistic(
				"From_photo",
				"GalleryListActivity",
				"");

        mPreviewCamera.addPhoto(bitmap, true, isFilter);
		viewShare(SHARE_TYPE_PICTURE);

		mIsCameraOn = false;
    }

	public void setVisibilityPadLock(boolean isVisible) {
        if (isVisible) {
            mPadlock.setVisibility(View.VISIBLE);
        } else {
    	    mPadlock.setVisibility(View.GONE);
        }
	}

	/**
	 * Picks the padlock image for the three locked states; any other state keeps the current
	 * image.
	 */
	public void setImagePadlock(shareState blockSkin) {
		switch (blockSkin) {
			case ONLY_INSTAPLACE:
				mPadlock.setImageResource(R.drawable.skin_lock_instaplace);

				break;

			case UNLOCK_FACEBOOK:
				mPadlock.setImageResource(R.drawable.skin_share_to_unlock);

				break;

			case DISABLED:
				mPadlock.setImageResource(R.drawable.skin_lock);

				break;

			default:

				break;
		}
	}

	/**
	 * Back to the live camera: the video uri is cleared, the settings controls return when video
	 * is available, the menu matches mVideoScreen, and the preview resumes only when a picture had
	 * stopped it.
	 */
	public void viewCamera() {
			mShareVideoUri = null;

			if (mIsVideoAvaiable) {
		        this.findViewById(R.id.btnSettings2).setVisibility(View.VISIBLE);
				this.findViewById(R.id.listSettings).setVisibility(View.VISIBLE);
				
				if (mVideoScreen) {
					createRecordVideoMenuController();
		        } else {
		        	createTakePictureMenuController();
				}
			} else {
				createTakePictureMenuController();

				if (Settings.isVersionFree()) {
		            mTextChooseSkin.setText("");
		        } else {
					mTextChooseSkin.setText(R.string.choose_skin_and_take_photo);
		        }
			}

			// Free builds show no caption.
			if (Settings.isVersionFree()) {
				mTextChooseSkin.setText("");
		} else {
				mTextChooseSkin.setText(R.string.choose_skin_and_take_photo);
		}

	    if (!mIsCameraOn) {
	            mPreviewCamera.onResume();
	    }

	    mIsCameraOn = true;

			Tracker tracker = EasyTracker.getInstance(getApplicationContext());
			tracker.set("&cd", "View Camera");
			tracker.send(MapBuilder.createAppView().build());
		}

    /**
     * Installs the share menu for the type, then shows sorted entries 0 and 1 on the most-used and
     * last-used buttons; manageShare may then put mShareTagLast on the second.
     */
    public void viewShare(int shareType) {
    	if (shareType == SHARE_TYPE_PICTURE) {
    		createSharePictureMenuController();
    	} else if (shareType == SHARE_TYPE_VIDEO) {
    		createShareVideoMenuController();
    	}

    	ImageView btnMostlyShare = getMostlyMenuShare();
    	btnMostlyShare.setImageResource(mShareList.get(0).mResource);
		btnMostlyShare.setTag(mShareList.get(0).mTag);

        ImageView btnLastShare = getLastMenuShare();
        btnLastShare.setImageResource(mShareList.get(1).mResource);
        btnLastShare.setTag(mShareList.get(1).mTag);

		manageShare();

		if (Settings.isVersionFree()) {
    		mTextChooseSkin.setText("");
        } else {
        	mTextChooseSkin.setText(R.string.its_time_to_share);
    }
    
		Tracker tracker = EasyTracker.getInstance(getApplicationContext());
        tracker.set("&cd", "View Photo");
        tracker.send(MapBuilder.createAppView().build());
	}
    
	/**
	 * Back to the record-video screen: the video uri is cleared, the progress bar hidden and the
	 * record menu installed when video is available, and the preview resumed if it was stopped.
	 */
	public void viewRecording() {
		mShareVideoUri = null;

		if (mIsVideoAvaiable) {
			hideMediaRecorderProgressBar();

			this.findViewById(R.id.btnSettings2).setVisibility(View.VISIBLE);
			this.findViewById(R.id.listSettings).setVisibility(View.VISIBLE);
			
			createRecordVideoMenuController();
		}
		
		if (!mIsCameraOn) {
			mPreviewCamera.onResume();
		}

		mIsCameraOn = true;
	    
	    if (Settings.isVersionFree()) {
            mTextChooseSkin.setText("");
        } else {
    	    mTextChooseSkin.setText(R.string.click_and_record_video);
		}

		Tracker tracker = EasyTracker.getInstance(getApplicationContext());
		tracker.set("&cd", "View Recording");
		tracker.send(MapBuilder.createAppView().build());
	}

	/**
	 * Starts a share to the action held in view's tag. Without a context nothing happens; without
	 * a current skin a toast is shown.
	 */
	final void share(View view) {
		Context context = getApplicationContext();
		if (context != null) {
			if (mSkinsManager == null || mSkinsManager.getActualSkin() == null) {
				Toast.makeText(
						context,
						R.string.generic_error_message,
						Toast.LENGTH_LONG).show();

				return;
	}

			boolean isOfflineSkin =
					mSkinsManager.getActualSkin().isAvailableInOfflineMode();
			// Pro build, offline mode, no connection: videos are refused; a picture with an
			// offline-capable skin is queued with its crop instead of shared, and the method
			// returns whether or not queueing worked.
			if (Settings.isVersionPro() &&
					Settings.isOfflineModeEnabled() &&
					!NetworkUtils.isOnline()) {
				if (isShareVideoMainMenu()) {
					Toast.makeText(
							context,
							R.string.try_to_share_offline_no_data,
							Toast.LENGTH_LONG).show();

					return;
				} else if (isSharePictureMainMenu()) {
					final Matrix matrix; 
					final RectF rect;
					final float scale;
		
					if (!isOfflineSkin) {
						Toast.makeText(
								context,
								R.string.skin_not_available_in_offline_mode,
								Toast.LENGTH_LONG).show();

						return;
					}

					if (mPreviewCamera != null) {
						matrix = mPreviewCamera.getCropMatrix();
						rect = mPreviewCamera.getCropRect();
						scale = mPreviewCamera.getCropScale();
					} else {
						matrix = null;
						rect = null;
						scale = 1.0F;
					}

					// The crop matrix's nine values, values[0] to values[8] row by row, and the
					// rect's left, top, right and bottom become JSON arrays.
					JSONArray matrixValues = null;
					JSONArray rectValues = null;
					if (matrix != null && rect != null) {
						float[] values = new float[9];
						matrix.getValues(values);

						try {
							matrixValues = new JSONArray();
							matrixValues.put(values[0]);
							matrixValues.put(values[1]);
							matrixValues.put(values[2]);
							matrixValues.put(values[3]);
							matrixValues.put(values[4]);
							matrixValues.put(values[5]);
							matrixValues.put(values[6]);
							matrixValues.put(values[7]);
							matrixValues.put(values[8]);

							rectValues = new JSONArray();
							rectValues.put(rect.left);
							rectValues.put(rect.top);
							rectValues.put(rect.right);
							rectValues.put(rect.bottom);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					if (matrixValues != null && rectValues != null) {
						// Queued with the photo path, current coordinates, skin set, skin, whether
						// the skin is up, share label and crop data; a missing photo path gives an
						// error toast instead.
						if (mCurrentPhotoPath != null) {
							String label = Constants.getShareAction(
									(shareAction) view.getTag());

							AnalyticsUtils.sendStatistic(
								"Offline",
								"no_offline_weather_share",
								label);

							OfflineUtils.addOfflinePictureAction(
								mCurrentPhotoPath,
									ModelFacade.getLocalizationModel().getLatitude(),
										ModelFacade.getLocalizationModel().getLongitude(),
											mSkinsManager.getSkinSet(),
												mSkinsManager.getSkin(),
													mSkinsManager.isSkinUp(),
														label,
															matrixValues.toString(),
																rectValues.toString(),
																	scale);

							showAlertDialog(
									ResourcesUtils.getString(R.string.share_photo_offline_mode_title),
									ResourcesUtils.getString(R.string.share_photo_offline_mode_message),
									ResourcesUtils.getString(R.string.share_photo_offline_mode_accept),
									null, 500L, true);
						} else {
							DialogUtils.showToast(
									getApplicationContext(),
									getString(R.string.generic_error_message));
						}
					}

					return;
				}
			}

			// Video: refused when its duration is not valid. The first tap with no encoded video
			// starts encoding and remembers the button; taps while encoding only show a wait
			// toast. Once encoded, the share goes on below.
			if (isShareVideoMainMenu()) {
				if (!isVideoSupportedForSharing()) {
					return;
				}

				if (mShareVideoUri == null &&
						!mIsVideoProccessingStarted) {
					mIsVideoProccessingStarted = true;

					mMainMenuListener.onMainMenuVideoAccept();

					mClickedShareProvider = view;

					return;
				} else if (mIsVideoProccessingStarted &&
						!mIsVideoProccessingFinished) {
					mClickedShareProvider = view;

					Toast.makeText(
							context,
							getString(R.string.wait_encoding_not_finished),
							Toast.LENGTH_LONG).show();

					return;
				}
			} else {
				// Pictures disable the buttons while the share is prepared.
				buttonsOff();
			}

			AnalyticsUtils.sendStatistic(
					"User Tap",
					"Share",
					AnalyticsUtils.getShareSource());

			mShareTagLast = (shareAction) view.getTag();

			// Choosing the gallery target sets saveGallery.
			saveGallery = mShareTagLast.equals(shareAction.GALLERY);
			// The first entry with the tapped action is counted, then manageShare re-sorts, so the
			// count can move it up.
			for (ShareLogicModel shareLogicModel : mShareList) {
				if (shareLogicModel.mTag.equals(mShareTagLast)) {
					shareLogicModel.mCounter.increment();

					break;
				}
			}

	    	shareAndroidIntent(mShareTagLast);

			manageShare();
		}
	}

	/**
	 * Closes an open share slider when the current skin cannot be shared: DISABLED in the
	 * APK_VERSION 2 build, or ONLY_INSTAPLACE in any build.
	 */
	public void closeShareLayout() {
		if (mSkinsManager != null &&
				mSkinsManager.getActualSkin() != null) {
			shareState blockSkin =
					mSkinsManager.getActualSkin().mBlockSkin;

			if (!mIsShareSliderOff &&
				((2 == Settings.APK_VERSION &&
				blockSkin == shareState.DISABLED) ||
				blockSkin == shareState.ONLY_INSTAPLACE)) {
				mSliderShare.startAnimation(mAnimationDown2);
				mIsShareSliderOff = !mIsShareSliderOff;
			}
		}
	}
	
	/**
	 * Sets a do-nothing closed listener on the sliding menu, in place of any listener set before,
	 * ahead of opening a drawer.
	 */
	public void closeDrawerListenerEmpty() {
    	SlidingMenu.OnClosedListener listener = new SlidingMenu.OnClosedListener() {

			@Override
			public void onClosed() {
				
			}
    		
    	};
    	mSlidingFragmentActivity.getSlidingMenu().setOnClosedListener(listener);      
	}

    /**
     * With the share slider open, a new down animation closes it and processing starts when it
     * ends, so the slider is gone before the picture is handled; a separate Animation keeps
     * mAnimationDown2's own listener out of this. With the slider closed, processing starts at
     * once.
     */
    private void shareAndroidIntent(final shareAction shareTagLast) {
        if (!mIsShareSliderOff) {
            mIsShareSliderOff = true;

            final Animation animationDownSlider =
                    AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_down);
            if (null != animationDownSlider) {
                animationDownSlider.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationEnd(final Animation animation) {
                        runPhotoProcessingAndShare(shareTagLast);
                    }

                    @Override
                    public void onAnimationRepeat(final Animation animation) {  }

                    @Override
                    public void onAnimationStart(final Animation animation) {   }
                });

                mSliderShare.startAnimation(animationDownSlider);
            }
        } else {
            runPhotoProcessingAndShare(shareTagLast);
        }
    }
	
	/**
	 * Any earlier save detector is released first. Video shares have no photo to wait for, so the
	 * saved flags are forced on. If the photo is not saved yet, a detector runs in parallel: a
	 * saved result continues the share, a failed save shows a toast, and any other status drops
	 * it.
	 */
	final void runPhotoProcessingAndShare(final shareAction shareTagLastAndroidShare) {
		if (mDetectPictureSavedTask != null) {
			mDetectPictureSavedTask.release();
			mDetectPictureSavedTask = null;
		}

		if (isShareVideoMainMenu()) {
			CameraPreview.IS_PICTURE_SAVE_COMPLETE = true;
			CameraPreview.IS_PICTURE_SAVED_WITH_ERRORS = false;
		}

		if (CameraPreview.IS_PICTURE_SAVE_COMPLETE) {
			_runPhotoProcessingAndShare(shareTagLastAndroidShare);
		} else {
			mDetectPictureSavedTask = new DetectPictureSavedTask();
			mDetectPictureSavedTask.setOnTaskListenerListener(
					new DetectPictureSavedTask.OnTaskListener() {

						@Override
						public void onCompletedTask(int status) {
							switch (status) {
								case DetectPictureSavedTask.COMPLETED_IMAGE_SAVED:
									_runPhotoProcessingAndShare(shareTagLastAndroidShare);

									break;

								case DetectPictureSavedTask.NOT_COMPLETED_IMAGE_SAVE_FAILED:
									DialogUtils.showToast(
											MainFragment.this.getApplicationContext(),
											ResourcesUtils.getString(R.string.main_screen_not_saved_gallery));

									break;

								default:

									break;
							}
						}

			});

			mDetectPictureSavedTask.runInParallel();
		}
	}

	/**
	 * Any previous dialog is dismissed first, so one progress dialog shows at a time.
	 */
	final void showProgressDialog(final String title, final String message) {
    	hideProgressDialog();

    	mProgressDialog = DialogUtils.createProgressDialog(
    			getActivity(),
    			title, message,
    			R.style.CustomDialogThemeRate);
    	mProgressDialog.show();
    }

	/**
	 * Exceptions from dismiss are caught and printed; the field keeps the dismissed dialog.
	 */
	final void hideProgressDialog() {
    	try {
	    	if (mProgressDialog != null) {
		    	mProgressDialog.dismiss();
	    	}
    	} catch (final Exception e) {
    		e.printStackTrace();
    	}
    }

	/**
	 * Picture shares fetch hashtags for the action and location, hide the share slider, and pass
	 * the hashtags on to PhotoShareHashTagListener; video shares hand the video uri to
	 * ShareVideoAction and ask it for hashtags for the current location. Any other menu does
	 * nothing.
	 */
	final void _runPhotoProcessingAndShare(final shareAction shareTagLastAndroidShare) {
		if (isSharePictureMainMenu()) {
			HashTagsUtils.getHashtags(
					getActivity(), shareTagLastAndroidShare,
					mLocalizationModel, new HashTagsUtils.IHashTagsListener() {

						@Override
						public void onAction(final Context context, final shareAction action, final String hashtags) {
		    					mSliderShare.setVisibility(View.GONE);

							new PhotoShareHashTagListener(MainFragment.this, action).postExecute(hashtags);
						}

					});
		} else if (isShareVideoMainMenu()) {
    			mSliderShare.setVisibility(View.GONE);

			ShareVideoAction action = new ShareVideoAction(
					MainFragment.this,
					shareTagLastAndroidShare,
					mShareVideoUri);
			action.hashtags(mLocalizationModel);
		}
    }
    
    /**
     * Needs an open Facebook session, else returns at once. With publish permission the slider is
     * closed, buttons disabled, and PhotoProcessing renders the picture with the skin into a new
     * share file for FACEBOOK, which sharePhoto then posts.
     */
    public void shareInFacebook() {
        
        if (null == mFacebookService.mSession || !mFacebookService.mSession.isOpened()) {
        	return;
        }
        
    	if (mFacebookService.hasPublishPermission()) {
            mSliderShare.startAnimation(mAnimationDown2);
            mIsShareSliderOff = true;
            
    		buttonsOff();
    		
        	pictureFile2 = PhotoUtils.getOutputMediaFile(
        			PhotoUtils.MEDIA_TYPE_SHARE_PHOTO, getApplicationContext());
        	
            new PhotoProcessing(
            		getApplicationContext(),
            		mSkinsManager,
            		mPreviewCamera.mAttacher,
            		mLayoutForeground,
            		shareAction.FACEBOOK,
            		mCurrentPhotoPath,
            		pictureFile2,
            		"",
            		new PhotoProcessingListener(new PhotoShareHashTagListener(this, shareAction.FACEBOOK)));
            mFacebookService.sharePhoto(pictureFile2);
        } else {
        	// Without publish permission, only the permission is requested. The grant replays
        	// this share (POST_PHOTO).
        	mFacebookService.pendingAction = FacebookService.PendingAction.POST_PHOTO;
        	mFacebookService.mSession.
        		requestNewPublishPermissions(
        			new Session.NewPermissionsRequest(
        					this, mFacebookService.PERMISSIONS_PUBLISH));
        }
    }

	/**
	 * Venues load before the Locate drawer is attached and opened.
	 */
	public void showLocate() {
    	mLocate.loadVenues();
    	mLocate.closeDrawerListener();

    	addFragment(R.id.menu_frame, mLocate);

        mSlidingFragmentActivity.showMenu();	
	}

	/**
	 * Each call starts a new thread; only the latest is kept for release to interrupt.
	 */
	public void detectWhatsNewPush(final String url) {
		mDetectWhatsNewPushThread = new Thread(new WhatsNewCheckRunnable(this, url));
    	mDetectWhatsNewPushThread.start();
	}
	
	/**
	 * Called by CameraPreview once a photo is shown: the crop hint, which the crop accept hides.
	 */
	public void checkForEditPhoto() {
		// The crop hint is built once, kept on the preview, and shown again on later calls.
		if (mPreviewCamera.getShowcaseViewCrop() == null) {
			mPreviewCamera.setShowcaseViewCrop(new ShowcaseView.Builder(getActivity())
					.setTarget(new ViewTarget(R.id.seekbarRotate, getActivity()))
					.setContentTitle(R.string.hint_crop_title)
					.setContentText(R.string.hint_crop_describe)
					.setStyle(R.style.CustomShowcaseTheme)
					.build());
		} else {
			mPreviewCamera.getShowcaseViewCrop().show();
		}
	}

	/**
	 * Disables the menu controller and the menu, friends and settings buttons, leaving the share
	 * buttons usable during video preparation.
	 */
	public void buttonsOnlyShare() {
		if (mMainMenuController != null) {
			mMainMenuController.setClickable(false);
		}
		
		mBtnMenu.setEnabled(false);
		mBtnFriend.setEnabled(false);
		mBtnSettings2.setEnabled(false);
	}
	
	/**
	 * Disables the menu controller and every top and share button. sharePageFacebook is not
	 * touched here, though buttonsOn and buttonsForRecord set it.
	 */
	public void buttonsOff() {
		if (mMainMenuController != null) {
			mMainMenuController.setClickable(false);
		}

		mBtnMenu.setEnabled(false);
		mBtnFriend.setEnabled(false);
		mBtnSettings2.setEnabled(false);

		mBtnShareMain.setEnabled(false);
		mBtnShareFacebook.setEnabled(false);
		mBtnShareMail.setEnabled(false);
		mBtnShareMMS.setEnabled(false);
		mBtnShareGooglePlus.setEnabled(false);
		mBtnShareGallery.setEnabled(false);
		mBtnShareInstagram.setEnabled(false);
		mBtnShareFoursquare.setEnabled(false);
		mBtnShareWhatsApp.setEnabled(false);
		mBtnShareSnapchat.setEnabled(false);
		mBtnShareTwitter.setEnabled(false);
		mBtnShareFlickr.setEnabled(false);
		mBtnShareWeiboSina.setEnabled(false);
		mBtnShareWeiboTc.setEnabled(false);
		mBtnShareYouTube.setEnabled(false);
	}

	public void buttonsOn() {
		if (mMainMenuController != null) {
			mMainMenuController.setClickable(true);
		}

		mBtnMenu.setEnabled(true);
		mBtnFriend.setEnabled(true);
		mBtnSettings2.setEnabled(true);
		mBtnShareMain.setEnabled(true);
		mBtnShareFacebook.setEnabled(true);
		mBtnShareMail.setEnabled(true);
		mBtnShareMMS.setEnabled(true);
		mBtnShareGooglePlus.setEnabled(true);
		mBtnShareGallery.setEnabled(true);
		mBtnShareInstagram.setEnabled(true);
		mBtnShareFoursquare.setEnabled(true);
		mBtnShareWhatsApp.setEnabled(true);
		mBtnShareSnapchat.setEnabled(true);
		mBtnShareTwitter.setEnabled(true);
		mBtnShareFlickr.setEnabled(true);
		mBtnShareWeiboSina.setEnabled(true);
		mBtnShareWeiboTc.setEnabled(true);
		mBtnShareYouTube.setEnabled(true);
		findViewById(R.id.sharePageFacebook).setEnabled(true);
	}

	/**
	 * Recording state: like buttonsOff, except that the settings button keeps its state, the
	 * Snapchat button is enabled and sharePageFacebook is disabled.
	 */
	public void buttonsForRecord() {
		if (mMainMenuController != null) {
			mMainMenuController.setClickable(false);
		}

		mBtnMenu.setEnabled(false);
		mBtnFriend.setEnabled(false);
		mBtnShareMain.setEnabled(false);
		mBtnShareFacebook.setEnabled(false);
		mBtnShareMail.setEnabled(false);
		mBtnShareMMS.setEnabled(false);
		mBtnShareGooglePlus.setEnabled(false);
		mBtnShareGallery.setEnabled(false);
		mBtnShareInstagram.setEnabled(false);
		mBtnShareFoursquare.setEnabled(false);
		mBtnShareWhatsApp.setEnabled(false);
		mBtnShareSnapchat.setEnabled(true);
		mBtnShareTwitter.setEnabled(false);
		mBtnShareFlickr.setEnabled(false);
		mBtnShareWeiboSina.setEnabled(false);
		mBtnShareWeiboTc.setEnabled(false);
		mBtnShareYouTube.setEnabled(false);
		findViewById(R.id.sharePageFacebook).setEnabled(false);
	}

	public void buttonsEnableSound() {
		mBtnSettings2.setSoundEffectsEnabled(true);
		mBtnFlash2.setSoundEffectsEnabled(true);
		mBtnFilter2.setSoundEffectsEnabled(true);

		findViewById(R.id.btnSwitchCamera2)
				.setSoundEffectsEnabled(true);

		// The second group is reached only when btnSwitchCameraVideo is found in the root view;
		// buttonsDisableSound uses the same guard.
		if (findViewById(R.id.btnSwitchCameraVideo) != null) {
			findViewById(R.id.btnLocate)
					.setSoundEffectsEnabled(true);
			findViewById(R.id.btnMore)
					.setSoundEffectsEnabled(true);

			findViewById(R.id.btnSwitchCameraVideo)
					.setSoundEffectsEnabled(true);
			findViewById(R.id.btnGallery)
					.setSoundEffectsEnabled(true);
		}
	}

	public void buttonsDisableSound() {
		mBtnSettings2.setSoundEffectsEnabled(false);
		mBtnFlash2.setSoundEffectsEnabled(false);
		mBtnFilter2.setSoundEffectsEnabled(false);

		findViewById(R.id.btnSwitchCamera2)
				.setSoundEffectsEnabled(false);

		if (findViewById(R.id.btnSwitchCameraVideo) != null) {
			findViewById(R.id.btnLocate)
					.setSoundEffectsEnabled(false);
			findViewById(R.id.btnMore)
					.setSoundEffectsEnabled(false);

			findViewById(R.id.btnSwitchCameraVideo)
					.setSoundEffectsEnabled(false);
			findViewById(R.id.btnGallery)
					.setSoundEffectsEnabled(false);
		}
	}

	/**
	 * Filter and flash buttons are shown or hidden in pairs.
	 */
	final void setCameraFilterVisibility(int visibility) {
		mBtnFilter.setVisibility(visibility);
		mBtnFilter2.setVisibility(visibility);
	}
	
	final void setCameraFlashVisibility(int visibility) {
		mBtnFlash.setVisibility(visibility);
		mBtnFlash2.setVisibility(visibility);
	}

	/**
	 * Builds the skin manager with the current models, screen size and indicator, passing any date
	 * left in ModelFacade by an import; that date is then cleared so it applies once. The
	 * indicator is initialised after the manager exists.
	 */
	public void initSkin() {
		Date todayDate = ModelFacade.getTodayDate();
    	mSkinsManager = new SkinsManager(
				MainFragment.this,
				ResourcesUtils.getResources(),
				mLayoutForeground,
				mLocalizationModel,
				mWidthScreen,
				mHeightScreen,
				mIndicator,
				mFacebookFriendsContainer,
				todayDate
		);
    	if (todayDate != null) {
    		ModelFacade.setTodayDate(null);
	}

		mIndicator.init(mSkinsManager, mWidthScreen);
	}

	/**
	 * Gives "<yearDay> <year>", where Time.yearDay counts from 0.
	 */
	private String currentDate() {
		Time today = new Time();
		today.setToNow();

		return today.yearDay + " " + today.year;
	}

	/**
	 * The stored text is split at its last space into day and year; an empty value is simply
	 * replaced. It is updated when the year differs or the stored day is earlier: stored day 40
	 * with today 41 of the same year updates it, while a stored day ahead of today in the same
	 * year is left alone.
	 */
	private void getHashtag() {
		Time today = new Time();
		today.setToNow();
		String lastDate = Settings.getHashtagDate();

		String dateHashtag = today.yearDay + " " + today.year;

		if (Settings.getHashtagDate().equals("")) {					
			Settings.setHashtagDate(dateHashtag);
		} else {
			final int yearDay =
					Integer.valueOf(
							Settings.getHashtagDate().
								substring(0, Settings.getHashtagDate().lastIndexOf(" ")));
			final int year =
					Integer.valueOf(
							Settings.getHashtagDate().
								substring(Settings.getHashtagDate().lastIndexOf(" ")+1));

			if (year != today.year) {
				Settings.setHashtagDate(dateHashtag);
			} else if (yearDay < today.yearDay) {
				Settings.setHashtagDate(dateHashtag);
			}
		}		

		// The hashtag sets are downloaded when the stored day moves on, so once a day.
		if (!Settings.getHashtagDate().equals(lastDate)) {
			mHashtagService = new HashtagService();
			mHashtagService.getHashtag(getApplicationContext());
		}
	}
	
	/**
	 * Binds the fifteen share buttons, tags each with its shareAction for share() and onClick, and
	 * listens to all of them before createShareList hides the unavailable ones.
	 */
	private void initShare() {
        
		this.mBtnShareMain = 
				(LinearLayout) this.findViewById(R.id.btnShareMain);
		this.mBtnShareFacebook = 
				(LinearLayout) this.findViewById(R.id.btnShareFacebook);
		this.mBtnShareMail =
				(LinearLayout) this.findViewById(R.id.btnShareMail);
		this.mBtnShareMMS =  
				(LinearLayout) this.findViewById(R.id.btnShareMMS);
		this.mBtnShareGooglePlus =  
				(LinearLayout) this.findViewById(R.id.btnShareGooglePlus);
		this.mBtnShareGallery =  
				(LinearLayout) this.findViewById(R.id.btnShareGallery);
		this.mBtnShareInstagram = 
				(LinearLayout) this.findViewById(R.id.btnShareInstagram);
		this.mBtnShareFoursquare =  
				(LinearLayout) this.findViewById(R.id.btnShareFoursquare);
		this.mBtnShareWhatsApp =  
				(LinearLayout) this.findViewById(R.id.btnShareWhatsApp);
		this.mBtnShareSnapchat =  
				(LinearLayout) this.findViewById(R.id.btnShareSnapchat);
		this.mBtnShareTwitter =
				(LinearLayout) this.findViewById(R.id.btnShareTwitter);
		this.mBtnShareFlickr =
				(LinearLayout) this.findViewById(R.id.btnShareFlickr);
		this.mBtnShareWeiboSina =
				(LinearLayout) this.findViewById(R.id.btnShareWeiboSina);
		this.mBtnShareWeiboTc =
				(LinearLayout) this.findViewById(R.id.btnShareWeiboTc);
		this.mBtnShareYouTube =
				(LinearLayout) this.findViewById(R.id.btnShareYouTube);
				
		this.mBtnShareMain.setTag(shareAction.MAIN);
		this.mBtnShareFacebook.setTag(shareAction.FACEBOOK);
		this.mBtnShareMail.setTag(shareAction.MAIL);
		this.mBtnShareMMS.setTag(shareAction.MMS);
		this.mBtnShareGooglePlus.setTag(shareAction.GOOGLE_PLUS);
		this.mBtnShareGallery.setTag(shareAction.GALLERY);
		this.mBtnShareInstagram.setTag(shareAction.INSTAGRAM);
		this.mBtnShareFoursquare.setTag(shareAction.FOURSQUARE);
		this.mBtnShareWhatsApp.setTag(shareAction.WHATSAPP);
		this.mBtnShareSnapchat.setTag(shareAction.SNAPCHAT);
		this.mBtnShareTwitter.setTag(shareAction.TWITTER);
		this.mBtnShareFlickr.setTag(shareAction.FLICKR);
		this.mBtnShareWeiboSina.setTag(shareAction.WEIBO_SINA);
		this.mBtnShareWeiboTc.setTag(shareAction.WEIBO_TC);
		this.mBtnShareYouTube.setTag(shareAction.YOU_TUBE);
		
		this.mBtnShareMain.setOnClickListener(this);
		this.mBtnShareFacebook.setOnClickListener(this);
		this.mBtnShareMail.setOnClickListener(this);
		this.mBtnShareMMS.setOnClickListener(this);
		this.mBtnShareGooglePlus.setOnClickListener(this);
		this.mBtnShareGallery.setOnClickListener(this);
		this.mBtnShareInstagram.setOnClickListener(this);
		this.mBtnShareFoursquare.setOnClickListener(this);
		this.mBtnShareWhatsApp.setOnClickListener(this);
		this.mBtnShareSnapchat.setOnClickListener(this);
		this.mBtnShareTwitter.setOnClickListener(this);
		this.mBtnShareFlickr.setOnClickListener(this);
		this.mBtnShareWeiboSina.setOnClickListener(this);
		this.mBtnShareWeiboTc.setOnClickListener(this);
		this.mBtnShareYouTube.setOnClickListener(this);

		createShareList();
	}
	
	/**
	 * Adds an entry with its saved counter for each share app found and hides the button of each
	 * one missing. MMS also counts when only Google Talk is found, and mail when Gmail or another
	 * mail app is. Snapchat is always hidden; GALLERY and MAIN are always added, so the list holds
	 * at least two entries.
	 */
	private void createShareList() {
		mShareList = new ArrayList<ShareLogicModel>();
		if (ShareUtils.hasFacebookApp(this.getApplicationContext())) {
			mShareList.add(
					new ShareLogicModel(
							shareAction.FACEBOOK,
							R.drawable.share_facebook_icon,
							Settings.getShareCounterFacebook()));
		} else {
			this.mBtnShareFacebook.setVisibility(View.GONE);
		}
		
		if (ShareUtils.hasTwitterApp(this.getApplicationContext())) {
			mShareList.add(
					new ShareLogicModel(
							shareAction.TWITTER,
							R.drawable.share_twitter_icon,
							Settings.getShareCounterTwitter()));
		} else {
			this.mBtnShareTwitter.setVisibility(View.GONE);
		}
	
		
		if (ShareUtils.hasInstagramApp(this.getApplicationContext())) {
			mShareList.add(
					new ShareLogicModel(
							shareAction.INSTAGRAM,
							R.drawable.share_instagram_icon,
							Settings.getShareCounterInstagram()));
		} else {
			this.mBtnShareInstagram.setVisibility(View.GONE);
		}
						
		if (ShareUtils.hasMMSApp(this.getApplicationContext())) {
			mShareList.add(
					new ShareLogicModel(
							shareAction.MMS,
							R.drawable.share_sms_icon,
							Settings.getShareCounterMMS()));
		} else if (ShareUtils.hasGoogleTalkApp(this.getApplicationContext())){
			mShareList.add(
					new ShareLogicModel(
							shareAction.MMS,
							R.drawable.share_sms_icon,
							Settings.getShareCounterMMS()));
		} else {
			this.mBtnShareMMS.setVisibility(View.GONE);
		}
		
		if (ShareUtils.hasGooglePlusApp(this.getApplicationContext())) {
			mShareList.add(
					new ShareLogicModel(
							shareAction.GOOGLE_PLUS,
							R.drawable.share_gplus_icon,
							Settings.getShareCounterGooglePlus()));
		} else {
			this.mBtnShareGooglePlus.setVisibility(View.GONE);
		}
		
		if (ShareUtils.hasWhatsAppApp(this.getApplicationContext())) {
			mShareList.add(
					new ShareLogicModel(
							shareAction.WHATSAPP,
							R.drawable.share_whatsapp,
							Settings.getShareCounterWhatsApp()));
		} else {
			this.mBtnShareWhatsApp.setVisibility(View.GONE);
		}
		
		this.mBtnShareSnapchat.setVisibility(View.GONE);
		
		mShareList.add(
			new ShareLogicModel(
					shareAction.GALLERY,
					R.drawable.share_gallery_icon,
					Settings.getShareCounterGallery()));	
		
		
		if (ShareUtils.hasFlickrApp(this.getApplicationContext())) {
			mShareList.add(
					new ShareLogicModel(
							shareAction.FLICKR,
							R.drawable.share_flickr_icon,
							Settings.getShareCounterFlickr()));
		} else {
			this.mBtnShareFlickr.setVisibility(View.GONE);
		}
		
		if (ShareUtils.hasGMailApp(this.getApplicationContext())) {
			mShareList.add(
					new ShareLogicModel(
							shareAction.MAIL,
							R.drawable.share_mail_icon,
							Settings.getShareCounterMail()));
		} else if (ShareUtils.hasMailApp(this.getApplicationContext())) {
			mShareList.add(
					new ShareLogicModel(
							shareAction.MAIL,
							R.drawable.share_mail_icon,
							Settings.getShareCounterMail()));
		} else {
			this.mBtnShareMail.setVisibility(View.GONE);
		}
		
		if (ShareUtils.hasFoursquareApp(this.getApplicationContext())) {
			mShareList.add(
					new ShareLogicModel(
							shareAction.FOURSQUARE,
							R.drawable.share_foursquare,
							Settings.getShareCounterFoursquare()));
		} else {
			this.mBtnShareFoursquare.setVisibility(View.GONE);
		}
		
		if (ShareUtils.hasWeiboSinaApp(this.getApplicationContext())) {
			mShareList.add(
					new ShareLogicModel(
							shareAction.WEIBO_SINA,
							R.drawable.share_weibo_icon,
							Settings.getShareCounterWeiboSina()));
		} else {
			this.mBtnShareWeiboSina.setVisibility(View.GONE);
		}
		
		if (ShareUtils.hasWeiboTcApp(this.getApplicationContext())) {
			mShareList.add(
					new ShareLogicModel(
							shareAction.WEIBO_TC,
							R.drawable.share_tcweibo_icon,
							Settings.getShareCounterWeiboTc()));
		} else {
			this.mBtnShareWeiboTc.setVisibility(View.GONE);
		}
		
		
		mShareList.add(
				new ShareLogicModel(
						shareAction.MAIN,
						R.drawable.share_more_icon,
						Settings.getShareCounterMain()));
	}
	
	/**
	 * Sorts the list, puts entry 0 on the most-used button, and puts mShareTagLast on the
	 * last-used button when it is set and not entry 0, otherwise entry 1. Example: sorted
	 * [FACEBOOK, GALLERY, MAIN] with last MAIN shows MAIN from index 2; with last FACEBOOK it
	 * shows GALLERY. Exceptions are caught and printed.
	 */
	private void manageShare() {
    		int counter = 0;

    		try {
			ImageView btnMostlyShare = getMostlyMenuShare();
			ImageView btnLastShare = getLastMenuShare();

		Collections.sort(mShareList, new ShareComparator());
    	
        btnMostlyShare.setImageResource(
                mShareList.get(0).mResource);	        
        btnMostlyShare.setTag(mShareList.get(0).mTag);

		if (mShareTagLast != null &&
					(!(mShareList.get(0).mTag.equals(mShareTagLast)))) {
			final int shareListSize = mShareList.size();
			for (counter = 1; counter < shareListSize; counter++) {
				if (mShareList.get(counter).mTag.equals(mShareTagLast)) {
					btnLastShare.setImageResource(
	    					mShareList.get(counter).mResource);
					btnLastShare.setTag(
	    					mShareList.get(counter).mTag);
	            
					break;
		        }
	        }
        } else {
			btnLastShare.setImageResource(
                		mShareList.get(1).mResource);
			btnLastShare.setTag(
                		mShareList.get(1).mTag);
        }
	    	} catch (Exception e) {
			e.printStackTrace();
	    	}
    }
	
	/**
	 * Sizes the screen from its margin m = height/2 - width/2: the foreground is a width by width
	 * square, downBar1 gets (int)(2 * m * 0.38), and the action bar, downBar2 and camera menu
	 * (int)(2 * m * 0.31), plus 2 for the action bar. Example 720 by 1280: m = 280, downBar1 212,
	 * action bar 175, the others 173.
	 */
	private void initLocationLayout() {	
		
		FrameLayout.LayoutParams param = 
				(FrameLayout.LayoutParams) this.mLayoutForeground.getLayoutParams();
		param.width = mWidthScreen;
		param.height = mWidthScreen;
		
		RelativeLayout.LayoutParams paramDownBar1 = 
				(RelativeLayout.LayoutParams) this.mDownBar1.getLayoutParams();
		paramDownBar1.width = ViewGroup.LayoutParams.MATCH_PARENT;
		paramDownBar1.height =(int) (2.0 * ((mHeightScreen/2 -
				mWidthScreen/2)*0.38));
		mDownBar1.setLayoutParams(paramDownBar1);
		
		mActionBarHeight =(int) (2.0 * ((mHeightScreen /2 -
                mWidthScreen/2)*0.31))+2;
		RelativeLayout.LayoutParams paramActionBar = 
				(RelativeLayout.LayoutParams) mActionBar.getLayoutParams();
		paramActionBar.width = ViewGroup.LayoutParams.MATCH_PARENT;
		paramActionBar.height = mActionBarHeight;
		mActionBar.setLayoutParams(paramActionBar);
		
		RelativeLayout.LayoutParams paramDownBar2 =
				(RelativeLayout.LayoutParams) mDownBar2.getLayoutParams();
		paramDownBar2.width = ViewGroup.LayoutParams.MATCH_PARENT;
		paramDownBar2.height = (int) (2.0 * ((mHeightScreen/2 -
				mWidthScreen/2)*0.31));
		mDownBar2.setLayoutParams(paramDownBar2);
		
		this.mLayoutForeground.setLayoutParams(param);
		
		FrameLayout.LayoutParams paramCameraMenu =
				(FrameLayout.LayoutParams) this.mCameraMenu.getLayoutParams();
		paramCameraMenu.width = ViewGroup.LayoutParams.MATCH_PARENT;
		paramCameraMenu.height =(int) (2.0 * ((mHeightScreen /2 -
                mWidthScreen/2)*0.31));
		mCameraMenu.setLayoutParams(paramCameraMenu);
		mCameraMenu.setMinimumWidth(mWidthScreen);
		
		// The share slider receives the camera menu's LayoutParams object itself, so both share
		// one instance.
		mSliderShare.setLayoutParams(paramCameraMenu);
		mSliderShare.setMinimumWidth(mWidthScreen);
		
		// Only the APK_VERSION 2 build loads a banner ad and shows the free logo; other builds
		// hide the ad view.
		final AdView adView = (AdView) findViewById(R.id.adView);
		if (Settings.APK_VERSION == 2) {
			final AdRequest adRequest = new AdRequest.Builder().build();
			if (null == adRequest) {
				return;
			}
			adView.loadAd(adRequest);
			adView.setAdListener(new BannerAdListener(this, adView));
		} else {
			adView.setVisibility(View.GONE);
		}
		
		final ImageView logo = (ImageView) this.findViewById(R.id.imgHeadline);
		if (Settings.APK_VERSION == 2) {
			logo.setImageResource(R.drawable.logo_instafood_free);
		} else {
			logo.setImageResource(R.drawable.logo_instafood_pro);
    		}
		logo.setOnClickListener(new UpgradeClickListener(this));

		mTextChooseSkin = (TextView) this.findViewById(R.id.textChooseSkin);
		mTextChooseSkin.setTypeface(
				FontUtils.createFFDinProLightTypeface(
						getApplicationContext()));
    }

	/**
	 * Shows a toast and returns false while the video duration is not marked valid.
	 */
	final boolean isVideoSupportedForSharing() {
		boolean isResult = true;

    	if (!mIsValidVideoDuration) {
			Toast.makeText(
					getApplicationContext(),
					getString(R.string.not_valid_video_duration),
					Toast.LENGTH_LONG).show();

			isResult = false;
    	}

		return isResult;
	}

	/**
	 * Acts only when the bar is INVISIBLE: the recording style uses height 6 and the processing
	 * style 12, each passed through ViewUtils.toDIP. hideMediaRecorderProgressBar acts only when
	 * the bar is VISIBLE and sets its height to 0.
	 */
	final void showMediaRecorderRecordingProgressBar() {
		ProgressBar mediaRecorderProgressBar = mMediaRecorderProgressBar;
		if (mediaRecorderProgressBar != null &&
				mediaRecorderProgressBar.getVisibility() == View.INVISIBLE) {
			mediaRecorderProgressBar.setProgressDrawable(
					ResourcesUtils.getResources().getDrawable(R.drawable.media_recorder_recording_progress_bar));

			RelativeLayout.LayoutParams layoutParams =
					(RelativeLayout.LayoutParams) mediaRecorderProgressBar.getLayoutParams();
			layoutParams.height = ViewUtils.toDIP(ResourcesUtils.getResources().getDisplayMetrics(), 6);
			mediaRecorderProgressBar.setLayoutParams(layoutParams);

			mediaRecorderProgressBar.setVisibility(View.VISIBLE);
		}
	}

	final void showMediaRecorderProcessingProgressBar() {
		ProgressBar mediaRecorderProgressBar = mMediaRecorderProgressBar;
		if (mediaRecorderProgressBar != null &&
				mediaRecorderProgressBar.getVisibility() == View.INVISIBLE) {
			mediaRecorderProgressBar.setProgressDrawable(
					ResourcesUtils.getResources().getDrawable(R.drawable.media_recorder_processing_progress_bar));

			RelativeLayout.LayoutParams layoutParams =
					(RelativeLayout.LayoutParams) mediaRecorderProgressBar.getLayoutParams();
			layoutParams.height = ViewUtils.toDIP(ResourcesUtils.getResources().getDisplayMetrics(), 12);
			mediaRecorderProgressBar.setLayoutParams(layoutParams);

			mediaRecorderProgressBar.setVisibility(View.VISIBLE);
		}
	}
	
	final void hideMediaRecorderProgressBar() {
		ProgressBar mediaRecorderProgressBar = mMediaRecorderProgressBar;
		if (mediaRecorderProgressBar != null &&
				mediaRecorderProgressBar.getVisibility() == View.VISIBLE) {
			RelativeLayout.LayoutParams layoutParams =
					(RelativeLayout.LayoutParams) mediaRecorderProgressBar.getLayoutParams();
			layoutParams.height = 0;
			mediaRecorderProgressBar.setLayoutParams(layoutParams);

			mediaRecorderProgressBar.setVisibility(View.INVISIBLE);
		}
	}
	
	private CameraPreview.MediaRecorderListener mMediaRecorderListener = new MainFragmentMediaRecorderListener(this);


    /**
     * Subtracts a search bar's height from the bars, 15 percent from the action bar and 85 percent
     * from downBar2, and hides the caption. Example m = 280, searchBarHeight 100: action bar 173 -
     * 15 + 2 = 160, downBar2 173 - 85 = 88.
     */
    void initLayoutFreeVersion(int searchBarHeight) {
    	mActionBarHeight =(int) (2.0 * ((mHeightScreen / 2 - mWidthScreen / 2) * 0.31))
    			- (searchBarHeight * 15 / 100) + 2;
    	
		RelativeLayout.LayoutParams paramActionBar = 
				(RelativeLayout.LayoutParams) mActionBar.getLayoutParams();
		paramActionBar.width = ViewGroup.LayoutParams.MATCH_PARENT;
		paramActionBar.height = mActionBarHeight;
		mActionBar.setLayoutParams(paramActionBar);
		
		RelativeLayout.LayoutParams paramDownBar2 = 
				(RelativeLayout.LayoutParams) mDownBar2.getLayoutParams();
		paramDownBar2.width = ViewGroup.LayoutParams.MATCH_PARENT;
		paramDownBar2.height = (int) (2.0 * ((mHeightScreen / 2 - mWidthScreen / 2) * 0.31))
				- (searchBarHeight * 85 / 100);
		mDownBar2.setLayoutParams(paramDownBar2);
		
		mCameraMenu.setMinimumWidth(mWidthScreen);
        
		this.mTextChooseSkin.setVisibility(View.GONE);
    }

	/**
	 * The same receiver is registered for nine actions, so unregisterBroadcastReceivers removes
	 * all of them in one call.
	 */
	private void registerBroadcastReceivers() {
		BroadcastManager.registerReceiver(
				mBroadcastReceiver,
				new IntentFilter(
					"mobi.cylerix.instafood.events.SurfaceChangedEvent.EVENT_SURFACE_CHANGED"));

		BroadcastManager.registerReceiver(
				mBroadcastReceiver,
				new IntentFilter(
					"mobi.cylerix.instafood.events.CameraFilterVisibilityEvent.EVENT_VISIBLE"));

		BroadcastManager.registerReceiver(
				mBroadcastReceiver,
				new IntentFilter(
					"mobi.cylerix.instafood.events.CameraFlashVisibilityEvent.EVENT_VISIBLE"));

		BroadcastManager.registerReceiver(
				mBroadcastReceiver,
				new IntentFilter("mobi.cylerix.instafood.events.OfflineModeEvent.EVENT_OFFLINE_MODE"));

		BroadcastManager.registerReceiver(
				mBroadcastReceiver,
				new IntentFilter("mobi.cylerix.instafood.events.RefreshModelEvent.EVENT_REFRESH"));

		BroadcastManager.registerReceiver(
				mBroadcastReceiver,
				new IntentFilter("mobi.cylerix.instafood.events.GoogleVenuesDetailsEvent.EVENT_DETAILS"));

		BroadcastManager.registerReceiver(
				mBroadcastReceiver,
				new IntentFilter("mobi.cylerix.instafood.events.AddPhotoEvent.EVENT_ADD"));

		BroadcastManager.registerReceiver(
				mBroadcastReceiver,
				new IntentFilter("mobi.cylerix.instafood.events.CropEnabledEvent.EVENT_CROP"));

		BroadcastManager.registerReceiver(
				mBroadcastReceiver,
				new IntentFilter("mobi.cylerix.instafood.events.UnlockFacebookEvent.UNLOCK_SKIN"));
	}

	private void unregisterBroadcastReceivers() {
		BroadcastManager.unregisterReceiver(mBroadcastReceiver);
	}

	/**
	 * downBar1 hosts whichever main menu controller is installed.
	 */
	private ViewGroup getMainMenuContainer() {
		return ((ViewGroup) findViewById(R.id.downBar1));
	}

	/**
	 * Rebuilds a controller of the same kind in the new view; with none, the take-picture menu.
	 */
	private void createMenuControllerAfterDeviceChange() {
		if (mMainMenuController == null ||
				mMainMenuController instanceof TakePictureMainMenuController) {
			createTakePictureMenuController();
		} else if (mMainMenuController instanceof RecordVideoMainMenuController) {
			createRecordVideoMenuController();
		} else if (mMainMenuController instanceof SharePictureMainMenuController) {
			createSharePictureMenuController();
		} else if (mMainMenuController instanceof ShareVideoMainMenuController) {
			createShareVideoMenuController();
		}
	}

	/**
	 * The previous controller is released before a new one is built into downBar1, and each create
	 * method keeps this order. The layout has no camera buttons when no camera exists and no video
	 * button when video is unavailable.
	 */
	final void createTakePictureMenuController() {
		if (mMainMenuController != null) {
			mMainMenuController.release();
			mMainMenuController = null;
		}

		if (!CameraHelper.isCameraPresent(
				getApplicationContext()) &&
				!CameraHelper.isFrontCameraPresent(getApplicationContext())) {
			mMainMenuController = new TakePictureMainMenuController(
					getApplicationContext(),
					getMainMenuContainer(),
					R.layout.main_menu_no_camera,
					mMainMenuListener);
		} else {
			mMainMenuController = new TakePictureMainMenuController(
					getApplicationContext(),
					getMainMenuContainer(),
					mIsVideoAvaiable ?
							R.layout.main_menu_take_picture : R.layout.main_menu_take_picture_no_video,
					mMainMenuListener);
		}
	}

	final void createRecordVideoMenuController() {
		if (mMainMenuController != null) {
			mMainMenuController.release();
			mMainMenuController = null;
		}

		mMainMenuController = new RecordVideoMainMenuController(
					getApplicationContext(),
					getMainMenuContainer(),
					R.layout.main_menu_record_video,
					mMainMenuListener);
	}

	private void createSharePictureMenuController() {
		if (mMainMenuController != null) {
			mMainMenuController.release();
			mMainMenuController = null;
		}

		mMainMenuController = new SharePictureMainMenuController(
					getApplicationContext(),
					getMainMenuContainer(),
					R.layout.main_menu_share_picture,
					mMainMenuListener);
	}

	private void createShareVideoMenuController() {
		if (mMainMenuController != null) {
			mMainMenuController.release();
			mMainMenuController = null;
		}

		mMainMenuController = new ShareVideoMainMenuController(
					getApplicationContext(),
					getMainMenuContainer(),
					R.layout.main_menu_share_video,
					mMainMenuListener);
	}

	/**
	 * Used by share() and the share flow to tell a picture share from a video share.
	 */
	final boolean isSharePictureMainMenu() {
		return (mMainMenuController != null) ?
				(mMainMenuController instanceof SharePictureMainMenuController) : false;
	}

	final boolean isShareVideoMainMenu() {
		return (mMainMenuController != null) ?
				(mMainMenuController instanceof ShareVideoMainMenuController) : false;
	}

	/**
	 * Captures the foreground view, which holds the skin, through its drawing cache, scales it to
	 * width by height, draws the logo on it with width as both dimensions, and turns the cache off
	 * again. Example: a 720 by 720 foreground asked for at 1080 by 1080 is scaled up by 1.5.
	 */
	final Bitmap createOverlayImpl(int width, int height) {
		mLayoutForeground.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		mLayoutForeground.setDrawingCacheEnabled(true);

		Bitmap bitmapLayoutForeground =
				Bitmap.createScaledBitmap(
						mLayoutForeground.getDrawingCache(),
						width, height, true);

		Canvas canvas = new Canvas(bitmapLayoutForeground);
		PhotoUtils.addLogoOverlay(
				getApplicationContext(),
				ResourcesUtils.getResources(),
				mSkinsManager,
				canvas, width, width);

		mLayoutForeground.setDrawingCacheEnabled(false);

		return bitmapLayoutForeground;
	}

	/**
	 * Tears down in order: event receiver and dialog, the four drawer fragments in one transaction
	 * when an activity is attached, the preview and NetworkController, the two worker threads,
	 * then whichever drawers, skins, hashtag service and Facebook service exist.
	 */
	@Override
	public void release() {
		FragmentActivity activity = getActivity();

		unregisterBroadcastReceivers();

		releaseAlertDialog();

		if (activity != null) {
			final FragmentTransaction transaction =
					activity.getSupportFragmentManager().beginTransaction();

			if (null != mMenu && mMenu.isAdded()) {
				transaction.remove(mMenu);
			}
			if (null != mLocate && mLocate.isAdded()) {
				transaction.remove(mLocate);
			}
			if (null != mMore && mMore.isAdded()) {
				transaction.remove(mMore);
			}
			if (null != mGoogleVenues && mGoogleVenues.isAdded()) {
				transaction.remove(mGoogleVenues);
			}

			transaction.commit();
		}

		if (mPreviewCamera != null) {
			mPreviewCamera.release();
		}

		NetworkController.release();

		if (mDetectWhatsNewPushThread != null &&
				!mDetectWhatsNewPushThread.isInterrupted()) {
			mDetectWhatsNewPushThread.interrupt();
		}

		if (mOnMediaEncodingCompletedThread != null &&
				!mOnMediaEncodingCompletedThread.isInterrupted()) {
			mOnMediaEncodingCompletedThread.interrupt();
		}

		if (mLocate != null) {
			mLocate.release();
		}

		if (mGoogleVenues != null) {
			mGoogleVenues.release();
		}

		if (mSkinsManager != null) {
			mSkinsManager.release();
		}

		if (mHashtagService != null) {
			mHashtagService.release();
		}

		if (mFacebookService != null) {
			mFacebookService.release();
		}
	}

    /**
     * Returns at once when there is no activity, it is finishing, or this fragment is detached or
     * being removed. Pending transactions run first so the current fragment is up to date; an
     * empty container gets fragment unless it is already added, a different fragment is replaced,
     * and the same one is left. State loss is allowed because this can run after the state is
     * saved.
     */
    final void addFragment(final int id, final Fragment fragment) {
    	final FragmentActivity activity = getActivity();
    	if (null == activity) {
    		return;
    	}
    	if (activity.isFinishing()) {
    		return;
    	}
    	if (isDetached() || isRemoving()) {
    		return;
    	}

		final FragmentManager fragmentManager = activity.getSupportFragmentManager();
		fragmentManager.executePendingTransactions();

		final FragmentTransaction transaction = fragmentManager.beginTransaction();
		final Fragment currentFragment = fragmentManager.findFragmentById(id);
		if (currentFragment == null) {
			if (!fragment.isAdded()) {
				transaction.add(id, fragment);
		}
    	} else {
			if (currentFragment != fragment) {
				transaction.remove(currentFragment);
				transaction.add(id, fragment);
    		}
    	}

        transaction.commitAllowingStateLoss();
    }
    
    /**
     * Null before the skins exist or when no skin is current; callers compare it with a specific
     * state, so null matches none.
     */
    final shareState getSkinShareState() {
    	if (mSkinsManager != null) {
			SkinsBase skin = mSkinsManager.getActualSkin();
			if (skin != null) {
				return skin.mBlockSkin;
			}
		}

    	return null;
    }
    
    /**
     * Entry points for shares arriving in a new intent; they run the same handlers as a share at
     * start.
     */
    public void onNewIntentAndroidShare(Uri intentAndroidShareURI) {
    	handleAndroidShare(intentAndroidShareURI);
    }
    
    public void onNewIntentWidgetShare(Intent intent) {
    	handleWidgetShare(intent);
    }
    
    /**
     * True only when the intent's action is exactly "widget_share"; a null intent or action gives
     * false.
     */
    public static boolean hasWidgetShareIntent(Intent intent)  {
    	boolean value = false;

		if (intent != null && intent.getAction() != null) {
			value = intent.getAction().
					equals("widget_share");
		}

    	return value;
    }    

}
