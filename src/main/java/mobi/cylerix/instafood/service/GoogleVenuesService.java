/*
 * An AsyncTask that fetches Google Places autocomplete predictions for a search text in the app's
 * language and stores the parsed result through ModelFacade. On the UI thread it then passes the
 * prediction descriptions to a GoogleListFragment or shows a timeout toast. The constructor
 * URL-encodes the input, for example "new york" becomes "new+york". release cancels the task and
 * drops its references.
 */
package mobi.cylerix.instafood.service;

import air.byss.mobi.instafoodfree.R;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import mobi.cylerix.instafood.drawer.GoogleListFragment;
import mobi.cylerix.instafood.interfaces.IReleaseable;
import mobi.cylerix.instafood.model.GoogleVenuesModel;
import mobi.cylerix.instafood.model.ModelFacade;
import mobi.cylerix.instafood.settings.Settings;

import org.json.JSONObject;

/**
 * Service for getting Google Places autocomplete suggestions.
 */
public class GoogleVenuesService extends AsyncTask<Void, Void, Boolean> implements IReleaseable {

    private String mSearchItem;
    private Context mContext;
    private GoogleListFragment mGoogleListFragment;

    public GoogleVenuesService(Context context, GoogleListFragment googleListFragment, String searchItem) {
        mContext = context;
        mGoogleListFragment = googleListFragment;
        try {
            // UTF-8 support is required of every Java platform, so this catch is not reached in
            // practice.
            mSearchItem = URLEncoder.encode(searchItem, "UTF-8");
        } catch (UnsupportedEncodingException ex) {}
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        JSONObject jsonObject = NetworkService.getJSONFromURL("https://maps.googleapis.com/maps/api/place/autocomplete/json?types=geocode&sensor=true&input="
                + mSearchItem + "&language=" + Settings.getLanguage() + "&key=YOUR_GOOGLE_API_KEY", true, "maps.googleapis.com/maps/api/place/autocomplete", true, -1);

        // A null result means the request or its parsing gave nothing, which onPostExecute reports
        // as the timeout toast.
        if (null == jsonObject) {
            return false;
        }
        // The returned boolean says whether the model was filled, and it drives onPostExecute's
        // choice between list items and toast.
        return ModelFacade.initializeGoogleVenuesModel(jsonObject);
    }

    @Override
    protected void onPostExecute(Boolean hasData) {
        GoogleVenuesModel googleVenuesModel = ModelFacade.getGoogleVenuesModel();
        if (!isCancelled()) {
            if (hasData) {
                if (mGoogleListFragment != null) {
                    mGoogleListFragment.addItems(googleVenuesModel.getDescription());
                }
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.error_google_venues_timeout), Toast.LENGTH_LONG).show();
            }

            // References are dropped once the result is delivered, so the finished task keeps no
            // Context or fragment alive.
            mContext = null;
            mGoogleListFragment = null;
            mSearchItem = null;
        }
    }

    @Override
    public void release() {
        if (!isCancelled()) {
            // cancel(true) may interrupt the network call; AsyncTask then calls onCancelled rather
            // than onPostExecute.
            cancel(true);
        }
        mContext = null;
        mGoogleListFragment = null;
        mSearchItem = null;
    }

}
