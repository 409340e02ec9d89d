/*
 * Checks that both entry points, the launcher start and the push splash, end on the main activity
 * with the camera fragment, its preview, shutter button and both menu frames present. Each test
 * gets a fresh AppRun, which tearDown stops.
 */
package mobi.cylerix.instafood;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import air.byss.mobi.instafoodfree.R;

import mobi.cylerix.instafood.activity.MainActivity;
import mobi.cylerix.instafood.activity.SplashScreenPush;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private AppRun run;

	@Before
	public void setUp() throws Exception {
		run = new AppRun();
	}

	@After
	public void tearDown() {
		run.stop();
	}

	/**
	 * findViewById returns null for a view missing from the hierarchy, so each check proves the
	 * view was inflated.
	 */
	private void assertCameraScreenWithMenus(MainActivity activity) {
		assertNotNull(run.fragment());
		assertNotNull(activity.findViewById(R.id.camera_preview));
		assertNotNull(activity.findViewById(R.id.btnTakePhoto));
		assertNotNull(activity.findViewById(R.id.menu_frame));
		assertNotNull(activity.findViewById(R.id.menu_frame_two));
	}

	@Test
	public void launcherStartsTheCameraScreen() {
		assertCameraScreenWithMenus(run.launch());
	}

	@Test
	public void pushStartsTheCameraScreen() {
		// The push splash gets an empty intent, so this covers a start with no push payload.
		assertCameraScreenWithMenus(run.launch(SplashScreenPush.class, new Intent()));
	}
}
