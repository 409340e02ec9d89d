/*
 * Sends event hits to Google Analytics through EasyTracker, using either a context stored once by
 * initializeWithContext or one passed in. It also keeps a process-wide share source label that
 * starts as "normal".
 */
package mobi.cylerix.instafood.utils;

import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public final class AnalyticsUtils
{
    public static final String SHARE_SOURCE_PUSH = "push";
    public static final String SHARE_SOURCE_WHATS_NEW_PUSH = "whats_new_push";

    /**
     * Must be set by initializeWithContext before the sendStatistic overload without a context is
     * called, because that overload reads it.
     */
    private static Context mContext;
    private static String mShareSource = "normal";

    public static void initializeWithContext(Context context)
    {
        mContext = context;
    }

    public static void sendStatistic(String categoryName, String actionName, String label)
    {
        // The event value is passed as null, so only the category, action and label are recorded.
        EasyTracker.getInstance(mContext).send(
            MapBuilder.createEvent(categoryName,
                                   actionName,
                                   label,
                                   null).build());
    }

    public static void sendStatistic(Context context,
                                     String categoryName, String actionName, String label)
    {
        EasyTracker.getInstance(context).send(
            MapBuilder.createEvent(categoryName,
                                   actionName,
                                   label,
                                   null).build());
    }

    public static String getShareSource()
    {
        return mShareSource;
    }

    public static void setShareSource(String source)
    {
        mShareSource = source;
    }
}
