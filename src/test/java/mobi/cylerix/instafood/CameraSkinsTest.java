/*
 * Drives the whole app under Robolectric from the launcher intent, against a local replacement web
 * server. The test starts the location service the app requested, feeds a GPS fix and waits for
 * the skin manager to settle. It then checks loading steps, GPS and network dialogs, carousel
 * swipes, the More and locate menus, caption editing and timestamp ticks. launch sets activity,
 * fragment and width and must run before any view lookup; waitForSkins sets skins and must run
 * before anything that reads it.
 */
package mobi.cylerix.instafood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import air.byss.mobi.instafoodfree.R;

import mobi.cylerix.instafood.activity.MainActivity;
import mobi.cylerix.instafood.events.SurfaceChangedEvent;
import mobi.cylerix.instafood.events.TimerEvent;
import mobi.cylerix.instafood.fragments.MainFragment;
import mobi.cylerix.instafood.managers.BroadcastManager;
import mobi.cylerix.instafood.model.ModelFacade;
import mobi.cylerix.instafood.service.FusedLocationService;
import mobi.cylerix.instafood.settings.Settings;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsManager;
import mobi.cylerix.instafood.skin.SkinsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import webapi.ReplacementServer;

/**
 * Location, geocoding and the skin carousel of the camera screen, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSkinsTest {
	/**
	 * A fresh folder per test, removed afterwards; one test copies the stub data here so it can
	 * edit a file without touching the shared copy.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Built anew before each test; its constructor resets the app's statics and starts the server,
	 * and its stop() destroys the main activity only while run.main is non-null.
	 */
	private AppRun run;
	private MainActivity activity;
	private MainFragment fragment;
	/**
	 * Set only by waitForSkins; settle, label(String), setTexts and tick dereference it, so they
	 * throw a NullPointerException if called earlier.
	 */
	private SkinsManager skins;
	private int width;

	@Before
	public void setUp() throws Exception {
		run = new AppRun();
	}

	@After
	public void tearDown() {
		run.stop();
	}

	// Start: the stored skin set, then a GPS fix through the location service the app started.
	private void start(int skinSet, double latitude, double longitude) throws Exception {
		// Launch comes first because the app asks for the location service while starting; the
		// service is created and started before the fix, so it is running when the location
		// manager reports it.
		launch(skinSet);
		startLocationService();
		run.fix(latitude, longitude);
		waitForSkins();
	}

	private void launch(int skinSet) {
		// Stored before launch so the app builds that set on start; the value is the set index, as
		// moreMenuChoosesTheSkinSet shows when row 3 stores 2.
		Settings.setLastSkinSet(skinSet);
		activity = run.launch();
		fragment = run.fragment();
		width = activity.getResources().getDisplayMetrics().widthPixels;
	}

	private void waitForSkins() throws Exception {
		// Ready means the fragment has a skin manager and no skin is moving; after 30 s of polling
		// the assertion fails the test.
		assertTrue(run.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return fragment.mSkinsManager != null && !fragment.mSkinsManager.mIsMoveSkin;
			}
		}, 30000));
		skins = fragment.mSkinsManager;
	}

	// The system runs the service that the app asked for.
	private void startLocationService() {
		// Robolectric records startService calls without running them, so the test takes the
		// recorded intent, checks it names FusedLocationService and runs the service itself with
		// onStartCommand(flags 0, startId 1).
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(FusedLocationService.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildService(FusedLocationService.class, intent).create().startCommand(0, 1);
	}

	private void settle() throws Exception {
		// Waits up to 5 s for the carousel to stop; the result is ignored, so a skin still moving
		// shows up in the assertions that follow.
		run.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !skins.mIsMoveSkin;
			}
		}, 5000);
	}

	private static void touch(View view, int action, long down, long time, float x, float y) {
		// eventTime is down + time, so the events of one gesture share a down time while their
		// event times grow; meta state 0 means no modifier keys.
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + time, action, x, y, 0));
	}

	/** A finger put on the view, moved by dx, dy and lifted after ms. */
	private void drag(View view, float dx, float dy, long ms) throws Exception {
		long down = SystemClock.uptimeMillis();
		// The move already reaches the full offset at half the time; with a width of 480 and dx =
		// -0.6 * width, it lands at x = 100 - 288 = -188 after ms/2.
		touch(view, MotionEvent.ACTION_DOWN, down, 0, 100, 100);
		touch(view, MotionEvent.ACTION_MOVE, down, ms / 2, 100 + dx, 100 + dy);
		touch(view, MotionEvent.ACTION_UP, down, ms, 100 + dx, 100 + dy);
		settle();
	}

	/** The first label of the skin that the skin registered for touch (optionally with the text). */
	private static TextView label(View view, String text) {
		// Depth-first: the first TextView with an OnTouchListener whose text contains text, or any
		// such TextView when text is null; null when none matches.
		if (view instanceof TextView && shadowOf(view).getOnTouchListener() != null
				&& (text == null || ((TextView) view).getText().toString().contains(text))) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = label(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private TextView label(String text) {
		return label(skins.getActualSkin().mSkinBackground, text);
	}

	private static String texts(View view) {
		if (view instanceof TextView) {
			// Each text ends with '|' in depth-first order, so a group holding ROME and IT gives
			// "ROME|IT|"; views that are neither TextView nor ViewGroup add nothing.
			return ((TextView) view).getText() + "|";
		}
		StringBuilder texts = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts.toString();
	}

	private String setTexts() {
		StringBuilder texts = new StringBuilder();
		// Covers every skin of the set, including those off screen.
		for (SkinsBase skin : skins.actualSet) {
			texts.append(texts(skin.mSkinBackground));
		}
		return texts.toString();
	}

	/** True while the start screen shows the step with the given text. */
	private boolean loadingStep(int text) {
		for (int i = 0; i < fragment.mLayoutMain.getChildCount(); i++) {
			View child = fragment.mLayoutMain.getChildAt(i);
			// Only visible direct children of mLayoutMain count, so a step hidden when the next
			// one shows no longer matches.
			if (child.getVisibility() == View.VISIBLE && texts(child).contains(activity.getString(text))) {
				return true;
			}
		}
		return false;
	}

	/** The clock-and-date overlay, the first view of the foreground. */
	private View timestamp() {
		return fragment.mLayoutForeground.getChildAt(0);
	}

	private SlidingMenu menu() {
		return activity.getSlidingMenu();
	}

	private void tick() throws Exception {
		BroadcastManager.sendBroadcast(new TimerEvent());
		settle();
	}

	private void offline() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
	}

	@Test
	public void firstStartFindsThePlace() throws Exception {
		launch(0);
		assertTrue(loadingStep(R.string.looking_for_gps_signal));

		startLocationService();
		run.fix(41.8902, 12.4922);
		// Running the posted main-thread work is enough to switch from the GPS step to the loading
		// step; the skins come later, so they are waited for.
		ShadowLooper.idleMainLooper();
		assertTrue(loadingStep(R.string.loading_dialog_message));
		assertFalse(loadingStep(R.string.looking_for_gps_signal));

		waitForSkins();
		assertFalse(loadingStep(R.string.loading_dialog_message));
		SkinsBase shown = skins.getActualSkin();
		// The shown skin sits in the foreground layout at x 0; its right neighbour already carries
		// the place name, and the set carries the city with its country code.
		assertSame(shown.mSkinBackground.getParent(), fragment.mLayoutForeground);
		assertEquals(0f, shown.mSkinBackground.getX(), 0f);
		assertTrue(texts(skins.getRightSkin().mSkinBackground).contains("ROME"));
		assertTrue(setTexts().contains("ROME, IT"));
		// The overlay must read today's date in the medium style of the app's locale, upper-cased;
		// the '|' separators added by texts() are stripped first.
		assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM, SkinsUtils.getCurrentLocale())
				.format(new Date()).toUpperCase(), texts(timestamp()).replace("|", ""));
	}

	@Test
	public void aPlaceWithoutALocalityTakesItsCityFromTheNextArea() throws Exception {
		// The geocoder knows the Aiguille du Midi without its locality, only its commune.
		File data = tmp.newFolder();
		// Every stub file is copied so the second server sees the whole data set with only
		// places.tsv changed.
		for (File file : new File("stubs/webapi/data").listFiles()) {
			Files.copy(file.toPath(), new File(data, file.getName()).toPath());
		}
		Path places = new File(data, "places.tsv").toPath();
		// Empties the field that held Chamonix-Mont-Blanc in that place's row but keeps its tabs,
		// so the column count stays the same.
		Files.write(places, new String(Files.readAllBytes(places), "UTF-8")
				.replace("Midi\t\tChamonix-Mont-Blanc\t", "Midi\t\t\t").getBytes("UTF-8"));
		// Port 0 lets the server take a free port and setApiBase points the app at it; finally
		// stops this server even when an assertion fails, while tearDown stops AppRun's own.
		ReplacementServer server = ReplacementServer.start(0, data);
		Settings.setApiBase("http://127.0.0.1:" + server.port());
		try {
			start(0, 45.8786, 6.8874);
			assertTrue(setTexts().contains("CHAMONIX-MONT-BLANC, FR"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void noFixShowsTheGpsDialogAndTryAgainFindsTheLastKnownFix() throws Exception {
		launch(0);
		// Thirteen seconds of main-looper time pass with no fix, enough for the app to show the
		// GPS dialog.
		ShadowLooper.idleMainLooper(13, TimeUnit.SECONDS);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.gps_alert), shadowOf(dialog).getTitle().toString());
		assertEquals(activity.getString(R.string.settings), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals(activity.getString(R.string.try_to_refresh), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS,
				shadowOf(activity).getNextStartedActivity().getAction());

		// The fix is simulated before Try again is pressed, so it is already known when the search
		// restarts at the GPS step.
		run.fix(48.8584, 2.2945);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(loadingStep(R.string.looking_for_gps_signal));
		waitForSkins();
		assertTrue(setTexts().contains("PARIS"));
	}

	@Test
	public void offlineStartShowsTheInternetDialog() {
		offline();
		launch(0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.network_alert), shadowOf(dialog).getTitle().toString());
	}

	@Test
	public void retroSkinsShowTheFirstFoodVenue() throws Exception {
		// The nearest venue is a bookshop; the nearest food venue is Pizza Pronto.
		start(5, 40.7600, -73.9830);
		// Up to 10 s for the localization model to pick the food venue; the result is not
		// asserted, and the following tick makes the skins show it.
		run.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "Pizza Pronto".equals(ModelFacade.getLocalizationModel().getFoursquarePlace());
			}
		}, 10000);
		tick();
		String texts = setTexts().toUpperCase();
		assertTrue(texts, texts.contains("PIZZA PRONTO"));
		assertTrue(texts, texts.contains("PIZZA PLACE"));
	}

	@Test
	public void swipeChangesTheSkinAndOpensTheMoreMenuPastTheLast() throws Exception {
		start(3, 48.8584, 2.2945);
		// A left drag of 60% of the width over 300 ms moves one skin on: the new skin at x 0, the
		// old one at -width, indicator dot 1 white.
		drag(label(null), -width * 0.6f, 0, 300);
		assertSame(skins.actualSet[1], skins.getActualSkin());
		assertEquals(0f, skins.actualSet[1].mSkinBackground.getX(), 0f);
		assertEquals(-width, skins.actualSet[0].mSkinBackground.getX(), 0f);
		View dot = fragment.mIndicator.getChildAt(1);
		assertEquals(Color.WHITE, ((GradientDrawable) dot.getBackground()).getColor().getDefaultColor());

		// A 40 ms flick of only 20% of the width still goes back one skin, unlike the slow drag
		// below.
		drag(label(null), width * 0.2f, 0, 40);
		assertSame(skins.actualSet[0], skins.getActualSkin());

		long down = SystemClock.uptimeMillis();
		TextView label = label(null);
		touch(label, MotionEvent.ACTION_DOWN, down, 0, 100, 100);
		touch(label, MotionEvent.ACTION_MOVE, down, 250, 50, 100);
		// During the move the skin follows the finger: going from x 100 to 50 puts it at -50.
		assertEquals(-50f, skins.getActualSkin().mSkinBackground.getX(), 0f);
		// Lifting after 500 ms with only 50 px moved snaps back to the same skin at x 0.
		touch(label, MotionEvent.ACTION_UP, down, 500, 50, 100);
		settle();
		assertSame(skins.actualSet[0], skins.getActualSkin());
		assertEquals(0f, skins.getActualSkin().mSkinBackground.getX(), 0f);

		// A drag that the menu or a parent takes over (cancelled) snaps back too.
		down = SystemClock.uptimeMillis();
		touch(label, MotionEvent.ACTION_DOWN, down, 0, 100, 100);
		touch(label, MotionEvent.ACTION_MOVE, down, 250, 50, 100);
		touch(label, MotionEvent.ACTION_CANCEL, down, 300, 50, 100);
		settle();
		assertEquals(0f, skins.getActualSkin().mSkinBackground.getX(), 0f);
		assertEquals(View.LAYER_TYPE_NONE, skins.getActualSkin().mSkinBackground.getLayerType());

		// From skin 0, two swipes reach actualSet[2] with no menu; a third, past the last skin of
		// set 3, keeps skin 2 and opens the secondary menu with the More fragment.
		drag(label(null), -width * 0.6f, 0, 300);
		drag(label(null), -width * 0.6f, 0, 300);
		assertFalse(menu().isMenuShowing());
		drag(label(null), -width * 0.6f, 0, 300);
		assertSame(skins.actualSet[2], skins.getActualSkin());
		assertTrue(menu().isSecondaryMenuShowing());
		assertTrue(fragment.mMore.isAdded());
	}

	@Test
	public void swipeGoesOnFromTheSkinWithAFixedCaption() throws Exception {
		start(0, 48.8584, 2.2945);
		for (int i = 0; i < 4; i++) {
			drag(label(null), -width * 0.6f, 0, 300);
		}
		assertEquals("I_LIKE", skins.getActualSkin().getSkinName());
	}

	@Test
	public void verticalDragMovesTheSkinAndTimestamp() throws Exception {
		start(0, 48.8584, 2.2945);
		drag(label(null), -width * 0.6f, 0, 300);
		View skin = skins.getActualSkin().mSkinBackground;
		// The skin starts bottom-aligned to a square of side width, so y = width - height; the
		// timestamp sits at 4.875% of width, e.g. (int) 23.4 = 23 for a width of 480.
		assertEquals(width - skin.getHeight(), skin.getY(), 0f);
		assertEquals((int) (width * 0.04875f), timestamp().getY(), 0f);

		// Dragging up 30% of the width moves the skin to y 0 and the timestamp to 87.75% of width,
		// (int) 421.2 = 421 at 480; dragging down restores both.
		drag(label(null), 0, -width * 0.3f, 300);
		assertEquals(0f, skin.getY(), 0f);
		assertEquals((int) (width * 0.8775f), timestamp().getY(), 0f);

		drag(label(null), 0, width * 0.3f, 300);
		assertEquals(width - skin.getHeight(), skin.getY(), 0f);
		assertEquals((int) (width * 0.04875f), timestamp().getY(), 0f);
	}

	@Test
	public void moreMenuChoosesTheSkinSet() throws Exception {
		start(0, 48.8584, 2.2945);
		activity.findViewById(R.id.btnMore).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(menu().isSecondaryMenuShowing());
		ListView list = fragment.mMore.getListView();
		// Six rows; started with set 0, row 1 is checked, so a set's row is its index plus one.
		assertEquals(6, list.getAdapter().getCount());
		assertEquals(R.drawable.checkbox_on, iconOf(list, 1));

		// Row 3 selects set 2: the menu closes, the shown skin becomes TASTY_LUNCH, the choice is
		// stored, the checkmark moves and the indicator shows 9 dots.
		list.performItemClick(list.getChildAt(3), 3, 3);
		settle();
		assertFalse(menu().isMenuShowing());
		assertEquals("TASTY_LUNCH", skins.getActualSkin().getSkinName());
		assertEquals(2, Settings.getLastSkinSet());
		assertEquals(R.drawable.checkbox_on, iconOf(list, 3));
		assertEquals(R.drawable.checkbox_off, iconOf(list, 1));
		assertEquals(9, fragment.mIndicator.getChildCount());

		// Back to the set the app starts with, built by the same worker.
		activity.findViewById(R.id.btnMore).performClick();
		list.performItemClick(list.getChildAt(1), 1, 1);
		settle();
		assertEquals("LETS_EAT", skins.getActualSkin().getSkinName());
		assertTrue(activity.findViewById(R.id.btnMenu).isEnabled());
	}

	private static int iconOf(ListView list, int row) {
		ImageView icon = (ImageView) list.getChildAt(row).findViewById(R.id.row_icon);
		// Icons are compared by the resource they were loaded from, checkbox_on or checkbox_off.
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	private void tap(View view) {
		// Well apart from an earlier tap, so it is no double tap.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		long down = SystemClock.uptimeMillis();
		// A 50 ms press at (10, 10) with no movement counts as a tap, not a drag.
		touch(view, MotionEvent.ACTION_DOWN, down, 0, 10, 10);
		touch(view, MotionEvent.ACTION_UP, down, 50, 10, 10);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void tapOnACaptionEditsIt() throws Exception {
		start(0, 48.8584, 2.2945);
		TextView caption = label(null);
		tap(caption);
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText field = (EditText) dialog.findViewById(R.id.dialogEditTextField);
		// The edit dialog opens with the caption's current text, trailing space included;
		// confirming sets the new text and allows three lines.
		assertEquals("GOOD FOOD ", field.getText().toString());
		field.setText("MY BEST PASTA");
		dialog.findViewById(R.id.dialogBtnPositive).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("MY BEST PASTA", caption.getText().toString());
		assertEquals(3, caption.getMaxLines());
		assertFalse(dialog.isShowing());

		settle();
		tap(caption);
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialogEditTextField)).setText("OTHER");
		// Cancelling discards the edited field, so the caption keeps its text.
		dialog.cancel();
		ShadowLooper.idleMainLooper();
		assertEquals("MY BEST PASTA", caption.getText().toString());
	}

	@Test
	public void tapOnThePlaceOpensTheLocateMenuOrTheOfflineWarning() throws Exception {
		start(3, 48.8584, 2.2945);
		tap(label("PARIS"));
		assertTrue(menu().isMenuShowing());
		assertFalse(menu().isSecondaryMenuShowing());
		assertTrue(fragment.mLocate.isAdded());

		activity.onBackPressed();
		settle();
		// Once back has closed the menu, the same tap while offline only shows the toast and
		// leaves the menu closed.
		offline();
		tap(label("PARIS"));
		assertEquals(activity.getString(R.string.not_available_in_offline_check_your_internet_connection),
				ShadowToast.getTextOfLatestToast());
		assertFalse(menu().isMenuShowing());
	}

	@Test
	public void ticksRefreshTheTimestampWhereTheSkinAllowsIt() throws Exception {
		start(0, 48.8584, 2.2945);
		// The first skin of set 0 hides the timestamp and the next one shows it; from there each
		// tick follows Settings.setHasTimestamp.
		assertEquals(View.INVISIBLE, timestamp().getVisibility());
		drag(label(null), -width * 0.6f, 0, 300);
		assertEquals(View.VISIBLE, timestamp().getVisibility());

		Settings.setHasTimestamp(false);
		tick();
		assertEquals(View.INVISIBLE, timestamp().getVisibility());
		Settings.setHasTimestamp(true);
		tick();
		assertEquals(View.VISIBLE, timestamp().getVisibility());

		// A destroyed screen hears no more ticks.
		run.main.pause().stop().destroy();
		// Cleared so tearDown does not destroy the activity twice; the following tick leaves the
		// overlay visible although the setting is off.
		run.main = null;
		Settings.setHasTimestamp(false);
		tick();
		assertEquals(View.VISIBLE, timestamp().getVisibility());
	}

	@Test
	public void surfaceChangeMakesTheTopBarOpaqueAndTheBottomBarTransparent() {
		launch(0);
		BroadcastManager.sendBroadcast(new SurfaceChangedEvent(0, 10, width, 100000));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(activity.getResources().getColor(R.color.online_background_opaque_color),
				((ColorDrawable) activity.findViewById(R.id.actionBar).getBackground()).getColor());
		assertEquals(activity.getResources().getColor(R.color.online_background_transparent_color),
				((ColorDrawable) activity.findViewById(R.id.bottomColorBackground).getBackground()).getColor());
	}

	@Test
	public void ticksKeepTheHeartOfTheILoveCookSkin() throws Exception {
		start(4, 48.8584, 2.2945);
		// Skin 7 of set 4 holds the label; its first ImageSpan within characters 0 to 11 is the
		// heart, and copyBounds keeps a snapshot to compare after the ticks.
		TextView label = ReflectionHelpers.getField(skins.actualSet[7], "mILoveLabel");
		Rect heart = ((Spanned) label.getText()).getSpans(0, 11, ImageSpan.class)[0].getDrawable().copyBounds();
		assertFalse(heart.isEmpty());
		// Off the carousel, the skin is no longer laid out between ticks.
		drag(label(null), -width * 0.6f, 0, 300);
		tick();
		tick();
		assertEquals(heart, ((Spanned) label.getText()).getSpans(0, 11, ImageSpan.class)[0].getDrawable().getBounds());
	}

	@Test
	public void backClosesTheMenuThenLeaves() throws Exception {
		start(0, 48.8584, 2.2945);
		activity.findViewById(R.id.btnMore).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(menu().isMenuShowing());
		// The first back only closes the menu; the second finishes the activity.
		activity.onBackPressed();
		assertFalse(menu().isMenuShowing());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// The system then takes the screen down.
		run.main.pause().stop().destroy();
		// Cleared so tearDown does not destroy the activity a second time.
		run.main = null;
	}
}
