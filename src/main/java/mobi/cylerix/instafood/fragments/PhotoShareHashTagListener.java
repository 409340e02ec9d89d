/*
 * Starts the photo share once HashTagsUtils delivers the hashtags string. It picks a new
 * share-photo output file and hands it to PhotoProcessing with the current photo, skins, preview
 * attacher, foreground layout, action and hashtags. Then it hides the share slider.
 */
package mobi.cylerix.instafood.fragments;

import android.view.View;

import mobi.cylerix.instafood.camera.PhotoProcessing;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.utils.HashTagsUtils;
import mobi.cylerix.instafood.utils.PhotoUtils;

class PhotoShareHashTagListener implements HashTagsUtils.HashTagListener {
    final MainFragment fragment;
    final Constants.shareAction action;

    PhotoShareHashTagListener(MainFragment fragment, Constants.shareAction action) {
        this.fragment = fragment;
        this.action = action;
    }

    public void postExecute(String hashtags) {
        // Stored on the fragment before PhotoProcessing is built with the same file.
        this.fragment.pictureFile2 = PhotoUtils.getOutputMediaFile(PhotoUtils.MEDIA_TYPE_SHARE_PHOTO, this.fragment.getApplicationContext());
        // The new PhotoProcessing is not kept; PhotoProcessingListener gets this listener.
        new PhotoProcessing(this.fragment.getActivity(), this.fragment.mSkinsManager, this.fragment.mPreviewCamera.mAttacher, this.fragment.mLayoutForeground, this.action, this.fragment.mCurrentPhotoPath, this.fragment.pictureFile2, hashtags, new PhotoProcessingListener(this));
        this.fragment.mSliderShare.setVisibility(View.GONE);
    }
}
