/*
 * Maps color resource names to integer IDs under the 0x7f08 prefix. Code passes an ID to the
 * Android Resources API to get the actual color value or color state list. The ID itself is never
 * used as a color.
 */
package uk.co.senab.photoview;

public final class R$color {
    /**
     * An ID such as 0x7f080026 is a lookup key, not an ARGB value. Passing it directly where a
     * color int is expected would paint whatever color those bits happen to encode, so resolve it
     * first, for example with Resources.getColor.
     */
    public static int blue = 0x7f080026;
    public static int com_facebook_blue = 0x7f080019;
    public static int com_facebook_loginview_text_color = 0x7f08001d;
    public static int com_facebook_picker_search_bar_background = 0x7f080017;
    public static int com_facebook_picker_search_bar_text = 0x7f080018;
    public static int com_facebook_usersettingsfragment_connected_shadow_color = 0x7f08001b;
    public static int com_facebook_usersettingsfragment_connected_text_color = 0x7f08001a;
    public static int com_facebook_usersettingsfragment_not_connected_text_color = 0x7f08001c;
    public static int common_action_bar_splitter = 0x7f080009;
    /**
     * The common_signin_btn entries take the lowest indices. Dark text states use 0x0000 to 0x0003
     * (default, pressed, disabled, focused), light text states use 0x0004 to 0x0007 in the same
     * state order, and the default background is 0x0008.
     */
    public static int common_signin_btn_dark_text_default = 0x7f080000;
    public static int common_signin_btn_dark_text_disabled = 0x7f080002;
    public static int common_signin_btn_dark_text_focused = 0x7f080003;
    public static int common_signin_btn_dark_text_pressed = 0x7f080001;
    public static int common_signin_btn_default_background = 0x7f080008;
    public static int common_signin_btn_light_text_default = 0x7f080004;
    public static int common_signin_btn_light_text_disabled = 0x7f080006;
    public static int common_signin_btn_light_text_focused = 0x7f080007;
    public static int common_signin_btn_light_text_pressed = 0x7f080005;
    /**
     * These two entries take 0x0044 and 0x0045, after every other color except the wallet primary
     * and secondary text entries at 0x0046 and 0x0047. Their indices are therefore far from the
     * other common_signin_btn IDs.
     */
    public static int common_signin_btn_text_dark = 0x7f080044;
    public static int common_signin_btn_text_light = 0x7f080045;
    public static int crop_background_opaque_color = 0x7f080038;
    public static int dark_grey = 0x7f080030;
    public static int divider_color = 0x7f080043;
    public static int drawer_grey = 0x7f080042;
    public static int drawer_grey_bg = 0x7f080041;
    public static int grey = 0x7f080031;
    public static int grey_field = 0x7f08001e;
    public static int main_interface = 0x7f080039;
    public static int main_interface_bottom = 0x7f08003b;
    public static int main_interface_bottom_transparent = 0x7f08003c;
    public static int main_interface_transparent = 0x7f08003a;
    public static int main_settings_camera = 0x7f08003d;
    public static int main_text = 0x7f08003e;
    public static int off_line_no_weather_data = 0x7f080033;
    /**
     * The opaque and transparent variants of each background are separate IDs: online is 0x0034
     * and 0x0035, and offline no-data is 0x0036 and 0x0037. Moving between the variants means
     * choosing the other ID, not changing alpha on one value.
     */
    public static int offline_nodata_background_opaque_color = 0x7f080036;
    public static int offline_nodata_background_transparent_color = 0x7f080037;
    public static int online_background_opaque_color = 0x7f080034;
    public static int online_background_transparent_color = 0x7f080035;
    public static int orange = 0x7f080028;
    public static int slider_share = 0x7f08003f;
    public static int slider_share_text = 0x7f080040;
    public static int transparent = 0x7f08002f;
    /**
     * The numbers in the transparent_ names belong only to the names. The IDs carry no alpha or
     * color data, so the real value is known only after the resource is fetched.
     */
    public static int transparent_black_20 = 0x7f08001f;
    public static int transparent_black_50 = 0x7f080020;
    public static int transparent_black_60 = 0x7f080021;
    public static int transparent_black_75 = 0x7f080022;
    public static int transparent_blue_80 = 0x7f08002a;
    public static int transparent_cyan_80 = 0x7f080029;
    public static int transparent_dark_blue_50 = 0x7f08002b;
    public static int transparent_light_blue_80 = 0x7f080027;
    public static int transparent_red_50 = 0x7f08002c;
    public static int transparent_red_80 = 0x7f08002d;
    public static int transparent_white_50 = 0x7f080023;
    public static int transparent_white_75 = 0x7f080024;
    public static int transparent_white_80 = 0x7f080025;
    public static int transparent_yellow_80 = 0x7f08002e;
    /**
     * The wallet_ entries listed here fill 0x000a to 0x0016 without gaps, except the two text
     * entries at 0x0046 and 0x0047.
     */
    public static int wallet_bright_foreground_disabled_holo_light = 0x7f08000f;
    public static int wallet_bright_foreground_holo_dark = 0x7f08000a;
    public static int wallet_bright_foreground_holo_light = 0x7f080010;
    public static int wallet_dim_foreground_disabled_holo_dark = 0x7f08000c;
    public static int wallet_dim_foreground_holo_dark = 0x7f08000b;
    public static int wallet_dim_foreground_inverse_disabled_holo_dark = 0x7f08000e;
    public static int wallet_dim_foreground_inverse_holo_dark = 0x7f08000d;
    public static int wallet_highlighted_text_holo_dark = 0x7f080014;
    public static int wallet_highlighted_text_holo_light = 0x7f080013;
    public static int wallet_hint_foreground_holo_dark = 0x7f080012;
    public static int wallet_hint_foreground_holo_light = 0x7f080011;
    public static int wallet_holo_blue_light = 0x7f080015;
    public static int wallet_link_text_light = 0x7f080016;
    public static int wallet_primary_text_holo_light = 0x7f080046;
    public static int wallet_secondary_text_holo_dark = 0x7f080047;
    /**
     * white is 0x0032, the last index before the online and offline background colors that begin
     * at 0x0034.
     */
    public static int white = 0x7f080032;
}
