/*
 * Assigns fixed integer ids to layout resources, one per name. The ids rise by one for each field
 * in the alphabetical order shown, from 2130903040 for com_facebook_friendpickerfragment to
 * 2130903095 for what_new_activity, 56 in all.
 */
package com.nineoldandroids;

public final class R$layout {
	public static int com_facebook_friendpickerfragment = 2130903040;
	public static int com_facebook_login_activity_layout = 2130903041;
	public static int com_facebook_picker_activity_circle_row = 2130903042;
	public static int com_facebook_picker_checkbox = 2130903043;
	public static int com_facebook_picker_image = 2130903044;
	public static int com_facebook_picker_list_row = 2130903045;
	public static int com_facebook_picker_list_section_header = 2130903046;
	public static int com_facebook_picker_search_box = 2130903047;
	public static int com_facebook_picker_title_bar = 2130903048;
	public static int com_facebook_picker_title_bar_stub = 2130903049;
	public static int com_facebook_placepickerfragment = 2130903050;
	public static int com_facebook_placepickerfragment_list_row = 2130903051;
	public static int com_facebook_search_bar_layout = 2130903052;
	public static int com_facebook_usersettingsfragment = 2130903053;
	/**
	 * content_frame here is 2130903054, a different number from R$id.content_frame (2131427379).
	 * Passing one where the other is expected names another resource.
	 */
	public static int content_frame = 2130903054;
	/**
	 * The three custom_appwidget_* layouts, error, initialized and initializing, take 2130903055
	 * to 2130903057 in that name order.
	 */
	public static int custom_appwidget_error = 2130903055;
	public static int custom_appwidget_initialized = 2130903056;
	public static int custom_appwidget_initializing = 2130903057;
	public static int dialog_buy = 2130903058;
	public static int dialog_buy_video = 2130903059;
	public static int dialog_edittext = 2130903060;
	public static int dialog_numberpicker = 2130903061;
	public static int dialog_weather_icons = 2130903062;
	public static int handy = 2130903063;
	public static int list_add_friend = 2130903064;
	public static int list_content_simple = 2130903065;
	public static int list_divider = 2130903066;
	public static int list_friends = 2130903067;
	public static int list_gallery = 2130903068;
	public static int list_google = 2130903069;
	public static int list_locate = 2130903070;
	public static int list_menu = 2130903071;
	public static int list_more = 2130903072;
	public static int list_settings = 2130903073;
	public static int main_activity = 2130903074;
	public static int main_fragment = 2130903075;
	/**
	 * The six main_menu_* layouts hold 2130903076 to 2130903081. main_menu_take_picture_no_video
	 * (2130903081) follows main_menu_take_picture (2130903080) because a prefix sorts before the
	 * longer name.
	 */
	public static int main_menu_no_camera = 2130903076;
	public static int main_menu_record_video = 2130903077;
	public static int main_menu_share_picture = 2130903078;
	public static int main_menu_share_video = 2130903079;
	public static int main_menu_take_picture = 2130903080;
	public static int main_menu_take_picture_no_video = 2130903081;
	public static int menu_frame = 2130903082;
	public static int menu_frame_two = 2130903083;
	public static int row_add_friends = 2130903084;
	public static int row_friends = 2130903085;
	public static int row_gallery = 2130903086;
	public static int row_google = 2130903087;
	public static int row_locate = 2130903088;
	public static int row_menu = 2130903089;
	public static int row_more = 2130903090;
	public static int row_weather_icon = 2130903091;
	/**
	 * showcase_button (2130903092) and slidingmenumain (2130903093) reuse names from R$id, where
	 * they are 2131427328 and 2131427520.
	 */
	public static int showcase_button = 2130903092;
	public static int slidingmenumain = 2130903093;
	public static int splash_screen = 2130903094;
	public static int what_new_activity = 2130903095;
}
