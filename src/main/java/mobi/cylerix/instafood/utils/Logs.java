package mobi.cylerix.instafood.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.Locale;

import air.byss.mobi.instafoodfree.R;

/**
 * Device and app details for support mails.
 */
public final class Logs {

	/**
	 * Body of the contact mail: room for the user's text, then the app version, Android version,
	 * device, language and screen size.
	 */
	public static String getContactUsBody(Context context) {
		String version = "?";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = packageInfo.versionName + " (" + packageInfo.versionCode + ")";
		} catch (Exception e) {
			e.printStackTrace();
		}

		StringBuilder body = new StringBuilder("\n\n\n");
		body.append(context.getString(R.string.contact_us_body)).append('\n');
		body.append(context.getString(R.string.app_name)).append(' ')
				.append(context.getString(R.string.version)).append(": ").append(version).append('\n');
		body.append("Android: ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\n");
		body.append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n');
		body.append("Language: ").append(Locale.getDefault().toString()).append('\n');
		body.append("Screen: ").append(ScreenUtils.width()).append('x').append(ScreenUtils.height()).append('\n');
		return body.toString();
	}
}
