/*
 * Relays location and geocoding progress from NetworkController to the main fragment's UI. A
 * location start disables the buttons and shows the GPS-search view; success switches to the
 * loading-data view, while failure re-enables the buttons and shows a dialog offering settings or
 * a retry. Geocode completion always runs the fragment's own handler first, then on success does
 * either the one-time first-start setup or, on later runs, hides the loading views and reloads the
 * skin. Place-detail results reload the skin or show a timeout toast.
 */
package mobi.cylerix.instafood.fragments;

import air.byss.mobi.instafoodfree.R;

import android.widget.Toast;

import mobi.cylerix.instafood.controllers.NetworkController;
import mobi.cylerix.instafood.managers.OfflineActionManager;
import mobi.cylerix.instafood.model.ModelFacade;
import mobi.cylerix.instafood.service.GPSLocationListener;
import mobi.cylerix.instafood.settings.Settings;
import mobi.cylerix.instafood.utils.ResourcesUtils;

class MainFragmentLocationListener implements NetworkController.NetworkListener {

    final MainFragment fragment;

    MainFragmentLocationListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationStarted() {
        // The loading screen may be absent, so each view switch on it here is null-checked.
        fragment.buttonsOff();
        if (fragment.mLoadingStartScreen != null) {
            fragment.mLoadingStartScreen.showLookingForGPSView();
        }
    }

    @Override
    public void onLocationComplete(boolean isFirstStart, boolean success) {
        if(success) {
            if (fragment.mLoadingStartScreen != null) {
                fragment.mLoadingStartScreen.showLoadingDataView();
            }
        } else {
            // Buttons come back on only on failure; after a successful location they stay off
            // while geocoding runs.
            fragment.buttonsOn();
            // The settings button uses GpsSettingsClickListener to open system location settings,
            // and the refresh button uses RefreshLocationClickListener to request the location
            // again.
            fragment.showGpsAlertDialog(
                ResourcesUtils.getString(R.string.gps_alert),
                ResourcesUtils.getString(R.string.error_geolocation_timeout),
                ResourcesUtils.getString(R.string.settings),
                new GpsSettingsClickListener(this),
                ResourcesUtils.getString(R.string.try_to_refresh),
                new RefreshLocationClickListener(MainFragmentLocationListener.this),
                0,
                false);
        }
    }

    @Override
    public void onLocationRefresh() {

    }

    @Override
    public void onGeocodeStarted() {
        fragment.buttonsOff();
    }

    @Override
    public void onGeocodeComplete(boolean success) {
        // The fragment's handler runs before the branches below, on success and on failure alike.
        fragment.onGeocodeCompleteImpl(success);
        if (success) {
            // With no skins manager yet, the GPS listener's in-queue flag is cleared.
            if (fragment.mSkinsManager == null)
                GPSLocationListener.setIsInQueue(false);

            // The flag is cleared first so this block runs once. mSkinsManager is dereferenced
            // right after initSkin, so initSkin must leave it non-null; then the loading screen
            // ends, the session is checked, queued offline actions run only for pro builds with
            // offline mode on, and the timer starts.
            if (fragment.mIsFirstStart) {
                fragment.mIsFirstStart = false;
                fragment.initSkin();
                fragment.mSkinsManager.initTouchSkins();
                fragment.mLoadingStartScreen.end(fragment.getApplicationContext());
                fragment.mFacebookService.checkCreateSessionOpen();
                if (Settings.isVersionPro() && Settings.isOfflineModeEnabled()) {
                    OfflineActionManager.execute(fragment.getApplicationContext());
                }
                ModelFacade.getTimerModel().start();
            } else {
                // Later geocodes only hide both loading views and reload the current skin if a
                // skins manager exists.
                fragment.mLoadingStartScreen.hideLookingForGPSView();
                fragment.mLoadingStartScreen.hideLoadingDataView();
                if (fragment.mSkinsManager != null) {
                    fragment.mSkinsManager.reloadSkin();
                }
            }
        }
    }

    @Override
    public void onGetDetailsForPlaceComplete(boolean success) {
        if (success) {
            if (fragment.mSkinsManager != null) {
                fragment.mSkinsManager.reloadSkin();
            }
        } else {
            // A failed place lookup shows only a short toast; no retry is started from here.
            Toast.makeText(
                    fragment.getApplicationContext(),
                    ResourcesUtils.getString(R.string.error_google_venues_timeout),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
