/*
 * Robolectric tests start the whole app through AppRun with a GPS fix and wait for the main
 * fragment's current skin. They then use Facebook the way a user does: a touch on the skin layer
 * signs in, the Locate menu searches places, and sharing either uploads a photo or unlocks a skin.
 * System properties steer the outside parties: facebook.login ("cancel"), facebook.graph.url (a
 * local ReplacementServer) and webapi.uploads (the folder the uploads are written to). The active
 * Session and the selected Facebook place are static, so setUp clears both before launch and
 * tearDown clears the session again. Results arrive on background threads and the main looper,
 * hence the polling with waitFor.
 */
package mobi.cylerix.instafood.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

import air.byss.mobi.instafoodfree.R;

import com.facebook.Session;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import mobi.cylerix.instafood.AppRun;
import mobi.cylerix.instafood.camera.CameraPreview;
import mobi.cylerix.instafood.camera.PhotoHandler;
import mobi.cylerix.instafood.fragments.MainFragment;
import mobi.cylerix.instafood.model.FacebookFriendsContainer;
import mobi.cylerix.instafood.model.FacebookFriendsModel;
import mobi.cylerix.instafood.model.FacebookVenuesModel;
import mobi.cylerix.instafood.model.ModelFacade;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.settings.Settings;
import mobi.cylerix.instafood.skin.SkinsBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import webapi.ReplacementServer;

/** Facebook through the sign-in stand-in, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacebookServiceTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private AppRun run;
	private MainFragment fragment;

	@Before
	public void setUp() throws Exception {
		Session.setActiveSession(null);
		FacebookVenuesModel.setFacebookSelectPlace("");
		run = new AppRun();
		start();
	}

	@After
	public void tearDown() {
		run.stop();
		Session.setActiveSession(null);
		System.clearProperty("facebook.login");
		System.clearProperty("webapi.uploads");
	}

	private void start() throws Exception {
		run.launch();
		run.fix(48.8584, 2.2945);
		// The wait for the skin lasts up to 30 seconds. The fragment is cached only after it, and
		// it must be fetched again after each relaunch, which the restart tests do by calling
		// start().
		assertTrue(run.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return run.fragment().mSkinsManager != null && run.fragment().mSkinsManager.getActualSkin() != null;
			}
		}, 30000));
		fragment = run.fragment();
	}

	/** A tap on a skin layer whose touch choice is SET_FACEBOOK, as a finger gives it. */
	private void tapFacebook() throws Exception {
		SkinsBase skin = fragment.mSkinsManager.getActualSkin();
		View layer = skin.mSkinBackground;
		// The layer's touch choice is set to SET_FACEBOOK first. Then a down and an up at (10,
		// 10), 50 ms apart, make a whole tap for the layer's touch handling.
		skin.mDetectTouchSkin.onDetectTouchSkin(layer, Constants.detectClickSkin.SET_FACEBOOK);
		long now = SystemClock.uptimeMillis();
		layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		layer.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		// An opened and a closed session both end the wait, and the outcome is not asserted, so
		// the same helper serves a cancelled sign-in. The wait lasts at most 10 seconds.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Session session = Session.getActiveSession();
				return session != null && (session.isOpened() || session.isClosed());
			}
		});
	}

	private boolean waitFor(Callable<Boolean> condition) throws Exception {
		return run.waitFor(condition, 10000);
	}


	/** Waits until the five friends are sorted and their pictures are loaded. */
	private void waitFriends(final FacebookFriendsContainer friends) throws Exception {
		// A friend may sit in either list, so the total must be 5 and all five rows must have a
		// picture.
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				int loaded = 0;
				for (FacebookFriendsModel friend : rows(friends)) {
					loaded += friend.mPictureBitmap != null ? 1 : 0;
				}
				return friends.mFriends.size() + friends.mInvite.size() == 5 && loaded == 5;
			}
		}));
	}

	private static List<FacebookFriendsModel> rows(FacebookFriendsContainer friends) {
		List<FacebookFriendsModel> rows = new ArrayList<FacebookFriendsModel>(friends.mFriends);
		rows.addAll(friends.mInvite);
		return rows;
	}

	private static String ids(List<FacebookFriendsModel> friends) {
		StringBuilder ids = new StringBuilder();
		for (FacebookFriendsModel friend : friends) {
			// Each id is followed by a space, with "i" before the space when the invite flag is
			// set, so a list reads like "100002 100004i". trim drops the last space.
			ids.append(friend.mFacebookId).append(friend.mFacebookIsInvite ? "i " : " ");
		}
		return ids.toString().trim();
	}

	/** The Locate menu switched to Facebook places; returns its list. */
	private ListAdapter locateFacebook() throws Exception {
		fragment.showLocate();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return fragment.mLocate.getView() != null;
			}
		});
		// The adapter is returned at once and may stay empty until the places search answers, so
		// callers poll its count.
		fragment.mLocate.getView().findViewById(R.id.btnSwitchLocate).performClick();
		return fragment.mLocate.getListAdapter();
	}

	@Test
	public void signInLoadsTheUserAndTheFriends() throws Exception {
		tapFacebook();
		FacebookFriendsContainer friends = fragment.mFacebookService.mFacebookCointaner;
		waitFriends(friends);
		assertTrue(Session.getActiveSession().isOpened());
		// The session must hold exactly the read permissions, in order, and no publish permission
		// yet.
		assertEquals(Arrays.asList(fragment.mFacebookService.PERMISSIONS_READ), Session.getActiveSession().getPermissions());
		assertEquals("Alex", friends.mMeFirstName);
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return fragment.mFacebookService.mFacebookCointaner.mMePicture != null;
			}
		}));
	}

	@Test
	public void aSignInWithAPlacesSearchWaitingDropsItWhenCancelledAndRunsItWhenOpened() throws Exception {
		System.setProperty("facebook.login", "cancel");
		// The cancelled sign-in leaves no open session, so the request for Facebook places is kept
		// as the pending VENUES action. The second cancelled tap shows the Facebook dialog and
		// drops that action.
		tapFacebook();
		locateFacebook();
		assertEquals(FacebookService.PendingAction.VENUES, fragment.mFacebookService.pendingAction);
		run.idle(1000);
		tapFacebook();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(fragment.getString(R.string.facebook_dialog_message), shadowOf(dialog).getMessage().toString());
		assertEquals(FacebookService.PendingAction.NONE, fragment.mFacebookService.pendingAction);

		View switchLocate = fragment.mLocate.getView().findViewById(R.id.btnSwitchLocate);
		// With sign-in no longer cancelled, two clicks switch the Locate list away from Facebook
		// and back, asking for the places again. The sign-in after that must run the search and
		// fill the list.
		System.clearProperty("facebook.login");
		switchLocate.performClick();
		switchLocate.performClick();
		run.idle(1000);
		tapFacebook();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return fragment.mLocate.getListAdapter().getCount() > 0;
			}
		}));
	}

	@Test
	public void friendsAreSortedAndTheirPicturesLoad() throws Exception {
		// With 100004 stored in the datasource, that friend is sorted among mFriends but keeps its
		// invite flag, while 100006 stays in mInvite.
		fragment.mDatasource.createComment("100004");
		tapFacebook();
		FacebookFriendsContainer friends = fragment.mFacebookService.mFacebookCointaner;
		waitFriends(friends);
		// App users first (each put in front, so in reverse query order), then the invited ones.
		assertEquals("100005 100003 100002 100004i", ids(friends.mFriends));
		assertEquals("100006", ids(friends.mInvite));
	}

	@Test
	public void aFailedFriendsQueryIsNotRepeatedForEver() throws Exception {
		File data = tmp.newFolder();
		// The server gets a data folder holding only me.tsv, so the user loads but the friends
		// query fails. Port 0 lets the server pick a free port, which port() reads back.
		Files.copy(new File("stubs/webapi/data/me.tsv").toPath(), new File(data, "me.tsv").toPath());
		ReplacementServer graph = ReplacementServer.start(0, data);
		System.setProperty("facebook.graph.url", "http://127.0.0.1:" + graph.port());
		try {
			tapFacebook();
			FacebookService service = fragment.mFacebookService;
			// After 3 seconds the query thread is recorded. A second later the field must still
			// hold that same finished thread, so no new attempt was started and no friend was
			// added.
			run.idle(3000);
			Thread last = service.mListFriendsThread;
			run.idle(1000);
			assertSame(last, service.mListFriendsThread);
			assertFalse(last.isAlive());
			assertTrue(service.mFacebookCointaner.mFriends.isEmpty());
		} finally {
			graph.stop();
		}
	}

	@Test
	public void invitedFriendsMoveToTheFriendsAndStayThereOnTheNextLoad() throws Exception {
		tapFacebook();
		FacebookFriendsContainer friends = fragment.mFacebookService.mFacebookCointaner;
		waitFriends(friends);
		Bundle invite = new Bundle();
		invite.putString("to", "100004,100006");
		// Inviting 100004 and 100006 through the apprequests dialog moves both into mFriends with
		// their invite flag and empties mInvite.
		fragment.mFacebookService.showDialogWithoutNotificationBar("apprequests", invite);
		assertEquals("100005 100003 100002 100004i 100006i", ids(friends.mFriends));
		assertTrue(friends.mInvite.isEmpty());

		// The activity is destroyed and the app started again. The new container's order therefore
		// comes from what was kept, not from the old container.
		run.main.pause().stop().destroy();
		start();
		FacebookFriendsContainer again = fragment.mFacebookService.mFacebookCointaner;
		assertTrue(again != friends);
		waitFriends(again);
		assertEquals("100005 100003 100002 100004i 100006i", ids(again.mFriends));
	}

	@Test
	public void shareAsksThePublishPermissionThenUploadsThePhotoWithThePickedPlace() throws Exception {
		File uploads = tmp.newFolder();
		System.setProperty("webapi.uploads", uploads.getPath());
		Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(200, 120, 40));
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		// ShadowCamera needs camera info for id 0 before Camera.open(0) works. The JPEG is then
		// handed to PhotoHandler as if the camera had taken it.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		new PhotoHandler(fragment, 0, 0, 0, 1440).onPictureTaken(jpeg.toByteArray(), Camera.open(0));
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return CameraPreview.IS_PICTURE_SAVE_COMPLETE && !fragment.mWait;
			}
		}));
		tapFacebook();
		// Place id 203 is picked directly, as choosing "Le Bar du Pont" in the Locate list does in
		// the places test.
		FacebookVenuesModel.setFacebookSelectPlace("203");

		fragment.shareInFacebook();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return fragment.getString(R.string.facebook_photo_share).equals(ShadowToast.getTextOfLatestToast());
			}
		}));
		assertTrue(Session.getActiveSession().getPermissions().contains("publish_actions"));
		File[] stored = uploads.listFiles();
		// Sorting fixes the order: the photo, then the text fields. The 800 × 600 photo must
		// arrive square. The fields must read "name", a tab and some text, then "place", a tab and
		// 203.
		Arrays.sort(stored);
		assertEquals(2, stored.length);
		byte[] bytes = Files.readAllBytes(stored[0].toPath());
		Bitmap uploaded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		assertTrue(uploaded.getWidth() > 0 && uploaded.getWidth() == uploaded.getHeight());
		assertTrue(new String(Files.readAllBytes(stored[1].toPath()), "UTF-8").matches("name\t.+\nplace\t203\n"));
	}

	@Test
	public void anUploadEndingAfterTheScreenIsLeftStillShowsItsToast() throws Exception {
		System.setProperty("webapi.uploads", tmp.newFolder().getPath());
		tapFacebook();
		Session.getActiveSession().requestNewPublishPermissions(
				new Session.NewPermissionsRequest(fragment, "publish_actions"));
		File photo = tmp.newFile("photo.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// The string is read while the fragment is still attached, because Fragment.getString
		// throws once the fragment is detached from its activity.
		final String shared = fragment.getString(R.string.facebook_photo_share);
		fragment.mFacebookService.sharePhoto(photo);
		// The activity is destroyed while the upload may still be running, and the toast must
		// appear afterwards all the same.
		run.main.pause().stop().destroy();
		run.main = null;
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shared.equals(ShadowToast.getTextOfLatestToast());
			}
		}));
	}

	@Test
	public void facebookPlacesNearThePointAreListedAndThePickedOneIsTheUploadPlace() throws Exception {
		tapFacebook();
		final ListAdapter places = locateFacebook();
		assertTrue(waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return places.getCount() > 0;
			}
		}));
		List<Object> names = new ArrayList<Object>();
		for (int i = 0; i < places.getCount(); i++) {
			names.add(places.getItem(i));
		}
		assertTrue(names.containsAll(Arrays.asList("Chez Marcel", "Le Bar du Pont", "Musée du Quai")));
		int row = names.indexOf("Le Bar du Pont");
		// A click on the row must store its place id (203) for uploads and its name as the current
		// place.
		fragment.mLocate.getListView().performItemClick(null, row, row);
		assertEquals("203", FacebookVenuesModel.getFacebookSelectPlace());
		assertEquals("Le Bar du Pont", ModelFacade.getLocalizationModel().getFoursquarePlace());
	}

	@Test
	public void sharingToUnlockASkinUnlocksItForGood() throws Exception {
		SkinsBase skin = fragment.mSkinsManager.getActualSkin();
		// The skin is locked for a Facebook share by hand, and refreshPadLock then shows the
		// padlock.
		skin.mBlockSkin = Constants.shareState.UNLOCK_FACEBOOK;
		fragment.mSkinsManager.refreshPadLock();
		View padlock = run.main.get().findViewById(R.id.padlock);
		assertEquals(View.VISIBLE, padlock.getVisibility());
		padlock.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Activity activity = run.main.get();
		ShadowActivity.IntentForResult share;
		// Activities started without a result have request code -1 and are skipped; the first one
		// started for a result is the share. If there is none, the loop reaches null and fails
		// with a NullPointerException.
		do {
			share = shadowOf(activity).getNextStartedActivityForResult();
		} while (share.requestCode == -1);
		// The share screen answers RESULT_CANCELED, and the skin must unlock anyway. Settings
		// keeps the unlock under "name_skin_" plus the skin name.
		shadowOf(activity).receiveResult(share.intent, Activity.RESULT_CANCELED, null);
		ShadowLooper.idleMainLooper();
		assertEquals(Constants.shareState.ENABLED, skin.mBlockSkin);
		assertEquals(View.GONE, padlock.getVisibility());
		assertTrue(Settings.checkUnlockSkin("name_skin_" + skin.getSkinName()));
	}
}
