/*
 * Gets a device location from LocationManager providers, from FusedLocationService broadcasts or
 * from the last known location, and reports it to a LocationProviderListener. The constructor
 * calls onLocationStarted, then either posts the last known location after one second (when
 * offline with no provider enabled) or calls execute. execute arms a 12 s last-known-location
 * fallback on a Handler, starts FusedLocationService and registers a receiver for its broadcasts.
 * The flags mIsQueque, mIsChangeLoc and mIsFirstSignalSkipped decide which fixes reach the
 * listener: after one delivery, later fixes are dropped until the static queue flag is cleared, or
 * until a fix lies more than 60000 away. release undoes all subscriptions, and refresh(true)
 * resets the flags for a new cycle.
 */
package mobi.cylerix.instafood.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import mobi.cylerix.instafood.interfaces.IReleaseable;
import mobi.cylerix.instafood.managers.BroadcastManager;
import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.model.ModelFacade;
import mobi.cylerix.instafood.utils.LocationUtils;
import mobi.cylerix.instafood.utils.MathHelper;
import mobi.cylerix.instafood.utils.NetworkUtils;

/**
 * Listener that collects location updates from the location providers and
 * the fused location service and passes them to a {@link LocationProviderListener}.
 */
public class GPSLocationListener implements LocationListener, IReleaseable {

    private static final String TAG = "GPSLocationListener";

    /**
     * Listener for location changes.
     */
    public interface LocationProviderListener {
        void onLocationStarted();
        void onLocationChanged(boolean firstRun, Location location);
    }

    Context mContext;
    private LocationManager mLocationManager;
    private LocationProviderListener mListener;

    /**
     * Static, so every instance shares it: true after a delivery, and it blocks further deliveries
     * until setIsInQueue(false), refresh(true) or a new execute cycle clears it.
     */
    static Boolean mIsQueque = false;
    /**
     * Set true when a new fix is far from the stored location; a fix is delivered only while this
     * is true.
     */
    private Boolean mIsChangeLoc = true;

    /**
     * Once true, the next fix is delivered instead of being consumed to start provider updates.
     */
    Boolean mIsFirstSignalSkipped = false;

    private Toast toast;

    /**
     * Location Listener Constructor - initializes the location manager and
     * starts looking for a location.
     * @param context Context of current source
     */
    public GPSLocationListener(Context context, LocationProviderListener listener) {
        mContext = context;
        mListener = listener;
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        mListener.onLocationStarted();
        if (!NetworkUtils.isOnline() && !NetworkUtils.hasLocationProviderEnabled()) {
            // Only in this offline case with no provider enabled does the constructor skip
            // execute, so no fused service and no 12 s fallback start. If no location is known, it
            // reports null and still falls through to execute.
            final Location lastKnownLocation = LocationUtils.getLastKnownLocation(mContext);
            if (lastKnownLocation != null) {
                // pass first location to signalgenerator
                mIsFirstSignalSkipped = true;
                // The Handler binds to the constructing thread's looper; the flag set above makes
                // this fix skip the onGpsEnabled branch and reach the listener.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onLocationChanged(lastKnownLocation);
                    }
                }, 1000);

                return;
            }

            onLocationNotFound();
        }

        execute();
    }


    /**
     * True until the first delivery; onLocationNotFound passes it through without clearing it.
     */
    private boolean mIsFirstRun = true;

    /**
     * Clears every flag, including mIsOperationPending, so that a later refresh can start a new
     * cycle, and reports a null location to the listener.
     */
    final void onLocationNotFound() {
        mIsQueque = false;
        mIsChangeLoc = true;
        mIsFirstSignalSkipped = false;
        mIsOperationPending = false;

        mHasLocation = false;
        mListener.onLocationChanged(mIsFirstRun, null);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }

        // Example on API 16: the first provider fix with the flag false only subscribes to
        // providers through onGpsEnabled and is not delivered; the next fix takes the else branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && !mIsFirstSignalSkipped) {
            // skip first signal
            mIsFirstSignalSkipped = true;
            onGpsEnabled();
        } else {
            // if the distance between the stored location and the new signal is more than 60000
            LocalizationModel localizationModel = ModelFacade.getLocalizationModel();
            // A stored latitude of exactly 0 disables the distance check, so in that case
            // mIsChangeLoc is set only by the reset paths.
            if (localizationModel != null && localizationModel.getLatitude() != 0 &&
                    MathHelper.calculateDistanceTo(localizationModel.getLatitude(), localizationModel.getLongitude(), location.getLatitude(), location.getLongitude()) > 60000) {
                mIsChangeLoc = true;
            }

            // pass location to signal generator only if it isn't already in progress and
            // there are some changes in location
            if (!mIsQueque && mIsChangeLoc) {
                boolean isFirstRun = mIsFirstRun;
                if (mIsFirstRun) {
                    mIsFirstRun = false;
                }
                mIsChangeLoc = false;
                // A real fix arrived, so the pending 12 s fallback is cancelled;
                // removeCallbacksAndMessages(null) clears everything queued on this Handler.
                if (mThread != null && mHandler != null && !mThread.isInterrupted()) {
                    mHandler.removeCallbacksAndMessages(null);
                    mThread.interrupt();
                }

                // Delivering ends the cycle, so mIsOperationPending is cleared and a later
                // non-forced refresh can run execute again.
                mIsOperationPending = false;
                mIsQueque = true;
                mHasLocation = true;
                mListener.onLocationChanged(isFirstRun, location);
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        //nothing..
    }

    @Override
    public void onProviderEnabled(String provider) {
        //nothing..
    }

    @Override
    public void onProviderDisabled(String provider) {
        //nothing..
    }

    /**
     * This method handles the GPS on event by requesting location updates
     * from the network, passive and GPS providers.
     */
    public void onGpsEnabled() {
        // Each provider is requested in its own try block, so a failure on one (such as a
        // SecurityException) does not stop the others.
        try{
            if(mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Passive and GPS updates are limited to one per hour (3600000 ms) and to moves of at
            // least 60000 metres; network updates come every second with no distance limit.
            mLocationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 3600000, 60000, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3600000, 60000, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method handles the GPS off event by removing the location updates
     * and pending callbacks.
     */
    public void onGpsDisabled() {
        if (mLocationManager != null)
            mLocationManager.removeUpdates(this);

        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }

    private boolean mIsOperationPending = false;
    private boolean mHasLocation = false;
    Thread mThread;
    private Handler mHandler;

    /**
     * Returns true only when the fused service was started; without Play Services or a connection
     * it returns false, although the fallback is still armed. When a cycle is already pending, it
     * does nothing and returns false.
     */
    private boolean execute() {
        boolean result = false;

        if (!mIsOperationPending) {
            mIsQueque = false;
            mIsChangeLoc = true;
            mIsFirstSignalSkipped = false;

            mIsOperationPending = true;
            mHandler = new Handler();
            // fallback to the last known location if no signal arrives in time
            mThread = new Thread() {
                @Override
                public void run() {
                    // Acts only if no fix arrived in the 12 s, since any earlier fix sets
                    // mIsFirstSignalSkipped or mIsQueque.
                    if (!mIsFirstSignalSkipped && !mIsQueque) {
                        Location lastKnownLocation = LocationUtils.getLastKnownLocation(mContext);
                        if (lastKnownLocation != null) {
                            if (!mThread.isInterrupted()) {
                                // pass first location to signalgenerator
                                mIsFirstSignalSkipped = true;
                                onLocationChanged(lastKnownLocation);
                            }
                        } else {
                            onLocationNotFound();
                        }
                    }
                }
            };
            mHandler.postDelayed(mThread, 12000);

            if (mContext != null) {
                boolean playServicesConnected = false;
                try {
                    int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext);
                    if (resultCode == ConnectionResult.SUCCESS) {
                        playServicesConnected = true;
                    }
                } catch (Exception ignored) {}

                if (playServicesConnected && NetworkUtils.isOnline()) {
                    mContext.startService(new Intent(mContext, FusedLocationService.class));
                    BroadcastManager.registerReceiver(mBroadcastReceiver, new IntentFilter("fused.location.received"));
                    result = true;
                }
            }
        }

        return result;
    }

    public static void setIsInQueue(boolean isInQueue) {
        mIsQueque = isInQueue;
    }

    @Override
    public void release() {
        if (mContext != null) {
            mContext.stopService(new Intent(mContext, FusedLocationService.class));
        }
        if (mBroadcastReceiver != null) {
            BroadcastManager.unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }

        if (mLocationManager != null)
            mLocationManager.removeUpdates(this);

        // Removing the posted fallback before the Handler runs it keeps run from using mContext
        // after it is set to null below.
        if (mThread != null && mHandler != null && !mThread.isInterrupted()) {
            mHandler.removeCallbacks(mThread);
            mThread.interrupt();
        }

        mContext = null;
    }

    /**
     * force resets the flags, including mIsOperationPending, so that execute starts over even
     * during a pending cycle. The listener hears onLocationStarted only when the fused service
     * starts.
     */
    public boolean refresh(boolean force) {
        boolean result = true;

        if (force) {
            mIsQueque = false;
            mIsChangeLoc = true;
            mIsFirstSignalSkipped = false;
            mIsOperationPending = false;
        }

        if (execute()) {
            mListener.onLocationStarted();
        } else {
            result = false;
        }

        return result;
    }

    public boolean hasLocation() {
        return mHasLocation;
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Location location = null;
            if (intent.getExtras() != null) {
                location = (Location) intent.getExtras().get("LOCATION");
            }

            if (location != null) {
                // Setting the flag first sends fused fixes straight to the distance and queue
                // checks instead of being consumed to start provider updates.
                mIsFirstSignalSkipped = true;
                onLocationChanged(location);
            }
        }
    };

}
