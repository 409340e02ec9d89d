/*
 * The main-thread step after AddVideoLocationRunnable: it marks video processing as started and
 * finished and sets the hint to its_time_to_share. It then closes the waiting dialog, shares the
 * video Uri to mClickedShareProvider and hides the recorder progress bar.
 */
package mobi.cylerix.instafood.fragments;

import air.byss.mobi.instafoodfree.R;

class ShareEncodedVideoRunnable implements Runnable {
    final AddVideoLocationRunnable locationRunnable;

    ShareEncodedVideoRunnable(AddVideoLocationRunnable locationRunnable) {
        this.locationRunnable = locationRunnable;
    }

    public void run() {
        this.locationRunnable.recorderListener.fragment.mIsVideoProccessingStarted = true;
        this.locationRunnable.recorderListener.fragment.mIsVideoProccessingFinished = true;
        this.locationRunnable.recorderListener.fragment.mTextChooseSkin.setText(R.string.its_time_to_share);
        // The "wait encoding" dialog has no button; it goes when the video is ready.
        this.locationRunnable.recorderListener.fragment.releaseAlertDialog();
        // Set before share is called, so the Uri is in place when share runs.
        this.locationRunnable.recorderListener.fragment.mShareVideoUri = this.locationRunnable.uri;
        this.locationRunnable.recorderListener.fragment.share(this.locationRunnable.recorderListener.fragment.mClickedShareProvider);
        this.locationRunnable.recorderListener.fragment.hideMediaRecorderProgressBar();
    }
}
