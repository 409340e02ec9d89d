/*
 * Refreshes home-screen widgets on a worker thread, one intent at a time. For each widget id it
 * first shows a placeholder view and then works out a square pixel size. It picks a new random
 * skin, stores it in preferences kept per subclass, and has the update command render a bitmap. A
 * successful render shows the image, and tapping it opens the splash screen with share extras. A
 * failed render shows an error text, and tapping it re-broadcasts the update. The location is read
 * once per intent and used for every id.
 */
package mobi.cylerix.instafood.appwidget;

import air.byss.mobi.instafoodfree.R;

import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Random;

import mobi.cylerix.instafood.activity.SplashScreen;
import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.utils.LocationUtils;

public class CustomAppWidgetUpdateService extends IntentService {

    /**
     * Skin set ids that randomizeSkin may pick; index i pairs with entry i of ALLOWED_SKINS, so
     * both must keep the same length and order.
     */
    protected static final int[] ALLOWED_SKIN_SETS = new int[] {
            0, 5};
    
    public static final String WIDGET_ACTION_SHARE = "widget_share";

    public static final String WIDGET_EXTRA_SKIN_SET = "widget_skin_set_id";
    public static final String WIDGET_EXTRA_SKIN = "widget_skin_id";
    public static final String WIDGET_EXTRA_PICTURE = "widget_picture_uri";
    public static final String WIDGET_EXTRA_LOCALIZATION = "widget_localization";
    public static final String WIDGET_EXTRA_TYPE = "widget_type";

    protected int mSkinId;
    protected int mSkinSetId;

    // allowed skin ids, one array per entry of ALLOWED_SKIN_SETS
    protected static ArrayList<int[]> ALLOWED_SKINS;
    static {
        ALLOWED_SKINS = new ArrayList<int[]>(ALLOWED_SKIN_SETS.length);
        // Skins for set 0; randomizeSkin picks by index into this list, so an id left out of it is
        // never chosen.
        ALLOWED_SKINS.add(new int[] {
                0,
                1,
                2,
                3,
                4,
                5,
                7,
        });
        // Set 5 offers one skin, so randomValue(1, ...) always returns index 0 here.
        ALLOWED_SKINS.add(new int[] {
                0,
        });
    }

    protected String TAG = "CustomAppWidgetUpdateService";

    public CustomAppWidgetUpdateService(final String name) {
        super(name);

        // The tag takes the name passed by the concrete subclass.
        TAG = name;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onHandleIntent(final Intent intent) {
        if(null == intent) {
            return;
        }

        try {
            // The intent must carry the widget ids and "customInfo", the provider class name; a
            // missing id array throws at .length and is caught by the outer handler.
            final int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            final String customInfo = intent.getStringExtra("customInfo");
            final int length = appWidgetIds.length;

            final Context context = getApplicationContext();
            final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

            @SuppressWarnings("unused")
            final ComponentName customComponent = new ComponentName(getApplicationContext(), customInfo);

            // Explicit update broadcast to the provider named by customInfo, carrying all ids, so
            // a tap on any widget refreshes the whole batch.
            final Intent customIntent = new Intent();
            customIntent.setClassName(getPackageName(), customInfo);
            customIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            customIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            customIntent.putExtra("customInfo", customInfo);

            // last known location, or -1 when unavailable
            double latitude = -1.0;
            double longitude = -1.0;
            final Location location = LocationUtils.getLastKnownLocation(context);
            if(null != location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }

            for(int i=0; i<length; i++) {
                final int appWidgetId = appWidgetIds[i];

                // Request code i gives each loop index its own PendingIntent, and
                // FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
                final PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(context, i, customIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                {
                    // The placeholder appears at once while the slower render runs; tapping its
                    // text triggers a refresh.
                    final RemoteViews remoteViews = createInitializingRemoteView(context);
                    remoteViews.setOnClickPendingIntent(R.id.text_view, refreshPendingIntent);
                    appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                }

                int width;
                int height = 0;
                /*defaults*/
                {
                    // Default size: the provider's minWidth, or else 110dp (2x2) or 180dp
                    // converted to pixels; at density 2.0, 110dp gives 220px, and height copies
                    // width.
                    final AppWidgetProviderInfo appWidgetProviderInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
                    if(null != appWidgetProviderInfo) {
                        width = appWidgetProviderInfo.minWidth;
                    } else {
                        if(customInfo.equals(CustomAppWidgetProvider2x2.class.getName())) {
                            /*2x2*/
                            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getResources().getDisplayMetrics());
                        } else {
                            /*3x3*/
                            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, getResources().getDisplayMetrics());
                        }
                    }
                    height = width;
                }
                // The larger of the reported min width and height (in dp) is converted to pixels
                // and replaces a default only if not smaller; e.g. 120x150dp at density 2.0 gives
                // 300px for both sides.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    final Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
                    if(null != options) {
                        final int minWidth    = options.getInt   (AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH); // dp
                        final int minHeight   = options.getInt   (AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT); // dp

                        if(0 != minWidth && 0 != minHeight) {
                            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

                            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Math.max(minWidth, minHeight), displayMetrics);
                            if(size >= width) {
                                width = size;
                            }
                            if(size >= height) {
                                height = size;
                            }
                        }
                    }
                }

                final RemoteViews remoteViews;

                Bitmap bitmap = null;

                // Load, randomize and save run per widget on one shared preferences file, so each
                // widget's skin becomes the one the next widget tries to avoid.
                loadSharedData();
                randomizeSkin();
                saveSharedData(mSkinSetId, mSkinId);

                CustomAppWidgetUpdateCommand customAppWidgetUpdateCommand = new CustomAppWidgetUpdateCommand(
                        context,
                        latitude,
                        longitude,
                        width,
                        height,
                        mSkinSetId,
                        mSkinId);
                // A render exception is only printed; the bitmap stays null and getError decides
                // which click target is set.
                try {
                    bitmap = customAppWidgetUpdateCommand.execute();
                } catch(final Exception e) {
                    e.printStackTrace();
                }
                final int error = customAppWidgetUpdateCommand.getError();

                // The layout is chosen by whether a bitmap exists, not by the error code.
                remoteViews = createInitializedRemoteView(context, bitmap, error);

                if(0 == error) {
                    remoteViews.setOnClickPendingIntent(R.id.image_view, getSharePendingIntent(
                            context, 
                            appWidgetId,
                            customAppWidgetUpdateCommand.getPictureFileUri(),
                            mSkinSetId,
                            mSkinId,
                            customAppWidgetUpdateCommand.getLocalizationModel(),
                            customInfo));
                } else {
                    remoteViews.setOnClickPendingIntent(R.id.text_view_error, refreshPendingIntent);
                }
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            }
        } catch(final Exception e) {
            e.printStackTrace();
        }
    }

    protected RemoteViews createInitializingRemoteView(final Context context) {
        return new RemoteViews(context.getPackageName(), R.layout.custom_appwidget_initializing);
    }

    /**
     * A null bitmap gives the error layout, with text from CustomAppWidgetError for the code.
     */
    protected RemoteViews createInitializedRemoteView(final Context context, final Bitmap bitmap, final int error) {
        final RemoteViews remoteViews;
        if(null != bitmap) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.custom_appwidget_initialized);
            remoteViews.setImageViewBitmap(R.id.image_view, bitmap);
        } else {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.custom_appwidget_error);
            remoteViews.setTextViewText(R.id.text_view_error, CustomAppWidgetError.getErrorMessage(context, error));
        }
        return remoteViews;
    }

    /**
     * The type parameter receives customInfo, so the splash screen learns which widget size sent
     * the share.
     */
    protected PendingIntent getSharePendingIntent(
            final Context       context,
            final int           appWidgetId,
            final Uri           pictureFileUri,
            final int           skinSetId,
            final int           skinId,
            final LocalizationModel localizationModel,
            final String        type) {
        final Intent intent = new Intent();
        intent.setClassName(getPackageName(), SplashScreen.class.getName());
        intent.setAction(WIDGET_ACTION_SHARE);
        intent.putExtra(WIDGET_EXTRA_SKIN_SET, skinSetId);
        intent.putExtra(WIDGET_EXTRA_SKIN, skinId);
        intent.putExtra(WIDGET_EXTRA_PICTURE, pictureFileUri);
        intent.putExtra(WIDGET_EXTRA_LOCALIZATION, localizationModel);
        intent.putExtra(WIDGET_EXTRA_TYPE, type);
        // Using appWidgetId as the request code keeps one PendingIntent per widget, so its share
        // extras are not overwritten by another widget's.
        return PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    // AppWidget shared data
    protected void loadSharedData() {
        final SharedPreferences sharedPreferences = getPrivateSharedPreferences();
        // With nothing stored, the defaults are set 0 and skin -1; -1 matches no allowed skin, so
        // randomizeSkin treats it as index 0.
        mSkinSetId = sharedPreferences.getInt("skin_set_id", 0);
        mSkinId = sharedPreferences.getInt("skin_id", -1);
    }

    protected void saveSharedData(final int skinSetId, final int skinId) {
        final SharedPreferences sharedPreferences = getPrivateSharedPreferences();
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("skin_set_id", skinSetId);
        editor.putInt("skin_id", skinId);
        // commit writes synchronously, so the next widget's loadSharedData sees this choice.
        editor.commit();
    }

    protected SharedPreferences getPrivateSharedPreferences() {
        // Named after the runtime subclass, so 2x2 and 3x3 widgets keep separate skin state.
        return getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
    }

    // skins
    // random value in [0, range), retried up to three times to avoid "except"
    protected int randomValue(final int range, final int except) {
        final Random random = new Random();
        int result;
        int count = 0;
        do {
            count++;
            result = random.nextInt(range);
        } while(count <= 3 && result == except);
        return result;
    }

    /**
     * Steps the skin forward within its set and rolls over to skin 0 of the next set past that
     * set's maximum; e.g. set 0 skin 11 becomes set 1 skin 0. Sets 6 to 8 hit the default branch
     * and do not move, and a set above 8 wraps to 0.
     */
    protected void nextSkin() {
        switch(mSkinSetId) {
            case 0:
                mSkinId ++;
                if(mSkinId > 11) {
                    mSkinId = 0;
                    mSkinSetId ++;
                }
                break;
            case 1:
                mSkinId ++;
                if(mSkinId > 7) {
                    mSkinId = 0;
                    mSkinSetId ++;
                }
                break;
            case 2:
                mSkinId ++;
                if(mSkinId > 9) {
                    mSkinId = 0;
                    mSkinSetId ++;
                }
                break;
            case 3:
                mSkinId ++;
                if(mSkinId > 3) {
                    mSkinId = 0;
                    mSkinSetId ++;
                }
                break;
            case 4:
                mSkinId ++;
                if(mSkinId > 8) {
                    mSkinId = 0;
                    mSkinSetId ++;
                }
                break;
            case 5:
                mSkinId ++;
                if(mSkinId > 9) {
                    mSkinId = 0;
                    mSkinSetId ++;
                }
                break;
            default:
                break;
        }
        if(mSkinSetId > 8) {
            mSkinSetId = 0;
        }
    }

    /**
     * Maps the stored ids to list indices and draws new indices that try to avoid both. The skin
     * index to avoid comes from the old set's list, even when a different set is drawn. E.g.
     * stored set 5 skin 0 gives indices 1 and 0; a set index is drawn from 2 avoiding 1, then a
     * skin index avoiding 0.
     */
    protected void randomizeSkin() {
        try {
            int oldSkinSetId = 0;
            int oldSkinId = 0;
            
            // Ids not found leave both indices at 0.
            for(int i=0; i<ALLOWED_SKIN_SETS.length; i++) {
                if(ALLOWED_SKIN_SETS[i] == mSkinSetId) {
                    oldSkinSetId = i;
                    final int[] allowedSkins = ALLOWED_SKINS.get(i);
                    for(int j=0; j<allowedSkins.length; j++) {
                        if(allowedSkins[j] == mSkinId) {
                            oldSkinId = j;
                            break;
                        }
                    }
                }
            }
            
            final int randomSetId = randomValue(ALLOWED_SKIN_SETS.length, oldSkinSetId);
            final int[] allowedSkins = ALLOWED_SKINS.get(randomSetId);
            final int randomSkinId = randomValue(allowedSkins.length, oldSkinId);
            
            mSkinSetId = ALLOWED_SKIN_SETS[randomSetId];
            mSkinId = allowedSkins[randomSkinId];
        } catch(final Exception e) {
            e.printStackTrace();
        }
    }
}
