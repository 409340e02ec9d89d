/*
 * Exercises the place menus: picking a nearby venue from Locate, the Facebook places list after a
 * cancelled sign-in, Google place search, and the offline warning. setUp clears any Facebook
 * session, launches MainActivity through AppRun and sends a fix. It then waits until the skins
 * exist and the localization model has chosen the first venue. Helpers read whichever list
 * fragment the sliding menu shows and gather texts from the skins and list rows, which the tests
 * compare as '|'-joined strings.
 */
package mobi.cylerix.instafood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import air.byss.mobi.instafoodfree.R;

import com.facebook.Session;

import java.util.concurrent.Callable;

import mobi.cylerix.instafood.activity.MainActivity;
import mobi.cylerix.instafood.drawer.GoogleListFragment;
import mobi.cylerix.instafood.drawer.LocateListFragment;
import mobi.cylerix.instafood.gesture.PhotoGestureListener;
import mobi.cylerix.instafood.model.FacebookVenuesModel;
import mobi.cylerix.instafood.model.ModelFacade;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Pick a place from the Locate menu, search one in the Google menu.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest {
	private AppRun run;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		// Clears the active session, so a session opened by another test cannot carry over.
		Session.setActiveSession(null);
		run = new AppRun();
		activity = run.launch();
		run.fix(48.8584, 2.2945);
		// Under Robolectric SystemClock.sleep does not wait, so the first skins may come before
		// the venue; this waits for both.
		assertTrue(run.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return run.fragment().mSkinsManager != null
						&& "Chez Marcel".equals(ModelFacade.getLocalizationModel().getFoursquarePlace());
			}
		}, 30000));
	}

	@After
	public void tearDown() {
		run.stop();
	}


	private Fragment menuPage() {
		// menu_frame holds whichever menu page is currently shown, so callers check its type
		// first.
		return activity.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
	}

	private ListView list() {
		return ((ListFragment) menuPage()).getListView();
	}

	/** The texts of the skins of the shown set, upper case. */
	private String skinText() {
		StringBuilder text = new StringBuilder();
		// Empty text while the skins manager or its set is not ready yet.
		if (run.fragment().mSkinsManager != null && run.fragment().mSkinsManager.actualSet != null) {
			for (SkinsBase skin : run.fragment().mSkinsManager.actualSet) {
				text(skin.mSkinBackground, text);
			}
		}
		return text.toString().toUpperCase();
	}

	/**
	 * Depth first; unlike the picture tests, hidden TextViews count too.
	 */
	private static void text(View view, StringBuilder text) {
		if (view instanceof TextView) {
			text.append(((TextView) view).getText()).append('|');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}

	private String rows() {
		StringBuilder text = new StringBuilder();
		text(list(), text);
		return text.toString();
	}

	@Test
	public void locateListsTheVenuesNearAndPutsThePickedOneOnTheSkins() throws Exception {
		activity.findViewById(R.id.btnLocate).performClick();
		run.idle(300);
		assertTrue(menuPage() instanceof LocateListFragment);
		assertFalse(skinText().contains("LE BAR DU PONT"));
		// Rows alternate a venue name and its category with distance, in order of distance.
		assertTrue(rows(), rows().startsWith("Chez Marcel|French Restaurant, 360 m|Musée du Quai|Museum, 367 m|Le Bar du Pont|Bar, 415 m|"));
		// Position 2 is the third venue, which must replace the first on the skins and close the
		// menu.
		shadowOf(list()).performItemClick(2);
		run.idle(300);
		assertFalse(activity.getSlidingMenu().isMenuShowing());
		assertTrue(skinText().contains("LE BAR DU PONT, PARIS"));
		assertFalse(skinText().contains("CHEZ MARCEL"));
	}

	@Test
	public void aSignInAfterACancelledOneListsTheFacebookPlaces() throws Exception {
		// The first two switch taps happen with the facebook.login property set to cancel and the
		// third after clearing it; the session must then be open.
		System.setProperty("facebook.login", "cancel");
		activity.findViewById(R.id.btnLocate).performClick();
		run.idle(300);
		View facebookSwitch = activity.findViewById(R.id.btnSwitchLocate);
		facebookSwitch.performClick();
		run.idle(300);
		facebookSwitch.performClick();
		System.clearProperty("facebook.login");
		facebookSwitch.performClick();
		run.idle(1000);
		assertTrue(Session.getActiveSession().isOpened());
		assertTrue(rows(), rows().startsWith("Chez Marcel|French Restaurant, 360 m|"));
		assertFalse(rows().contains("Le Cocktail Club"));
		shadowOf(list()).performItemClick(0);
		// Picking the first Facebook row must select place id 201.
		assertEquals("201", FacebookVenuesModel.getFacebookSelectPlace());
	}

	private void showGoogleMenu() throws Exception {
		PhotoGestureListener gestures = new PhotoGestureListener(run.fragment(), 480);
		// Makes a tap on the skin open the Google menu; the down and up at (10,10), 50 ms apart,
		// form that tap on the current skin's background.
		gestures.setChoice(Constants.detectClickSkin.SET_GOOGLE);
		View label = run.fragment().mSkinsManager.getActualSkin().mSkinBackground;
		long time = SystemClock.uptimeMillis();
		gestures.onTouch(label, MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
		gestures.onTouch(label, MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		run.idle(300);
	}

	@Test
	public void googleSearchListsPredictionsAndPutsThePickedPlaceOnTheSkins() throws Exception {
		showGoogleMenu();
		assertTrue(menuPage() instanceof GoogleListFragment);
		((EditText) activity.findViewById(R.id.searchLocate)).setText("paris");
		run.idle(1000);
		// The list is rebuilt for each query: two rows for "paris", then one for "colos".
		assertEquals("Eiffel Tower, Paris, France|Louvre Museum, Paris, France|", rows());
		((EditText) activity.findViewById(R.id.searchLocate)).setText("colos");
		run.idle(1000);
		assertEquals("Colosseum, Rome, Italy|", rows());
		shadowOf(list()).performItemClick(0);
		assertTrue(run.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return skinText().contains("ROME");
			}
		}, 10000));
		assertFalse(activity.getSlidingMenu().isMenuShowing());
	}

	@Test
	public void googleSearchWithoutMatchShowsTheToast() throws Exception {
		showGoogleMenu();
		((EditText) activity.findViewById(R.id.searchLocate)).setText("zzzz");
		run.idle(1000);
		// A query with no match shows the timeout message.
		assertEquals(activity.getString(R.string.error_google_venues_timeout), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlinePlaceMenusShowTheWarning() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network means offline; both menus must refuse to open with the warning, two
		// toasts in all.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		activity.findViewById(R.id.btnLocate).performClick();
		showGoogleMenu();
		assertFalse(activity.getSlidingMenu().isMenuShowing());
		assertEquals(activity.getString(R.string.not_available_in_offline_check_your_internet_connection),
				ShadowToast.getTextOfLatestToast());
		assertEquals(2, ShadowToast.shownToastCount());
	}
}
