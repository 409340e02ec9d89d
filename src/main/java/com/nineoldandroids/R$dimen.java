/*
 * Assigns fixed integer ids to dimension resources in one unbroken run, from 2131361792 for
 * button_margin to 2131361820 for widget_margin. The fields are listed by name, not by id.
 */
package com.nineoldandroids;

public final class R$dimen {
	public static int action_bar_offset = 2131361794;
	public static int activity_horizontal_margin = 2131361811;
	public static int activity_vertical_margin = 2131361812;
	/**
	 * button_margin, text_padding and action_bar_offset hold the first three ids, 2131361792 to
	 * 2131361794. The three showcase_radius entries follow at 2131361795 to 2131361797.
	 */
	public static int button_margin = 2131361792;
	public static int com_facebook_loginview_compound_drawable_padding = 2131361806;
	/**
	 * The four loginview paddings run left, right, top, bottom as 2131361802 to 2131361805, so
	 * bottom has the highest id of the four despite being listed first.
	 */
	public static int com_facebook_loginview_padding_bottom = 2131361805;
	public static int com_facebook_loginview_padding_left = 2131361802;
	public static int com_facebook_loginview_padding_right = 2131361803;
	public static int com_facebook_loginview_padding_top = 2131361804;
	public static int com_facebook_loginview_text_size = 2131361807;
	public static int com_facebook_picker_divider_width = 2131361799;
	public static int com_facebook_picker_place_image_size = 2131361798;
	/**
	 * The three preset sizes rise small, normal, large as 2131361808, 2131361809, 2131361810, the
	 * reverse of the order the fields appear in.
	 */
	public static int com_facebook_profilepictureview_preset_size_large = 2131361810;
	public static int com_facebook_profilepictureview_preset_size_normal = 2131361809;
	public static int com_facebook_profilepictureview_preset_size_small = 2131361808;
	public static int com_facebook_usersettingsfragment_profile_picture_height = 2131361801;
	public static int com_facebook_usersettingsfragment_profile_picture_width = 2131361800;
	public static int down_bar_width = 2131361819;
	public static int drawer_header_padding = 2131361816;
	public static int drawer_header_textsize = 2131361817;
	public static int drawer_item_textsize = 2131361818;
	public static int list_padding = 2131361814;
	public static int shadow_width = 2131361815;
	public static int showcase_radius = 2131361795;
	public static int showcase_radius_inner = 2131361796;
	public static int showcase_radius_outer = 2131361797;
	public static int slidingmenu_offset = 2131361813;
	public static int text_padding = 2131361793;
	public static int widget_margin = 2131361820;
}
