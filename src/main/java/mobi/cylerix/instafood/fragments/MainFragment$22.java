package mobi.cylerix.instafood.fragments;

import mobi.cylerix.instafood.camera.PhotoProcessing;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.utils.HashTagsUtils;
import mobi.cylerix.instafood.utils.PhotoUtils;

/**
 * Listener for finished hashtag lookup. It starts photo processing with the chosen share action
 * and the hashtags, then hides the share slider.
 */
class MainFragment$22 implements HashTagsUtils.HashTagListener {
    final MainFragment this$0;
    final Constants.shareAction val$value;

    MainFragment$22(MainFragment mainFragment, Constants.shareAction action) {
        this.this$0 = mainFragment;
        this.val$value = action;
    }

    public void postExecute(String hashtags) {
        // pictureFile2 is assigned before PhotoProcessing is built because it is passed in as the
        // output file.
        this.this$0.pictureFile2 = PhotoUtils.getOutputMediaFile(2, this.this$0.getApplicationContext());
        new PhotoProcessing(this.this$0.getActivity(), this.this$0.mSkinsManager, this.this$0.mPreviewCamera.mAttacher, this.this$0.mLayoutForeground, this.val$value, this.this$0.mCurrentPhotoPath, this.this$0.pictureFile2, hashtags, new PhotoProcessingListener(this));
        this.this$0.mSliderShare.setVisibility(8);
    }
}
