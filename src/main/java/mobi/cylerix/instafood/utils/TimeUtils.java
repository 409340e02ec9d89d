/*
 * Formats time as text: a millisecond duration as minutes:seconds, and the current date with a
 * caller-supplied pattern.
 */
package mobi.cylerix.instafood.utils;

import android.annotation.TargetApi;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class TimeUtils {

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static String fromMStoMMSS(long millis) {
		// Minutes are not wrapped at 60 and seconds are the remainder: 125000 ms gives "02:05" and
		// 3900000 ms gives "65:00".
		return String.format("%02d:%02d", 
			    TimeUnit.MILLISECONDS.toMinutes(millis),
			    TimeUnit.MILLISECONDS.toSeconds(millis) - 
			    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
			);
	}

	public static String getCurrentFormattedDate(String format) {
		// Uses the default locale and time zone.
		return new SimpleDateFormat(format).format(new Date());
	}
}
