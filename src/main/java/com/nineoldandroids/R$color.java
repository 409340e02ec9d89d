/*
 * Assigns a fixed integer id to each color resource. The values cover 2131230720 through
 * 2131230791 without a gap. The fields are sorted by name, not by id, so neighbouring fields can
 * hold distant numbers, and a color has to be found by its field name rather than by nearness in
 * this list.
 */
package com.nineoldandroids;

public final class R$color {
	/**
	 * blue (2131230758) and orange (2131230760) sit inside the run of transparent_* ids, which
	 * starts at transparent_black_20 (2131230751) and ends with transparent itself (2131230767).
	 */
	public static int blue = 2131230758;
	/**
	 * The seven com_facebook_* colors take 2131230743 to 2131230749. They start with the picker
	 * search bar pair and end with com_facebook_loginview_text_color.
	 */
	public static int com_facebook_blue = 2131230745;
	public static int com_facebook_loginview_text_color = 2131230749;
	public static int com_facebook_picker_search_bar_background = 2131230743;
	public static int com_facebook_picker_search_bar_text = 2131230744;
	public static int com_facebook_usersettingsfragment_connected_shadow_color = 2131230747;
	public static int com_facebook_usersettingsfragment_connected_text_color = 2131230746;
	public static int com_facebook_usersettingsfragment_not_connected_text_color = 2131230748;
	public static int common_action_bar_splitter = 2131230729;
	/**
	 * The eight common_signin_btn_*_text_* colors take 2131230720 to 2131230727, dark before
	 * light. Within each, the order is default, pressed, disabled, focused, which differs from the
	 * alphabetical order here: dark pressed is 2131230721 but dark disabled is 2131230722.
	 */
	public static int common_signin_btn_dark_text_default = 2131230720;
	public static int common_signin_btn_dark_text_disabled = 2131230722;
	public static int common_signin_btn_dark_text_focused = 2131230723;
	public static int common_signin_btn_dark_text_pressed = 2131230721;
	public static int common_signin_btn_default_background = 2131230728;
	public static int common_signin_btn_light_text_default = 2131230724;
	public static int common_signin_btn_light_text_disabled = 2131230726;
	public static int common_signin_btn_light_text_focused = 2131230727;
	public static int common_signin_btn_light_text_pressed = 2131230725;
	/**
	 * common_signin_btn_text_dark and common_signin_btn_text_light (2131230788, 2131230789) stand
	 * apart from the other common_signin_btn colors. They share the last four ids with
	 * wallet_primary_text_holo_light and wallet_secondary_text_holo_dark.
	 */
	public static int common_signin_btn_text_dark = 2131230788;
	public static int common_signin_btn_text_light = 2131230789;

	public static int crop_background_opaque_color = 2131230776;
	/**
	 * dark_grey (2131230768), grey (2131230769) and white (2131230770) are adjacent ids, while
	 * grey_field (2131230750) is not next to them.
	 */
	public static int dark_grey = 2131230768;
	public static int divider_color = 2131230787;
	public static int drawer_grey = 2131230786;
	public static int drawer_grey_bg = 2131230785;
	public static int grey = 2131230769;
	public static int grey_field = 2131230750;
	public static int main_interface = 2131230777;
	public static int main_interface_bottom = 2131230779;
	public static int main_interface_bottom_transparent = 2131230780;
	public static int main_interface_transparent = 2131230778;
	public static int main_settings_camera = 2131230781;
	public static int main_text = 2131230782;
	/**
	 * off_line_no_weather_data is 2131230771. The online and offline background pairs follow at
	 * 2131230772 to 2131230775, opaque before transparent in each pair.
	 */
	public static int off_line_no_weather_data = 2131230771;
	public static int offline_nodata_background_opaque_color = 2131230774;
	public static int offline_nodata_background_transparent_color = 2131230775;
	public static int online_background_opaque_color = 2131230772;
	public static int online_background_transparent_color = 2131230773;
	public static int orange = 2131230760;
	public static int slider_share = 2131230783;
	public static int slider_share_text = 2131230784;
	public static int transparent = 2131230767;
	public static int transparent_black_20 = 2131230751;
	public static int transparent_black_50 = 2131230752;
	public static int transparent_black_60 = 2131230753;
	public static int transparent_black_75 = 2131230754;
	public static int transparent_blue_80 = 2131230762;
	public static int transparent_cyan_80 = 2131230761;
	public static int transparent_dark_blue_50 = 2131230763;
	public static int transparent_light_blue_80 = 2131230759;
	public static int transparent_red_50 = 2131230764;
	public static int transparent_red_80 = 2131230765;
	public static int transparent_white_50 = 2131230755;
	public static int transparent_white_75 = 2131230756;
	public static int transparent_white_80 = 2131230757;
	public static int transparent_yellow_80 = 2131230766;
	/**
	 * Most wallet_* colors hold 2131230730 to 2131230742, with dark and light variants mixed. The
	 * dim dark entries are 2131230731 to 2131230734, while the bright light ones are 2131230735
	 * and 2131230736.
	 */
	public static int wallet_bright_foreground_disabled_holo_light = 2131230735;
	public static int wallet_bright_foreground_holo_dark = 2131230730;

	public static int wallet_bright_foreground_holo_light = 2131230736;
	public static int wallet_dim_foreground_disabled_holo_dark = 2131230732;

	public static int wallet_dim_foreground_holo_dark = 2131230731;
	public static int wallet_dim_foreground_inverse_disabled_holo_dark = 2131230734;
	public static int wallet_dim_foreground_inverse_holo_dark = 2131230733;
	public static int wallet_highlighted_text_holo_dark = 2131230740;
	public static int wallet_highlighted_text_holo_light = 2131230739;
	public static int wallet_hint_foreground_holo_dark = 2131230738;
	public static int wallet_hint_foreground_holo_light = 2131230737;
	public static int wallet_holo_blue_light = 2131230741;
	public static int wallet_link_text_light = 2131230742;

	public static int wallet_primary_text_holo_light = 2131230790;
	public static int wallet_secondary_text_holo_dark = 2131230791;
	/**
	 * white ends the list by name, but its id, 2131230770, is mid-range. The highest color id is
	 * wallet_secondary_text_holo_dark at 2131230791.
	 */
	public static int white = 2131230770;
}
