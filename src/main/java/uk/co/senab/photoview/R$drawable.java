/*
 * Maps each drawable resource name to an int identifier. Calling code passes these fields wherever
 * a drawable resource ID is expected, so images and shapes are named by field instead of by
 * literal number. The class has only static fields and no methods, and nothing shown here changes
 * them. Its 245 values are distinct and fill 2130837504 through 2130837748 with no gap, but field
 * order and numeric order differ in two places.
 */
package uk.co.senab.photoview;

/**
 * The fields are static but not final, so they are not compile-time constants. They cannot serve
 * as case labels in a switch statement. Any code can also reassign one, and every later lookup
 * through that field would then reach a different resource.
 */
public final class R$drawable {
	/**
	 * This is the lowest value in the class. From here the numbers rise by one in name order,
	 * except for the two entries noted below.
	 */
	public static int appwidget_bg = 2130837504;
	public static int av_play_over_video = 2130837505;
	/**
	 * This entry is out of numeric sequence. By name, black_line sorts between av_play_over_video
	 * and bg_always_good. Its value 2130837523, though, falls after bg_tasteme_sticker
	 * (2130837522) and before btn_cling_normal (2130837524). A field's position in this list
	 * therefore cannot be inferred from its number.
	 */
	public static int black_line = 2130837523;
	public static int bg_always_good = 2130837506;
	public static int bg_best_food_sticker = 2130837507;
	public static int bg_best_grill_sticker = 2130837508;
	public static int bg_biala_chmurka = 2130837509;
	public static int bg_chmurka = 2130837510;
	public static int bg_dziubek = 2130837511;
	public static int bg_fine_food_sticker = 2130837512;
	public static int bg_good_beer = 2130837513;
	public static int bg_good_eats = 2130837514;
	public static int bg_gradient_white = 2130837515;
	public static int bg_gradient_white_bottom = 2130837516;
	public static int bg_healthy_food_sticker = 2130837517;
	public static int bg_omnom_left = 2130837518;
	public static int bg_omnom_right = 2130837519;
	public static int bg_organic_100 = 2130837520;
	public static int bg_stars = 2130837521;
	public static int bg_tasteme_sticker = 2130837522;
	public static int btn_cling_normal = 2130837524;
	public static int btn_cling_pressed = 2130837525;
	public static int button = 2130837526;
	public static int button_camera_switch = 2130837527;
	public static int button_crop = 2130837528;
	public static int button_flash_auto = 2130837529;
	public static int button_flash_off = 2130837530;
	public static int button_flash_on = 2130837531;
	public static int button_friends = 2130837532;
	public static int button_gallery = 2130837533;
	public static int button_locate = 2130837534;
	public static int button_menu = 2130837535;
	public static int button_menu_news = 2130837536;
	public static int button_more = 2130837537;
	public static int button_normal = 2130837538;
	public static int button_photo_filter = 2130837539;
	public static int button_photo_settings = 2130837540;
	public static int button_settings = 2130837541;
	public static int button_share = 2130837542;
	public static int button_take_photo_big = 2130837543;
	public static int button_take_photo_small = 2130837544;
	public static int camera_record_big = 2130837545;
	public static int camera_record_small = 2130837546;
	public static int checkbox_off = 2130837547;
	public static int checkbox_on = 2130837548;
	public static int cling = 2130837549;
	public static int cling_bleached = 2130837550;
	public static int cling_button_bg = 2130837551;
	public static int clock_hours = 2130837552;
	public static int clock_minutes = 2130837553;
	public static int coffee_clock_hour = 2130837554;
	public static int coffee_clock_minute = 2130837555;
	public static int coffee_clock_plate = 2130837556;
	public static int coffee_clock_second = 2130837557;
	/**
	 * The com_facebook_ entries run contiguously from 2130837558 to 2130837589, except for the
	 * separator colour entry below, which is placed at the top of the range instead.
	 */
	public static int com_facebook_button_blue = 2130837558;
	public static int com_facebook_button_blue_focused = 2130837559;
	public static int com_facebook_button_blue_normal = 2130837560;
	public static int com_facebook_button_blue_pressed = 2130837561;
	public static int com_facebook_button_check = 2130837562;
	public static int com_facebook_button_check_off = 2130837563;
	public static int com_facebook_button_check_on = 2130837564;
	public static int com_facebook_button_grey_focused = 2130837565;
	public static int com_facebook_button_grey_normal = 2130837566;
	public static int com_facebook_button_grey_pressed = 2130837567;
	public static int com_facebook_close = 2130837568;
	public static int com_facebook_inverse_icon = 2130837569;
	public static int com_facebook_list_divider = 2130837570;
	public static int com_facebook_list_section_header_background = 2130837571;
	public static int com_facebook_loginbutton_silver = 2130837572;
	public static int com_facebook_logo = 2130837573;
	/**
	 * This is the highest value here, 2130837748, one above what_news (2130837747). The next field
	 * by name, com_facebook_picker_item_background, drops back to 2130837574 and the count
	 * continues from there.
	 */
	public static int com_facebook_picker_default_separator_color = 2130837748;
	public static int com_facebook_picker_item_background = 2130837574;
	public static int com_facebook_picker_list_focused = 2130837575;
	public static int com_facebook_picker_list_longpressed = 2130837576;
	public static int com_facebook_picker_list_pressed = 2130837577;
	public static int com_facebook_picker_list_selector = 2130837578;
	public static int com_facebook_picker_list_selector_background_transition = 2130837579;
	public static int com_facebook_picker_list_selector_disabled = 2130837580;
	public static int com_facebook_picker_magnifier = 2130837581;
	public static int com_facebook_picker_top_button = 2130837582;
	public static int com_facebook_place_default_icon = 2130837583;
	public static int com_facebook_profile_default_icon = 2130837584;
	public static int com_facebook_profile_picture_blank_portrait = 2130837585;
	public static int com_facebook_profile_picture_blank_square = 2130837586;
	public static int com_facebook_top_background = 2130837587;
	public static int com_facebook_top_button = 2130837588;
	public static int com_facebook_usersettingsfragment_background_gradient = 2130837589;
	/**
	 * Most common_signin_btn_ entries come as separate _dark and _light fields, each with its own
	 * identifier. Switching between the two looks means choosing the other field; no single value
	 * is adjusted.
	 */
	public static int common_full_open_on_phone = 2130837590;
	public static int common_ic_googleplayservices = 2130837591;
	public static int common_signin_btn_icon_dark = 2130837592;
	public static int common_signin_btn_icon_disabled_dark = 2130837593;
	public static int common_signin_btn_icon_disabled_focus_dark = 2130837594;
	public static int common_signin_btn_icon_disabled_focus_light = 2130837595;
	public static int common_signin_btn_icon_disabled_light = 2130837596;
	public static int common_signin_btn_icon_focus_dark = 2130837597;
	public static int common_signin_btn_icon_focus_light = 2130837598;
	public static int common_signin_btn_icon_light = 2130837599;
	public static int common_signin_btn_icon_normal_dark = 2130837600;
	public static int common_signin_btn_icon_normal_light = 2130837601;
	public static int common_signin_btn_icon_pressed_dark = 2130837602;
	public static int common_signin_btn_icon_pressed_light = 2130837603;
	public static int common_signin_btn_text_dark = 2130837604;
	public static int common_signin_btn_text_disabled_dark = 2130837605;
	public static int common_signin_btn_text_disabled_focus_dark = 2130837606;
	public static int common_signin_btn_text_disabled_focus_light = 2130837607;
	public static int common_signin_btn_text_disabled_light = 2130837608;
	public static int common_signin_btn_text_focus_dark = 2130837609;
	public static int common_signin_btn_text_focus_light = 2130837610;
	public static int common_signin_btn_text_light = 2130837611;
	public static int common_signin_btn_text_normal_dark = 2130837612;
	public static int common_signin_btn_text_normal_light = 2130837613;
	public static int common_signin_btn_text_pressed_dark = 2130837614;
	public static int common_signin_btn_text_pressed_light = 2130837615;
	public static int crop_accept = 2130837616;
	public static int custom_appwidget_2x2_preview = 2130837617;
	public static int custom_appwidget_3x3_preview = 2130837618;
	public static int default_photo = 2130837619;
	public static int edit_ok = 2130837620;
	public static int facebook_add_friends_button = 2130837621;
	/**
	 * facebook_buton (2130837622) and facebook_button (2130837623) are separate entries. A
	 * reference to one never resolves to the other.
	 */
	public static int facebook_buton = 2130837622;
	public static int facebook_button = 2130837623;
	public static int facebook_default_avatar = 2130837624;
	public static int facebook_weather_friends_button = 2130837625;
	public static int foursquare_arts_entertainment = 2130837626;
	public static int foursquare_building = 2130837627;
	public static int foursquare_default = 2130837628;
	public static int foursquare_education = 2130837629;
	public static int foursquare_food = 2130837630;
	public static int foursquare_nightlife = 2130837631;
	public static int foursquare_parks_outdoors = 2130837632;
	public static int foursquare_residences = 2130837633;
	public static int foursquare_shops = 2130837634;
	public static int foursquare_travel = 2130837635;
	public static int gallery_instagram = 2130837636;
	public static int get_more_skins = 2130837637;
	public static int go_pro_video = 2130837638;
	public static int google_logo = 2130837639;
	public static int hand = 2130837640;
	public static int heart = 2130837641;
	public static int i_love = 2130837642;
	public static int ic_action_search = 2130837643;
	public static int ic_launcher = 2130837644;
	public static int ic_offline_hide = 2130837645;
	public static int ic_offline_refresh = 2130837646;
	/**
	 * The four ic_plusone_*_off_client sizes are separate identifiers, 2130837647 through
	 * 2130837650. Changing size means using a different field.
	 */
	public static int ic_plusone_medium_off_client = 2130837647;
	public static int ic_plusone_small_off_client = 2130837648;
	public static int ic_plusone_standard_off_client = 2130837649;
	public static int ic_plusone_tall_off_client = 2130837650;
	public static int instaplace = 2130837651;
	public static int instaweather = 2130837652;
	public static int kreski_dwie = 2130837653;
	public static int letter = 2130837654;
	public static int like = 2130837655;
	public static int list_background_dark = 2130837656;
	public static int list_background_light = 2130837657;
	public static int list_separator = 2130837658;
	public static int loading_finishing = 2130837659;
	public static int loading_locating = 2130837660;
	public static int logo_instafood_free = 2130837661;
	public static int logo_instafood_pro = 2130837662;
	public static int love_facebook_icon = 2130837663;
	public static int media_recorder_processing_progress_bar = 2130837664;
	public static int media_recorder_recording_progress_bar = 2130837665;
	public static int new_skin_set_icon = 2130837666;
	public static int overlay = 2130837667;
	public static int powered_by_google_dark = 2130837668;
	public static int powered_by_google_light = 2130837669;
	public static int ptaszek = 2130837670;
	public static int rate_app = 2130837671;
	public static int round_background = 2130837672;
	public static int rounded_down = 2130837673;
	public static int rounded_edittext = 2130837674;
	public static int rounded_up = 2130837675;
	public static int settings = 2130837676;
	public static int shadow = 2130837677;
	public static int shadowright = 2130837678;
	public static int share = 2130837679;
	public static int share_facebook_icon = 2130837680;
	public static int share_flickr_icon = 2130837681;
	public static int share_foursquare = 2130837682;
	public static int share_gallery_icon = 2130837683;
	public static int share_gplus_icon = 2130837684;
	public static int share_instagram_icon = 2130837685;
	public static int share_mail_icon = 2130837686;
	public static int share_more_icon = 2130837687;
	public static int share_sms_icon = 2130837688;
	public static int share_snapchat_icon = 2130837689;
	public static int share_tcweibo_icon = 2130837690;
	public static int share_twitter_icon = 2130837691;
	public static int share_weibo_icon = 2130837692;
	public static int share_whatsapp = 2130837693;
	public static int share_youtube_icon = 2130837694;
	public static int sidebar_shadow = 2130837695;
	public static int skin_bg_gradient_horizontal = 2130837696;
	public static int skin_bg_gradient_horizontal_center = 2130837697;
	public static int skin_bg_gradient_horizontal_center_reversed = 2130837698;
	public static int skin_bg_gradient_horizontal_reverted = 2130837699;
	public static int skin_bg_gradient_radial = 2130837700;
	public static int skin_bg_gradient_vertical = 2130837701;
	public static int skin_black_circle = 2130837702;
	public static int skin_double_rounded_label = 2130837703;
	public static int skin_double_rounded_label_white = 2130837704;
	public static int skin_double_rounded_white_bg = 2130837705;
	public static int skin_fb_addfriend = 2130837706;
	public static int skin_gradient_blue_25 = 2130837707;
	public static int skin_green_circle = 2130837708;
	public static int skin_lock = 2130837709;
	public static int skin_lock_instaplace = 2130837710;
	public static int skin_pink_circle = 2130837711;
	public static int skin_red_circle = 2130837712;
	/**
	 * The skin_retro_ names sort character by character, not by number. As a result, _09_ is at
	 * 2130837730, the _10_ entry is at 2130837731, and the _9_ entries come after it at 2130837732
	 * and 2130837733.
	 */
	public static int skin_retro_01_bg = 2130837713;
	public static int skin_retro_01_bottom_star = 2130837714;
	public static int skin_retro_01_top = 2130837715;
	public static int skin_retro_01_white_field = 2130837716;
	public static int skin_retro_02_kola = 2130837717;
	public static int skin_retro_02_stars = 2130837718;
	public static int skin_retro_02_white_banner = 2130837719;
	public static int skin_retro_03_kolo = 2130837720;
	public static int skin_retro_03_yellow_line = 2130837721;
	public static int skin_retro_04_yellow_label = 2130837722;
	public static int skin_retro_05_frame = 2130837723;
	public static int skin_retro_06_brown_label = 2130837724;
	public static int skin_retro_06_yellow_label = 2130837725;
	public static int skin_retro_07_bg = 2130837726;
	public static int skin_retro_07_circle = 2130837727;
	public static int skin_retro_08_romb = 2130837728;
	public static int skin_retro_08_rombbg = 2130837729;
	public static int skin_retro_09_bg = 2130837730;
	public static int skin_retro_10_wstazka = 2130837731;
	public static int skin_retro_9_yellow_line = 2130837732;
	public static int skin_retro_9_yellow_wstazka = 2130837733;
	public static int skin_rounded_down = 2130837734;
	public static int skin_rounded_label = 2130837735;
	public static int skin_rounded_up = 2130837736;
	public static int skin_share_to_unlock = 2130837737;
	public static int skin_white_circle = 2130837738;
	public static int social_share = 2130837739;
	public static int splash = 2130837740;
	/**
	 * star_off and star_on are adjacent, 2130837741 and 2130837742. checkbox_off and checkbox_on
	 * above are adjacent in the same way, 2130837547 and 2130837548.
	 */
	public static int star_off = 2130837741;
	public static int star_on = 2130837742;
	public static int switch_left = 2130837743;
	public static int switch_right = 2130837744;
	public static int table_green = 2130837745;
	public static int table_white = 2130837746;
	/**
	 * This is the last field by name, but its value 2130837747 is only the second highest, one
	 * below the separator colour entry.
	 */
	public static int what_news = 2130837747;
}
