package mobi.cylerix.instafood.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels as seen in portrait (width is the shorter side). Both are 0 until
 * initializeWithContext has run.
 */
public final class ScreenUtils {
	private static Context mContext;

	public static void initializeWithContext(Context context) {
		Context applicationContext = context.getApplicationContext();
		mContext = (applicationContext != null) ? applicationContext : context;
	}

	public static int width() {
		DisplayMetrics metrics = getDisplayMetrics();
		return metrics != null ? Math.min(metrics.widthPixels, metrics.heightPixels) : 0;
	}

	public static int height() {
		DisplayMetrics metrics = getDisplayMetrics();
		return metrics != null ? Math.max(metrics.widthPixels, metrics.heightPixels) : 0;
	}

	/**
	 * Screen width over a reference width: 0.5 for a 540 px screen and a reference of 1080.
	 */
	public static float getScale(int referenceWidth) {
		return (float) width() / referenceWidth;
	}

	private static DisplayMetrics getDisplayMetrics() {
		return mContext != null ? mContext.getResources().getDisplayMetrics() : null;
	}
}
