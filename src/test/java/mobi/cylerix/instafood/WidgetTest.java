/*
 * Robolectric tests drive the app's home-screen widgets from creation to tap. Each test first sets
 * device state (photos, the last-known GPS fix, the active network) and creates a widget in the
 * shadow AppWidgetManager. It then calls update(), which takes the service start the provider
 * queued, runs that service and waits for it to stop itself before reading the widget's view. Taps
 * are checked through what they start: either a retry of the update service after an error, or
 * SplashScreen carrying the photo, skin and place, which one test passes on into the app through a
 * parcel.
 */
package mobi.cylerix.instafood;

import static mobi.cylerix.instafood.DevicePhotos.is;
import static mobi.cylerix.instafood.DevicePhotos.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.Callable;

import air.byss.mobi.instafoodfree.R;

import mobi.cylerix.instafood.activity.MainActivity;
import mobi.cylerix.instafood.activity.SplashScreen;
import mobi.cylerix.instafood.appwidget.CustomAppWidgetProvider2x2;
import mobi.cylerix.instafood.appwidget.CustomAppWidgetProvider3x3;
import mobi.cylerix.instafood.appwidget.CustomAppWidgetUpdateService;
import mobi.cylerix.instafood.appwidget.CustomAppWidgetUpdateService2x2;
import mobi.cylerix.instafood.appwidget.CustomAppWidgetUpdateService3x3;
import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.model.ModelFacade;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private AppRun run;
	private ShadowAppWidgetManager widgets;

	@Before
	public void setUp() throws Exception {
		run = new AppRun();
		widgets = shadowOf(AppWidgetManager.getInstance(context));
	}

	@After
	public void tearDown() {
		run.stop();
	}

	private void lastKnownFix(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/** Runs the update service the provider asked for, as the system would, until the widget shows its result. */
	private View update(Class<? extends CustomAppWidgetUpdateService> service, final int id) throws Exception {
		Intent intent;
		// Service starts are taken off the queue until one of the given class turns up, and the
		// others are dropped. If none of that class is queued, getNextStartedService gives null
		// and the loop ends in a NullPointerException.
		do {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!service.getName().equals(intent.getComponent().getClassName()));
		// Start id 1 is what the wait below compares with, so the update counts as done once the
		// service calls stopSelf(1).
		final Service started = Robolectric.buildService(service, intent).create().startCommand(0, 1).get();
		// The wait's result is not checked: after 30 seconds the widget's current view is returned
		// anyway.
		run.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(started).getStopSelfId() == 1;
			}
		}, 30000);
		return widgets.getViewFor(id);
	}

	private void assertError(int id, int message) throws Exception {
		TextView error = (TextView) update(CustomAppWidgetUpdateService3x3.class, id).findViewById(R.id.text_view_error);
		// startsWith is used, so the error may carry more text after the resource string.
		assertTrue(error.getText().toString().startsWith(context.getString(message)));
		// A tap on the error must queue a new service start. peek leaves that start queued, so the
		// next update() picks it up and runs the retry.
		error.performClick();
		run.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null;
			}
		}, 5000);
	}

	@Test
	public void updateRendersNewestPhotoWithSkin() throws Exception {
		// The second photo is dated a day later, so it is the one the widget must pick; the
		// all-green first photo would fail the red and blue counts below.
		photo(Color.GREEN, Color.GREEN, "2014:05:01 12:00:00", ExifInterface.ORIENTATION_NORMAL, 0, 0);
		photo(Color.RED, Color.BLUE, "2014:05:02 13:00:00", ExifInterface.ORIENTATION_ROTATE_90, 0, 0);
		lastKnownFix(48.8584, 2.2945);
		int id = widgets.createWidget(CustomAppWidgetProvider2x2.class, R.layout.custom_appwidget_initializing);

		ImageView image = (ImageView) update(CustomAppWidgetUpdateService2x2.class, id).findViewById(R.id.image_view);
		// The skin is drawn at random: a new photo updates the widget again until it draws the one
		// that shows the place (set 5), as a tap on it tells.
		while (image.performClick() && shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
				.getIntExtra("widget_skin_set_id", -1) != 5) {
			// Each pass above reads the skin set from the SplashScreen intent that the tap started
			// (-1 if absent). Until that set is 5, a new-picture broadcast is sent and the main
			// looper idled so the provider queues another update for update() to run. With no
			// click listener, performClick gives false and the loop stops.
			context.sendBroadcast(new Intent(Camera.ACTION_NEW_PICTURE));
			ShadowLooper.idleMainLooper();
			image = (ImageView) update(CustomAppWidgetUpdateService2x2.class, id).findViewById(R.id.image_view);
		}
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// The side is 110 dp in pixels: at density 1.0 it is 110, at 2.0 it is 220.
		int side = Math.round(110 * context.getResources().getDisplayMetrics().density);
		assertEquals(side, shown.getWidth());
		assertEquals(side, shown.getHeight());
		// The newest photo, upright: red on top, blue below, even where a skin darkens or tints it.
		int[] red = new int[2], blue = new int[2];
		// With side 110, the loops sample 55 × 55 = 3025 points, and the skin check needs more
		// than 330 of them to count.
		int skin = 0;
		// Every second pixel is sampled. 2 * y / side puts a row in the top half (0) or the bottom
		// half (1): with side 110, y = 54 gives 108 / 110 = 0 and y = 56 gives 112 / 110 = 1. The
		// margin of 50 keeps greys out of both colour counts.
		for (int y = 0; y < side; y += 2) {
			for (int x = 0; x < side; x += 2) {
				int pixel = shown.getPixel(x, y);
				red[2 * y / side] += Color.red(pixel) > Color.blue(pixel) + 50 ? 1 : 0;
				blue[2 * y / side] += Color.blue(pixel) > Color.red(pixel) + 50 ? 1 : 0;
				skin += !is(shown, x / (float) side, y / (float) side, Color.RED)
						&& !is(shown, x / (float) side, y / (float) side, Color.BLUE) ? 1 : 0;
			}
		}
		assertTrue(red[0] > 3 * red[1] && blue[1] > 3 * blue[0]);
		// The skin drawn over it (more than the seam between the halves).
		assertTrue(skin > 3 * side);
		// Its place label where the camera screen lays it out, scaled down: centred, a quarter of
		// the way down (laid out at the widget's size, it fell off the square).
		int place = 0;
		// With side 110 this scans rows 13 to 35 and columns 44 to 65: the middle fifth across,
		// from an eighth to a third of the way down.
		for (int y = side / 8; y < side / 3; y++) {
			for (int x = 2 * side / 5; x < 3 * side / 5; x++) {
				place += is(shown, x / (float) side, y / (float) side, Color.WHITE) ? 1 : 0;
			}
		}
		assertTrue(place > 0);
	}

	@Test
	public void noPhotoOfflineNoFixOrFailedGeocodeShowTheirErrorAndTapRetries() throws Exception {
		// A 3x3 widget is used because assertError runs the 3x3 service. With no photo yet, the
		// first update fails on that.
		int id = widgets.createWidget(CustomAppWidgetProvider3x3.class, R.layout.custom_appwidget_initializing);
		assertError(id, R.string.app_widget_error_no_picture);

		photo(Color.RED, Color.BLUE, "2014:05:02 13:00:00", ExifInterface.ORIENTATION_NORMAL, 0, 0);
		ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Each step removes the last cause and exposes the next one. No network gives the offline
		// error. Restoring the network without a fix gives no location. A fix the geocoder cannot
		// resolve gives the geocode error.
		NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		assertError(id, R.string.app_widget_error_offline);

		shadowOf(network).setActiveNetworkInfo(online);
		assertError(id, R.string.app_widget_error_no_location);

		lastKnownFix(0.5, -30.0);
		assertError(id, R.string.app_widget_error_geocode);
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
	}

	@Test
	public void tapOnPictureSharesItInTheCameraScreenWithSkinAndPlace() throws Exception {
		File newest = photo(Color.RED, Color.BLUE, "2014:05:02 13:00:00", ExifInterface.ORIENTATION_NORMAL, 0, 0);
		lastKnownFix(48.8584, 2.2945);
		int id = widgets.createWidget(CustomAppWidgetProvider2x2.class, R.layout.custom_appwidget_initializing);
		update(CustomAppWidgetUpdateService2x2.class, id).findViewById(R.id.image_view).performClick();

		Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(SplashScreen.class.getName(), tap.getComponent().getClassName());
		assertEquals("widget_share", tap.getAction());
		assertEquals(Uri.fromFile(newest), tap.getParcelableExtra("widget_picture_uri"));
		final LocalizationModel place = tap.getParcelableExtra("widget_localization");
		// The place of the last-known fix, with its venue. The service's wait for the venue is
		// SystemClock.sleep, which does not wait under Robolectric: the venue comes later, from the
		// main looper.
		assertEquals("France", place.getCountry());
		// The same LocalizationModel object is polled, since the venue is written into it after
		// the intent was built.
		assertTrue(run.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !place.getFoursquarePlace().equals(LocalizationModel.STRING_NOT_AVAILABLE);
			}
		}, 5000));

		// The system hands the intent over in a parcel.
		Parcel parcel = Parcel.obtain();
		// Writing the intent into a parcel and reading it back turns its extras into fresh
		// unparcelled objects, so the photo URI and the place must survive parcelling.
		tap.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		MainActivity main = run.launch(SplashScreen.class, Intent.CREATOR.createFromParcel(parcel));
		run.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return run.fragment().mSkinsManager != null;
			}
		}, 5000);

		// The camera screen must show the shared photo in gallery mode, with the skin set, skin
		// and venue the widget showed.
		assertTrue(run.fragment().mPreviewCamera.isGallery);
		assertNotNull(((ImageView) main.findViewById(R.id.photo)).getDrawable());
		assertEquals(tap.getIntExtra("widget_skin_set_id", -1), run.fragment().mSkinsManager.getSkinSet());
		assertEquals(tap.getIntExtra("widget_skin_id", -1), run.fragment().mSkinsManager.getSkin());
		assertEquals(place.getFoursquarePlace(), ModelFacade.getLocalizationModel().getFoursquarePlace());
		assertEquals(place.getFoursquareCategory(), ModelFacade.getLocalizationModel().getFoursquareCategory());
	}
}
