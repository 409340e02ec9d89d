/*
 * Writes location data into the encoded video, then hands it on to be shared. It passes the
 * recording's path and file names, a new video output file and the fragment's current latitude and
 * longitude to MP4ParserUtils.addXyzBox. It then posts ShareEncodedVideoRunnable to the main
 * looper.
 */
package mobi.cylerix.instafood.fragments;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import mobi.cylerix.instafood.utils.MP4ParserUtils;
import mobi.cylerix.instafood.utils.PhotoUtils;

class AddVideoLocationRunnable implements Runnable {
    final MainFragmentMediaRecorderListener recorderListener;
    final String encodedFileName;
    final String outputFileName;
    final String path;
    final Uri uri;

    AddVideoLocationRunnable(MainFragmentMediaRecorderListener recorderListener, String path, String outputFileName, String encodedFileName, Uri uri) {
        this.recorderListener = recorderListener;
        this.path = path;
        this.outputFileName = outputFileName;
        this.encodedFileName = encodedFileName;
        this.uri = uri;
    }

    public void run() {
        try {
            // Any exception thrown here is dropped, so the share step below is still posted.
            MP4ParserUtils.addXyzBox(this.path, this.outputFileName, this.encodedFileName, PhotoUtils.getOutputMediaFile(PhotoUtils.MEDIA_TYPE_VIDEO, this.recorderListener.fragment.getApplicationContext()), this.recorderListener.fragment.mLocalizationModel.getLatitude(), this.recorderListener.fragment.mLocalizationModel.getLongitude(), 0.0d);
        } catch (Exception e) {
        }
        // Posting to the main looper makes the view updates in ShareEncodedVideoRunnable run on
        // the main thread, whichever thread runs this.
        new Handler(Looper.getMainLooper()).post(new ShareEncodedVideoRunnable(this));
    }
}
