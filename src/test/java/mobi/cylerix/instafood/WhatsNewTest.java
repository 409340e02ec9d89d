/*
 * Checks the what's-new flow against AppRun's local server. At start, a page whose Last-Modified
 * header differs from the stored one puts the news image on the menu button. The first tap stores
 * that header, restores the plain image and opens the page. A later tap opens the menu, and a push
 * entry records its analytics source.
 */
package mobi.cylerix.instafood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;

import air.byss.mobi.instafoodfree.R;

import java.util.concurrent.Callable;

import mobi.cylerix.instafood.activity.ActivityWhatNew;
import mobi.cylerix.instafood.activity.ActivityWhatNewPush;
import mobi.cylerix.instafood.activity.MainActivity;
import mobi.cylerix.instafood.drawer.MenuListFragment;
import mobi.cylerix.instafood.settings.Settings;
import mobi.cylerix.instafood.utils.AnalyticsUtils;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The what's-new check at start, the news image on the menu button, the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WhatsNewTest {
	private AppRun run;

	@Before
	public void setUp() throws Exception {
		run = new AppRun();
	}

	@After
	public void tearDown() {
		run.stop();
	}

	private static String lastModified() throws Exception {
		// Asks the server directly for the header the app is expected to store. toString gives the
		// whole header line, including the name.
		return new DefaultHttpClient().execute(new HttpGet(Settings.getWhatNewPage()))
				.getFirstHeader("Last-Modified").toString();
	}

	private static int image(ImageView view) {
		// Returns the resource ID the drawable was made from, which tells the two menu images
		// apart.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void newPageShowsTheNewsImageWhichOpensThePage() throws Exception {
		MainActivity activity = run.launch();
		final ImageView menuButton = (ImageView) activity.findViewById(R.id.btnMenu);
		assertTrue(run.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return image(menuButton) == R.drawable.button_menu_news;
			}
		}, 5000));
		menuButton.performClick();
		// The stored header now equals the server's, so a later start would keep the plain button.
		assertEquals(lastModified(), Settings.getWhatsNewHeader());
		assertEquals(R.drawable.button_menu, image(menuButton));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ActivityWhatNew.class.getName(), intent.getComponent().getClassName());
		ActivityWhatNew page = Robolectric.buildActivity(ActivityWhatNew.class, intent).setup().get();
		// The page is loaded from the local server's port.
		assertEquals("http://127.0.0.1:" + run.server.port() + "/whatsnew/instafood.html",
				shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
		menuButton.performClick();
		// The menu fragment is added by a transaction, so pending transactions run before the
		// lookup.
		activity.getSupportFragmentManager().executePendingTransactions();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.menu_frame) instanceof MenuListFragment);
	}

	@Test
	public void seenPageKeepsThePlainMenuButton() throws Exception {
		// The header is stored before launch, so the start-up check finds nothing new.
		Settings.setWhatsNewHeader(lastModified());
		final ImageView menuButton = (ImageView) run.launch().findViewById(R.id.btnMenu);
		run.idle(1500);
		// After 1.5 s the button is expected to carry no tag.
		assertNull(menuButton.getTag());
	}

	@Test
	public void pushOpensTheAppAsWhatsNewPush() {
		run.launch(ActivityWhatNewPush.class, new Intent());
		// The push entry sets the share source used for analytics.
		assertEquals("whats_new_push", AnalyticsUtils.getShareSource());
	}
}
