/*
 * Loads the skins' typefaces from the app's assets into static fields, and offers static clock,
 * locale and month helpers that skins call while setting their texts. The typeface fields stay
 * null until a SkinsUtils is constructed, so one instance must exist before any skin reads them. A
 * later construction reloads every font and replaces the fields. Each time helper reads a fresh
 * Calendar, so an hour and a minute taken in separate calls may fall on either side of a minute
 * change.
 */
package mobi.cylerix.instafood.skin;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.Calendar;
import java.util.Locale;

import mobi.cylerix.instafood.settings.Settings;

/**
 * The skins' typefaces, loaded once from assets/fonts/<name>.ttf by the constructor (before any
 * skin is built), and the locale and time helpers the skins share.
 */
public class SkinsUtils {

    /**
     * Public, static and reassigned by every constructor call; each skin reads these directly when
     * building its labels.
     */
    public static Typeface AlexBrush_Regular, Amatic_Bold, BebasNeue, DINProCond, DINProCondBlack,
            DINProCondBold, DINProCondMedium, DancingScript, Desyrel, Devroye, FuturaPLMedium,
            Georgia_Bold, Georgia_Regular, GillSans, Gotham_Bold, Helvetica_Light, Lobster_13,
            OpenSans_CondLight, OpenSans_CondLightItalic, PermanentMarker, Raleway, RobotoSlab,
            SpicyRice, SybilGreen, TitanOne, WinterthurCondensed, helvetica_neue_ultralight;

    /**
     * Indexed by month minus one, so index 0 holds January's numeral.
     */
    private static final String[] ROMAN_MONTHS = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X", "XI", "XII"};

    public SkinsUtils(Context context) {
        AssetManager assets = context.getAssets();
        AlexBrush_Regular = createTypeface(assets, "AlexBrush_Regular");
        Amatic_Bold = createTypeface(assets, "Amatic_Bold");
        BebasNeue = createTypeface(assets, "BebasNeue");
        DINProCond = createTypeface(assets, "DINProCond");
        DINProCondBlack = createTypeface(assets, "DINProCondBlack");
        DINProCondBold = createTypeface(assets, "DINProCondBold");
        DINProCondMedium = createTypeface(assets, "DINProCondMedium");
        DancingScript = createTypeface(assets, "DancingScript");
        Desyrel = createTypeface(assets, "Desyrel");
        Devroye = createTypeface(assets, "Devroye");
        FuturaPLMedium = createTypeface(assets, "FuturaPLMedium");
        Georgia_Bold = createTypeface(assets, "Georgia_Bold");
        Georgia_Regular = createTypeface(assets, "Georgia_Regular");
        GillSans = createTypeface(assets, "GillSans");
        Gotham_Bold = createTypeface(assets, "Gotham_Bold");
        Helvetica_Light = createTypeface(assets, "Helvetica_Light");
        Lobster_13 = createTypeface(assets, "Lobster_13");
        OpenSans_CondLight = createTypeface(assets, "OpenSans_CondLight");
        OpenSans_CondLightItalic = createTypeface(assets, "OpenSans_CondLightItalic");
        PermanentMarker = createTypeface(assets, "PermanentMarker");
        Raleway = createTypeface(assets, "Raleway");
        RobotoSlab = createTypeface(assets, "RobotoSlab");
        SpicyRice = createTypeface(assets, "SpicyRice");
        SybilGreen = createTypeface(assets, "SybilGreen");
        TitanOne = createTypeface(assets, "TitanOne");
        WinterthurCondensed = createTypeface(assets, "WinterthurCondensed");
        helvetica_neue_ultralight = createTypeface(assets, "helvetica_neue_ultralight");
    }

    private static Typeface createTypeface(AssetManager assets, String name) {
        // The path is built from the name given, so "Raleway" reads assets/fonts/Raleway.ttf. Each
        // name passed above must match its file name exactly, including case.
        return Typeface.createFromAsset(assets, "fonts/" + name + ".ttf");
    }

    /**
     * English when the user wants only English names, else the device locale.
     */
    public static Locale getCurrentLocale() {
        // The setting is read again on every call, so a change applies to the next text a skin
        // formats without rebuilding it.
        return Settings.isOnlyEnglishName() ? Locale.ENGLISH : Locale.getDefault();
    }

    public static int getCurrentSeconds() {
        return Calendar.getInstance().get(Calendar.SECOND);
    }

    public static int getCurrentMinutes() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * 0-11 on a 12-hour clock, else 0-23.
     */
    public static int getCurrentHour(boolean twelveHourClock) {
        // Calendar.HOUR gives 0 for both noon and midnight, so 12:30 on a 12-hour clock returns 0,
        // not 12.
        return Calendar.getInstance().get(twelveHourClock ? Calendar.HOUR : Calendar.HOUR_OF_DAY);
    }

    /**
     * The part of the day now, in English: morning (5-11), afternoon (12-17), evening (18-21)
     * or night.
     */
    public static String getDaytimeName() {
        // The 24-hour value keeps the ranges unambiguous. Each check is half-open, so 11:59 is
        // morning, 17:59 is afternoon, 22:00 is night and 4:59 is night.
        int hour = getCurrentHour(false);
        if (hour >= 5 && hour < 12) {
            return "morning";
        } else if (hour >= 12 && hour < 18) {
            return "afternoon";
        } else if (hour >= 18 && hour < 22) {
            return "evening";
        }
        return "night";
    }

    /**
     * "1" or "01" to "12" give "I" to "XII"; anything else comes back as it is.
     */
    public static String getRomanMonthFormat(String monthNumber) {
        try {
            // trim lets padded input such as " 3" give "III". Values like "0" or "13" parse but
            // fail the range check and come back unchanged.
            int month = Integer.parseInt(monthNumber.trim());
            if (month >= 1 && month <= 12) {
                return ROMAN_MONTHS[month - 1];
            }
        } catch (NumberFormatException e) {
            // Non-numeric input such as "Mar" prints a stack trace and then falls through to
            // return the original string.
            e.printStackTrace();
        }
        return monthNumber;
    }
}
