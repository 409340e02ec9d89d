package mobi.cylerix.instafood.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Target of the "What_New" push: opens the app through SplashScreen, which tells this sender
 * apart (share source "whats_new_push"), and closes.
 */
public class ActivityWhatNewPush extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = new Intent(this, SplashScreen.class);
		intent.putExtra("sender", ActivityWhatNewPush.class.getSimpleName());
		startActivity(intent);

		finish();
	}
}
