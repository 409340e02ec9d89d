/*
 * Retry button handler for the geolocation dialog; it ignores the dialog and button id and asks
 * NetworkController for a new location.
 */
package mobi.cylerix.instafood.fragments;

import android.content.DialogInterface;

import mobi.cylerix.instafood.controllers.NetworkController;

class RefreshLocationClickListener implements DialogInterface.OnClickListener {

    final MainFragmentLocationListener locationListener;

    RefreshLocationClickListener(MainFragmentLocationListener locationListener) {
        this.locationListener = locationListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // try again
        NetworkController.getLocation();
    }
}
