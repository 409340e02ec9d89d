/*
 * Shows the splash layout briefly, then opens the main activity and passes on share or widget data
 * from the launching intent. onCreate records the analytics share source and a pending skin action
 * from the intent extras. It then posts runApplication on a Handler with a 400 ms delay.
 * runApplication builds an explicit intent to MainActivity, finishes this screen and fades across.
 * Pausing or pressing back calls release, which cancels the pending post, so the main screen opens
 * only if the splash stays in front for the whole delay.
 */
package mobi.cylerix.instafood.activity;

import air.byss.mobi.instafoodfree.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import mobi.cylerix.instafood.fragments.MainFragment;
import mobi.cylerix.instafood.intents.SetSkinIntent;
import mobi.cylerix.instafood.interfaces.IReleaseable;
import mobi.cylerix.instafood.sql.OfflineLicenseSQLHelper;
import mobi.cylerix.instafood.utils.AnalyticsUtils;
import mobi.cylerix.instafood.utils.CustomAction;

public class SplashScreen extends Activity implements IReleaseable {

	private Handler mHandler;
	private Thread mThread;

	private AlertDialog mAlertDialog;
	private OfflineLicenseSQLHelper mOfflineLicense;

	private long mStart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		if (intent != null) {
			String sender = intent.getStringExtra("sender");
			// The sender extra is compared to the simple class name of ActivityWhatNewPush, so
			// launches from that screen are tagged as coming from the what's-new push.
			if ((sender != null) && sender.equals(ActivityWhatNewPush.class.getSimpleName())) {
				AnalyticsUtils.setShareSource("whats_new_push");
			}

			String method = intent.getStringExtra("method");
			// A "skinSet" method extra wraps the whole launching intent in a SetSkinIntent and
			// stores it through CustomAction.
			if ((method != null) && method.equals("skinSet")) {
				CustomAction.setCustomAction(new SetSkinIntent(intent));
			}
		}

		setContentView(R.layout.splash_screen);

		mHandler = new Handler();

		// The Thread is used only as a Runnable: the handler calls its run() on the main thread
		// after the delay, and the thread itself is never started.
		mThread = new Thread() {

			@Override
			public void run() {
				SplashScreen.this.runApplication();
			}
		};

		mOfflineLicense = new OfflineLicenseSQLHelper(getApplicationContext());
		// Handler and thread were both just created, so this always takes the delayed path.
		licenseAllowed(400);

		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder.createEvent("User Tap", "Normal", null, null).build());
	}

	/**
	 * Schedules runApplication after delay milliseconds, or runs it at once if release has already
	 * cleared the handler.
	 */
	private void licenseAllowed(long delay) {

		if ((mHandler != null) && (mThread != null)) mHandler.postDelayed(mThread, delay);
		else runApplication();
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the splash before the 400 ms pass cancels the pending launch and closes the
		// screen; the finish inside runApplication also leads here, where release only clears what
		// is left.
		release();
		finish();
	}

	@Override
	public void onBackPressed() {
		release();
		finish();
	}

	/**
	 * Returns the EXTRA_STREAM Uri only for an ACTION_SEND launch; any other action, or a send
	 * without a stream, gives null.
	 */
	private Uri getAndroidShareMenuUri() {

		Uri uri;
		Intent intent = getIntent();
		if ((intent != null) && Intent.ACTION_SEND.equals(intent.getAction())) {
			uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
			if (uri != null) {
				return uri;
			}
		}

		return null;
	}

	final void runApplication() {

		try {
			Intent intent = new Intent();
			intent.setClassName(getPackageName(), "mobi.cylerix.instafood.activity.MainActivity");

			Uri uri;
			if ((uri = getAndroidShareMenuUri()) != null) {
				intent.setAction(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_STREAM, uri);
			}

			// Checked after the share Uri, so a widget share wins: replaceExtras copies every
			// extra of the incoming intent and drops the stream extra set above.
			if (MainFragment.hasWidgetShareIntent(getIntent())) {
				intent.setAction("widget_share");
				intent.replaceExtras(getIntent());
			}

			startActivity(intent);
			finish();

			// Called right after startActivity and finish, so the fade replaces the default
			// transition.
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		} catch (ActivityNotFoundException ex) {
			// On failure the splash stays open with a toast, and nothing retries the launch.
			Toast.makeText(getApplicationContext(), R.string.main_activity_not_found, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void release() {

		if (mAlertDialog != null) {
			mAlertDialog.dismiss();
			mAlertDialog = null;
		}

		if ((mThread != null) && (mHandler != null)) {
			mHandler.removeCallbacks(mThread);
			mThread.interrupt();
			mHandler = null;
		}

		if (mOfflineLicense != null) {
			mOfflineLicense.release();
			mOfflineLicense = null;
		}
	}
}
