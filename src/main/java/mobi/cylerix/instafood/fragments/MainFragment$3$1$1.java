package mobi.cylerix.instafood.fragments;

import air.byss.mobi.instafoodfree.R;

/**
 * Posted to the main thread after the metadata step. It marks video processing as finished and
 * resumes the share the user had clicked.
 */
class MainFragment$3$1$1 implements Runnable {
    final MainFragment$3$1 this$2;

    MainFragment$3$1$1(MainFragment$3$1 this$2) {
        this.this$2 = this$2;
    }

    public void run() {
        this.this$2.this$1.fragment.mIsVideoProccessingStarted = true;
        this.this$2.this$1.fragment.mIsVideoProccessingFinished = true;
        this.this$2.this$1.fragment.mTextChooseSkin.setText(R.string.its_time_to_share);
        // The "wait encoding" dialog has no button; it goes when the video is ready.
        this.this$2.this$1.fragment.releaseAlertDialog();
        // The URI must be stored before share() runs so that share() sends this video.
        this.this$2.this$1.fragment.mShareVideoUri = this.this$2.val$uri;
        this.this$2.this$1.fragment.share(this.this$2.this$1.fragment.mClickedShareProvider);
        this.this$2.this$1.fragment.hideMediaRecorderProgressBar();
    }
}
