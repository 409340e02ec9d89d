package mobi.cylerix.instafood.fragments;

import android.app.Activity;

import mobi.cylerix.instafood.settings.Settings;

import org.apache.http.Header;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Background check of the Last-Modified header at val$url. The menu button switches to the news
 * image when the header differs from the stored one or nothing is stored yet.
 */
class MainFragment$23 implements Runnable {
    final MainFragment this$0;
    final String val$url;

    MainFragment$23(MainFragment mainFragment, String str) {
        this.this$0 = mainFragment;
        this.val$url = str;
    }

    public void run() {
        try {
            // This is a blocking network call, so this Runnable must run off the main thread.
            HttpClient client = new DefaultHttpClient();
            Header lastModif = client.execute(new HttpGet(this.val$url)).getFirstHeader("Last-Modified");
            client.getConnectionManager().shutdown();
            if (lastModif != null) {
                this.this$0.mLastModifiedString = lastModif.toString();
            }
            String resultString = Settings.getWhatsNewHeader();
            if (lastModif != null && (!lastModif.toString().equals(resultString) || resultString.equals(""))) {
                // getActivity() is null once the fragment is detached, and the UI update is then
                // skipped.
                Activity activity = this.this$0.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new MainFragment$23$1(this));
                }
            }
        } catch (Exception e) {
            // Any network failure is only logged, and the button keeps its current image.
            e.printStackTrace();
        }
    }
}
