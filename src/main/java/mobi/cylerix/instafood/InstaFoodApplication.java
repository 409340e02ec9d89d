/*
 * Runs once per process and passes this Application to ten static helpers, in the fixed order
 * below, before any other code of the app gets control.
 */
package mobi.cylerix.instafood;

import android.app.Application;

import mobi.cylerix.instafood.controllers.NetworkController;
import mobi.cylerix.instafood.managers.BroadcastManager;
import mobi.cylerix.instafood.settings.Settings;
import mobi.cylerix.instafood.utils.AnalyticsUtils;
import mobi.cylerix.instafood.utils.FileStorageUtils;
import mobi.cylerix.instafood.utils.NetworkUtils;
import mobi.cylerix.instafood.utils.OfflineUtils;
import mobi.cylerix.instafood.utils.ResourcesUtils;
import mobi.cylerix.instafood.utils.ScreenUtils;
import mobi.cylerix.instafood.utils.StorageUtils;

/**
 * Process start-up: gives the static helpers the application context before any activity,
 * service or widget of the app runs.
 */
public class InstaFoodApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();

		Settings.initializeWithContext(this);
		BroadcastManager.initializeWithContext(this);
		AnalyticsUtils.initializeWithContext(this);
		StorageUtils.initializeWithContext(this);
		FileStorageUtils.initializeWithContext(this);
		ResourcesUtils.initializeWithContext(this);
		ScreenUtils.initializeWithContext(this);
		NetworkUtils.initializeWithContext(this);
		OfflineUtils.initializeWithContext(this);
		// NetworkController keeps the application context, or the given one when that is null. Its
		// getLocation only logs a warning and returns while this call has not run.
		NetworkController.initializeWithContext(this);
	}
}
