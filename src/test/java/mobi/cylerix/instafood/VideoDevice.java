package mobi.cylerix.instafood;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helper: the phone's video hardware for VideoTest. A back and a front camera with 720p
 * profiles (which another app may hold), a preview surface, a recorder that leaves a real clip
 * (made by Debian's ffmpeg) where it was told, a player that opens the real files for as long as
 * ffprobe says they last, and a media store that answers for the videos in the gallery.
 */
public class VideoDevice {
	/** The last player the app made. */
	static MediaPlayer player;

	/** Turns the phone on: cameras, profiles, player and media store. */
	static void setUp() {
		player = null;
		DeviceCamera.held = false;
		for (int id = 0; id < 2; id++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = id;
			info.orientation = 90;
			ShadowCamera.addCameraInfo(id, info);
			ShadowCamcorderProfile.addProfile(id, CamcorderProfile.QUALITY_720P, ShadowCamcorderProfile.createProfile(
					15, CamcorderProfile.QUALITY_720P, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
					12000000, 30, 1280, 720, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
		}
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				File file = new File(Uri.parse((String) ReflectionHelpers.getField(source, "dataSource")).getPath());
				return file.isFile() ? new ShadowMediaPlayer.MediaInfo(
						(int) (Double.parseDouble(probe(file, "format=duration")) * 1000), 0) : null;
			}
		});
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			@Override
			public void onCreate(MediaPlayer mediaPlayer, ShadowMediaPlayer shadow) {
				player = mediaPlayer;
			}
		});
		MediaStoreProvider.videos.clear();
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
	}

	/** The preview's surface is made, then takes the view's size (as after each layout). */
	static void surfaceCreated(SurfaceView view) {
		ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) view.getHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}

	static void surfaceChanged(SurfaceView view) {
		((ShadowSurfaceView.FakeSurfaceHolder) view.getHolder()).emitSurfaceChanged(0, view.getWidth(), view.getHeight());
	}

	/** A clip of the user's, made by another camera: sound, and the place if one is given. */
	static File clip(File file, String picture, String seconds, String location) {
		ffmpeg("-f", "lavfi", "-i", picture + ":rate=30", "-f", "lavfi", "-i", "anullsrc=r=44100:cl=mono",
				"-t", seconds, "-c:v", "mpeg4", "-c:a", "aac", "-metadata", "location=" + location, file.getPath());
		String place = probe(file, "format_tags=location");
		if (place.length() > 0) {
			ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_LOCATION, place);
		}
		return file;
	}

	static void ffmpeg(String... args) {
		assertEquals("", run(new String[] {"ffmpeg", "-v", "error", "-y"}, args));
	}

	/** What ffprobe reads: the values asked for, one a line. */
	static String probe(String... args) {
		return run(new String[] {"ffprobe", "-v", "error", "-of", "default=nw=1:nk=1"}, args);
	}

	static String probe(File file, String entries) {
		return probe("-show_entries", entries, file.getPath());
	}

	private static String run(String[] program, String[] args) {
		List<String> command = new ArrayList<String>(Arrays.asList(program));
		command.addAll(Arrays.asList(args));
		try {
			Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
			Scanner scanner = new Scanner(process.getInputStream(), "UTF-8").useDelimiter("\\A");
			String out = scanner.hasNext() ? scanner.next().trim() : "";
			process.waitFor();
			return out;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The preview's surface: a Surface object, made when the device says so. */
	@Implements(SurfaceView.class)
	public static class DeviceSurfaceView extends ShadowSurfaceView {
		private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			private final Surface surface = new Surface(new SurfaceTexture(0));

			@Override
			public Surface getSurface() {
				return surface;
			}
		};

		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	/** The cameras: while another app holds them, opening one fails as on a phone. */
	@Implements(Camera.class)
	public static class DeviceCamera extends ShadowCamera {
		static boolean held;

		@Implementation
		protected static Camera open(int cameraId) {
			if (held) {
				throw new RuntimeException("Fail to connect to camera service");
			}
			return ShadowCamera.open(cameraId);
		}
	}

	/** The recorder: once stopped, the clip it took (1280x720, as long as it ran) is at the output path. */
	@Implements(MediaRecorder.class)
	public static class DeviceRecorder extends ShadowMediaRecorder {
		static String lastClip;
		/** The recorder started last. */
		static DeviceRecorder recording;
		private long startedAt;

		@Implementation
		@Override
		protected void start() {
			super.start();
			startedAt = System.currentTimeMillis();
			recording = this;
		}

		@Implementation
		@Override
		protected void stop() {
			super.stop();
			if (startedAt > 0) {
				lastClip = getOutputPath();
				ffmpeg("-f", "lavfi", "-i", "testsrc=size=1280x720:rate=30", "-f", "lavfi", "-i", "anullsrc=r=44100:cl=mono",
						"-t", String.valueOf((System.currentTimeMillis() - startedAt) / 1000.0), "-c:v", "mpeg4", "-c:a", "aac", lastClip);
				startedAt = 0;
			}
		}
	}

	/** The media store: the videos in the gallery, with their type. */
	public static class MediaStoreProvider extends ContentProvider {
		static final List<String[]> videos = new ArrayList<String[]>();

		static Uri add(File file, String type) {
			videos.add(new String[] {file.getPath(), type});
			return Uri.parse("content://media/external/video/media/" + videos.size());
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			String[] video = videos.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
			MatrixCursor cursor = new MatrixCursor(projection);
			Object[] row = new Object[projection.length];
			for (int i = 0; i < row.length; i++) {
				row[i] = projection[i].equals(MediaStore.MediaColumns.DATA) ? video[0]
						: projection[i].equals(MediaStore.MediaColumns.MIME_TYPE) ? video[1] : null;
			}
			cursor.addRow(row);
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
