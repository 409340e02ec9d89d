/*
 * Resets the fragment after a video is discarded: it returns to the recording view, re-enables the
 * buttons, then has the preview camera delete the video.
 */
package mobi.cylerix.instafood.fragments;

class DeleteVideoRunnable implements Runnable {

        final MainFragment fragment;

        DeleteVideoRunnable(MainFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.viewRecording();
            fragment.buttonsOn();
            fragment.mPreviewCamera.deleteVideo();
        }
}
