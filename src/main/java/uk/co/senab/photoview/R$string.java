/*
 * Maps 313 names to int identifiers through public static int fields and no methods, so the only
 * behaviour is each initializer running when the class is first initialized. Every value shares
 * the 0x7f07 high half, and together they span 0x7f070000 to 0x7f070138, which is 313 values for
 * 313 fields. The fields are listed by name, so declaration order says nothing about numeric
 * order. As the fields are not final, readers fetch them at run time, switch case labels cannot
 * use them, and an assignment anywhere changes the value for every later reader.
 */
package uk.co.senab.photoview;

/**
 * Final and static-only, so no subclass can add to it. An instance, which the default public
 * constructor still allows, holds no state of its own.
 */
public final class R$string {
    /**
     * No holds 0x7f070100, and Yes, declared after it, holds 0x7f0700ff, one lower. Numeric order
     * runs opposite to the listing, so code must name the field it wants and never step from one
     * value to its neighbour.
     */
    public static int No = 0x7f070100;
    public static int Yes = 0x7f0700ff;
    /**
     * accept is 0x7f070002 and decline is 0x7f070003, so they are adjacent in value though about a
     * hundred lines apart. The listing is sorted by name, capitalised names first, not by value.
     */
    public static int accept = 0x7f070002;
    public static int add_all = 0x7f070088;
    /**
     * The three add_photo_offline_mode fields hold consecutive values in title, message, accept
     * order: 0x7f07010a, 0x7f07010b and 0x7f07010c, the reverse of how they are listed. The
     * offline_mode_no_data trio (0x7f070107 to 0x7f070109) and the share_photo_offline_mode trio
     * (0x7f07010d to 0x7f07010f) follow the same order.
     */
    public static int add_photo_offline_mode_accept = 0x7f07010c;
    public static int add_photo_offline_mode_message = 0x7f07010b;
    public static int add_photo_offline_mode_title = 0x7f07010a;
    public static int afternoon = 0x7f0700c0;
    public static int alarm_get_weather_notification_blue_sky_text = 0x7f0700f5;
    public static int alarm_get_weather_notification_blue_sky_title = 0x7f0700f4;
    public static int alarm_get_weather_notification_sunset_text = 0x7f0700f7;
    public static int alarm_get_weather_notification_sunset_title = 0x7f0700f6;
    /**
     * app_id_facebook holds an int, 0x7f070042, not text. Whatever content that key selects lives
     * outside this class, so this field alone never yields it.
     */
    public static int app_id_facebook = 0x7f070042;
    public static int app_name = 0x7f07003f;
    /**
     * The eight app_widget_error_ fields fill 0x7f070129 to 0x7f070130, with
     * app_widget_initializing just below at 0x7f070128. app_widget_error_generic (0x7f07012f) sits
     * above app_widget_error_weather (0x7f07012e) even though it is listed earlier.
     */
    public static int app_widget_error_click_to_refresh = 0x7f070129;
    public static int app_widget_error_generic = 0x7f07012f;
    public static int app_widget_error_geocode = 0x7f07012a;
    public static int app_widget_error_no_location = 0x7f07012b;
    public static int app_widget_error_no_picture = 0x7f07012c;
    public static int app_widget_error_offline = 0x7f07012d;
    public static int app_widget_error_weather = 0x7f07012e;
    public static int app_widget_error_weather_not_valid = 0x7f070130;
    public static int app_widget_initializing = 0x7f070128;
    public static int application = 0x7f070131;
    public static int application_is_not_licensed = 0x7f070112;
    public static int application_is_not_licensed_offline = 0x7f070113;
    public static int application_name = 0x7f070041;
    public static int apps = 0x7f070068;
    public static int are_here = 0x7f0700da;
    public static int at_instafoodpro = 0x7f07006f;
    public static int atmosphere = 0x7f070095;
    public static int back = 0x7f070072;
    public static int breakfast = 0x7f0700d0;
    public static int can_not_load_video = 0x7f0700f2;
    public static int celsius = 0x7f070074;
    public static int change_units_in_settings = 0x7f07005b;
    public static int check_your_gps_connection = 0x7f070050;
    public static int check_your_internet_connection = 0x7f07004e;
    public static int choose_skin_and_share_video = 0x7f070048;
    public static int choose_skin_and_take_photo = 0x7f070046;
    public static int city = 0x7f070062;
    public static int click_and_record_video = 0x7f070047;
    public static int close_app = 0x7f070051;
    /**
     * com_crashlytics_android_build_id (0x7f07003e) and ga_trackingId (0x7f07003d) are numeric
     * neighbours, even though the listing puts them more than eighty lines apart.
     */
    public static int com_crashlytics_android_build_id = 0x7f07003e;
    /**
     * The 25 com_facebook_ fields hold every value from 0x7f070024 to 0x7f07003c, one each, so
     * this prefix occupies one unbroken run. com_facebook_dialogloginactivity_ok_button takes the
     * low end and com_facebook_requesterror_permissions the high end.
     */
    public static int com_facebook_choose_friends = 0x7f070033;
    public static int com_facebook_dialogloginactivity_ok_button = 0x7f070024;
    public static int com_facebook_internet_permission_error_message = 0x7f070037;
    public static int com_facebook_internet_permission_error_title = 0x7f070036;
    public static int com_facebook_loading = 0x7f070035;
    public static int com_facebook_loginview_cancel_action = 0x7f07002a;
    public static int com_facebook_loginview_log_in_button = 0x7f070026;
    public static int com_facebook_loginview_log_out_action = 0x7f070029;
    public static int com_facebook_loginview_log_out_button = 0x7f070025;
    public static int com_facebook_loginview_logged_in_as = 0x7f070027;
    public static int com_facebook_loginview_logged_in_using_facebook = 0x7f070028;
    public static int com_facebook_logo_content_description = 0x7f07002b;
    public static int com_facebook_nearby = 0x7f070034;
    public static int com_facebook_picker_done_button_text = 0x7f070032;
    public static int com_facebook_placepicker_subtitle_catetory_only_format = 0x7f070030;
    public static int com_facebook_placepicker_subtitle_format = 0x7f07002f;
    public static int com_facebook_placepicker_subtitle_were_here_only_format = 0x7f070031;
    public static int com_facebook_requesterror_password_changed = 0x7f07003a;
    public static int com_facebook_requesterror_permissions = 0x7f07003c;
    public static int com_facebook_requesterror_reconnect = 0x7f07003b;
    public static int com_facebook_requesterror_relogin = 0x7f070039;
    public static int com_facebook_requesterror_web_login = 0x7f070038;
    public static int com_facebook_usersettingsfragment_log_in_button = 0x7f07002c;
    public static int com_facebook_usersettingsfragment_logged_in = 0x7f07002d;
    public static int com_facebook_usersettingsfragment_not_logged_in = 0x7f07002e;
    public static int coming_soon = 0x7f070045;
    /**
     * The 28 common_ fields likewise fill 0x7f070006 through 0x7f070021 with no gap, yet related
     * names are not adjacent in value. For example, common_google_play_services_install_title is
     * 0x7f07000c while common_google_play_services_install_button is 0x7f07000f.
     */
    public static int common_android_wear_notification_needs_update_text = 0x7f070009;
    public static int common_android_wear_update_text = 0x7f070016;
    public static int common_android_wear_update_title = 0x7f070014;
    public static int common_google_play_services_enable_button = 0x7f070012;
    public static int common_google_play_services_enable_text = 0x7f070011;
    public static int common_google_play_services_enable_title = 0x7f070010;
    public static int common_google_play_services_error_notification_requested_by_msg = 0x7f07000b;
    public static int common_google_play_services_install_button = 0x7f07000f;
    public static int common_google_play_services_install_text_phone = 0x7f07000d;
    public static int common_google_play_services_install_text_tablet = 0x7f07000e;
    public static int common_google_play_services_install_title = 0x7f07000c;
    public static int common_google_play_services_invalid_account_text = 0x7f07001a;
    public static int common_google_play_services_invalid_account_title = 0x7f070019;
    public static int common_google_play_services_needs_enabling_title = 0x7f07000a;
    public static int common_google_play_services_network_error_text = 0x7f070018;
    public static int common_google_play_services_network_error_title = 0x7f070017;
    public static int common_google_play_services_notification_needs_installation_title = 0x7f070007;
    public static int common_google_play_services_notification_needs_update_title = 0x7f070008;
    public static int common_google_play_services_notification_ticker = 0x7f070006;
    public static int common_google_play_services_unknown_issue = 0x7f07001b;
    public static int common_google_play_services_unsupported_text = 0x7f07001d;
    public static int common_google_play_services_unsupported_title = 0x7f07001c;
    public static int common_google_play_services_update_button = 0x7f07001e;
    public static int common_google_play_services_update_text = 0x7f070015;
    public static int common_google_play_services_update_title = 0x7f070013;
    public static int common_open_on_phone = 0x7f070021;
    public static int common_signin_button_text = 0x7f07001f;
    public static int common_signin_button_text_long = 0x7f070020;
    /**
     * contact_us_to, contact_us_subject and contact_us_body take 0x7f07009c to 0x7f07009e.
     * contact_us itself is 0x7f070071 and contact_us_subject_instafood is 0x7f07011c, so a shared
     * prefix does not imply nearby values.
     */
    public static int contact_us = 0x7f070071;
    public static int contact_us_body = 0x7f07009e;
    public static int contact_us_subject = 0x7f07009d;
    public static int contact_us_subject_instafood = 0x7f07011c;
    public static int contact_us_to = 0x7f07009c;
    public static int country = 0x7f070061;
    public static int create_calendar_message = 0x7f070005;
    public static int create_calendar_title = 0x7f070004;
    public static int decline = 0x7f070003;
    public static int dinner = 0x7f0700ce;
    public static int double_tap_to_edit_text = 0x7f07005c;
    public static int enable_weather_reminders = 0x7f070085;
    public static int english_names_only = 0x7f07007e;
    public static int error_camera = 0x7f0700b0;
    public static int error_foursquare_failed = 0x7f0700ad;
    public static int error_geolocation_timeout = 0x7f0700ac;
    public static int error_google_venues_timeout = 0x7f0700af;
    public static int error_out_of_memory = 0x7f0700b1;
    public static int evening = 0x7f0700c1;
    public static int facebook = 0x7f070091;
    public static int facebook_dialog_message = 0x7f07005f;
    public static int facebook_dialog_title = 0x7f07005e;
    public static int facebook_photo_share = 0x7f07005d;
    /**
     * fahrenheit (0x7f070075) sits one above celsius (0x7f070074), and metric and imperial follow
     * at 0x7f070076 and 0x7f070077. Each field is set on its own, so this adjacency is observed
     * here, not enforced.
     */
    public static int fahrenheit = 0x7f070075;
    public static int feels_like = 0x7f0700b9;
    public static int forecast = 0x7f070097;
    public static int foursquare = 0x7f070092;
    public static int friends = 0x7f07009b;
    public static int ga_trackingId = 0x7f07003d;
    public static int gallery_import_not_supported = 0x7f070117;
    public static int gallery_no_location = 0x7f070124;
    public static int general = 0x7f07007b;
    public static int generic_error_message = 0x7f070116;
    public static int get_app_url = 0x7f070132;
    public static int go_pro = 0x7f0700aa;
    /**
     * These two long names differ in one word but hold 0x7f070133 and 0x7f0700a9. Java binds each
     * reader to a field by its exact name, so renaming either field means updating every reference
     * to it.
     */
    public static int go_pro_and_unlock_all_skins_in_instafood_pro_you_get_priority_update_no_ads_n_more = 0x7f070133;
    public static int go_pro_and_unlock_all_skins_in_instaweather_pro_you_get_priority_update_no_ads_n_more = 0x7f0700a9;
    public static int got_it_dont_show_me_this_information_anymore = 0x7f070110;
    public static int gps_alert = 0x7f07004f;
    public static int greetings_from = 0x7f0700d9;
    public static int hashtag_advanced = 0x7f07007d;
    public static int hashtag_basic = 0x7f07007c;
    public static int hashtag_dialog_dont_show = 0x7f070055;
    public static int hashtag_dialog_message = 0x7f070054;
    public static int hashtag_dialog_title = 0x7f070053;
    public static int hint_crop_describe = 0x7f0700b3;
    public static int hint_crop_title = 0x7f0700b2;
    public static int hint_gallery_describe = 0x7f0700b5;
    public static int hint_gallery_title = 0x7f0700b4;
    public static int humidity = 0x7f0700bb;
    public static int i_am_here = 0x7f0700b6;
    public static int image_extras = 0x7f070078;
    public static int image_format_not_supported = 0x7f0700f1;
    public static int imperial = 0x7f070077;
    public static int instaplace = 0x7f07006a;
    public static int instaweather = 0x7f070069;
    public static int interface_crop_text = 0x7f07004b;
    public static int interface_crop_title = 0x7f07004a;
    public static int invite = 0x7f070089;
    public static int invite_more_friends = 0x7f07008e;
    public static int is_here = 0x7f0700db;
    public static int its_time_to_share = 0x7f070123;
    /**
     * its_time_to_share_your_weather is 0x7f070049, while its_time_to_share, listed just above it,
     * is 0x7f070123.
     */
    public static int its_time_to_share_your_weather = 0x7f070049;
    public static int km_from = 0x7f0700d6;
    public static int later = 0x7f0700ab;
    public static int lifestyle = 0x7f07009a;
    public static int like_it = 0x7f07006c;
    public static int live = 0x7f0700bc;
    public static int loading_dialog_message = 0x7f070125;
    public static int loading_dialog_message_share = 0x7f070127;
    public static int location_not_shared = 0x7f07008b;
    public static int logo_overlay = 0x7f070079;
    public static int looking_for_gps_signal = 0x7f070057;
    public static int lose = 0x7f0700dd;
    public static int lunch = 0x7f0700cd;
    public static int made_with_instafood_app = 0x7f07011b;
    public static int made_with_instaweather_app = 0x7f0700a0;
    public static int main_activity_not_found = 0x7f0700f3;
    /**
     * max_temp (0x7f0700d1) is a separate field from tv_max_temp_index_c (0x7f0700c3) and
     * tv_max_temp_index_f (0x7f0700c4). All three hold distinct values, so none can stand in for
     * another.
     */
    public static int max_temp = 0x7f0700d1;
    public static int media_encoding_error = 0x7f0700e0;
    public static int media_encoding_notification_text = 0x7f0700e3;
    public static int media_encoding_notification_text_error = 0x7f0700e4;
    public static int media_encoding_notification_text_finished = 0x7f0700e5;
    /**
     * The media_encoding_ fields run from 0x7f0700e0 (media_encoding_error) to 0x7f0700e5
     * (media_encoding_notification_text_finished). The instafood title variant, at 0x7f070122,
     * falls outside that run.
     */
    public static int media_encoding_notification_title = 0x7f0700e2;
    public static int media_encoding_notification_title_instafood = 0x7f070122;
    public static int media_encoding_progress = 0x7f0700e1;
    public static int media_recording_error = 0x7f0700ef;
    public static int metric = 0x7f070076;
    public static int miles_from = 0x7f0700d7;
    public static int more = 0x7f07006b;
    public static int more_free_apps = 0x7f070070;
    public static int more_skins = 0x7f070093;
    public static int morning = 0x7f0700bf;
    public static int my_day = 0x7f0700cc;
    public static int my_weather_report = 0x7f0700b8;
    public static int negative_button = 0x7f070044;
    public static int network_alert = 0x7f07004d;
    public static int no_location = 0x7f07008d;
    public static int not_available_in_offline_check_your_internet_connection = 0x7f070105;
    public static int not_available_in_offline_mode = 0x7f070102;
    public static int not_valid_video_duration = 0x7f0700ea;
    public static int not_valid_video_size = 0x7f0700e9;
    public static int off_line_no_weather_data = 0x7f070104;
    public static int offline_mode = 0x7f070101;
    public static int offline_mode_no_data_accept = 0x7f070109;
    public static int offline_mode_no_data_message = 0x7f070108;
    public static int offline_mode_no_data_title = 0x7f070107;
    public static int ok = 0x7f070023;
    public static int oxygen = 0x7f070094;
    public static int party = 0x7f0700cf;
    public static int photo_made_by_instafood = 0x7f07011a;
    public static int photo_made_by_instaweather = 0x7f07009f;
    public static int photo_saved = 0x7f070056;
    public static int photo_sharing_not_supported = 0x7f0700ec;
    public static int picture_is_ready_to_share = 0x7f070115;
    public static int play_video = 0x7f0700e6;
    public static int please_check_your_internet_connection_weather_forecast_cannot_be_obtained_without_internet_connection = 0x7f0700ae;
    public static int please_wait = 0x7f070118;
    public static int please_wait_dialog_title = 0x7f070126;
    public static int positive_button = 0x7f070043;
    /**
     * The promo_ fields take the five highest values, 0x7f070134 to 0x7f070138, in title, text,
     * enter_code, cancel, menu order. promo_dialog_cancel is listed first yet holds 0x7f070137.
     */
    public static int promo_dialog_cancel = 0x7f070137;
    public static int promo_dialog_enter_code = 0x7f070136;
    public static int promo_dialog_text = 0x7f070135;
    public static int promo_dialog_title = 0x7f070134;
    public static int promo_text_menu = 0x7f070138;
    public static int rainbow = 0x7f070096;
    public static int rate_app = 0x7f07006e;
    /**
     * The rate_ fields form one run from 0x7f0700a1 to 0x7f0700a8 in title, message,
     * negative_button, positive_button, title2, message2, positive, neutral order. The instafood
     * variants of title2 and message2 sit apart at 0x7f07011f and 0x7f070120.
     */
    public static int rate_message = 0x7f0700a2;
    public static int rate_message2 = 0x7f0700a6;
    public static int rate_message2_instafood = 0x7f070120;
    public static int rate_negative_button = 0x7f0700a3;
    public static int rate_neutral = 0x7f0700a8;
    public static int rate_positive = 0x7f0700a7;
    public static int rate_positive_button = 0x7f0700a4;
    public static int rate_title = 0x7f0700a1;
    public static int rate_title2 = 0x7f0700a5;
    public static int rate_title2_instafood = 0x7f07011f;
    public static int save_original_photo = 0x7f07007f;
    public static int save_original_video = 0x7f070081;
    public static int save_picture_when_sharing = 0x7f070080;
    public static int search_place = 0x7f070090;
    public static int select_place = 0x7f07008f;
    public static int settings = 0x7f070066;
    public static int share_app = 0x7f07006d;
    public static int share_only_instaplace = 0x7f0700fa;
    public static int share_only_instaplace_title = 0x7f0700f9;
    public static int share_only_instaplace_url = 0x7f0700fb;
    public static int share_page_facebook = 0x7f07004c;
    public static int share_page_facebook_instafood = 0x7f07011d;
    public static int share_photo_offline_mode_accept = 0x7f07010f;
    public static int share_photo_offline_mode_message = 0x7f07010e;
    public static int share_photo_offline_mode_title = 0x7f07010d;
    public static int share_unlock_skin = 0x7f0700fd;
    public static int share_unlock_skin_title = 0x7f0700fc;
    public static int share_unlock_skin_url = 0x7f0700fe;
    public static int share_video = 0x7f0700e7;
    public static int skin_day_planner = 0x7f0700be;
    public static int skin_not_available_in_offline_mode = 0x7f070111;
    public static int state = 0x7f070065;
    public static int status_error = 0x7f07008c;
    /**
     * store_picture_title holds the lowest value in the class, 0x7f070000, with
     * store_picture_message next at 0x7f070001.
     */
    public static int store_picture_message = 0x7f070001;
    public static int store_picture_title = 0x7f070000;
    public static int street = 0x7f070064;
    public static int sub_administrative_area = 0x7f070063;
    public static int subscribe_instafood = 0x7f07011e;
    public static int subscribe_instaweather = 0x7f070084;
    public static int subscribe_title = 0x7f070082;
    public static int subscribe_whats_new = 0x7f070083;
    public static int swipe_to_choose_skin = 0x7f070059;
    public static int take_picture_error = 0x7f070114;
    public static int tap_to_add_next_location = 0x7f0700d5;
    public static int tie = 0x7f0700de;
    public static int timestamp = 0x7f07007a;
    public static int title_activity_activity_main = 0x7f070040;
    public static int today = 0x7f0700b7;
    public static int try_to_refresh = 0x7f070052;
    public static int try_to_refresh_internet_connection = 0x7f070103;
    public static int try_to_share_offline_no_data = 0x7f070106;
    /**
     * Here the unit pairs sit one apart: tv_temp_index_c is 0x7f0700ca and tv_temp_index_f is
     * 0x7f0700cb; tv_wind_index_kmh is 0x7f0700c7 and tv_wind_index_mph is 0x7f0700c8. That
     * one-step gap is only observed, so code switching units should still pick the field by name.
     */
    public static int tv_3_day_forecast = 0x7f0700bd;
    public static int tv_7_day_4cast = 0x7f0700c2;
    public static int tv_7_hours_4cast = 0x7f0700c9;
    public static int tv_humidity_index = 0x7f0700c6;
    public static int tv_max_temp_index_c = 0x7f0700c3;
    public static int tv_max_temp_index_f = 0x7f0700c4;
    public static int tv_precipitation_chance = 0x7f0700c5;
    public static int tv_temp_index_c = 0x7f0700ca;
    public static int tv_temp_index_f = 0x7f0700cb;
    public static int tv_wind_index_kmh = 0x7f0700c7;
    public static int tv_wind_index_mph = 0x7f0700c8;
    public static int units = 0x7f070119;
    public static int use_selected = 0x7f070060;
    public static int vacation = 0x7f070098;
    public static int vacation_time = 0x7f0700d4;
    public static int version = 0x7f070086;
    public static int video_format_not_supported = 0x7f0700f0;
    public static int video_is_too_short_for_share = 0x7f0700e8;
    public static int video_made_by_instafood = 0x7f070121;
    public static int video_made_by_instaweather = 0x7f0700df;
    public static int video_saved_successfully = 0x7f0700ee;
    public static int video_sharing_not_supported = 0x7f0700ed;
    public static int wait_a_moment_im_checkin_weather_for_you = 0x7f070058;
    public static int wait_encoding_not_finished = 0x7f0700eb;
    public static int waiting_for_a_friend = 0x7f07008a;
    public static int waiting_for_the_weekend = 0x7f0700d8;
    public static int wallet_buy_button_place_holder = 0x7f070022;
    public static int weather = 0x7f070073;
    public static int weather_friends = 0x7f070087;
    public static int weather_reminder = 0x7f0700f8;
    public static int weather_tv = 0x7f070099;
    public static int whats_new = 0x7f070067;
    public static int wind = 0x7f0700ba;
    public static int wind_direction = 0x7f0700d3;
    public static int wind_speed = 0x7f0700d2;
    /**
     * wins, lose and tie take three consecutive values, 0x7f0700dc, 0x7f0700dd and 0x7f0700de,
     * though the alphabetical listing scatters them across the class.
     */
    public static int wins = 0x7f0700dc;
    /**
     * you_can_change_location ends the listing at 0x7f07005a, far below the top of the range, so
     * the last field declared does not hold the last value.
     */
    public static int you_can_change_location = 0x7f07005a;
}
