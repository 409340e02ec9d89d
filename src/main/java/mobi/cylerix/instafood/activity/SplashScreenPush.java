/*
 * Splash shown when the app is opened from a push notification: it tags the analytics share source
 * as "push" and sends a "Push: main" tap event. It then opens MainActivity after a 400 ms handler
 * delay. Unlike the normal splash, it passes no extras or actions on. Pausing or pressing back
 * calls release, which cancels the pending launch.
 */
package mobi.cylerix.instafood.activity;

import air.byss.mobi.instafoodfree.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import mobi.cylerix.instafood.interfaces.IReleaseable;
import mobi.cylerix.instafood.sql.OfflineLicenseSQLHelper;
import mobi.cylerix.instafood.utils.AnalyticsUtils;

public class SplashScreenPush extends Activity implements IReleaseable {
	
	private Handler mHandler;
	private Thread mThread;
	
	private AlertDialog mAlertDialog;
	private OfflineLicenseSQLHelper mOfflineLicense;

	private long mStart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AnalyticsUtils.setShareSource("push");

		setContentView(R.layout.splash_screen);

		mHandler = new Handler();

		// Only its run() is used, called on the main thread by the handler after the delay; the
		// thread is never started.
		mThread = new Thread() {
            @Override public void run() {
            	runApplication();
            }
        };

		mOfflineLicense = new OfflineLicenseSQLHelper(getApplicationContext());
		licenseAllowed(400);

		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder.createEvent("User Tap", "Push: main", null, null).build());
	}
	
    /**
     * Posts runApplication after delay milliseconds, or calls it at once if the handler was
     * already cleared by release.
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
		// Leaving before the delay ends cancels the launch; the finish inside runApplication also
		// arrives here harmlessly.
		release();
		finish();
	}
	
	@Override
	public void onBackPressed() {
		release();
		finish();
	}
	
	@Override
    public void release() {
    	
		if (mAlertDialog != null) {
			mAlertDialog.dismiss();
			mAlertDialog = null;
		}
		
		if ((mHandler != null) && (mThread != null)) {
			mHandler.removeCallbacks(mThread);
			mThread.interrupt();
			mHandler = null;
		}
		
		if (mOfflineLicense != null) {
			mOfflineLicense.release();
			mOfflineLicense = null;
		}
    }

	final void runApplication() {

		try {
			Intent intent = new Intent();
			// Explicit target by class name, with no extras or action, so MainActivity starts as
			// from a normal launch.
			intent.setClassName(getPackageName(), "mobi.cylerix.instafood.activity.MainActivity");

			startActivity(intent);
			finish();

			// Must directly follow startActivity and finish to apply the fade transition.
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(getApplicationContext(), R.string.main_activity_not_found, Toast.LENGTH_LONG).show();
		}
	}
}
