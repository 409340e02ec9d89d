/*
 * Downloads a hashtag JSON document on a new background thread and saves its "basic" and
 * "advanced" strings into Settings; release interrupts that thread.
 */
package mobi.cylerix.instafood.service;

import android.content.Context;

import mobi.cylerix.instafood.interfaces.IReleaseable;
import mobi.cylerix.instafood.settings.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service for downloading the basic and advanced hashtags.
 */
public class HashtagService implements IReleaseable {

    private Thread mThread;

    /**
     * Each call replaces mThread, so release interrupts only the thread from the latest call.
     */
    public void getHashtag(Context context) {
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = NetworkService.getJSONFromURL("http://cdn.example/hashtags/instaweather.json", false, "", true, -1);

                if (null != jsonObject) {
                    try {
                        // getString throws JSONException for a missing key, which is caught below:
                        // if "basic" is absent, neither setting changes, and if only "advanced" is
                        // absent, just the basic value is saved.
                        Settings.setHashtagBasic((null == jsonObject.getString("basic")) ? "" : jsonObject.getString("basic"));
                        Settings.setHashtagAdvanced((null == jsonObject.getString("advanced")) ? "" : jsonObject.getString("advanced"));
                    } catch (JSONException ignored) {}
                }
            }
        });
        mThread.start();
    }

    @Override
    public void release() {
        if (null != mThread && !mThread.isInterrupted()) {
            mThread.interrupt();
        }
    }

}
