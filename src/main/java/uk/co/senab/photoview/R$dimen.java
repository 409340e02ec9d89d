/*
 * Maps dimension resource names to integer IDs under the 0x7f0a prefix. Code resolves them with
 * Resources methods such as getDimensionPixelSize or getDimension, which convert the declared unit
 * into pixels for the current screen density. The ID is never a size on its own.
 */
package uk.co.senab.photoview;

public final class R$dimen {
    public static int action_bar_offset = 0x7f0a0002;
    public static int activity_horizontal_margin = 0x7f0a0013;
    public static int activity_vertical_margin = 0x7f0a0014;
    public static int button_margin = 0x7f0a0000;
    public static int com_facebook_loginview_compound_drawable_padding = 0x7f0a000e;
    public static int com_facebook_loginview_padding_bottom = 0x7f0a000d;
    public static int com_facebook_loginview_padding_left = 0x7f0a000a;
    public static int com_facebook_loginview_padding_right = 0x7f0a000b;
    public static int com_facebook_loginview_padding_top = 0x7f0a000c;
    public static int com_facebook_loginview_text_size = 0x7f0a000f;
    public static int com_facebook_picker_divider_width = 0x7f0a0007;
    public static int com_facebook_picker_place_image_size = 0x7f0a0006;
    /**
     * The profile picture preset sizes are consecutive: small is 0x0010, normal 0x0011 and large
     * 0x0012. Their ID order therefore runs from small to large, even though the lines here list
     * large first.
     */
    public static int com_facebook_profilepictureview_preset_size_large = 0x7f0a0012;
    public static int com_facebook_profilepictureview_preset_size_normal = 0x7f0a0011;
    public static int com_facebook_profilepictureview_preset_size_small = 0x7f0a0010;
    /**
     * For the settings-fragment profile picture, width holds the lower index 0x0008 and height the
     * next, 0x0009. That is the reverse of their listing here.
     */
    public static int com_facebook_usersettingsfragment_profile_picture_height = 0x7f0a0009;
    public static int com_facebook_usersettingsfragment_profile_picture_width = 0x7f0a0008;
    public static int down_bar_width = 0x7f0a001b;
    public static int drawer_header_padding = 0x7f0a0018;
    public static int drawer_header_textsize = 0x7f0a0019;
    public static int drawer_item_textsize = 0x7f0a001a;
    public static int list_padding = 0x7f0a0016;
    public static int shadow_width = 0x7f0a0017;
    /**
     * The three showcase radius entries are consecutive IDs, 0x0003 to 0x0005. Each resolves
     * separately, so a size change applies only to the entry whose resource value is edited.
     */
    public static int showcase_radius = 0x7f0a0003;
    public static int showcase_radius_inner = 0x7f0a0004;
    public static int showcase_radius_outer = 0x7f0a0005;
    public static int slidingmenu_offset = 0x7f0a0015;
    public static int text_padding = 0x7f0a0001;
    /**
     * widget_margin, at 0x001c, holds the highest index among the dimension IDs here.
     */
    public static int widget_margin = 0x7f0a001c;
}
