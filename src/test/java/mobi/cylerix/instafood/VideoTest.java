/*
 * Drives the video flow end to end on the fake hardware of VideoDevice, whose surface, recorder
 * and camera replace the platform classes through the Config shadows. Every test begins with
 * startInVideoMode: launch, the Paris position, a wait for a skin, a surface that is created and
 * sized by hand, then the video switch. The click, back and surfaceChanged helpers idle 300 ms
 * after acting, so posted work runs before the next assertion. Encoded output is found by name
 * prefix in the public Pictures/InstaFood folder and checked with ffprobe for size, duration and
 * location tag.
 */
package mobi.cylerix.instafood;

import static mobi.cylerix.instafood.VideoDevice.player;
import static mobi.cylerix.instafood.VideoDevice.probe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.PropertyBoxParserImpl;
import com.coremedia.iso.boxes.UserDataBox;
import com.googlecode.mp4parser.FileDataSourceImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.nio.channels.Channels;
import java.util.Properties;
import java.util.concurrent.Callable;

import air.byss.mobi.instafoodfree.R;

import mobi.cylerix.instafood.activity.MainActivity;
import mobi.cylerix.instafood.mp4parser.boxes.XyzBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Record, import, encode and share a video, from the app's start (devices: VideoDevice).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {VideoDevice.DeviceSurfaceView.class, VideoDevice.DeviceRecorder.class, VideoDevice.DeviceCamera.class})
public class VideoTest {
	// This is the location tag as ffprobe reads it back from an encoded file, and the string the
	// XyzBox bytes must end with. It matches the position that startInVideoMode gives.
	private static final String PARIS = "+48.8584+002.2945/";
	private AppRun run;
	private MainActivity activity;
	// encoded() sets this while it polls, so a test can check that a percentage text appeared
	// before the share text.
	private boolean sawEncodingProgress;

	@Before
	public void setUp() throws Exception {
		// Clears the captured player, the held flag and the gallery list, and registers both
		// cameras with their 720p profiles before the app is started.
		VideoDevice.setUp();
		run = new AppRun();
	}

	@After
	public void tearDown() {
		run.stop();
	}

	/** Starts the app in Paris and switches to video with the camera screen's record button. */
	private void startInVideoMode() throws Exception {
		activity = run.launch();
		run.fix(48.8584, 2.2945);
		// This is the same readiness condition as in StartApp, but here a timeout fails the test.
		assertTrue(run.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return run.fragment().mSkinsManager != null && run.fragment().mSkinsManager.getActualSkin() != null;
			}
		}, 30000));
		// The fake holder calls no callbacks on its own, so surface creation and its first size
		// are sent by hand before anything uses the camera.
		VideoDevice.surfaceCreated(run.fragment().mPreviewCamera);
		surfaceChanged();
		// From photo mode this button moves to video mode, and
		// recordButtonSwitchesToVideoAndPictureButtonBack shows that a second press goes back.
		click(R.id.btnSwitchCameraVideo);
	}

	private void surfaceChanged() throws Exception {
		// The first idle lets layout settle, because the size sent is the view's current width and
		// height. The second idle lets the app react to it.
		idle();
		VideoDevice.surfaceChanged(run.fragment().mPreviewCamera);
		idle();
	}

	private void idle() throws Exception {
		run.idle(300);
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private void click(int id) throws Exception {
		// performClick returns false when no click listener is set, so this also asserts that the
		// button is wired.
		assertTrue(view(id).performClick());
		idle();
	}

	private void back() throws Exception {
		// This goes through the activity's own back handling rather than a key event.
		activity.onBackPressed();
		idle();
	}

	/** The record button; the device's surface takes the recording size. */
	private void startRecording() throws Exception {
		click(R.id.btnRecord);
		// Starting to record changes the preview, so the surface size is sent again.
		surfaceChanged();
	}

	/** Waits for the 3 s minimum; returns the progress bar. */
	private ProgressBar recordMinimum() throws Exception {
		final ProgressBar progress = (ProgressBar) view(R.id.mediaRecorderProgressBar);
		assertTrue(run.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Progress counts milliseconds. The bar's maximum is 15000, so 3000 is the 3 s
				// minimum.
				return progress.getProgress() >= 3000;
			}
		}, 10000));
		return progress;
	}

	private File usersClip(String name, String picture, String seconds, String location) {
		// Clips go under the app's external files folder, not the pictures folder, so files()
		// never counts them.
		return VideoDevice.clip(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name),
				picture, seconds, location);
	}

	/** The video gallery button; the user picks the clip. */
	private void importVideo(File clip, String type) throws Exception {
		AppRun.galleryApp(activity, "video/*");
		click(R.id.btnGallery);
		// The pick is never run. The test answers it with a content URI from the fake media store,
		// which returns the file's path and the given MIME type for the DATA and MIME_TYPE
		// columns.
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("video/*", pick.getType());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(VideoDevice.MediaStoreProvider.add(clip, type)));
		idle();
	}

	private File importAndEncode(int shareButton) throws Exception {
		// The clip is square, 4 s long and has no location tag. It is over the 3 s minimum and
		// already at the 720x720 output size.
		importVideo(usersClip("clip.mp4", "testsrc=size=720x720", "4", ""), "video/mp4");
		assertTrue(view(shareButton).performClick());
		return encoded();
	}

	/** After a video share button: waits while the clip is encoded (then shared); returns the file. */
	private File encoded() throws Exception {
		// With its :PROGRESS placeholder removed, the progress string is the prefix that every
		// percentage text starts with.
		final String progress = activity.getString(R.string.media_encoding_progress).replace(":PROGRESS", "");
		sawEncodingProgress = false;
		idle();
		// The newest wait dialog: a short clip may be encoded, and its hashtags shown, by now.
		AlertDialog wait = null;
		// The loop keeps the last matching dialog, so the newest wait dialog wins when several
		// have been shown in this test.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && activity.getString(R.string.wait_encoding)
					.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
				wait = (AlertDialog) dialog;
			}
		}
		assertNotNull(wait);
		// The share text appears only after the real encode ends, so the limit is 60 s, and the
		// progress flag is updated on each poll.
		assertTrue(run.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				sawEncodingProgress |= text(R.id.textChooseSkin).startsWith(progress);
				return text(R.id.textChooseSkin).equals(activity.getString(R.string.its_time_to_share));
			}
		}, 60000));
		// The wait dialog must be closed by the time the share text is shown.
		assertFalse(wait.isShowing());
		File[] encoded = files("instafood_vid_");
		// Exactly one instafood_vid_ file may exist, so each test encodes only once.
		assertEquals(1, encoded.length);
		return encoded[0];
	}

	/** The hashtags dialog that comes before a share: OK. Returns what was sent. */
	private Intent okHashtags() throws Exception {
		assertTrue(run.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The latest alert dialog is polled because the hashtags dialog comes after the
				// wait dialog. It must be both showing and titled for hashtags.
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				return dialog.isShowing() && shadowOf(dialog).getTitle().toString()
						.equals(activity.getString(R.string.hashtag_dialog_title));
			}
		}, 5000));
		// OK starts the send, and after idling the intent is taken from the started-activity
		// queue.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The app's files in its picture folder. */
	private static File[] files(final String prefix) {
		// listFiles returns null when the folder does not exist, so callers expect the app to have
		// made it.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "InstaFood")
				.listFiles(new FilenameFilter() {
					@Override
					public boolean accept(File dir, String name) {
						return name.startsWith(prefix);
					}
				});
	}

	private boolean shows(View view, String text) {
		// The search is depth-first over text views and matches a substring, so "PARIS" is found
		// inside a longer place line.
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return true;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void recordButtonSwitchesToVideoAndPictureButtonBack() throws Exception {
		startInVideoMode();
		assertNotNull(view(R.id.btnRecord));
		// A null photo button means video mode removes the button views from the hierarchy rather
		// than hiding them.
		assertNull(view(R.id.btnTakePhoto));
		assertEquals(View.VISIBLE, view(R.id.darkBackground).getVisibility());
		click(R.id.btnSwitchCameraVideo);
		assertNotNull(view(R.id.btnTakePhoto));
		assertNull(view(R.id.btnRecord));
		assertEquals(View.GONE, view(R.id.darkBackground).getVisibility());
	}

	@Test
	public void recordRefusesTooShortThenStopsAndPlays() throws Exception {
		startInVideoMode();
		startRecording();
		// Stopping right after the start is refused with a toast, and recording goes on.
		click(R.id.btnRecord);
		assertEquals(activity.getString(R.string.video_is_too_short_for_share), ShadowToast.getTextOfLatestToast());
		ProgressBar progress = recordMinimum();
		assertEquals(15000, progress.getMax());
		// The timer shows "0:0" plus whole seconds, so progress 3400 gives "0:03". This form holds
		// only below 10 s.
		assertEquals("0:0" + progress.getProgress() / 1000, text(R.id.textChooseSkin));
		click(R.id.btnRecord);
		assertNotNull(view(R.id.btnShowShareBar));
		// Stopping after the minimum plays the new clip through the player that VideoDevice
		// captured when it was created.
		assertTrue(player.isPlaying());
		// Pausing the activity pauses the player, and resuming with an idle starts it again.
		run.main.pause();
		assertFalse(player.isPlaying());
		run.main.resume();
		idle();
		assertTrue(player.isPlaying());
	}

	@Test
	public void recorderStoppedAtItsLimitIsNotStartedAgainByTheTimer() throws Exception {
		startInVideoMode();
		startRecording();
		final ProgressBar progress = (ProgressBar) view(R.id.mediaRecorderProgressBar);
		assertTrue(run.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// This is 13.5 s of the 15 s maximum, close enough that the 2 s sleep below
				// carries the recording past its limit.
				return progress.getProgress() >= 13500;
			}
		}, 30000));
		// The app is busy past 15 s; the recorder's limit is then handled before the timer's.
		Thread.sleep(2000);
		// The max-duration event is delivered by hand, with a null recorder argument. The app must
		// end up playing the clip, not recording again.
		VideoDevice.DeviceRecorder.recording.getInfoListener().onInfo(null, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
		idle();
		assertTrue(run.fragment().mPreviewCamera.isStateVideoPlaying());
		assertTrue(player.isPlaying());
	}

	@Test
	public void recordWhileAnotherAppHoldsTheCameraShowsTheRecordingError() throws Exception {
		startInVideoMode();
		// Every Camera.open now throws as it does when another app has the camera, so the first
		// press fails at once.
		VideoDevice.DeviceCamera.held = true;
		click(R.id.btnRecord);
		assertEquals(activity.getString(R.string.media_recording_error), ShadowToast.getTextOfLatestToast());
		assertFalse(run.fragment().mPreviewCamera.isStateVideoRecording());

		// Taken while the app is paused, once the recording layout is set.
		VideoDevice.DeviceCamera.held = false;
		// The toast history is cleared so the assertion below can pass only on a toast shown after
		// this point.
		ShadowToast.reset();
		click(R.id.btnRecord);
		VideoDevice.DeviceCamera.held = true;
		// Pause and resume make the app reopen the camera while it is held. The error shows once
		// the size is sent.
		run.main.pause().resume();
		surfaceChanged();
		assertEquals(activity.getString(R.string.media_recording_error), ShadowToast.getTextOfLatestToast());
		assertFalse(run.fragment().mPreviewCamera.isStateVideoRecording());
	}

	@Test
	public void importLoadsMp4AndTakesItsPlaceRefusesOtherFormats() throws Exception {
		startInVideoMode();
		// The Matroska clip is refused by its MIME type, and the record button stays, so the app
		// remains in recording mode.
		importVideo(usersClip("clip.mkv", "testsrc=size=720x720", "4", ""), "video/x-matroska");
		assertEquals(activity.getString(R.string.video_format_not_supported), ShadowToast.getTextOfLatestToast());
		assertNotNull(view(R.id.btnRecord));

		importVideo(usersClip("noplace.mp4", "testsrc=size=720x720", "4", ""), "video/mp4");
		assertTrue(player.isPlaying());
		assertNotNull(view(R.id.btnShowShareBar));
		// A clip with no location tag takes the device's position, shown as its place name.
		assertTrue(shows(view(R.id.layoutForeground), "PARIS"));
		back();

		// This clip's tag reaches the metadata retriever through VideoDevice.clip. Its place name
		// appears only later, so it is polled for up to 10 s.
		importVideo(usersClip("marseille.mp4", "testsrc=size=720x720", "4", "+43.2951+005.3740/"), "video/mp4");
		assertTrue(player.isPlaying());
		assertTrue(run.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shows(view(R.id.layoutForeground), "MARSEILLE");
			}
		}, 10000));
	}

	@Test
	public void shareButtonEncodesTheClipCroppedWithTheSkinCappedAt15s() throws Exception {
		startInVideoMode();
		// The clip is 15.5 s at 1280x720. The encoded result must be cropped to 720x720 and cut to
		// 15 s.
		importVideo(usersClip("long.mp4", "testsrc=size=1280x720", "15.5", ""), "video/mp4");
		// No idle follows, so the overlay file can be checked before encoding deletes it.
		assertTrue(view(R.id.btnMostlyShare).performClick());
		// the skin layer, drawn for FFmpeg
		File[] overlay = files("overlay_");
		assertEquals(1, overlay.length);
		// ffprobe prints width and height one per line, giving "720\n720".
		assertEquals("720\n720", probe(overlay[0], "stream=width,height"));
		File encoded = encoded();
		assertTrue(sawEncodingProgress);
		assertFalse(overlay[0].exists());
		// Only the video stream is selected here, because the audio stream has no width or height
		// lines.
		assertEquals("720\n720", probe("-select_streams", "v", "-show_entries", "stream=width,height", encoded.getPath()));
		// The 15.5 s input gives 15.0 within 0.1, which proves the 15 s cap.
		assertEquals(15.0, Double.parseDouble(probe(encoded, "format=duration")), 0.1);
	}

	@Test
	public void clipTooShortIsRefusedTooSmallGetsTheEncodingError() throws Exception {
		startInVideoMode();
		importVideo(usersClip("short.mp4", "testsrc=size=720x720", "2", ""), "video/mp4");
		click(R.id.btnMostlyShare);
		// A 2 s clip is below the 3 s minimum, so it is refused before any overlay file is drawn.
		assertEquals(activity.getString(R.string.not_valid_video_duration), ShadowToast.getTextOfLatestToast());
		assertEquals(0, files("overlay_").length);
		back();

		// A 640x480 clip passes the duration check, but its encode fails and leaves no output
		// file.
		importVideo(usersClip("small.mp4", "testsrc=size=640x480", "4", ""), "video/mp4");
		click(R.id.btnMostlyShare);
		// Taken right after the click, this is the wait dialog for the failing encode.
		AlertDialog wait = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(run.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text(R.id.textChooseSkin).equals(activity.getString(R.string.media_encoding_error));
			}
		}, 30000));
		assertFalse(wait.isShowing());
		assertEquals(0, files("instafood_vid_").length);
	}

	@Test
	public void encodedVideoCarriesThePlaceInAnXyzBox() throws Exception {
		startInVideoMode();
		// importAndEncode shares through the main button and returns the single encoded file.
		File encoded = importAndEncode(R.id.btnMostlyShare);
		assertEquals(PARIS, probe(encoded, "format_tags=location"));

		Properties boxes = new Properties();
		// The parser starts from the library's default box map and adds XyzBox, so the user data
		// box yields an XyzBox object rather than an unknown box.
		boxes.load(IsoFile.class.getResourceAsStream("/isoparser-default.properties"));
		boxes.setProperty(XyzBox.TYPE, XyzBox.class.getName() + "(type)");
		FileDataSourceImpl data = new FileDataSourceImpl(encoded);
		PropertyBoxParserImpl parser = new PropertyBoxParserImpl(boxes);
		IsoFile isoFile = new IsoFile(data, parser);
		isoFile.parseContainer(data, data.size(), parser);
		// The first user data box in the movie box is expected to hold an XyzBox.
		XyzBox box = isoFile.getMovieBox().getBoxes(UserDataBox.class).get(0).getBoxes(XyzBox.class).get(0);
		box.parseDetails();
		ByteArrayOutputStream written = new ByteArrayOutputStream();
		// Writing the box back out gives its raw bytes, which read as ISO-8859-1 must end with the
		// location string.
		box.getBox(Channels.newChannel(written));
		assertTrue(new String(written.toByteArray(), "ISO-8859-1").endsWith(PARIS));
		isoFile.close();
	}

	@Test
	public void providerButtonsSendTheEncodedVideoWithHashtags() throws Exception {
		// Both packages are installed, yet only the first provider's button is expected to be
		// visible.
		for (String app : new String[] {"com.google.android.youtube", "com.twitter.android"}) {
			PackageInfo info = new PackageInfo();
			info.packageName = app;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		}
		startInVideoMode();
		importVideo(usersClip("clip.mp4", "testsrc=size=720x720", "4", ""), "video/mp4");
		click(R.id.btnShowShareBar);
		assertEquals(View.VISIBLE, view(R.id.btnShareYouTube).getVisibility());
		assertEquals(View.GONE, view(R.id.btnShareTwitter).getVisibility());

		// A provider share runs in three steps: it encodes, then the hashtags dialog opens, then a
		// send intent goes to that package.
		assertTrue(view(R.id.btnShareYouTube).performClick());
		File encoded = encoded();
		Intent sent = okHashtags();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.google.android.youtube", sent.getPackage());
		assertEquals("video/mp4", sent.getType());
		assertEquals(Uri.fromFile(encoded), sent.getParcelableExtra(Intent.EXTRA_STREAM));
		// The message on failure is the text itself. The hashtags must include the country of the
		// given position.
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).contains("#France"));

		click(R.id.btnShowShareBar);
		// The second share reuses the same encoded file, whose URI must match, and wraps the send
		// intent in a chooser.
		click(R.id.btnShareMain);
		Intent chooser = okHashtags();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent main = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, main.getAction());
		assertEquals(Uri.fromFile(encoded), main.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void discardAndBackReturnToRecordingRemovingOnlyOwnClips() throws Exception {
		startInVideoMode();
		startRecording();
		assertTrue(run.fragment().mPreviewCamera.isStateVideoRecording());
		// Back while recording stops it and returns to the record button.
		back();
		assertFalse(run.fragment().mPreviewCamera.isStateVideoRecording());
		assertNotNull(view(R.id.btnRecord));

		startRecording();
		recordMinimum();
		click(R.id.btnRecord);
		File recorded = new File(VideoDevice.DeviceRecorder.lastClip);
		assertTrue(recorded.isFile());
		// Back after a recording deletes the app's own clip.
		back();
		assertFalse(recorded.exists());
		assertNotNull(view(R.id.btnRecord));

		File original = usersClip("clip.mp4", "testsrc=size=720x720", "4", "");
		importVideo(original, "video/mp4");
		// Back after an import leaves the user's file in place.
		back();
		assertTrue(original.isFile());
		assertNotNull(view(R.id.btnRecord));
	}
}
