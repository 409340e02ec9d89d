/*
 * Holds a fixed set of named int identifiers as public static fields, one per name, with no
 * methods, so a reader gets a value by naming its field. The fields are not final, so none is a
 * compile-time constant. Each is read from the class at run time, and an assignment from anywhere
 * changes the value every later reader sees.
 */
package uk.co.senab.photoview;

/**
 * Declared final, so no subclass can extend it. Every field is static, so an instance made through
 * the default public constructor carries no state of its own.
 */
public final class R$layout {
    /**
     * Because these fields are not constant expressions, Java rejects them as switch case labels,
     * so callers must compare them with if-else chains. Values rise by exactly one per field in
     * declaration order, so the 56 fields take 0x7f030000 through 0x7f030037.
     */
    public static int com_facebook_friendpickerfragment = 0x7f030000;
    public static int com_facebook_login_activity_layout = 0x7f030001;
    public static int com_facebook_picker_activity_circle_row = 0x7f030002;
    public static int com_facebook_picker_checkbox = 0x7f030003;
    public static int com_facebook_picker_image = 0x7f030004;
    public static int com_facebook_picker_list_row = 0x7f030005;
    public static int com_facebook_picker_list_section_header = 0x7f030006;
    public static int com_facebook_picker_search_box = 0x7f030007;
    public static int com_facebook_picker_title_bar = 0x7f030008;
    public static int com_facebook_picker_title_bar_stub = 0x7f030009;
    public static int com_facebook_placepickerfragment = 0x7f03000a;
    public static int com_facebook_placepickerfragment_list_row = 0x7f03000b;
    public static int com_facebook_search_bar_layout = 0x7f03000c;
    public static int com_facebook_usersettingsfragment = 0x7f03000d;
    public static int content_frame = 0x7f03000e;
    public static int custom_appwidget_error = 0x7f03000f;
    public static int custom_appwidget_initialized = 0x7f030010;
    public static int custom_appwidget_initializing = 0x7f030011;
    public static int dialog_buy = 0x7f030012;
    public static int dialog_buy_video = 0x7f030013;
    public static int dialog_edittext = 0x7f030014;
    public static int dialog_numberpicker = 0x7f030015;
    public static int dialog_weather_icons = 0x7f030016;
    public static int handy = 0x7f030017;
    public static int list_add_friend = 0x7f030018;
    public static int list_content_simple = 0x7f030019;
    public static int list_divider = 0x7f03001a;
    public static int list_friends = 0x7f03001b;
    public static int list_gallery = 0x7f03001c;
    public static int list_google = 0x7f03001d;
    public static int list_locate = 0x7f03001e;
    public static int list_menu = 0x7f03001f;
    public static int list_more = 0x7f030020;
    public static int list_settings = 0x7f030021;
    public static int main_activity = 0x7f030022;
    public static int main_fragment = 0x7f030023;
    public static int main_menu_no_camera = 0x7f030024;
    public static int main_menu_record_video = 0x7f030025;
    public static int main_menu_share_picture = 0x7f030026;
    public static int main_menu_share_video = 0x7f030027;
    public static int main_menu_take_picture = 0x7f030028;
    public static int main_menu_take_picture_no_video = 0x7f030029;
    public static int menu_frame = 0x7f03002a;
    public static int menu_frame_two = 0x7f03002b;
    public static int row_add_friends = 0x7f03002c;
    public static int row_friends = 0x7f03002d;
    public static int row_gallery = 0x7f03002e;
    public static int row_google = 0x7f03002f;
    public static int row_locate = 0x7f030030;
    public static int row_menu = 0x7f030031;
    public static int row_more = 0x7f030032;
    public static int row_weather_icon = 0x7f030033;
    public static int showcase_button = 0x7f030034;
    public static int slidingmenumain = 0x7f030035;
    public static int splash_screen = 0x7f030036;
    /**
     * This field holds the highest value in the class. A field N places below the first holds
     * 0x7f030000 plus N: handy is 23 places down, and 23 is 0x17, so it holds 0x7f030017.
     */
    public static int what_new_activity = 0x7f030037;
}
