package mobi.cylerix.instafood;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;

import mobi.cylerix.instafood.utils.PhotoUtils;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: JPEGs as the camera leaves them in the app's picture folder (the app's own name
 * and GPS tags, the device's date and orientation tags). The left half of the picture is one
 * colour, the right half another.
 */
public class DevicePhotos {

	public static File photo(int left, int right, String dateTime, int orientation, double lat, double lng) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(left);
		Paint paint = new Paint();
		paint.setColor(right);
		canvas.drawRect(200, 0, 400, 300, paint);
		File file = PhotoUtils.getOutputMediaFile(PhotoUtils.MEDIA_TYPE_CAMERA_PHOTO, context);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		out.close();
		ExifInterface exif = new ExifInterface(file.getAbsolutePath());
		exif.setAttribute(ExifInterface.TAG_DATETIME, dateTime);
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + orientation);
		exif.saveAttributes();
		if (lat != 0 || lng != 0) {
			PhotoUtils.saveExifPhoto(file.getAbsolutePath(), lat, lng, 35);
		}
		return file;
	}

	/** True when the pixel is mostly the given colour (JPEG shifts colours a little). */
	public static boolean is(Bitmap bitmap, float x, float y, int colour) {
		int pixel = bitmap.getPixel((int) (x * bitmap.getWidth()), (int) (y * bitmap.getHeight()));
		return Math.abs(Color.red(pixel) - Color.red(colour)) < 60 && Math.abs(Color.green(pixel) - Color.green(colour)) < 60
				&& Math.abs(Color.blue(pixel) - Color.blue(colour)) < 60;
	}
}
