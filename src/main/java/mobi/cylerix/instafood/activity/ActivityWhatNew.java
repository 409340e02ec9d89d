/*
 * Loads the what's-new page address from Settings into a WebView, reports the screen's start and
 * stop to Google Analytics through EasyTracker, and destroys the WebView when the activity ends.
 */
package mobi.cylerix.instafood.activity;

import air.byss.mobi.instafoodfree.R;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.google.analytics.tracking.android.EasyTracker;

import mobi.cylerix.instafood.settings.Settings;

/**
 * Shows the "What's new" page (Settings.getWhatNewPage()).
 */
public class ActivityWhatNew extends Activity {

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.what_new_activity);

		mWebView = (WebView) findViewById(R.id.webView);
		mWebView.loadUrl(Settings.getWhatNewPage());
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
	protected void onDestroy() {
		// destroy() frees the WebView's resources. Clearing the field afterwards keeps a later
		// call from destroying it twice.
		if (mWebView != null) {
			mWebView.destroy();
			mWebView = null;
		}

		super.onDestroy();
	}
}
