package mobi.cylerix.instafood;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Callable;

import mobi.cylerix.instafood.activity.MainActivity;
import mobi.cylerix.instafood.camera.CameraPreview;
import mobi.cylerix.instafood.controllers.NetworkController;
import mobi.cylerix.instafood.activity.SplashScreen;
import mobi.cylerix.instafood.fragments.MainFragment;
import mobi.cylerix.instafood.settings.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import webapi.ReplacementServer;

/**
 * Test helper: runs the app the way a device would, against the replacement web server.
 */
public class AppRun {
	public final ReplacementServer server;
	public ActivityController<MainActivity> main;

	public AppRun() throws Exception {
		// The app's statics outlive a test: a location search bound to an earlier test's device,
		// GPS left off by an import, a picture marked saved before this test took its own.
		NetworkController.release();
		NetworkController.setIsGPSEnabled(true);
		CameraPreview.IS_PICTURE_SAVE_COMPLETE = false;
		// Robolectric's native graphics set up their JNI constants at their first use, and abort the
		// JVM when two of the app's threads do that at once: the first use is made here.
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
		server = ReplacementServer.start(0, new File("stubs/webapi/data"));
		String base = "http://127.0.0.1:" + server.port();
		Settings.setApiBase(base);
		System.setProperty("facebook.graph.url", base);
		Context context = RuntimeEnvironment.getApplication();
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	/** Starts the splash with the given intent and follows it into MainActivity. */
	public MainActivity launch(Class<? extends Activity> splash, Intent intent) {
		Activity activity = Robolectric.buildActivity(splash, intent).setup().get();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next.getComponent().getClassName().equals(SplashScreen.class.getName())) {
			return launch(SplashScreen.class, next);
		}
		main = Robolectric.buildActivity(MainActivity.class, next).setup();
		return main.get();
	}

	public MainActivity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return launch(SplashScreen.class, intent);
	}

	public MainFragment fragment() {
		return (MainFragment) main.get().getSupportFragmentManager().findFragmentById(
				air.byss.mobi.instafoodfree.R.id.content_frame);
	}

	/** Hands the location shadow a fix, as the GPS would. */
	public void fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAccuracy(10);
		location.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).simulateLocation(location);
	}

	/** Installs a gallery app that answers a pick of the given media type. */
	public static void galleryApp(Activity activity, String type) {
		ResolveInfo gallery = new ResolveInfo();
		gallery.activityInfo = new ActivityInfo();
		gallery.activityInfo.packageName = "com.android.gallery3d";
		gallery.activityInfo.name = "Gallery";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_PICK).setType(type), gallery);
	}

	/** Lets the main looper and the app's worker threads run until the condition holds. */
	public boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			if (condition.call()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** Lets the main looper and the app's worker threads run for the given time. */
	public void idle(long millis) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return false;
			}
		}, millis);
	}

	public void stop() {
		if (main != null) {
			main.pause().stop().destroy();
		}
		server.stop();
	}
}
