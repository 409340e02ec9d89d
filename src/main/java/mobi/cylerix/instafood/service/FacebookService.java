/*
 * Wraps the Facebook SDK session for a fragment. The host forwards its lifecycle calls to a
 * UiLifecycleHelper, and createSession opens a read session whose state changes all pass through
 * onSessionStateChange. Once a session is open, checkCreateSessionOpen fetches the signed-in
 * user's first name and picture and starts the friends query. FriendsResponseThread parses that
 * response into checkCity and the invite list of the shared FacebookFriendsContainer. Venue
 * searches and photo shares that find no usable session record a PendingAction, which is replayed
 * when the session opens or its token updates. Worker threads are kept in fields so that release
 * can interrupt them.
 */
package mobi.cylerix.instafood.service;

import air.byss.mobi.instafoodfree.R;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphPlace;
import com.facebook.model.GraphUser;
import com.facebook.model.OpenGraphAction;
import com.facebook.model.OpenGraphObject;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.cylerix.instafood.fragments.MainFragment;
import mobi.cylerix.instafood.interfaces.IReleaseable;
import mobi.cylerix.instafood.model.FacebookFriendsContainer;
import mobi.cylerix.instafood.model.FacebookFriendsModel;
import mobi.cylerix.instafood.model.FacebookVenuesModel;
import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.model.ModelFacade;
import mobi.cylerix.instafood.utils.NetworkUtils;
import mobi.cylerix.instafood.utils.ResourcesUtils;

public class FacebookService implements IReleaseable {

	/**
	 * Replaced from Session.getActiveSession() by checkCreateSessionOpen and createSession.
	 * getVenues and listFriends dereference it without a null check, so one of those two must have
	 * run first.
	 */
	public Session mSession;

	/**
	 * Set when a share or venue search cannot run yet. handlePendingAction consumes it when the
	 * session reports OPENED or OPENED_TOKEN_UPDATED.
	 */
	public FacebookService.PendingAction pendingAction = FacebookService.PendingAction.NONE;

	/**
	 * Requested by sharePhoto when the active session lacks publish_actions, which is what
	 * hasPublishPermission checks for.
	 */
	public final String[] PERMISSIONS_PUBLISH = { "publish_actions" };
	/**
	 * Read permissions asked for when createSession opens a session.
	 */
	public final String[] PERMISSIONS_READ = { "basic_info", "friends_location",
			"user_location", "user_status", "friends_status", "user_photos",
			"friends_photos" };

	private UiLifecycleHelper uiHelper;

	/**
	 * Only ever set to true, so requestFriends starts the friends lookup at most once for each
	 * service.
	 */
	private boolean pendingFriends = false;
	/**
	 * Set while the signed-in user's lookup runs, and createSession skips a second lookup while it
	 * is true. It is cleared only when the lookup yields no user or no first name.
	 */
	boolean pendingMe = false;

	/**
	 * Holds the friends list (mFriends) and the invitable friends (mInvite), which are filled by
	 * FriendsResponseThread and changed by the invite dialog.
	 */
	FacebookFriendsContainer mFacebookCointaner;

	Thread mListFriendsThread;
	/**
	 * Counts failed friends responses. FriendsResponseThread retries while the count is below 3
	 * before its increment, so the values 0, 1 and 2 allow three retries.
	 */
	int mListFriendsRetries = 0;
	Thread mGetFriendPictureThread;
	Thread mGetMePictureThread;

	/**
	 * Center of the last venue search, copied from the localization model in getVenues.
	 */
	private double mLatitude;
	private double mLongitude;

	MainFragment mFragment;

	public double getLatitude() {
		return this.mLatitude;
	}

	public double getLongitude() {
		return this.mLongitude;
	}

	@Override
	public void release() {
		// interrupt only sets a flag; FriendsResponseThread reads it before posting its picture
		// loads.
		if(mListFriendsThread != null && !mListFriendsThread.isInterrupted()) {
			mListFriendsThread.interrupt();		  
		}
		if(mGetFriendPictureThread != null && !mGetFriendPictureThread.isInterrupted()) {
			mGetFriendPictureThread.interrupt();		  
		}
		if(mGetMePictureThread != null && !mGetMePictureThread.isInterrupted()) {
			mGetMePictureThread.interrupt();		  
		}

	}

	/**
	 * Returns null when there is no fragment or the fragment has no activity, and that null
	 * reaches callers such as the Session builder as it is.
	 */
	final Context getContext() {
		FragmentActivity activity = this.getActivity();
		return activity == null ? null : activity.getApplicationContext();
	}

	final FragmentActivity getActivity() {
		return mFragment == null ? null : mFragment.getActivity();
	}

	/**
	 * The helper is built with the fragment's current activity, so the fragment should be attached
	 * at this point. Passing savedInstanceState to onCreate lets the helper restore what
	 * onSaveInstanceState stored.
	 */
	public FacebookService(MainFragment fragment, Bundle savedInstanceState,
			FacebookFriendsContainer cointaner) {
		mFragment = fragment;
		mFacebookCointaner = cointaner;
		uiHelper = new UiLifecycleHelper(this.getActivity(), callback);
		uiHelper.onCreate(savedInstanceState);
	}

	/**
	 * These forwarders must be called from the host's matching lifecycle callbacks so that
	 * UiLifecycleHelper can track the session and any pending dialogs.
	 */
	public void onResume() {
		uiHelper.onResume();
	}

	public void onSaveInstanceState(Bundle outState) {
		uiHelper.onSaveInstanceState(outState);
	}

	/**
	 * Login and share dialog results come back through here and are routed to dialogCallback,
	 * which ignores both of its outcomes.
	 */
	public void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
		uiHelper.onActivityResult(pRequestCode, pResultCode, pData,
				dialogCallback);
	}

	public void onPause() {
		uiHelper.onPause();
	}

	public void onDestroy() {
		uiHelper.onDestroy();
	}

	/**
	 * Does nothing when offline or when the active session is not open. Otherwise it starts the
	 * user lookup: the first name goes into the container and the user id starts the profile
	 * picture thread. It then calls requestFriends. Unlike createSession, it does not check
	 * pendingMe first, so each state change on an open session starts a new lookup.
	 */
	public void checkCreateSessionOpen() {
		if (NetworkUtils.isOnline()) {
			mSession = Session.getActiveSession();
			if (mSession != null && mSession.isOpened()) {
				pendingMe = true;
				Request.executeMeRequestAsync(mSession,
						new Request.GraphUserCallback() {

							@Override
							public void onCompleted(GraphUser user, Response response) {
								if (user != null
										&& user.getFirstName() != null) {
									mFacebookCointaner.mMeFirstName = user
											.getFirstName();
									getMePicture(user.getId());
								} else {
									pendingMe = false;
								}
							}
						});
				requestFriends();
			}
		}
	}

	/**
	 * With an open session, only the user lookup runs, and it is skipped while pendingMe is set.
	 * Otherwise a session is built from the app id when none is active, or when the active one is
	 * closed. That session becomes active and is opened for read with PERMISSIONS_READ, and the
	 * result arrives through callback.
	 */
	public void createSession() {
		mSession = Session.getActiveSession();
		if (mSession != null && mSession.isOpened()) {
			if (!pendingMe) {
				pendingMe = true;
				Request.executeMeRequestAsync(mSession,
						new Request.GraphUserCallback() {

							@Override
							public void onCompleted(GraphUser user, Response response) {
								if (user != null
										&& user.getFirstName() != null) {
									mFacebookCointaner.mMeFirstName = user
											.getFirstName();
									getMePicture(user.getId());
								} else {
									pendingMe = false;
								}
							}
						});
			}
		} else {
			if (mSession == null) {
				mSession = new Session.Builder(this.getContext())
						.setApplicationId(
								ResourcesUtils
										.getString(R.string.app_id_facebook))
						.build();
				Session.setActiveSession(mSession);
			}
			// A closed session cannot be reopened, so a freshly built one replaces it.
			if (mSession.isClosed()) {
				mSession = new Session.Builder(this.getContext())
						.setApplicationId(
								ResourcesUtils
										.getString(R.string.app_id_facebook))
						.build();
				Session.setActiveSession(mSession);

			}
			// Because the request is opened through the fragment, the login result returns to the
			// fragment, which must pass it on to onActivityResult.
			if (!mSession.isOpened()) {
				Session.OpenRequest openRequest = new Session.OpenRequest(mFragment);
				openRequest.setCallback(callback);
				openRequest.setPermissions(PERMISSIONS_READ);
				mSession.openForRead(openRequest);
			}
		}
	}

	/**
	 * The same status callback is given to uiHelper and to openForRead, so each state change
	 * reaches onSessionStateChange.
	 */
	private Session.StatusCallback callback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChange(session, state, exception);
		}
	};

	private FacebookDialog.Callback dialogCallback = new FacebookDialog.Callback() {
		@Override
		public void onError(FacebookDialog.PendingCall pendingCall,
				Exception error, Bundle data) {
		}

		@Override
		public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
		}
	};

	/**
	 * A cancel or denial while an action waits shows an alert and drops the action. An opening
	 * or a token update, as after a sign-in or a permission grant, replays it. Every state change
	 * ends in checkCreateSessionOpen, so an open session refetches the user and the friends.
	 */
	@SuppressWarnings("incomplete-switch")
	final void onSessionStateChange(Session session, SessionState state,
			Exception exception) {

		// A cancel or denial with nothing pending does not show the alert; with an opened state it
		// goes on to the replay, which then finds NONE and does nothing.
		if (pendingAction != FacebookService.PendingAction.NONE
				&& (exception instanceof FacebookOperationCanceledException || exception instanceof FacebookAuthorizationException)) {
			new AlertDialog.Builder(this.getActivity())
					.setTitle(
							ResourcesUtils
									.getString(R.string.facebook_dialog_title))
					.setMessage(
							ResourcesUtils
									.getString(R.string.facebook_dialog_message))
					.setPositiveButton(
							ResourcesUtils.getString(R.string.positive_button),
							null).show();
			pendingAction = FacebookService.PendingAction.NONE;
		} else if (state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED) {
			handlePendingAction();
		}
		checkCreateSessionOpen();

	}

	private void handlePendingAction() {
		// The action is cleared before it runs, so that a run which sets it again, such as
		// getVenues without an open session, is not wiped afterwards.
		FacebookService.PendingAction previouslyPendingAction = pendingAction;
		pendingAction = FacebookService.PendingAction.NONE;

		switch (previouslyPendingAction) {
		case POST_PHOTO:
			mFragment.shareInFacebook();
			break;
		case VENUES:
			// A replayed search uses an empty search text.
			getVenues("");
			break;
		default:
			break;
		}
	}

	/**
	 * The center comes from the localization model and is also stored for getLatitude and
	 * getLongitude. Without an open session, the search is recorded as VENUES.
	 */
	public void getVenues(String searchText) {
		LocalizationModel location = ModelFacade.getLocalizationModel();
		Location center = new Location("Lokalizacja");
		center.setLatitude(location.getLatitude());
		center.setLongitude(location.getLongitude());
		mLatitude = location.getLatitude();
		mLongitude = location.getLongitude();
		
		if (mSession.isOpened()) {
			// Searches a 500 meter radius for at most 20 places. Results reach the locate list
			// only when Foursquare is off and the model has results; a null place list is ignored.
			Request request = Request.newPlacesSearchRequest(mSession,
					center, 500, 20,
					searchText, new Request.GraphPlaceListCallback() {

						@Override
						public void onCompleted(List<GraphPlace> places, Response response) {
							if (places != null) {
								ModelFacade.initializeFacebookVenuesModel(places);
								FacebookVenuesModel facebook = ModelFacade
										.getFacebookVenuesModel();
								if (facebook.hasResults()) {
									if (!mFragment.mLocate.mIsFoursquareOn) {
										mFragment.mLocate
												.addItems(facebook
														.getFacebookName(),
														facebook.getFacebookDistance(),
														facebook.getFacebookCategoriesName(),
														facebook.getFacebookIcons());
									}	
								}
							}
						}
					});
			request.executeAsync();
		} else {
			pendingAction = FacebookService.PendingAction.VENUES;
		}
	}

	/**
	 * Runs only while both container lists are empty. The extra user lookup gates listFriends on a
	 * non-null user.
	 */
	public void requestFriends() {
		if (!pendingFriends && mFacebookCointaner.mFriends.size() == 0
				&& mFacebookCointaner.mInvite.size() == 0) {
			pendingFriends = true;
			Request.executeMeRequestAsync(mSession,
					new Request.GraphUserCallback() {

						@Override
						public void onCompleted(GraphUser user, Response response) {
							if (user != null) {
								listFriends();
							}
						}
					});
		}

	}

	/**
	 * Queries the friends with FQL, ordered by mutual friend count with the most first. The
	 * activity is captured now because the parsing thread posts back to it later. Nothing is
	 * requested when the session is not open.
	 */
	public void listFriends() {

		final FragmentActivity activity = getActivity();
		if (mSession.isOpened()) {
			Bundle requestParams = new Bundle();
			requestParams
					.putString(
							"q",
							"SELECT first_name,last_name,locale,sex,name,uid,pic_square,current_location,hometown_location,current_address,is_app_user FROM user "
									+ "WHERE uid "
									+ "IN (SELECT uid2 FROM friend WHERE uid1=me()) ORDER BY mutual_friend_count DESC");

			Request friendsRequest = new Request(mSession, "/fql",
					requestParams, HttpMethod.GET,
					new Request.Callback() {
						public void onCompleted(Response response) {
							// Parsing runs on its own thread, and the field lets release interrupt
							// it.
							mListFriendsThread = new FriendsResponseThread(
									FacebookService.this, activity, response);
							mListFriendsThread.start();
						}
					});

			Request.executeBatchAsync(friendsRequest);
		}
	}

	/**
	 * Searches mFriends first, then mInvite, by Facebook id. When no id matches, it returns the
	 * last entry checked, or null when both lists are empty.
	 */
	public FacebookFriendsModel getPerson(String facebookId) {
		FacebookFriendsModel friend = null;
		for (int i = 0; i < mFacebookCointaner.mFriends.size(); i++) {
			friend = mFacebookCointaner.mFriends.get(i);
			if (friend.mFacebookId.equals(facebookId))
				return friend;
		}

		for (int i = 0; i < mFacebookCointaner.mInvite.size(); i++) {
			friend = mFacebookCointaner.mInvite.get(i);
			if (friend.mFacebookId.equals(facebookId))
				return friend;
		}

		return friend;
	}

	/**
	 * Invited friends are appended to mFriends, while the others are inserted at the front, each
	 * ahead of the last. App users A and then B end up as B, A ahead of every invited friend.
	 * isInvite is unboxed, so null throws.
	 */
	public void checkCity(String facebookId, String facebookName,
			String firstName, String locationName, String locationCity,
			String locationCountry, String picture, Boolean isInvite) {
		if ((isInvite)) {
			mFacebookCointaner.mFriends.add(new FacebookFriendsModel(
					facebookId, facebookName, firstName, false, locationName,
					locationCity, locationCountry, picture, isInvite));
		}else {
			mFacebookCointaner.mFriends.add(0, new FacebookFriendsModel(
					facebookId, facebookName, firstName, false, locationName,
					locationCity, locationCountry, picture, isInvite));
		}
		
	}

	/**
	 * Places the friend the same way as the other overload, taking the id, name and first name
	 * from the GraphUser.
	 */
	public void checkCity(GraphUser user, String locationName,
			String locationCity, String locationCountry, String picture,
			Boolean isInvite) {
		if ((isInvite)) {
			mFacebookCointaner.mFriends.add(new FacebookFriendsModel(
					user.getId(), user.getName(), user.getFirstName(), false,
					locationName, locationCity, locationCountry, picture,
					isInvite));
		}else {
			mFacebookCointaner.mFriends.add(0, new FacebookFriendsModel(
					user.getId(), user.getName(), user.getFirstName(), false,
					locationName, locationCity, locationCountry, picture,
					isInvite));
		}
	}

	/**
	 * Each call replaces the stored thread, so release can interrupt only the most recent picture
	 * load.
	 */
	public void getFriendPicture(ArrayAdapter<FacebookFriendsModel> adapter,
			FacebookFriendsModel facebookFriendsModel, String id) {
		mGetFriendPictureThread = new GetFriendPictureThread(
				FacebookService.this, id, adapter, facebookFriendsModel);
		mGetFriendPictureThread.start();
	}

	/**
	 * Called from the user lookups once a first name is known; the thread is stored for release.
	 */
	public void getMePicture(String id) {
		mGetMePictureThread = new GetMePictureThread(FacebookService.this, id);
		mGetMePictureThread.start();
	}

	/**
	 * Shows a full-screen web dialog for the given action. Each recipient found in mInvite is
	 * marked as invited, moved to mFriends and recorded in the datasource. Nothing changes when
	 * values is null.
	 */
	public void showDialogWithoutNotificationBar(String action, Bundle parameters) {
		Dialog feedDialogWithoutNotificationBar = (new WebDialog.Builder(this.getActivity(),
				Session.getActiveSession(), action, parameters))
				.setOnCompleteListener(new WebDialog.OnCompleteListener() {

					@Override
					public void onComplete(Bundle values, FacebookException error) {
						if (values != null) {

							ArrayList<String> requestIds = new ArrayList<String>();
							int i = 0;
							// Recipients arrive as numbered keys and the scan stops at the first
							// gap. For example, to[0]=A and to[1]=B with no to[2] gives [A, B].
							while (true) {
								String next = values.getString("to[" + i + "]");
								if (next == null) {
									break;
								}
								requestIds.add(next);
								i++;
							}
							
							for (String facebookId : requestIds) {
								for (int j = 0; j < mFacebookCointaner.mInvite.size(); j++) {
									if (mFacebookCointaner.mInvite.get(j).mFacebookId
											.equals(facebookId)) {
										mFacebookCointaner.mInvite.get(j).mFacebookIsInvite = true;
										mFacebookCointaner.mFriends
												.add(mFacebookCointaner.mInvite
														.get(j));
										// The break right after the removal ends the scan, so the
										// shifted indexes are never read.
										mFacebookCointaner.mInvite.remove(j);
										mFragment.mDatasource.createComment(facebookId);
										break;
									}
								}
							}
						}
					}
				}).build();
		Window feedDialogWithoutNotificationBarWindow = feedDialogWithoutNotificationBar
				.getWindow();
		// The fullscreen flag hides the status bar while the dialog is shown.
		feedDialogWithoutNotificationBarWindow.setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		feedDialogWithoutNotificationBar.show();
	}

	/**
	 * Uploads only with an open session that has publish_actions. Without that permission it
	 * records POST_PHOTO and asks for it, so the grant's token update replays the share through
	 * the fragment. With no session it only records the action, and with a closed session it does
	 * nothing.
	 */
	public void sharePhoto(File photo) {
		if (mSession != null) {
			if (mSession.isOpened()) {
				if (hasPublishPermission()) {
					// If you're logged in, you can just build a Request straight
					// away
					// and go.
					try {
						String message = "InstaWeather #instaweatherpro";
						// Taken now: the upload may end after the screen is left, when getContext
						// returns null.
						final Context context = getContext();
						Request request = Request.newUploadPhotoRequest(
								Session.getActiveSession(),
								photo,
								new Request.Callback() {
									@Override
									public void onCompleted(Response response) {
										FacebookRequestError error = response
												.getError();
										if (error != null) {
											Toast.makeText(
													context,
													error.getErrorMessage(),
													Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(
													context,
													ResourcesUtils
															.getString(R.string.facebook_photo_share),
													Toast.LENGTH_LONG).show();
										}
									}
								});
						// The caption and the selected place are added to the parameters the
						// upload request already holds, before it runs.
						Bundle params = request.getParameters();
						params.putString("name", message);
						if (!FacebookVenuesModel.getFacebookSelectPlace()
								.equals("")) {
							params.putString("place",
									FacebookVenuesModel
											.getFacebookSelectPlace());
						}

						request.setParameters(params);
						request.executeAsync();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				} else {
					pendingAction = FacebookService.PendingAction.POST_PHOTO;
					Session.NewPermissionsRequest openRequest = new Session.NewPermissionsRequest(
							mFragment, PERMISSIONS_PUBLISH);
					mSession.requestNewPublishPermissions(openRequest);
					
				}
			}
		} else {
			pendingAction = FacebookService.PendingAction.POST_PHOTO;
		}
	}

	/**
	 * Calls createSession first, which may start a login. With publish permission, it presents a
	 * native share dialog for an Open Graph action that carries the photo, and uiHelper tracks
	 * that dialog so its result reaches onActivityResult. Every other case records POST_PHOTO2.
	 */
	@SuppressWarnings("deprecation")
	public void sharePhoto2(File photo) {
		createSession();
		if (mSession != null) {
			if (mSession.isOpened()) {
				if (hasPublishPermission()) {

					OpenGraphObject photoObject = OpenGraphObject.Factory
							.createForPost("insta_weather_pro:photo");
					photoObject.setProperty("title", "InstaWeatherPro");

					OpenGraphAction action = GraphObject.Factory
							.create(OpenGraphAction.class);
					action.setProperty("photo", photoObject);
					// As in sharePhoto, the place is sent only once a venue has been selected.
					if (!FacebookVenuesModel.getFacebookSelectPlace().equals("")) {
						action.setProperty("place",
								FacebookVenuesModel.getFacebookSelectPlace());
					}

					// The photo file is attached as the image of the photo object.
					FacebookDialog shareDialog = new FacebookDialog.OpenGraphActionDialogBuilder(
							this.getActivity(), action, "insta_weather_pro:share",
							"photo").setImageAttachmentFilesForObject("photo",
							Arrays.asList(photo)).build();
					uiHelper.trackPendingDialogCall(shareDialog.present());
				} else {
					pendingAction = FacebookService.PendingAction.POST_PHOTO2;
				}
			} else {
				pendingAction = FacebookService.PendingAction.POST_PHOTO2;
			}
		} else {
			pendingAction = FacebookService.PendingAction.POST_PHOTO2;
		}
	}

	/**
	 * Checks the active session rather than mSession.
	 */
	public boolean hasPublishPermission() {
		Session session = Session.getActiveSession();
		return session != null
				&& session.getPermissions().contains("publish_actions");
	}


	/**
	 * handlePendingAction replays POST_PHOTO and VENUES.
	 */
	public enum PendingAction {
		NONE, POST_PHOTO, POST_PHOTO2, VENUES
	}
}
