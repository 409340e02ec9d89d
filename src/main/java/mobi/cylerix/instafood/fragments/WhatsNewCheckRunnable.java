package mobi.cylerix.instafood.fragments;

import android.app.Activity;

import mobi.cylerix.instafood.settings.Settings;

import org.apache.http.Header;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Background check of the Last-Modified header at url. The menu button switches to the news
 * image when the header differs from the stored one or nothing is stored yet.
 */
class WhatsNewCheckRunnable implements Runnable {
    final MainFragment fragment;
    final String url;

    WhatsNewCheckRunnable(MainFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    public void run() {
        try {
            // This is a blocking network call, so this Runnable must run off the main thread.
            HttpClient client = new DefaultHttpClient();
            Header lastModif = client.execute(new HttpGet(this.url)).getFirstHeader("Last-Modified");
            client.getConnectionManager().shutdown();
            if (lastModif != null) {
                this.fragment.mLastModifiedString = lastModif.toString();
            }
            String storedHeader = Settings.getWhatsNewHeader();
            if (lastModif != null && (!lastModif.toString().equals(storedHeader) || storedHeader.equals(""))) {
                // getActivity() is null once the fragment is detached, and the UI update is then
                // skipped.
                Activity activity = this.fragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new WhatsNewButtonRunnable(this));
                }
            }
        } catch (Exception e) {
            // Any network failure is only logged, and the button keeps its current image.
            e.printStackTrace();
        }
    }
}
