/*
 * Keeps the 2x2 home-screen widgets current by starting CustomAppWidgetUpdateService2x2. It does
 * this on each system update request and each time the camera broadcasts a new picture. update
 * asks AppWidgetManager for all ids of this provider and passes them with the provider class name
 * to the service. Adding the first and removing the last widget are reported to analytics.
 */
package mobi.cylerix.instafood.appwidget;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import mobi.cylerix.instafood.utils.AnalyticsUtils;

public class CustomAppWidgetProvider2x2 extends AppWidgetProvider {

	private static final String TAG = "CustomAppWidgetProvider2x2";
	
	private static final String ACTION_NEW_PICTURE = "com.android.camera.NEW_PICTURE";
	/**
	 * Evaluated once when the class loads, and chooses which new-picture action string onReceive
	 * matches.
	 */
	private static final boolean HAS_API_14 = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
	
	@Override
	public void onReceive(final Context context, final Intent intent) {
		// The superclass still dispatches the standard widget broadcasts to onUpdate, onEnabled
		// and the other callbacks; the camera check below adds one more trigger.
		super.onReceive(context, intent);
		
		String action = intent.getAction();
		// From API 14 the platform constant is used; older devices are matched by the literal
		// camera action string.
		if (HAS_API_14 && action.equals(android.hardware.Camera.ACTION_NEW_PICTURE)) {
			onActionNewPicture(context);
		}
		if (!HAS_API_14 && action.equals(ACTION_NEW_PICTURE)) {
			onActionNewPicture(context);
		}
	}
	
	private void onActionNewPicture(final Context context) {
		update(context);
	}
	
	@Override
	public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
		// The ids passed in are not used; update queries the full list itself, so every 2x2
		// instance is refreshed.
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		update(context);
	}
	
	/**
	 * Both triggers end here, and the service receives the ids through EXTRA_APPWIDGET_IDS and the
	 * sender in "customInfo". Any exception, including a failed startService, is printed and
	 * swallowed, which leaves the widgets unchanged.
	 */
	private void update(final Context context) {
		
		try {
			ComponentName componentName = new ComponentName(context, CustomAppWidgetProvider2x2.class);
			
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);

			Intent intent = new Intent();
			intent.setClassName(context.getPackageName(), CustomAppWidgetUpdateService2x2.class.getName());
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
			intent.putExtra("customInfo", CustomAppWidgetProvider2x2.class.getName());

			context.startService(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onAppWidgetOptionsChanged(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId, final Bundle newOptions) {
		super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
	}
	
	@Override
	public void onDeleted(final Context context, final int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}
	
	@Override
	public void onEnabled(Context context) {
		// onEnabled runs when the first 2x2 instance is placed, so this counts installs of the
		// size, not of each copy.
		super.onEnabled(context);
		
		AnalyticsUtils.sendStatistic(context, "widget", "added_2x2", null);
	}
	
	@Override
	public void onDisabled(Context context) {
		// Runs when the last 2x2 instance is removed.
		super.onDisabled(context);
		
		AnalyticsUtils.sendStatistic(context, "widget", "removed_2x2", null);
	}
}
