/*
 * Drives the app from launch under Robolectric with native graphics, checking that photos are
 * taken, gallery and shared-in pictures are imported, and that cropping and sharing behave. Each
 * test starts the splash screen through AppRun and resends a location fix until the skins are
 * ready. It then fires the preview surface callbacks and a pause and resume so the camera opens.
 * DeviceCamera keeps the JPEG callback so a test can hand in its own bytes, and DeviceSurface
 * gives every SurfaceView a holder with a real Surface. The MediaStore provider answers for
 * content Uris that media() registers from temporary JPEG files.
 */
package mobi.cylerix.instafood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import air.byss.mobi.instafoodfree.R;

import mobi.cylerix.instafood.activity.SplashScreen;
import mobi.cylerix.instafood.camera.CameraPreview;
import mobi.cylerix.instafood.fragments.MainFragment;
import mobi.cylerix.instafood.model.ModelFacade;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.settings.Settings;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.CustomAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/**
 * From the app's start: take, import, edit and share a picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {PictureJobsTest.DeviceCamera.class, PictureJobsTest.DeviceSurface.class})
public class PictureJobsTest {

	/** The device's camera: it keeps the JPEG callback CameraPreview hands to takePicture. */
	@Implements(Camera.class)
	public static class DeviceCamera extends ShadowCamera {
		/**
		 * Static so tests can reach the callback without the shadow instance; it holds the one
		 * from the latest takePicture and stays null until the camera button is tapped.
		 */
		static Camera.PictureCallback jpeg;
		static Camera camera;
		@RealObject Camera real;

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
				Camera.PictureCallback jpegCallback) {
			// Only stores the callbacks; nothing is invoked here, so the shutter and raw callbacks
			// never run and the test delivers the JPEG itself.
			jpeg = jpegCallback;
			camera = real;
		}
	}

	/** The device's surface: its holder has a Surface, as the camera needs. */
	@Implements(SurfaceView.class)
	public static class DeviceSurface extends ShadowSurfaceView {
		/**
		 * One holder per shadowed SurfaceView; start() reaches into it to fire surfaceCreated and
		 * surfaceChanged on its registered callbacks by hand.
		 */
		private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			private final Surface surface = new Surface();

			@Override
			public Surface getSurface() {
				return surface;
			}
		};

		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	/** The device's media store: a row per picked file. */
	public static class MediaStore extends ContentProvider {
		/**
		 * Keyed by the full content Uri; setUp clears it so the row numbers that media() hands out
		 * restart at 1 for each test.
		 */
		static final Map<Uri, ContentValues> ROWS = new HashMap<Uri, ContentValues>();

		public boolean onCreate() {
			return true;
		}

		/**
		 * Builds a one-row cursor holding exactly the requested columns; a column the row lacks
		 * comes back null, and the Uri must have been registered through media() or the lookup
		 * fails.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				values[i] = ROWS.get(uri).get(projection[i]);
			}
			cursor.addRow(values);
			return cursor;
		}

		public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
			// Serves the temporary file named in the row's _data column, read-only.
			return ParcelFileDescriptor.open(new File(ROWS.get(uri).getAsString("_data")), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		public String getType(Uri uri) {
			return ROWS.get(uri).getAsString("mime_type");
		}

		public Uri insert(Uri uri, ContentValues values) {
			// insert, delete and update do nothing, since the app only reads this store.
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	// EXIF GPS degrees, minutes and seconds as rationals: 41 + 53/60 + 24/3600 ≈ 41.89, the
	// latitude the gallery test asserts; the longitude works out to about 12.49.
	private static final String ROME_LAT = "41/1,53/1,24/1";
	private static final String ROME_LNG = "12/1,29/1,32/1";

	private AppRun run;
	private MainFragment fragment;

	@Before
	public void setUp() throws Exception {
		run = new AppRun();
		// Registers a back-facing camera as id 0, so the app has a camera to open.
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		ShadowCamera.addCameraInfo(0, info);
		MediaStore.ROWS.clear();
		Robolectric.setupContentProvider(MediaStore.class, "media");
		// The skins show the date in their timestamp.
		Settings.setHasTimestamp(true);
	}

	@After
	public void tearDown() {
		run.stop();
	}

	/** Starts the app, finds the Eiffel Tower and shows the camera preview on the device's surface. */
	private void start() throws Exception {
		start(new Intent(Intent.ACTION_MAIN));
	}

	private void start(Intent launch) throws Exception {
		run.launch(SplashScreen.class, launch);
		fragment = run.fragment();
		// A one-element array, because the anonymous Callable can only capture final locals; the
		// fix is resent on polls 1, 21, 41 and so on until the skins manager exists and no custom
		// action is pending.
		final int[] wait = {0};
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				if (wait[0]++ % 20 == 0) {
					run.fix(48.8584, 2.2945);
				}
				return fragment.mSkinsManager != null && CustomAction.getCustomAction() == null;
			}
		});
		SurfaceHolder holder = fragment.mPreviewCamera.getHolder();
		// Each callback registered on the preview's holder gets surfaceCreated, then
		// surfaceChanged at 320x427, in that order.
		for (SurfaceHolder.Callback callback : ((DeviceSurface) Shadow.extract(fragment.mPreviewCamera)).holder.getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.OPAQUE, 320, 427);
		}
		// The camera opens when the screen resumes on a live surface.
		run.main.pause().resume();
		run.idle(200);
	}

	/** Starts the app showing a skin with the date: set 2, skin 3. */
	private void startWithDatedSkin() throws Exception {
		// Extras method=skinSet, skinSetId=2 and skinId=3 select the skin whose texts include the
		// date that the gallery tests assert.
		start(new Intent(Intent.ACTION_MAIN).putExtra("method", "skinSet").putExtra("skinSetId", 2).putExtra("skinId", 3));
	}

	private void waitFor(Callable<Boolean> condition) throws Exception {
		// Fails the test once the condition stays false for 30 seconds, instead of hanging.
		assertTrue(run.waitFor(condition, 30000));
	}


	private View view(int id) {
		return run.main.get().findViewById(id);
	}

	private void click(int id) {
		// performClick returns true only if a click listener ran, so a button without a handler
		// fails here.
		assertTrue(view(id).performClick());
	}

	/** Red on the left half, blue on the right. */
	private static byte[] jpeg(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		Canvas canvas = new Canvas(bitmap);
		// After filling the whole bitmap red, the clip limits the blue fill to the right half, so
		// a 640x480 image turns blue from x=320; the tests read rotation and crop from where the
		// blue ends up.
		canvas.clipRect(width / 2, 0, width, height);
		canvas.drawColor(Color.BLUE);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** A 640x480 JPEG in the media store, with the given EXIF tags and media store columns. */
	private static Uri media(String mime, String[] exif, Object... columns) throws Exception {
		File file = File.createTempFile("picture", ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		out.write(jpeg(640, 480));
		out.close();
		ExifInterface tags = new ExifInterface(file.getPath());
		// exif holds tag and value pairs in turn; saveAttributes then writes them into the file.
		for (int i = 0; i < exif.length; i += 2) {
			tags.setAttribute(exif[i], exif[i + 1]);
		}
		tags.saveAttributes();
		// The id is the row count plus one, so the first picture is .../media/1 and the next
		// .../media/2; rows are never removed during a test, so ids stay unique.
		Uri uri = Uri.parse("content://media/external/images/media/" + (MediaStore.ROWS.size() + 1));
		ContentValues row = new ContentValues();
		row.put("_data", file.getPath());
		row.put("mime_type", mime);
		for (int i = 0; i < columns.length; i += 2) {
			// columns holds name and value pairs, each stored as a string, so a datetaken of epoch
			// milliseconds becomes its decimal text.
			row.put((String) columns[i], String.valueOf(columns[i + 1]));
		}
		MediaStore.ROWS.put(uri, row);
		return uri;
	}

	/** Taps the camera button; the camera takes a 640x480 JPEG. */
	private void takePhoto() throws Exception {
		click(R.id.btnTakePhoto);
		// Hands the bytes to the captured callback on the test thread, as if the camera had
		// finished a shot.
		DeviceCamera.jpeg.onPictureTaken(jpeg(640, 480), DeviceCamera.camera);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Done once the save flag is set and the share button exists in the screen.
				return CameraPreview.IS_PICTURE_SAVE_COMPLETE && view(R.id.btnShowShareBar) != null;
			}
		});
		run.idle(300);
	}

	/** Taps the gallery button; the gallery app answers with the given picture. */
	private void pick(Uri uri) throws Exception {
		AppRun.galleryApp(run.main.get(), "image/*");
		click(R.id.btnGallery);
		// Takes the request that the gallery button started and answers it with RESULT_OK and the
		// picture's Uri as data.
		ShadowActivity.IntentForResult picker = shadowOf(run.main.get()).getNextStartedActivityForResult();
		shadowOf(run.main.get()).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
	}

	/** Opens the share slider, taps a provider and agrees to the hashtag hint; returns what was sent. */
	private Intent share(int provider) throws Exception {
		click(R.id.btnShowShareBar);
		run.idle(500);
		click(provider);
		final ShadowActivity activity = shadowOf(run.main.get());
		// On each poll, the latest dialog's positive button is clicked if the dialog shows, until
		// an activity start is queued; peek leaves it queued so the return line can take it.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
				if (dialog != null && dialog.isShowing()) {
					dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				}
				return activity.peekNextStartedActivity() != null;
			}
		});
		return activity.getNextStartedActivity();
	}

	/** The provider's app is on the device. */
	private static void install(String packageName) {
		PackageInfo app = new PackageInfo();
		app.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
	}

	private static File sentFile(Intent send) {
		// The EXTRA_STREAM Uri's path is taken as a file path, so the share must send a file Uri.
		return new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
	}

	/** The texts the skins show. */
	private String skinTexts() {
		StringBuilder texts = new StringBuilder();
		collect((ViewGroup) view(R.id.layoutForeground), texts);
		return texts.toString();
	}

	// Depth first over the views; only TextViews that are shown add their text, each followed by
	// '|'.
	private static void collect(ViewGroup group, StringBuilder texts) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TextView && child.isShown()) {
				texts.append(((TextView) child).getText()).append('|');
			} else if (child instanceof ViewGroup) {
				collect((ViewGroup) child, texts);
			}
		}
	}

	private static String day(Date date) {
		// Medium date in the skins' locale, upper-cased to match how the skins show it.
		return DateFormat.getDateInstance(DateFormat.MEDIUM, SkinsUtils.getCurrentLocale()).format(date).toUpperCase();
	}

	private Bitmap photo() {
		assertEquals(View.VISIBLE, view(R.id.photo).getVisibility());
		// Fails unless the photo view is visible; the drawable must be a BitmapDrawable.
		return ((BitmapDrawable) ((ImageView) view(R.id.photo)).getDrawable()).getBitmap();
	}

	@Test
	public void takePhotoSavesItWithPlaceAndElevationShowsItAndOffersSharing() throws Exception {
		start();
		takePhoto();

		// The saved file's EXIF must carry the fix within 1e-4 degrees and the model's elevation
		// within half a metre, and the last broadcast must name that file.
		File saved = new File(fragment.mCurrentPhotoPath);
		ExifInterface exif = new ExifInterface(saved.getPath());
		float[] latLng = new float[2];
		assertTrue(exif.getLatLong(latLng));
		assertEquals(48.8584, latLng[0], 1e-4);
		assertEquals(2.2945, latLng[1], 1e-4);
		assertEquals(ModelFacade.getLocalizationModel().getElevation(), exif.getAltitude(0), 0.5);
		assertEquals(Uri.fromFile(saved), lastBroadcast());
		// Shown upright (the back camera's frame turned a quarter) under the skin, with the share menu.
		assertTrue(photo().getHeight() > photo().getWidth());
		assertTrue(skinTexts().contains("PARIS"));
		assertTrue(view(R.id.btnShowShareBar).isShown());
	}

	@Test
	public void photoLeftWhileItIsWrittenIsSavedToTheGallery() throws Exception {
		start();
		click(R.id.btnTakePhoto);
		// Large, so the user leaves the screen while the photo is still written.
		DeviceCamera.jpeg.onPictureTaken(jpeg(4000, 3000), DeviceCamera.camera);
		// Polls for up to 30 seconds until the path is set, that is until saving has started, and
		// then tears the activity down while the 4000x3000 picture is still being written.
		for (long end = System.currentTimeMillis() + 30000; fragment.mCurrentPhotoPath == null && System.currentTimeMillis() < end; ) {
			Thread.sleep(1);
		}
		run.main.get().finish();
		run.main.pause().stop().destroy();
		run.main = null;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return CameraPreview.IS_PICTURE_SAVE_COMPLETE;
			}
		});
		// The save must finish without errors, and its broadcast must still go out after the
		// screen is gone.
		assertFalse(CameraPreview.IS_PICTURE_SAVED_WITH_ERRORS);
		assertEquals(Uri.fromFile(new File(fragment.mCurrentPhotoPath)), lastBroadcast());
	}

	@Test
	public void shotTheCameraSpoilsIsDroppedWhenTheScreenIsLeft() throws Exception {
		start();
		click(R.id.btnTakePhoto);
		// Three bytes that are not a JPEG; the test passes if nothing throws while the main thread
		// idles after the activity is destroyed.
		DeviceCamera.jpeg.onPictureTaken(new byte[] {1, 2, 3}, DeviceCamera.camera);
		// Its error waits for the main thread as the user leaves.
		Thread.sleep(1000);
		run.main.get().finish();
		run.main.pause().stop().destroy();
		run.main = null;
		run.idle(300);
	}

	@Test
	public void galleryPictureShowsUprightWithItsPlaceAndDateUntilBack() throws Exception {
		startWithDatedSkin();
		// Orientation 6 means the picture must be turned a quarter clockwise, so the 640x480 file
		// is shown taller than wide.
		pick(media("image/jpeg", new String[] {ExifInterface.TAG_ORIENTATION, "6",
				ExifInterface.TAG_GPS_LATITUDE, ROME_LAT, ExifInterface.TAG_GPS_LATITUDE_REF, "N",
				ExifInterface.TAG_GPS_LONGITUDE, ROME_LNG, ExifInterface.TAG_GPS_LONGITUDE_REF, "E",
				ExifInterface.TAG_DATETIME, "2014:05:17 12:30:00"}));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return skinTexts().contains("ROME");
			}
		});
		assertTrue(photo().getHeight() > photo().getWidth());
		assertEquals(41.89, ModelFacade.getLocalizationModel().getLatitude(), 1e-3);
		assertTrue(skinTexts().contains(day(new SimpleDateFormat("yyyy-MM-dd").parse("2014-05-17"))));

		// After two back presses, the place returns to the device fix, the date to today and the
		// photo is hidden.
		run.main.get().onBackPressed();
		run.main.get().onBackPressed();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return skinTexts().contains("PARIS");
			}
		});
		assertEquals(48.8584, ModelFacade.getLocalizationModel().getLatitude(), 1e-4);
		assertTrue(skinTexts().contains(day(new Date(System.currentTimeMillis()))));
		assertEquals(View.INVISIBLE, view(R.id.photo).getVisibility());
	}

	@Test
	public void galleryPictureWithoutExifTakesTheMediaStorePlaceAndDateAndVideoIsRefused() throws Exception {
		startWithDatedSkin();
		// No EXIF, so place and date can only come from the media store's latitude, longitude and
		// datetaken columns.
		pick(media("image/jpeg", new String[0], "latitude", 43.2951, "longitude", 5.3740,
				"datetaken", new SimpleDateFormat("yyyy-MM-dd").parse("2013-08-02").getTime()));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return skinTexts().contains("MARSEILLE");
			}
		});
		assertTrue(skinTexts().contains(day(new SimpleDateFormat("yyyy-MM-dd").parse("2013-08-02"))));

		run.main.get().onBackPressed();
		run.main.get().onBackPressed();
		ShadowToast.reset();
		// A video/mp4 pick must show the unsupported-format toast and leave the photo view hidden.
		pick(media("video/mp4", new String[0]));
		assertEquals(run.main.get().getString(R.string.image_format_not_supported), ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, view(R.id.photo).getVisibility());

		// A media store place that is no number: the picture still shows.
		pick(media("image/jpeg", new String[0], "latitude", "north", "longitude", "east"));
		run.idle(500);
		assertEquals(View.VISIBLE, view(R.id.photo).getVisibility());
	}

	@Test
	public void imageSharedIntoTheAppShowsAsAnImport() throws Exception {
		Uri uri = media("image/jpeg", new String[] {ExifInterface.TAG_GPS_LATITUDE, ROME_LAT,
				ExifInterface.TAG_GPS_LATITUDE_REF, "N", ExifInterface.TAG_GPS_LONGITUDE, ROME_LNG,
				ExifInterface.TAG_GPS_LONGITUDE_REF, "E"});
		// Launched directly with ACTION_SEND and the image as EXTRA_STREAM; with no orientation
		// tag, the 640x480 picture stays wider than tall.
		run.launch(SplashScreen.class, new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, uri));
		fragment = run.fragment();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return fragment.mSkinsManager != null && skinTexts().contains("ROME");
			}
		});
		assertTrue(photo().getWidth() > photo().getHeight());
		assertTrue(view(R.id.btnShowShareBar).isShown());
	}

	@Test
	public void cropRotatesMovesAndZoomsThePictureAndAcceptAndShareKeepIt() throws Exception {
		start();
		takePhoto();
		// Back puts the crop hint away.
		run.main.get().onBackPressed();
		run.idle(1000);
		click(R.id.switchGesture);
		assertFalse(fragment.mPreviewCamera.mIsGestureSkin);

		View window = run.main.get().getWindow().getDecorView();
		// Two fingers 200 px apart (60 to 260) spread to 300 px apart (10 to 310), a 1.5x pinch,
		// so the scale must pass 1.2.
		gesture(window, new float[] {60, 200, 260, 200}, new float[] {10, 200, 310, 200});
		assertTrue(fragment.mPreviewCamera.mAttacher.getScale() > 1.2f);
		float top = fragment.mPreviewCamera.mAttacher.getDisplayRect().top;
		// A one-finger drag 50 px down must move the picture's top by 50, within 10 px.
		gesture(window, new float[] {160, 150}, new float[] {160, 200});
		assertEquals(top + 50, fragment.mPreviewCamera.mAttacher.getDisplayRect().top, 10);

		SeekBar bar = (SeekBar) view(R.id.seekbarRotate);
		int progress = bar.getProgress();
		gesture(bar, new float[] {bar.getWidth() / 2f, 10}, new float[] {bar.getWidth() * 0.6f, 10});
		Matrix before = fragment.mPreviewCamera.mAttacher.getDisplayMatrix();
		float[] m = new float[9];
		before.getValues(m);
		// Rotation angle taken from the matrix as atan2(skew y, scale x); it must match the
		// progress change times 360/max within one degree.
		double degrees = Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]));
		assertEquals((bar.getProgress() - progress) * 360.0 / bar.getMax(), degrees, 1);

		// The accept button sits top right, above the picture.
		ViewGroup main = (ViewGroup) view(R.id.layoutMain);
		// Clicks every ImageView child of layoutMain that has no id; the accept button is expected
		// to be one of them.
		for (int i = 0; i < main.getChildCount(); i++) {
			if (main.getChildAt(i).getId() == View.NO_ID && main.getChildAt(i) instanceof ImageView) {
				assertTrue(main.getChildAt(i).performClick());
			}
		}
		assertTrue(fragment.mPreviewCamera.mIsGestureSkin);
		// Accepting must keep the display matrix exactly as the crop screen left it.
		assertEquals(before, fragment.mPreviewCamera.mAttacher.getDisplayMatrix());
		// The shared square shows the picture as the crop screen shows it: turned, zoomed and moved.
		View photo = view(R.id.photo);
		Bitmap shown = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
		photo.draw(new Canvas(shown));
		install("com.twitter.android");
		Bitmap sent = BitmapFactory.decodeFile(sentFile(share(R.id.btnShareTwitter)).getPath());
		int blue = 0, differ = 0;
		// A 40 by 40 grid of sample points at the centres of 2.5% cells, about 1600 in all; more
		// than 20 must be blue on screen, and fewer than 10 may differ between screen and sent
		// file.
		for (float x = 0.0125f; x < 1; x += 0.025f) {
			for (float y = 0.0125f; y < 1; y += 0.025f) {
				blue += DevicePhotos.is(shown, x, y, Color.BLUE) ? 1 : 0;
				differ += DevicePhotos.is(shown, x, y, Color.BLUE) != DevicePhotos.is(sent, x, y, Color.BLUE) ? 1 : 0;
			}
		}
		assertTrue(blue + " blue, " + differ + " differ", blue > 20 && differ < 10);
	}

	@Test
	public void aKeyStepOnTheRotateBarTurnsThePictureByThatStep() throws Exception {
		start();
		takePhoto();
		click(R.id.switchGesture);
		SeekBar bar = (SeekBar) view(R.id.seekbarRotate);
		int progress = bar.getProgress();
		// A single right-key step; the matrix angle must follow the progress change by 360/max
		// degrees per unit.
		assertTrue(bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
		float[] m = new float[9];
		fragment.mPreviewCamera.mAttacher.getDisplayMatrix().getValues(m);
		assertEquals((bar.getProgress() - progress) * 360.0 / bar.getMax(), Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])), 1);
	}

	private static MotionEvent touch(int action, float[] xy) {
		// xy holds x,y per finger; pointer ids run 0..count-1, with pressure 1 and down and event
		// time both now.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
		}
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** A finger (or two) put down at from, moved to to in steps, and lifted. */
	private void gesture(View target, float[] from, float[] to) throws Exception {
		// Pointer index 1 moved into the action bits, so POINTER_DOWN and POINTER_UP below refer
		// to the second finger.
		int second = MotionEvent.ACTION_POINTER_INDEX_MASK & (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		target.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, new float[] {from[0], from[1]}));
		if (from.length > 2) {
			target.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | second, from));
		}
		float[] at = from.clone();
		for (int step = 1; step <= 5; step++) {
			for (int i = 0; i < at.length; i++) {
				// Linear steps of one fifth; from 60 to 10 the finger passes 50, 40, 30, 20 and
				// ends exactly at 10 on step 5.
				at[i] = from[i] + (to[i] - from[i]) * step / 5;
			}
			target.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, at));
			run.idle(20);
		}
		if (from.length > 2) {
			target.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | second, at));
		}
		target.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, new float[] {at[0], at[1]}));
		run.idle(100);
	}

	@Test
	public void shareRendersTheSkinnedPhotoForTheProviderAndCountsIt() throws Exception {
		install("com.twitter.android");
		start();
		takePhoto();
		Intent send = share(R.id.btnShareTwitter);

		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("com.twitter.android", send.getPackage());
		Bitmap sent = BitmapFactory.decodeFile(sentFile(send).getPath());
		// The sent picture is a 640x640 square.
		assertEquals(640, sent.getWidth());
		assertEquals(640, sent.getHeight());
		// The skin's white text over the red and blue photo.
		int skin = 0;
		for (int y = 0; y < 640; y += 8) {
			for (int x = 0; x < 640; x += 8) {
				// Samples every 8th pixel, 6400 in all; pure red and blue have little green, so a
				// green channel above 160 marks the skin's white text.
				skin += Color.green(sent.getPixel(x, y)) > 160 ? 1 : 0;
			}
		}
		assertTrue("skin drawn over the photo: " + skin, skin > 50);
		// The share is counted for that provider, and the most-used share button takes its action
		// as tag.
		assertEquals(1, Settings.getShareCounterTwitter().getValue());
		assertEquals(Constants.shareAction.TWITTER, view(R.id.btnMostlyShare).getTag());
	}

	@Test
	public void hashtagsOfThePlaceAndTheChosenDownloadedSetGoWithThePicture() throws Exception {
		install("com.instagram.android");
		start();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until advanced hashtags are filled, then turns basic mode off so the
				// advanced set goes with the share.
				return Settings.getHashtagAdvanced().length() > 0;
			}
		});
		Settings.sethasHashtagModeBasic(false);
		takePhoto();
		String text = share(R.id.btnShareInstagram).getStringExtra(Intent.EXTRA_TEXT);

		assertTrue(text, text.contains("#Paris") && text.contains("#France"));
		assertTrue(text, text.contains("#instafood") && text.contains("#foodporn"));
	}

	@Test
	public void sharedPictureGoesToTheGalleryOnlyWhenSettingsSaySo() throws Exception {
		Settings.setCanSaveSharePhoto(true);
		start();
		takePhoto();
		Intent chooser = share(R.id.btnShareMain);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent in EXTRA_INTENT; the file to check comes from
		// there.
		File kept = sentFile((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT));
		// Back from the app it went to.
		run.main.pause().resume();
		run.idle(200);
		assertTrue(kept.exists());
		assertEquals(Uri.fromFile(kept), lastBroadcast());

		Settings.setCanSaveSharePhoto(false);
		// With saving off, the file exists while being shared but is deleted on the next resume
		// and never broadcast.
		File removed = sentFile((Intent) share(R.id.btnShareMain).getParcelableExtra(Intent.EXTRA_INTENT));
		assertTrue(removed.exists());
		run.main.pause().resume();
		run.idle(200);
		assertFalse(removed.exists());
		assertNotEquals(Uri.fromFile(removed), lastBroadcast());
	}

	private Uri lastBroadcast() {
		java.util.List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Data of the most recent broadcast; the list must not be empty.
		return sent.get(sent.size() - 1).getData();
	}

	@Test
	public void skinSetIntentShowsThatSkinWithTheText() throws Exception {
		start(new Intent(Intent.ACTION_MAIN).putExtra("method", "skinSet")
				.putExtra("skinSetId", 2).putExtra("skinId", 3).putExtra("message", "Sunday brunch"));
		// The extras pick skin set 2, skin 3, and the message appears among the skin texts.
		assertEquals(2, fragment.mSkinsManager.getSkinSet());
		assertEquals(3, fragment.mSkinsManager.getSkin());
		assertTrue(skinTexts(), skinTexts().contains("Sunday brunch"));
	}
}
