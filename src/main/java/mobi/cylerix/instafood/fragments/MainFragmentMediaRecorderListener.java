/*
 * Reacts to CameraPreview's recording, playback and encoding callbacks by writing MainFragment's
 * shared flags and switching its buttons, progress bar and prompt text. The expected order is:
 * recording started, then progress, then stopped; next player started and video validity; then
 * encoding started, progress, and either completed or error. Starting a recording clears the
 * processing flags and the share URI. Encoding start marks processing started but not finished,
 * and an encoding error marks it both started and finished.
 */
package mobi.cylerix.instafood.fragments;

import air.byss.mobi.instafoodfree.R;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import mobi.cylerix.instafood.camera.CameraPreview;
import mobi.cylerix.instafood.utils.AnalyticsUtils;

class MainFragmentMediaRecorderListener implements CameraPreview.MediaRecorderListener {
    final MainFragment fragment;

    MainFragmentMediaRecorderListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    public void onMediaRecordingStarted() {
        // Resetting these flags and the share URI first keeps state from an earlier video from
        // carrying into the new recording.
        this.fragment.mIsVideoProccessingStarted = false;
        this.fragment.mIsVideoProccessingFinished = false;
        this.fragment.mIsMinimalDurationVideoRecorded = false;
        this.fragment.mShareVideoUri = null;
        this.fragment.mTextChooseSkin.setText("");
        this.fragment.buttonsDisableSound();
        this.fragment.buttonsForRecord();
        this.fragment.mPreviewCamera.setLatLng(this.fragment.getLatLng());
        this.fragment.disableSwitchCameraButton();
    }

    public void onMediaRecordingStartedFromSecondStage() {
        // Called on the recorder's timer thread once the minimal duration is reached; no views.
        this.fragment.mIsMinimalDurationVideoRecorded = true;
    }

    public void onMediaRecordingProgress(int maxDuration, int currentDuration, String message, boolean isRecordedMinimalDuration) {
        // The minimal-duration flag is overwritten on every progress tick, so it can also go back
        // to false.
        this.fragment.mIsMinimalDurationVideoRecorded = isRecordedMinimalDuration;
        // The progress bar may be absent. In that case only the prompt text below is updated.
        if (this.fragment.mMediaRecorderProgressBar != null) {
            this.fragment.showMediaRecorderRecordingProgressBar();
            this.fragment.mMediaRecorderProgressBar.setMax(maxDuration);
            this.fragment.mMediaRecorderProgressBar.setProgress(currentDuration);
        }
        this.fragment.mTextChooseSkin.setText(message);
    }

    public void onMediaRecordingStopped() {
        // Flash is reset and the settings views are hidden once recording stops.
        this.fragment.mPreviewCamera.resetFlash(this.fragment.mBtnFlash2);
        this.fragment.findViewById(R.id.btnSettings2).setVisibility(View.GONE);
        this.fragment.findViewById(R.id.listSettings).setVisibility(View.GONE);
        this.fragment.buttonsEnableSound();
        this.fragment.buttonsOn();
        this.fragment.enableSwitchCameraButton();
    }

    public void onMediaRecordingError() {
        this.fragment.viewRecording();
        Toast.makeText(this.fragment.getApplicationContext(), R.string.media_recording_error, Toast.LENGTH_LONG).show();
    }

    public void onMediaPlayerStarted() {
        this.fragment.mIsCameraOn = false;
        this.fragment.mPreviewCamera.releaseCamera();
        this.fragment.mTextChooseSkin.setText(R.string.choose_skin_and_share_video);
        this.fragment.hideMediaRecorderProgressBar();
        this.fragment.viewShare(MainFragment.SHARE_TYPE_VIDEO);
    }

    public void onMediaPlayerVideoIsValid(boolean isValidSize, boolean isValidDuration) {
        this.fragment.mIsValidVideoSize = isValidSize;
        this.fragment.mIsValidVideoDuration = isValidDuration;
        this.fragment.buttonsOn();
    }

    public void onMediaEncodingStarted() {
        this.fragment.mIsVideoProccessingStarted = true;
        this.fragment.mIsVideoProccessingFinished = false;
        this.fragment.mSkinsManager.mIsMoveSkin = true;
        this.fragment.buttonsOnlyShare();
    }

    public void onMediaEncodingProgress(int maxDuration, int currentDuration, String progress) {
        if (this.fragment.mMediaRecorderProgressBar != null) {
            this.fragment.showMediaRecorderProcessingProgressBar();
            this.fragment.mMediaRecorderProgressBar.setMax(maxDuration);
            this.fragment.mMediaRecorderProgressBar.setProgress(currentDuration);
        }
        String progressText = this.fragment.getString(R.string.media_encoding_progress);
        // replaceAll takes a regex, but ":PROGRESS" has no metacharacters, so it matches
        // literally. With currentDuration 42, every ":PROGRESS" becomes "42".
        this.fragment.mTextChooseSkin.setText(progressText.replaceAll(":PROGRESS", String.valueOf(currentDuration)));
    }

    public void onMediaEncodingCompleted(Uri uri, String fileName, String outputFileName, String encodedFileName) {
        // The thread is kept on the fragment so it can be referred to later. The finishing work
        // for the three file names and the URI runs off the callback's thread.
        this.fragment.mOnMediaEncodingCompletedThread = new Thread(new AddVideoLocationRunnable(this, fileName, outputFileName, encodedFileName, uri));
        this.fragment.mOnMediaEncodingCompletedThread.start();
    }

    public void onMediaEncodingError(String errorMessage) {
        // Setting both flags to true tells the rest of the fragment that processing is over, even
        // though it failed.
        this.fragment.mIsVideoProccessingStarted = true;
        this.fragment.mIsVideoProccessingFinished = true;
        this.fragment.mTextChooseSkin.setText(R.string.media_encoding_error);
        this.fragment.releaseAlertDialog();
        this.fragment.hideMediaRecorderProgressBar();
        if (errorMessage != null) {
            // send only the last 2048 characters of the message
            int startIndex = errorMessage.length() - 2048;
            // For a 5000-character message, startIndex is 2952 and 2048 characters are sent. A
            // 100-character message gives -1948, which is clamped to 0, so the message is sent
            // whole.
            if (startIndex < 0) {
                startIndex = 0;
            }
            AnalyticsUtils.sendStatistic("ERROR", "onMediaEncodingError", errorMessage.substring(startIndex, errorMessage.length()));
        }
    }
}
