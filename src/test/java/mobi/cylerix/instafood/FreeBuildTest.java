/*
 * Drives the free build through an app run shared per test (AppRun, created in setUp and stopped
 * in tearDown) and checks its free-only behaviour by clicking views and reading what Robolectric's
 * shadows recorded. The recorded state is dialogs, toasts, started intents and pixels-free view
 * state. Most tests first call start, which launches the splash screen, gives it a location fix
 * and waits until the skins are ready. Helpers then read views of the main activity, drain the
 * started-activity queue and advance the main looper so posted work runs. Tests poke fragment
 * fields directly (mBlockSkin, saveGallery) and rely on refreshPadLock to redraw after such
 * changes.
 */
package mobi.cylerix.instafood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import air.byss.mobi.instafoodfree.R;

import com.google.android.gms.ads.AdListener;

import mobi.cylerix.instafood.activity.SplashScreen;
import mobi.cylerix.instafood.fragments.MainFragment;
import mobi.cylerix.instafood.model.ModelFacade;
import mobi.cylerix.instafood.settings.Constants.shareState;
import mobi.cylerix.instafood.settings.Settings;
import mobi.cylerix.instafood.utils.OfflineUtils;
import mobi.cylerix.instafood.utils.ScreenUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The free build's locks and upsells, offline mode, ads, the rate prompt, the promo dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeBuildTest {
	/**
	 * Fresh for every test and stopped in tearDown, so no launched activity or waiting location
	 * fix leaks between tests.
	 */
	private AppRun run;
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		run = new AppRun();
	}

	@After
	public void tearDown() {
		run.stop();
	}

	/** Starts the app as the launcher does (asking for a skin when set >= 0) and waits for its skins. */
	private MainFragment start(int skinSet, int skin) throws Exception {
		// A launcher intent, like the one the home screen sends; the extras turn it into a request
		// for one skin set and skin.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		if (skinSet >= 0) {
			intent.putExtra("method", "skinSet").putExtra("skinSetId", skinSet).putExtra("skinId", skin);
		}
		run.launch(SplashScreen.class, intent);
		// Feeds the same location fix every start gets; the skins wait below may need a place
		// before a skin is chosen.
		run.fix(48.8584, 2.2945);
		final int set = skinSet, id = skin;
		// Polls for up to 30000 ms until a skin is active and, when a set was requested, it is
		// exactly that set and skin; with skinSet -1 the first condition alone decides, since &&
		// binds before ||.
		assertTrue(run.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				MainFragment f = run.fragment();
				return f.mSkinsManager != null && f.mSkinsManager.getActualSkin() != null
						&& (set < 0 || f.mSkinsManager.getSkinSet() == set && f.mSkinsManager.getSkin() == id);
			}
		}, 30000));
		return run.fragment();
	}

	private View view(int id) {
		return run.main.get().findViewById(id);
	}

	private void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	/** The address of the last activity started (null: none), forgetting the earlier ones. */
	private String lastStarted() {
		// getNextStartedActivity pops the oldest recorded start, and the clear then drops any
		// later ones, so the next call only sees starts made after this one.
		Intent last = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return last == null ? null : last.getDataString();
	}

	private int padlockImage() {
		// Reads back which drawable resource the padlock was inflated from, so tests can tell the
		// lock, share-to-unlock and sister-app images apart.
		return shadowOf(((ImageView) view(R.id.padlock)).getDrawable()).getCreatedFromResId();
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Ten milliseconds of looper time lets the click's posted work (such as starting an
		// activity) run before the test checks it.
		idle(10);
	}

	@Test
	public void lockedSkinShowsPadlockAndBuyDialogAndStopsTheShare() throws Exception {
		// Set 0, skin 3 is a skin the free build marks DISABLED, so it shows the plain lock.
		MainFragment fragment = start(0, 3);
		assertEquals(shareState.DISABLED, fragment.mSkinsManager.getActualSkin().mBlockSkin);
		assertEquals(View.VISIBLE, view(R.id.padlock).getVisibility());
		assertEquals(R.drawable.skin_lock, padlockImage());

		view(R.id.padlock).performClick();
		Dialog buy = ShadowDialog.getLatestDialog();
		buy.findViewById(R.id.buyButton).performClick();
		// The buy button opens the store page of the package without the free suffix.
		assertTrue(lastStarted().endsWith("id=air.byss.mobi.instafood"));

		view(R.id.btnShareGallery).performClick();
		// Sharing a locked skin opens a second buy dialog instead of saving or sending, so nothing
		// is started and saveGallery stays false.
		assertNotSame(buy, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.buyButton));
		assertFalse(fragment.saveGallery);
		assertNull(lastStarted());
	}

	@Test
	public void shareToUnlockAndSisterAppSkinsShowTheirDialogs() throws Exception {
		MainFragment fragment = start(-1, 0);

		// The block state is changed in place; refreshPadLock is what redraws the padlock image,
		// so it must follow each change.
		fragment.mSkinsManager.getActualSkin().mBlockSkin = shareState.UNLOCK_FACEBOOK;
		fragment.mSkinsManager.refreshPadLock();
		assertEquals(R.drawable.skin_share_to_unlock, padlockImage());
		view(R.id.padlock).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.share_unlock_skin_title), shadowOf(dialog).getTitle());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent share = shadowOf(run.main.get()).getNextStartedActivity();
		// The share may come wrapped in a chooser; the inner intent is checked when present,
		// otherwise the started intent itself.
		Intent inner = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, (inner != null ? inner : share).getAction());
		view(R.id.btnShareGallery).performClick();
		// Even after the unlock share, the gallery button still answers with a new dialog and does
		// not save.
		assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(fragment.saveGallery);

		fragment.mSkinsManager.getActualSkin().mBlockSkin = shareState.ONLY_INSTAPLACE;
		fragment.mSkinsManager.refreshPadLock();
		assertEquals(R.drawable.skin_lock_instaplace, padlockImage());
		view(R.id.btnShareGallery).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.share_only_instaplace_title), shadowOf(dialog).getTitle());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		// The sister-app lock sends the user to that app's free store page.
		assertTrue(lastStarted().endsWith("id=air.byss.mobi.instaplacefree"));
		assertFalse(fragment.saveGallery);
	}

	@Test
	public void upgradeOpensThePaidAppsStorePage() throws Exception {
		start(-1, 0);
		view(R.id.imgHeadline).performClick();
		assertEquals("market://details?id=air.byss.mobi.instafood", lastStarted());
	}

	private boolean hasOfflineColor(View bar) {
		// The cast fails the test if the bar's background is not a plain colour; both opaque and
		// transparent offline colours are accepted.
		int color = ((ColorDrawable) bar.getBackground()).getColor();
		return color == context.getResources().getColor(R.color.offline_nodata_background_opaque_color)
				|| color == context.getResources().getColor(R.color.offline_nodata_background_transparent_color);
	}

	/** The device's network changes as the system tells it. */
	private void network(NetworkInfo info) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Sets what the connectivity service reports, then broadcasts the change so the app's
		// receiver reacts; 1500 ms of looper time lets its delayed handling finish.
		shadowOf(manager).setActiveNetworkInfo(info);
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle(1500);
	}

	@Test
	public void losingTheNetworkInOfflineModeShowsTheWidgetUntilItsRefreshReloads() throws Exception {
		final MainFragment fragment = start(-1, 0);
		final View widget = view(R.id.offlineWidget);
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = manager.getActiveNetworkInfo();
		// A disconnected Wi-Fi network info, built through the shadow because NetworkInfo has no
		// public constructor.
		NetworkInfo offline = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
		network(offline);
		// With offline mode off, losing the network shows no widget.
		assertEquals(View.GONE, widget.getVisibility());
		network(online);

		Settings.setOfflineModeEnabled(true);
		// What a paid build would have queued: the free build keeps it.
		OfflineUtils.addOfflinePictureAction("/none.jpg", 1, 2, 0, 0, true, "Gallery", "[]", "[]", 1f);
		// With offline mode on, the same loss shows the widget, a no-data dialog and the offline
		// colours on both bars.
		network(offline);
		assertEquals(View.VISIBLE, widget.getVisibility());
		assertEquals(context.getString(R.string.off_line_no_weather_data),
				((TextView) view(R.id.offlineWidgetTitle)).getText().toString());
		assertEquals(context.getString(R.string.offline_mode_no_data_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertTrue(hasOfflineColor(fragment.mActionBar) && hasOfflineColor(view(R.id.bottomColorBackground)));

		widget.performClick();
		// Tapping the widget while still offline only shows a toast.
		assertEquals(context.getString(R.string.check_your_internet_connection), ShadowToast.getTextOfLatestToast());

		network(online);
		// Getting the network back does not hide the widget by itself, and the queued picture
		// action is still there (length 1).
		assertEquals(View.VISIBLE, widget.getVisibility());
		assertEquals(1, OfflineUtils.getOfflinePictureActions().length());

		// The current model's creation time is the baseline; a reload must produce a newer one.
		final long loadedAt = ModelFacade.getLocalizationModel().getCreatedAt();
		widget.performClick();
		// The widget tap starts a refresh, which waits for a new fix; here it is a different
		// place, and the poll passes once the model is newer and the widget is hidden.
		run.fix(43.2951, 5.3740);
		assertTrue(run.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ModelFacade.getLocalizationModel().getCreatedAt() > loadedAt
						&& widget.getVisibility() != View.VISIBLE;
			}
		}, 20000));
	}

	@Test
	public void theBannerLoadsMakesRoomAndIsRetriedAfterAFailure() throws Exception {
		MainFragment fragment = start(-1, 0);
		View adView = view(R.id.adView);
		assertEquals(View.VISIBLE, adView.getVisibility());
		// Expected banner room recomputed from screen size: with height 640 and width 360, (320 -
		// 180) * 0.31 = 43.4, doubled 86.8, cast to 86; room is then 2 * 86 + 2 minus the two bar
		// heights.
		int base = (int) (2.0 * ((ScreenUtils.height() / 2 - ScreenUtils.width() / 2) * 0.31));
		int bars = fragment.mActionBar.getLayoutParams().height + view(R.id.downBar2).getLayoutParams().height;
		int room = 2 * base + 2 - bars;
		// Integer rounding lets the room fall one pixel short of the banner's measured height, so
		// both values are accepted.
		assertTrue(room >= adView.getMeasuredHeight() - 1 && room <= adView.getMeasuredHeight());

		// The ad view's private listener is fetched by reflection so a load failure can be
		// simulated.
		AdListener listener = ReflectionHelpers.getField(adView, "mAdListener");
		adView.setVisibility(View.GONE);
		listener.onAdFailedToLoad(2);
		// After a failure the banner stays hidden through 4900 ms and is visible again by 5100 ms,
		// so the retry comes between the two.
		idle(4900);
		assertEquals(View.GONE, adView.getVisibility());
		idle(200);
		assertEquals(View.VISIBLE, adView.getVisibility());
	}

	@Test
	public void rateMeAsksAtTheFifthStartAndKeepsTheAnswer() throws Exception {
		String title = context.getString(R.string.rate_title2_instafood);
		// Six cold starts in a row: only the fifth shows the rate dialog, and accepting it opens
		// the store page of this app's own package.
		for (int i = 1; i <= 6; i++) {
			run.launch();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			boolean asked = dialog != null && dialog.isShowing() && title.equals(shadowOf(dialog).getTitle());
			assertEquals("start " + i, i == 5, asked);
			if (asked) {
				click(dialog, DialogInterface.BUTTON_POSITIVE);
				assertTrue(lastStarted().endsWith("id=" + context.getPackageName()));
			}
			// Each activity is torn down fully and the reference cleared so the next launch is a
			// fresh start that counts.
			run.main.pause().stop().destroy();
			run.main = null;
		}
	}

	@Test
	public void thePromoRowOpensTheCodeDialogAndTheCodeGoesToTheStore() throws Exception {
		final MainFragment fragment = start(-1, 0);
		view(R.id.btnMenu).performClick();
		idle(100);
		// The menu button may first open the what's-new page when news is pending; a second tap
		// then opens the menu.
		if (!fragment.mMenu.isAdded()) {
			// The first tap went to the news badge's What's New page.
			view(R.id.btnMenu).performClick();
			idle(100);
		}
		// Row 10 of the menu list is the promo row.
		fragment.mMenu.getListView().performItemClick(null, 10, 10);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.promo_dialog_title), shadowOf(dialog).getTitle());
		assertEquals(context.getString(R.string.promo_dialog_text), shadowOf(dialog).getMessage());
		assertEquals(context.getString(R.string.promo_dialog_cancel),
				dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		((EditText) shadowOf(dialog).getView()).setText("CODE 1");
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		// The typed code goes into the redeem address URL-encoded, so the space becomes %20.
		assertEquals("https://play.google.com/redeem?code=CODE%201", lastStarted());
	}
}
