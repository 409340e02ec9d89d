/*
 * Dialog button handler that opens the system location-source settings screen through the location
 * listener's fragment, so the user can turn on location after a geolocation timeout.
 */
package mobi.cylerix.instafood.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class GpsSettingsClickListener implements DialogInterface.OnClickListener {

    final MainFragmentLocationListener locationListener;

    GpsSettingsClickListener(MainFragmentLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        try {
            Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            locationListener.fragment.startActivity(callGPSSettingIntent);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }
}
