package mobi.cylerix.instafood.service;

import air.byss.mobi.instafoodfree.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import mobi.cylerix.instafood.net.HTTPGetConnection;
import mobi.cylerix.instafood.settings.Settings;
import mobi.cylerix.instafood.utils.NetworkUtils;

import org.json.JSONObject;

/**
 * JSON requests to the web APIs, and the dialogs that ask the user to switch on the internet or
 * the location.
 */
public class NetworkService {

	private static final String TAG = NetworkService.class.getSimpleName();

	/**
	 * The location dialog shows at most once until enableIsDisplayGPSDialog() re-arms it.
	 */
	private static boolean mIsDisplayGPSDialog = true;

	private Activity mActivity;

	public NetworkService(Activity activity) {
		mActivity = activity;
	}

	/**
	 * When offline, tells so and offers the system's network settings.
	 */
	public void showDialogInternet() {
		if (mActivity != null && !NetworkUtils.isOnline()) {
			showSettingsDialog(R.string.network_alert, R.string.check_your_internet_connection,
					android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		}
	}

	/**
	 * When neither the GPS nor the network location provider is on, tells so and offers the
	 * system's location settings.
	 */
	public void showDialogGps() {
		if (mActivity != null && mIsDisplayGPSDialog && !NetworkUtils.hasLocationProviderEnabled()) {
			mIsDisplayGPSDialog = false;
			showSettingsDialog(R.string.gps_alert, R.string.check_your_gps_connection,
					android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		}
	}

	public static void enableIsDisplayGPSDialog() {
		mIsDisplayGPSDialog = true;
	}

	private void showSettingsDialog(int title, int message, final String settingsAction) {
		new AlertDialog.Builder(mActivity)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// A failure to open the settings screen only closes the dialog.
						try {
							mActivity.startActivity(new Intent(settingsAction));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				})
				.setNegativeButton(R.string.ok, null)
				.show();
	}

	/**
	 * A synchronous GET of a JSON document; call it from a worker thread. The URL goes through
	 * Settings.url, so a configured API base serves it.
	 * @param url the request.
	 * @param isLogged logs the outcome under logName (a URL without its keys) when true.
	 * @param logName the name the request is logged under.
	 * @param useCompression asks for a gzip answer.
	 * @param retries how many times a failed request is sent again; 0 or less for none.
	 * @return the parsed answer, or null when the request failed, answered an error status or
	 *         was not JSON.
	 */
	public static JSONObject getJSONFromURL(String url, boolean isLogged, String logName,
			boolean useCompression, int retries) {
		JSONObject result = null;
		int responseCode = -1;
		int attempts = (retries > 0) ? retries + 1 : 1;

		for (int attempt = 0; attempt < attempts && result == null; attempt++) {
			try {
				HTTPGetConnection connection = new HTTPGetConnection(Settings.url(url), useCompression);
				connection.execute();
				responseCode = connection.getResponseCode();
				if (!connection.isError() && connection.getResponse() != null) {
					result = new JSONObject(connection.getResponse());
				}
			} catch (Exception e) {
				Log.w(TAG, "getJSONFromURL: " + e);
			}
		}

		if (isLogged) {
			Log.d(TAG, logName + ": " + responseCode + (result == null ? " failed" : " ok"));
		}

		return result;
	}
}
