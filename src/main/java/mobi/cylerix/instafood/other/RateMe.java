/*
 * Counts calls to checkRate in a private preferences file. Once the count reaches the threshold,
 * it shows a dialog that cannot be cancelled. Each of its three buttons sends an analytics event,
 * then either sets the stop flag or puts the count back to zero.
 */
package mobi.cylerix.instafood.other;

import air.byss.mobi.instafoodfree.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import mobi.cylerix.instafood.utils.AnalyticsUtils;

/**
 * Counts the starts of the camera screen and, once LAUNCHES_UNTIL_PROMPT is reached, asks for a
 * rating. "Rate now" opens the app's store page and "No, thanks" end the asking for good;
 * "Later" starts the count again. The count and the answer are kept in a private
 * SharedPreferences file named after this class.
 */
public class RateMe {

	private static final String STORAGE_NAME = RateMe.class.getName();
	private static final String KEY_LAUNCH_COUNT = "launch_count";
	private static final String KEY_DONT_SHOW_AGAIN = "dont_show_again";

	static final int LAUNCHES_UNTIL_PROMPT = 5;

	public RateMe() {
	}

	public void checkRate(FragmentActivity activity) {
		if (activity == null || activity.isFinishing()) {
			return;
		}

		SharedPreferences preferences = activity.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE);
		if (preferences.getBoolean(KEY_DONT_SHOW_AGAIN, false)) {
			return;
		}

		// With the default of 0, the first call stores 1 and the fifth stores 5, which prompts.
		// The test is >=, so until a button is pressed, every later call prompts again.
		int launchCount = preferences.getInt(KEY_LAUNCH_COUNT, 0) + 1;
		// commit writes at once, so the new count is stored before any dialog opens.
		preferences.edit().putInt(KEY_LAUNCH_COUNT, launchCount).commit();

		if (launchCount >= LAUNCHES_UNTIL_PROMPT) {
			showRateDialog(activity, preferences);
		}
	}

	private void showRateDialog(final Context context, final SharedPreferences preferences) {
		AlertDialog.Builder builder;
		// If the themed constructor throws any exception, the dialog falls back to the default
		// theme.
		try {
			builder = new AlertDialog.Builder(context, R.style.CustomDialogThemeRate);
		} catch (Exception e) {
			builder = new AlertDialog.Builder(context);
		}

		builder.setTitle(R.string.rate_title2_instafood);
		builder.setMessage(R.string.rate_message2_instafood);
		// Back does not dismiss the dialog, so it ends only through one of the three buttons
		// below.
		builder.setCancelable(false);

		builder.setPositiveButton(R.string.rate_positive_button, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				AnalyticsUtils.sendStatistic(context, "User Tap", "Rate me", "Rate");

				// The flag is written before the store page is asked for, so prompting stops
				// whatever that call does.
				preferences.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).commit();
				AccessPro.openStorePage(context, context.getPackageName());
			}
		});

		builder.setNeutralButton(R.string.rate_neutral, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				AnalyticsUtils.sendStatistic(context, "User Tap", "Rate me", "Later");

				// Back to zero, so five more calls pass before the next prompt.
				preferences.edit().putInt(KEY_LAUNCH_COUNT, 0).commit();
			}
		});

		builder.setNegativeButton(R.string.rate_negative_button, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				AnalyticsUtils.sendStatistic(context, "User Tap", "Rate me", "No");

				preferences.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).commit();
			}
		});

		builder.create().show();
	}
}
