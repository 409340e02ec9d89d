/*
 * Cleanup task that deletes the fragment's pictureFile2 unless settings allow saving shared photos
 * or the user asked to save to the gallery.
 */
package mobi.cylerix.instafood.fragments;

import mobi.cylerix.instafood.settings.Settings;

class DeletePictureRunnable implements Runnable {

    final MainFragment fragment;

    DeletePictureRunnable(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.pictureFile2 != null && !Settings.canSaveSharePhoto() && !fragment.saveGallery) {
            fragment.pictureFile2.delete();
        }
        // The reference is cleared in every case, so a later run never touches the same file
        // again.
        fragment.pictureFile2 = null;
    }

}
