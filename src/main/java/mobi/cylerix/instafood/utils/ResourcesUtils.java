package mobi.cylerix.instafood.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * The application's resources for code that has no context of its own.
 * initializeWithContext must run at process start; until then getResources returns null.
 */
public final class ResourcesUtils {
	private static Context mContext;

	public static void initializeWithContext(Context context) {
		Context applicationContext = context.getApplicationContext();
		mContext = (applicationContext != null) ? applicationContext : context;
	}

	public static Resources getResources() {
		return mContext != null ? mContext.getResources() : null;
	}

	public static String getString(int resId) {
		return mContext.getResources().getString(resId);
	}

	public static int getColor(int resId) {
		return mContext.getResources().getColor(resId);
	}
}
