/*
 * Checks the sliding main menu and its settings page in the free build. setUp marks the what's-new
 * page as seen, launches the main activity and opens the menu. Each test then taps list rows
 * through tap, which returns the activity the row started, or null. Row addresses change when
 * matching apps are registered with the package manager, and some rows refuse to run without a
 * network. The settings page is reached by row 0; each tap there stores a setting, redraws its
 * icon, or shows an upsell for paid-only options.
 */
package mobi.cylerix.instafood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.ListView;

import air.byss.mobi.instafoodfree.R;


import mobi.cylerix.instafood.activity.ActivityWhatNew;
import mobi.cylerix.instafood.activity.ActivityWhatNewPush;
import mobi.cylerix.instafood.activity.MainActivity;
import mobi.cylerix.instafood.activity.SplashScreenPush;
import mobi.cylerix.instafood.drawer.MenuListFragment;
import mobi.cylerix.instafood.drawer.SettingsListFragment;
import mobi.cylerix.instafood.settings.Settings;
import mobi.cylerix.instafood.utils.Logs;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main menu (MenuListFragment) and the settings page.
 */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {
	/**
	 * Created per test in setUp and stopped in tearDown.
	 */
	private AppRun run;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		run = new AppRun();
		// The what's-new page counts as seen, so the menu button opens the menu.
		Settings.setWhatsNewHeader(new DefaultHttpClient().execute(new HttpGet(Settings.getWhatNewPage()))
				.getFirstHeader("Last-Modified").toString());
		activity = run.launch();
		activity.findViewById(R.id.btnMenu).performClick();
		run.idle(200);
	}

	@After
	public void tearDown() {
		run.stop();
	}


	private Fragment menuPage() {
		// Whatever fragment currently fills the menu frame: the menu list, or the settings list
		// after row 0.
		return activity.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
	}

	private Intent tap(int row) throws Exception {
		// Clicks a row, lets 100 ms of posted work run, then pops the oldest recorded start, which
		// is null when the row started nothing.
		shadowOf(((MenuListFragment) menuPage()).getListView()).performItemClick(row);
		run.idle(100);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String data(Intent intent) {
		return intent.getDataString();
	}

	@Test
	public void menuRowsDoWhatTheirCodeSays() throws Exception {
		assertTrue(menuPage() instanceof MenuListFragment);
		assertTrue(activity.getSlidingMenu().isMenuShowing());
		assertEquals(ActivityWhatNew.class.getName(), tap(1).getComponent().getClassName());
		assertEquals("https://play.google.com/store/apps/details?id=air.byss.mobi.instaweatherfree", data(tap(2)));
		assertEquals("https://play.google.com/store/apps/details?id=air.byss.mobi.instaplacefree", data(tap(3)));
		assertEquals("https://www.facebook.com/ExamplePage", data(tap(4)));
		// Row 5 shares plain text that starts with the made-with line.
		Intent share = tap(5);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.made_with_instafood_app)));
		assertEquals("https://play.google.com/store/apps/details?id=air.byss.mobi.instafoodfree", data(tap(6)));
		assertEquals("http://instagram.com/_u/exampleaccount/", data(tap(7)));
		assertEquals("https://play.google.com/store/search?q=pub%3Abyss%20mobile&c=apps", data(tap(8)));
		// The contact row starts a chooser; the mail intent inside addresses the contact string
		// and carries the logs body.
		Intent mail = tap(9).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(activity.getString(R.string.contact_us_to), mail.getData().getSchemeSpecificPart());
		assertEquals(Logs.getContactUsBody(activity), mail.getStringExtra(Intent.EXTRA_TEXT));
		// The promo row starts nothing and opens the promo dialog instead.
		assertNull(tap(10));
		assertEquals(activity.getString(R.string.promo_dialog_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void installedAppsAreOpened() throws Exception {
		// Registering these apps changes the rows: store links switch to the store's own scheme,
		// and installed apps are opened directly or through their app scheme.
		install("air.byss.mobi.instaplace", Intent.CATEGORY_LAUNCHER, null);
		install("com.instagram.android", Intent.CATEGORY_LAUNCHER, null);
		install("com.facebook.katana", Intent.CATEGORY_LAUNCHER, null);
		// The store app is only found for intents viewing its scheme, so it is registered with a
		// view filter rather than a launcher one.
		install("com.android.vending", Intent.CATEGORY_DEFAULT, "market");
		assertEquals("market://details?id=air.byss.mobi.instaweatherfree", data(tap(2)));
		assertEquals("air.byss.mobi.instaplace", tap(3).getComponent().getPackageName());
		assertEquals("fb://profile/000000000000000", data(tap(4)));
		assertEquals("market://details?id=air.byss.mobi.instafoodfree", data(tap(6)));
		assertEquals("com.instagram.android.activity.UrlHandlerActivity", tap(7).getComponent().getClassName());
		assertEquals("market://search?q=pub:byss mobile", data(tap(8)));
	}

	private void install(String packageName, String category, String scheme) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		ComponentName component = new ComponentName(packageName, packageName + ".Main");
		// Without a scheme the app gets a main filter in the given category; with one it gets a
		// view filter for that scheme.
		IntentFilter filter = new IntentFilter(scheme == null ? Intent.ACTION_MAIN : Intent.ACTION_VIEW);
		filter.addCategory(category);
		if (scheme != null) {
			filter.addDataScheme(scheme);
		}
		// The package, its activity and its filter must all be registered for intent resolution to
		// find the app.
		shadowOf(activity.getPackageManager()).installPackage(info);
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
	}

	@Test
	public void offlineOnlineRowsShowTheWarning() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the app sees the device offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		for (int row : new int[] {1, 4, 7, 8, 9}) {
			// Toasts are cleared each pass so the checked text comes from this row.
			ShadowToast.reset();
			assertNull(tap(row));
			assertEquals(activity.getString(R.string.not_available_in_offline_check_your_internet_connection),
					ShadowToast.getTextOfLatestToast());
		}
		// Sharing needs no network, so it still works offline.
		assertEquals(Intent.ACTION_SEND, tap(5).getAction());
	}

	private int icon(int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void settingsTogglesStoreAndRedrawAndBackShowsTheMenu() throws Exception {
		tap(0);
		assertTrue(menuPage() instanceof SettingsListFragment);
		assertTrue(activity.getSlidingMenu().isMenuShowing());
		SharedPreferences push = activity.getSharedPreferences("com.parse.PushService", Context.MODE_PRIVATE);
		// Each pair is a setting's clickable row and its checkbox icon.
		int[][] toggles = {{R.id.saveOriginalVideo, R.id.iconSaveOriginalVideo}, {R.id.offlineMode, R.id.iconOfflineMode},
				{R.id.subscribeWhatsNew, R.id.iconSubscribeWhatsNew}, {R.id.subscribeInstaweather, R.id.iconSubscribeInstaweather}};
		// The first pass turns every setting on and the second turns it off; each click redraws
		// the icon and stores the value at once.
		for (boolean on : new boolean[] {true, false}) {
			for (int[] toggle : toggles) {
				activity.findViewById(toggle[0]).performClick();
				assertEquals(on ? R.drawable.checkbox_on : R.drawable.checkbox_off, icon(toggle[1]));
			}
			assertEquals(on, Settings.canSaveOriginalVideo());
			assertEquals(on, Settings.isOfflineModeEnabled());
			assertEquals(on, Settings.canSubscribeWhatsNew());
			assertEquals(on, Settings.canSubscribeInstaWeather());
			// The two subscriptions register their push handler class names in the push
			// preferences while on and remove them when off; the paid build's key is never
			// written.
			assertEquals(on ? ActivityWhatNewPush.class.getName() : null, push.getString("What_New", null));
			assertEquals(on ? SplashScreenPush.class.getName() : null, push.getString("Free", null));
			assertFalse(push.contains("Pro"));
		}
		// Back from settings returns to the menu list, with the sliding menu still open.
		activity.onBackPressed();
		run.idle(100);
		assertTrue(menuPage() instanceof MenuListFragment);
		assertTrue(activity.getSlidingMenu().isMenuShowing());
	}

	@Test
	public void paidOnlySettingsShowTheUpsell() throws Exception {
		tap(0);
		// Paid-only options; the hashtag switch is its own icon.
		int[][] toggles = {{R.id.overlayLogo, R.id.iconOverlayLogo}, {R.id.markerTime, R.id.iconMarkerTime},
				{R.id.btnSwitchHashtag, R.id.btnSwitchHashtag}, {R.id.onlyEnglishName, R.id.iconOnlyEnglishName},
				{R.id.saveSharePhoto, R.id.iconSaveSharePhoto}};
		for (int[] toggle : toggles) {
			// Dialogs are cleared each pass so the checked dialog is the one this click opened.
			ShadowDialog.reset();
			int before = icon(toggle[1]);
			activity.findViewById(toggle[0]).performClick();
			assertEquals(activity.getString(R.string.go_pro), shadowOf(ShadowDialog.getLatestDialog()).getTitle());
			// The upsell leaves the option untouched, so its icon stays as it was.
			assertEquals(before, icon(toggle[1]));
		}
	}
}
