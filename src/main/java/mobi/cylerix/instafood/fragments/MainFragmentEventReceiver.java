/*
 * Receives app broadcasts and routes each one to a single MainFragment handler by exact match on
 * the action string. Before the call, the intent is wrapped in its event class so the payload can
 * be read. A null intent or an unknown action does nothing, and only the first matching branch
 * runs.
 */
package mobi.cylerix.instafood.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mobi.cylerix.instafood.events.AddPhotoEvent;
import mobi.cylerix.instafood.events.CameraFilterVisibilityEvent;
import mobi.cylerix.instafood.events.CameraFlashVisibilityEvent;
import mobi.cylerix.instafood.events.CropEnabledEvent;
import mobi.cylerix.instafood.events.GoogleVenuesDetailsEvent;
import mobi.cylerix.instafood.events.OfflineModeEvent;
import mobi.cylerix.instafood.events.RefreshModelEvent;
import mobi.cylerix.instafood.events.SurfaceChangedEvent;

class MainFragmentEventReceiver extends BroadcastReceiver {
    final MainFragment fragment;

    MainFragmentEventReceiver(MainFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // The surface event carries a rectangle as x, y, width and height, and all four values
            // are passed unchanged to setBarBackgroundColor.
            if (action.equals("mobi.cylerix.instafood.events.SurfaceChangedEvent.EVENT_SURFACE_CHANGED")) {
                SurfaceChangedEvent event = new SurfaceChangedEvent(intent);
                this.fragment.setBarBackgroundColor(event.x(), event.y(), event.width(), event.height());
            } else if (action.equals("mobi.cylerix.instafood.events.CameraFilterVisibilityEvent.EVENT_VISIBLE")) {
                this.fragment.setCameraFilterVisibility(new CameraFilterVisibilityEvent(intent).visibility());
            } else if (action.equals("mobi.cylerix.instafood.events.CameraFlashVisibilityEvent.EVENT_VISIBLE")) {
                this.fragment.setCameraFlashVisibility(new CameraFlashVisibilityEvent(intent).visibility());
            } else if (action.equals("mobi.cylerix.instafood.events.OfflineModeEvent.EVENT_OFFLINE_MODE")) {
                this.fragment.onOfflineMode(new OfflineModeEvent(intent).isInOfflineMode());
            } else if (action.equals("mobi.cylerix.instafood.events.RefreshModelEvent.EVENT_REFRESH")) {
                // The flag tells onRefreshModel whether to reuse the last known location.
                // OfflineRefreshListener makes the same call with false.
                this.fragment.onRefreshModel(new RefreshModelEvent(intent).useLastKnownLocation());
            } else if (action.equals("mobi.cylerix.instafood.events.GoogleVenuesDetailsEvent.EVENT_DETAILS")) {
                this.fragment.onGetGoogleVenuesDetails(new GoogleVenuesDetailsEvent(intent).reference());
            } else if (action.equals("mobi.cylerix.instafood.events.AddPhotoEvent.EVENT_ADD")) {
                AddPhotoEvent event = new AddPhotoEvent(intent);
                // Both EXIF flags are read from the same intent and passed in order: the general
                // flag first, then the gallery flag.
                this.fragment.onAddPhoto(event.useExifData(), event.useEXIFFromGallery());
            } else if (action.equals("mobi.cylerix.instafood.events.CropEnabledEvent.EVENT_CROP")) {
                this.fragment.onCropEnabledEvent(new CropEnabledEvent(intent).isEnabled());
            } else if (action.equals("mobi.cylerix.instafood.events.UnlockFacebookEvent.UNLOCK_SKIN")) {
                // This action carries no payload, so no event object is built before the call.
                this.fragment.onUnlockSkinEvent();
            }
        }
    }
}
