package mobi.cylerix.instafood.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import air.byss.mobi.instafoodfree.R;
import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Settings;
import mobi.cylerix.instafood.skin.SkinsManager;

/**
 * Picture and video files of the app (Pictures/InstaFood), EXIF, gallery scan and the bitmap
 * steps of sharing.
 */
public final class PhotoUtils {
	private static final String TAG = PhotoUtils.class.getSimpleName();

	public static final int MEDIA_TYPE_CAMERA_PHOTO = 1;
	public static final int MEDIA_TYPE_SHARE_PHOTO = 2;
	public static final int MEDIA_TYPE_GALLERY_PHOTO = 3;
	public static final int MEDIA_TYPE_VIDEO = 4;
	public static final int MEDIA_TYPE_OVERLAY = 5;

	private static final String DIR_APP = "InstaFood";
	private static final int SHARE_SIDE_STEP = 640;

	/**
	 * A new timestamped file (not yet created) in Pictures/InstaFood: 1 camera photo, 2 shared
	 * picture, 3 gallery import, 4 video (mp4), 5 overlay (png). Returns null for another type or
	 * when the folder cannot be made.
	 */
	public static File getOutputMediaFile(int type, Context context) {
		String prefix;
		String extension;
		switch (type) {
		case MEDIA_TYPE_CAMERA_PHOTO:
			prefix = "IMG_";
			extension = ".jpg";
			break;
		case MEDIA_TYPE_SHARE_PHOTO:
			prefix = "instafood_";
			extension = ".jpg";
			break;
		case MEDIA_TYPE_GALLERY_PHOTO:
			prefix = "IMG_import_";
			extension = ".jpg";
			break;
		case MEDIA_TYPE_VIDEO:
			prefix = "VID_";
			extension = ".mp4";
			break;
		case MEDIA_TYPE_OVERLAY:
			prefix = "overlay_";
			extension = ".png";
			break;
		default:
			return null;
		}

		File mediaStorageDir = new File(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), DIR_APP);
		if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
			Log.e(TAG, "getOutputMediaFile(): cannot create " + mediaStorageDir);
			return null;
		}

		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
		File file = new File(mediaStorageDir, prefix + timeStamp + extension);
		for (int i = 1; file.exists(); i++) {
			file = new File(mediaStorageDir, prefix + timeStamp + "_" + i + extension);
		}
		return file;
	}

	/**
	 * Asks the media scanner to index the file, so it shows in the gallery.
	 */
	public static void addToGallery(Context context, File file) {
		if (context == null || file == null) {
			return;
		}
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		mediaScanIntent.setData(Uri.fromFile(file));
		context.sendBroadcast(mediaScanIntent);
	}

	/**
	 * Writes the place as EXIF GPS tags into the JPEG at path. Values the model marks as not
	 * available are left out.
	 */
	public static void saveExifPhoto(String path, double latitude, double longitude, int elevation) {
		if (path == null || LocalizationModel.isValueNotAvailable(latitude) || LocalizationModel.isValueNotAvailable(longitude)) {
			return;
		}
		try {
			ExifInterface exif = new ExifInterface(path);
			exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, toExifDegrees(latitude));
			exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latitude < 0 ? "S" : "N");
			exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, toExifDegrees(longitude));
			exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longitude < 0 ? "W" : "E");
			if (!LocalizationModel.isValueNotAvailable(elevation)) {
				exif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, Math.abs(elevation) + "/1");
				exif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, elevation < 0 ? "1" : "0");
			}
			exif.saveAttributes();
		} catch (Exception e) {
			Log.e(TAG, "saveExifPhoto(): " + e);
		}
	}

	private static String toExifDegrees(double value) {
		long milliSeconds = Math.round(Math.abs(value) * 3600 * 1000);
		return (milliSeconds / 3600000) + "/1," + (milliSeconds / 60000 % 60) + "/1," + (milliSeconds % 60000) + "/1000";
	}

	/**
	 * Degrees (0, 90, 180, 270) the picture must be turned to stand upright: the media store's
	 * orientation for a content Uri, otherwise the EXIF orientation of the file.
	 */
	public static int rotationForImage(Context context, Uri uri) {
		if (uri == null) {
			return 0;
		}
		String path = uri.getPath();
		if ("content".equals(uri.getScheme())) {
			String orientation = UriUtils.getFromMediaStore(context, uri, MediaStore.Images.ImageColumns.ORIENTATION);
			if (orientation != null) {
				try {
					return Integer.parseInt(orientation);
				} catch (NumberFormatException e) {
					Log.e(TAG, "rotationForImage(): " + orientation);
				}
			}
			path = UriUtils.getFromMediaStore(context, uri, MediaStore.Images.ImageColumns.DATA);
		}
		if (path == null || !new File(path).exists()) {
			return 0;
		}
		try {
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (Exception e) {
			Log.e(TAG, "rotationForImage(): " + e);
			return 0;
		}
	}

	/**
	 * A mutable ARGB_8888 copy, which a Canvas can draw on. The source is left as it is.
	 */
	public static Bitmap convertToMutable(Context context, Bitmap bitmap) {
		return bitmap.copy(Bitmap.Config.ARGB_8888, true);
	}

	/**
	 * Scales a square picture to the nearest side that is a multiple of 640 (at least 640).
	 */
	public static Bitmap scaleMultiple640Bitmap(Bitmap bitmap) {
		int side = Math.max(1, Math.round(bitmap.getWidth() / (float) SHARE_SIDE_STEP)) * SHARE_SIDE_STEP;
		Bitmap result = bitmap;
		if (bitmap.getWidth() != side || bitmap.getHeight() != side) {
			result = Bitmap.createScaledBitmap(bitmap, side, side, true);
		}
		return result.isMutable() ? result : convertToMutable(null, result);
	}

	/**
	 * The centre square of the bitmap, scaled down to width x width when it is larger.
	 */
	public static Bitmap resizeBitmapForGallery(Bitmap bitmap, int width) {
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		int target = Math.min(side, width);
		if (bitmap.getWidth() == target && bitmap.getHeight() == target) {
			return bitmap;
		}
		Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
		return target == side ? square : Bitmap.createScaledBitmap(square, target, target, true);
	}

	/**
	 * Draws the app's overlay logo on a width x height picture when Settings.hasOverlayLogo(): a
	 * quarter of the width, in the bottom right corner, or the top right one when the skin sits
	 * at the bottom.
	 */
	public static void addLogoOverlay(Context context, Resources resources, SkinsManager skinsManager,
			Canvas canvas, int width, int height) {
		if (!Settings.hasOverlayLogo() || resources == null || canvas == null) {
			return;
		}
		Bitmap logo = BitmapFactory.decodeResource(resources, R.drawable.overlay);
		if (logo == null) {
			return;
		}
		int logoWidth = width / 4;
		int logoHeight = logoWidth * logo.getHeight() / logo.getWidth();
		int margin = width / 40;
		boolean skinAtBottom = skinsManager != null && !skinsManager.isSkinUp();
		int top = skinAtBottom ? margin : height - margin - logoHeight;
		Rect destination = new Rect(width - margin - logoWidth, top, width - margin, top + logoHeight);
		canvas.drawBitmap(logo, null, destination, null);
		logo.recycle();
	}
}
