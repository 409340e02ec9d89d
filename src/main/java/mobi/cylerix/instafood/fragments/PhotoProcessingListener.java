/*
 * Receives photo-processing results for the fragment reached through the
 * PhotoShareHashTagListener: an error restores the controls after a memory warning, and completion
 * restores them and may add pictureFile2 to the gallery.
 */
package mobi.cylerix.instafood.fragments;

import air.byss.mobi.instafoodfree.R;

import android.content.Context;
import android.widget.Toast;

import mobi.cylerix.instafood.camera.PhotoProcessing;
import mobi.cylerix.instafood.settings.Settings;
import mobi.cylerix.instafood.utils.PhotoUtils;

/**
 * Reports photo processing back to the PhotoShareHashTagListener's fragment. Both callbacks do
 * nothing when the context is null.
 */
class PhotoProcessingListener implements PhotoProcessing.PhotoProcessinglistener {

    final PhotoShareHashTagListener listener;

    PhotoProcessingListener(PhotoShareHashTagListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPhotoProcessingError(int eType) {
        Context context = listener.fragment.getApplicationContext();
        if (context != null) {
            // Every error type is reported as out of memory, since eType is not examined; a
            // garbage collection is requested before the toast.
            System.gc();
            Toast.makeText(context, R.string.error_out_of_memory, Toast.LENGTH_SHORT).show();
            listener.fragment.buttonsOn();
            // The foreground layout's drawing cache is switched off again after a failed run.
            listener.fragment.mLayoutForeground.setDrawingCacheEnabled(false);
        }
    }

    @Override
    public void onPostExecute() {
        Context context = listener.fragment.getApplicationContext();
        if (context != null) {
            listener.fragment.buttonsOn();
            // DeletePictureRunnable uses the inverse of this condition, so a picture added to the
            // gallery here is the one it leaves on disk.
            if (Settings.canSaveSharePhoto() || listener.fragment.saveGallery) {
                PhotoUtils.addToGallery(context, listener.fragment.pictureFile2);
            }
        }
    }
}
