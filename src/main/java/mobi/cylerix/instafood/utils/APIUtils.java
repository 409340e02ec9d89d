/*
 * Reports the platform API level from Build.VERSION.SDK_INT, either as the raw number or as checks
 * that it is at least a given level. Each hasAPI_N is true on level N and on every later level, so
 * callers can branch on features by version.
 */
package mobi.cylerix.instafood.utils;

public final class APIUtils
{
    public static int getAPI()
    {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static boolean hasAPI_9()
    {
        return android.os.Build.VERSION.SDK_INT >= 9;
    }

    public static boolean hasAPI_11()
    {
        return android.os.Build.VERSION.SDK_INT >= 11;
    }

    public static boolean hasAPI_12()
    {
        return android.os.Build.VERSION.SDK_INT >= 12;
    }

    public static boolean hasAPI_16()
    {
        return android.os.Build.VERSION.SDK_INT >= 16;
    }

    public static boolean hasAPI_17()
    {
        return android.os.Build.VERSION.SDK_INT >= 17;
    }

    public static boolean hasAPI_18()
    {
        return android.os.Build.VERSION.SDK_INT >= 18;
    }

    public static boolean hasAPI_19()
    {
        return android.os.Build.VERSION.SDK_INT >= 19;
    }
}
