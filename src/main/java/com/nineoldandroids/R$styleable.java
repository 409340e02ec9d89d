/*
 * Groups attribute ids from R$attr into int arrays, one per styleable name, and pairs each array
 * with int fields that give each attribute's position inside it. The array selects which
 * attributes to read, and the index fields then pick each value out by position. For every array
 * here, element N equals the R$attr id of the attribute whose index field holds N, and the
 * elements are in ascending order. Each R$attr id appears in exactly one array.
 */
package com.nineoldandroids;

public final class R$styleable {
	/**
	 * AdsAttrs[AdsAttrs_adUnitId] is AdsAttrs[2], 2130771970, the same value as R$attr.adUnitId.
	 * If an element changed without R$attr changing with it, the index fields would select an
	 * attribute other than the one they are named for.
	 */
	public final static int[] AdsAttrs = { 2130771968, 2130771969, 2130771970 };

	public static int AdsAttrs_adSize = 0;
	public static int AdsAttrs_adSizes = 1;
	public static int AdsAttrs_adUnitId = 2;

	public final static int[] CustomTheme = { 2130772010 };
	public static int CustomTheme_showcaseViewStyle = 0;

	public final static int[] MapAttrs = { 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976,
			2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984 };
	/**
	 * Index 0 belongs to MapAttrs_mapType (2130771971), even though it is declared after the
	 * camera fields, so the order of these index fields does not follow their values.
	 * MapAttrs_zOrderOnTop = 13 picks 2130771984, the final element.
	 */
	public static int MapAttrs_cameraBearing = 1;
	public static int MapAttrs_cameraTargetLat = 2;
	public static int MapAttrs_cameraTargetLng = 3;
	public static int MapAttrs_cameraTilt = 4;
	public static int MapAttrs_cameraZoom = 5;
	public static int MapAttrs_mapType = 0;
	public static int MapAttrs_uiCompass = 6;
	public static int MapAttrs_uiRotateGestures = 7;
	public static int MapAttrs_uiScrollGestures = 8;
	public static int MapAttrs_uiTiltGestures = 9;
	public static int MapAttrs_uiZoomControls = 10;
	public static int MapAttrs_uiZoomGestures = 11;
	public static int MapAttrs_useViewLifecycle = 12;

	public static int MapAttrs_zOrderOnTop = 13;

	public final static int[] ShowcaseView = { 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005,
			2130772006, 2130772007, 2130772008, 2130772009 };
	/**
	 * The index fields are declared by name, while their positions follow the ids.
	 * sv_titleTextColor is 2, so ShowcaseView[2] is 2130772002, which equals
	 * R$attr.sv_titleTextColor.
	 */
	public static int ShowcaseView_sv_backgroundColor = 0;
	public static int ShowcaseView_sv_buttonBackgroundColor = 3;
	public static int ShowcaseView_sv_buttonForegroundColor = 4;
	public static int ShowcaseView_sv_buttonText = 5;
	public static int ShowcaseView_sv_detailTextAppearance = 6;
	public static int ShowcaseView_sv_detailTextColor = 1;
	public static int ShowcaseView_sv_showcaseColor = 8;
	public static int ShowcaseView_sv_tintButtonColor = 9;

	public static int ShowcaseView_sv_titleTextAppearance = 7;
	public static int ShowcaseView_sv_titleTextColor = 2;
	public final static int[] SlidingMenu = { 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034,
			2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042 };
	/**
	 * SlidingMenu has fourteen elements, 2130772029 to 2130772042. SlidingMenu_behindOffset = 3
	 * selects 2130772032, which is R$attr.behindOffset, and behindWidth at 4 and behindScrollScale
	 * at 5 take the next two.
	 */
	public static int SlidingMenu_behindOffset = 3;
	public static int SlidingMenu_behindScrollScale = 5;
	public static int SlidingMenu_behindWidth = 4;
	public static int SlidingMenu_fadeDegree = 11;
	public static int SlidingMenu_fadeEnabled = 10;
	public static int SlidingMenu_mode = 0;
	public static int SlidingMenu_selectorDrawable = 13;
	public static int SlidingMenu_selectorEnabled = 12;
	public static int SlidingMenu_shadowDrawable = 8;
	public static int SlidingMenu_shadowWidth = 9;
	public static int SlidingMenu_touchModeAbove = 6;
	public static int SlidingMenu_touchModeBehind = 7;
	public static int SlidingMenu_viewAbove = 1;
	public static int SlidingMenu_viewBehind = 2;
	public final static int[] WalletFragmentOptions = { 2130771985, 2130771986, 2130771987, 2130771988 };
	public static int WalletFragmentOptions_appTheme = 0;

	public static int WalletFragmentOptions_environment = 1;
	public static int WalletFragmentOptions_fragmentMode = 3;
	public static int WalletFragmentOptions_fragmentStyle = 2;

	public final static int[] WalletFragmentStyle = { 2130771989, 2130771990, 2130771991, 2130771992, 2130771993,
			2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999 };
	/**
	 * WalletFragmentStyle_buyButtonHeight = 0 picks 2130771989, the first of eleven elements. The
	 * last is maskedWalletDetailsLogoImageType at index 10 (2130771999).
	 */
	public static int WalletFragmentStyle_buyButtonAppearance = 3;
	public static int WalletFragmentStyle_buyButtonHeight = 0;
	public static int WalletFragmentStyle_buyButtonText = 2;
	public static int WalletFragmentStyle_buyButtonWidth = 1;
	public static int WalletFragmentStyle_maskedWalletDetailsBackground = 6;
	public static int WalletFragmentStyle_maskedWalletDetailsButtonBackground = 8;
	public static int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance = 7;
	public static int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance = 5;
	public static int WalletFragmentStyle_maskedWalletDetailsLogoImageType = 10;
	public static int WalletFragmentStyle_maskedWalletDetailsLogoTextColor = 9;
	public static int WalletFragmentStyle_maskedWalletDetailsTextAppearance = 4;

	/**
	 * Single-element arrays such as this one and CustomTheme still have an index field, and it
	 * holds 0.
	 */
	public final static int[] com_facebook_friend_picker_fragment = { 2130772018 };
	public static int com_facebook_friend_picker_fragment_multi_select = 0;

	public final static int[] com_facebook_login_view = { 2130772023, 2130772024, 2130772025, 2130772026 };
	public static int com_facebook_login_view_confirm_logout = 0;
	public static int com_facebook_login_view_fetch_user_info = 1;
	public static int com_facebook_login_view_login_text = 2;
	public static int com_facebook_login_view_logout_text = 3;
	/**
	 * Seven elements, 2130772011 to 2130772017. done_button_text is index 4 (2130772015) and
	 * done_button_background is index 6 (2130772017), with title_bar_background at 5 between them.
	 */
	public final static int[] com_facebook_picker_fragment = { 2130772011, 2130772012, 2130772013, 2130772014,
			2130772015, 2130772016, 2130772017 };
	public static int com_facebook_picker_fragment_done_button_background = 6;
	public static int com_facebook_picker_fragment_done_button_text = 4;
	public static int com_facebook_picker_fragment_extra_fields = 1;
	public static int com_facebook_picker_fragment_show_pictures = 0;
	public static int com_facebook_picker_fragment_show_title_bar = 2;
	public static int com_facebook_picker_fragment_title_bar_background = 5;
	public static int com_facebook_picker_fragment_title_text = 3;
	public final static int[] com_facebook_place_picker_fragment = { 2130772019, 2130772020, 2130772021, 2130772022 };
	public static int com_facebook_place_picker_fragment_radius_in_meters = 0;
	public static int com_facebook_place_picker_fragment_results_limit = 1;

	public static int com_facebook_place_picker_fragment_search_text = 2;

	public static int com_facebook_place_picker_fragment_show_search_box = 3;

	/**
	 * Two elements: preset_size is index 0 (2130772027) and is_cropped is index 1 (2130772028),
	 * the reverse of the order in which the two index fields are declared.
	 */
	public final static int[] com_facebook_profile_picture_view = { 2130772027, 2130772028 };
	public static int com_facebook_profile_picture_view_is_cropped = 1;
	public static int com_facebook_profile_picture_view_preset_size = 0;
}
