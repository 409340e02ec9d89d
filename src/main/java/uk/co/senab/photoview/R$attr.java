/*
 * Lists the integer IDs of the custom XML attributes that layouts and styles set and that views
 * read back during inflation. The fields are static ints but not final, so Java does not treat
 * them as compile-time constants. As a result they cannot be used as switch case labels, and each
 * read fetches the field's current value.
 */
package uk.co.senab.photoview;

public final class R$attr {
    /**
     * Attribute IDs use the 0x7f01 prefix, and their low indices run from 0x0000 (adSize) to
     * 0x004a (selectorDrawable). Fields here are sorted by name, not by ID, so neighbouring lines
     * need not have neighbouring values.
     */
    public static int adSize = 0x7f010000;
    public static int adSizes = 0x7f010001;
    public static int adUnitId = 0x7f010002;
    public static int appTheme = 0x7f010011;
    /**
     * behindOffset, behindWidth and behindScrollScale hold 0x0040, 0x0041 and 0x0042, an order
     * that differs from their listing here. Code that relies on ID order should read the values
     * rather than the line order.
     */
    public static int behindOffset = 0x7f010040;
    public static int behindScrollScale = 0x7f010042;
    public static int behindWidth = 0x7f010041;
    public static int buyButtonAppearance = 0x7f010018;
    public static int buyButtonHeight = 0x7f010015;
    public static int buyButtonText = 0x7f010017;
    public static int buyButtonWidth = 0x7f010016;
    /**
     * The camera fields take 0x0004 to 0x0008, directly after mapType at 0x0003. The ui fields
     * continue the run from 0x0009 to 0x000e, and useViewLifecycle and zOrderOnTop follow at
     * 0x000f and 0x0010.
     */
    public static int cameraBearing = 0x7f010004;
    public static int cameraTargetLat = 0x7f010005;
    public static int cameraTargetLng = 0x7f010006;
    public static int cameraTilt = 0x7f010007;
    public static int cameraZoom = 0x7f010008;
    public static int confirm_logout = 0x7f010037;
    public static int done_button_background = 0x7f010031;
    public static int done_button_text = 0x7f01002f;
    public static int environment = 0x7f010012;
    public static int extra_fields = 0x7f01002c;
    public static int fadeDegree = 0x7f010048;
    public static int fadeEnabled = 0x7f010047;
    public static int fetch_user_info = 0x7f010038;
    public static int fragmentMode = 0x7f010014;
    public static int fragmentStyle = 0x7f010013;
    public static int is_cropped = 0x7f01003c;
    public static int login_text = 0x7f010039;
    public static int logout_text = 0x7f01003a;
    public static int mapType = 0x7f010003;
    public static int maskedWalletDetailsBackground = 0x7f01001b;
    public static int maskedWalletDetailsButtonBackground = 0x7f01001d;
    public static int maskedWalletDetailsButtonTextAppearance = 0x7f01001c;
    public static int maskedWalletDetailsHeaderTextAppearance = 0x7f01001a;
    public static int maskedWalletDetailsLogoImageType = 0x7f01001f;
    public static int maskedWalletDetailsLogoTextColor = 0x7f01001e;
    public static int maskedWalletDetailsTextAppearance = 0x7f010019;
    public static int mode = 0x7f01003d;
    public static int multi_select = 0x7f010032;
    public static int preset_size = 0x7f01003b;
    public static int radius_in_meters = 0x7f010033;
    public static int results_limit = 0x7f010034;
    public static int search_text = 0x7f010035;
    public static int selectorDrawable = 0x7f01004a;
    public static int selectorEnabled = 0x7f010049;
    public static int shadowDrawable = 0x7f010045;
    public static int shadowWidth = 0x7f010046;
    public static int show_pictures = 0x7f01002b;
    public static int show_search_box = 0x7f010036;
    public static int show_title_bar = 0x7f01002d;
    public static int showcaseViewStyle = 0x7f01002a;
    /**
     * The sv_ attributes fill 0x0020 to 0x0029 without gaps, and showcaseViewStyle at 0x002a
     * directly follows them.
     */
    public static int sv_backgroundColor = 0x7f010020;
    public static int sv_buttonBackgroundColor = 0x7f010023;
    public static int sv_buttonForegroundColor = 0x7f010024;
    public static int sv_buttonText = 0x7f010025;
    public static int sv_detailTextAppearance = 0x7f010026;
    public static int sv_detailTextColor = 0x7f010021;
    public static int sv_showcaseColor = 0x7f010028;
    public static int sv_tintButtonColor = 0x7f010029;
    public static int sv_titleTextAppearance = 0x7f010027;
    public static int sv_titleTextColor = 0x7f010022;
    public static int title_bar_background = 0x7f010030;
    public static int title_text = 0x7f01002e;
    /**
     * touchModeAbove and touchModeBehind are 0x0043 and 0x0044. They sit between the behind*
     * entries and the shadow, fade and selector entries, which run from 0x0045 to 0x004a.
     */
    public static int touchModeAbove = 0x7f010043;
    public static int touchModeBehind = 0x7f010044;
    public static int uiCompass = 0x7f010009;
    public static int uiRotateGestures = 0x7f01000a;
    public static int uiScrollGestures = 0x7f01000b;
    public static int uiTiltGestures = 0x7f01000c;
    public static int uiZoomControls = 0x7f01000d;
    public static int uiZoomGestures = 0x7f01000e;
    public static int useViewLifecycle = 0x7f01000f;
    public static int viewAbove = 0x7f01003e;
    public static int viewBehind = 0x7f01003f;
    public static int zOrderOnTop = 0x7f010010;
}
