package mobi.cylerix.instafood.fragments;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import mobi.cylerix.instafood.utils.MP4ParserUtils;
import mobi.cylerix.instafood.utils.PhotoUtils;

/**
 * Background job that writes location into the encoded video, then hands control back to the main
 * thread.
 */
class MainFragment$3$1 implements Runnable {
    final MainFragment$3 this$1;
    final String val$encodedFileName;
    final String val$outputFileName;
    final String val$path;
    final Uri val$uri;

    MainFragment$3$1(MainFragment$3 this$1, String str, String str2, String str3, Uri uri) {
        this.this$1 = this$1;
        this.val$path = str;
        this.val$outputFileName = str2;
        this.val$encodedFileName = str3;
        this.val$uri = uri;
    }

    public void run() {
        try {
            // Altitude is passed as 0.0. Failures are ignored so the share still goes ahead with
            // the encoded video.
            MP4ParserUtils.addXyzBox(this.val$path, this.val$outputFileName, this.val$encodedFileName, PhotoUtils.getOutputMediaFile(4, this.this$1.fragment.getApplicationContext()), this.this$1.fragment.mLocalizationModel.getLatitude(), this.this$1.fragment.mLocalizationModel.getLongitude(), 0.0d);
        } catch (Exception exc) {
        }
        // This is outside the try, so it always runs. It uses the main looper because the callback
        // touches views.
        new Handler(Looper.getMainLooper()).post(new MainFragment$3$1$1(this));
    }
}
