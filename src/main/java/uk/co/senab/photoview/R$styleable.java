/*
 * Maps named attributes to positions inside fixed integer arrays of attribute resource ids,
 * following the Android R styleable layout. Each array groups the attributes that one view or
 * fragment reads. Each companion int field holds an index into its array, for lookups on the
 * TypedArray returned for that array. The index fields start at zero in their declarations and get
 * their real values only in the static block, which runs after all field initializers when the
 * class is first initialized.
 */
package uk.co.senab.photoview;

/**
 * Declared final and has only static members, so it only holds constants and cannot be subclassed.
 */
public final class R$styleable
{

    /**
     * Three ids in ascending order. AdsAttrs_adSize, AdsAttrs_adSizes and AdsAttrs_adUnitId point
     * at positions 0, 1 and 2, so their declared values already match the ones the static block
     * assigns.
     */
    public static final int AdsAttrs[] = {
        2130771968, 2130771969, 2130771970
    };
    public static int AdsAttrs_adSize = 0;
    public static int AdsAttrs_adSizes = 1;
    public static int AdsAttrs_adUnitId = 2;
    /**
     * A single-entry array, so its only valid index is 0, which is what
     * CustomTheme_showcaseViewStyle holds.
     */
    public static final int CustomTheme[] = {
        2130772010
    };
    public static int CustomTheme_showcaseViewStyle = 0;
    /**
     * Fourteen ids, so every MapAttrs_ index must fall in 0 to 13; the static block assigns each
     * of those positions exactly once.
     */
    public static final int MapAttrs[] = {
        2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 
        2130771981, 2130771982, 2130771983, 2130771984
    };
    /**
     * Every MapAttrs_ field reads 0 here only until the static block runs; after class
     * initialization, MapAttrs_cameraBearing gives 1, which selects the second id in MapAttrs.
     */
    public static int MapAttrs_cameraBearing = 0;
    public static int MapAttrs_cameraTargetLat = 0;
    public static int MapAttrs_cameraTargetLng = 0;
    public static int MapAttrs_cameraTilt = 0;
    public static int MapAttrs_cameraZoom = 0;
    public static int MapAttrs_mapType = 0;
    public static int MapAttrs_uiCompass = 0;
    public static int MapAttrs_uiRotateGestures = 0;
    public static int MapAttrs_uiScrollGestures = 0;
    public static int MapAttrs_uiTiltGestures = 0;
    public static int MapAttrs_uiZoomControls = 0;
    public static int MapAttrs_uiZoomGestures = 0;
    public static int MapAttrs_useViewLifecycle = 0;
    public static int MapAttrs_zOrderOnTop = 0;
    /**
     * Ten ids whose positions do not follow the alphabetical order of the ShowcaseView_ fields
     * below, so take an index from the static block and not from declaration order.
     */
    public static final int ShowcaseView[] = {
        2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009
    };
    /**
     * For example, ShowcaseView_sv_buttonText is declared fourth but set to 5, which selects
     * 2130772005, the sixth entry.
     */
    public static int ShowcaseView_sv_backgroundColor = 0;
    public static int ShowcaseView_sv_buttonBackgroundColor = 0;
    public static int ShowcaseView_sv_buttonForegroundColor = 0;
    public static int ShowcaseView_sv_buttonText = 0;
    public static int ShowcaseView_sv_detailTextAppearance = 0;
    public static int ShowcaseView_sv_detailTextColor = 0;
    public static int ShowcaseView_sv_showcaseColor = 0;
    public static int ShowcaseView_sv_tintButtonColor = 0;
    public static int ShowcaseView_sv_titleTextAppearance = 0;
    public static int ShowcaseView_sv_titleTextColor = 0;
    /**
     * Fourteen ids; the SlidingMenu_ indices set later cover 0 to 13 with no repeats, so each
     * attribute reads a distinct entry.
     */
    public static final int SlidingMenu[] = {
        2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 
        2130772039, 2130772040, 2130772041, 2130772042
    };
    public static int SlidingMenu_behindOffset = 0;
    public static int SlidingMenu_behindScrollScale = 0;
    public static int SlidingMenu_behindWidth = 0;
    public static int SlidingMenu_fadeDegree = 0;
    public static int SlidingMenu_fadeEnabled = 0;
    public static int SlidingMenu_mode = 0;
    public static int SlidingMenu_selectorDrawable = 0;
    public static int SlidingMenu_selectorEnabled = 0;
    public static int SlidingMenu_shadowDrawable = 0;
    public static int SlidingMenu_shadowWidth = 0;
    public static int SlidingMenu_touchModeAbove = 0;
    public static int SlidingMenu_touchModeBehind = 0;
    public static int SlidingMenu_viewAbove = 0;
    public static int SlidingMenu_viewBehind = 0;
    /**
     * Four ids; appTheme, environment, fragmentStyle and fragmentMode end up at 0, 1, 2 and 3.
     */
    public static final int WalletFragmentOptions[] = {
        2130771985, 2130771986, 2130771987, 2130771988
    };
    public static int WalletFragmentOptions_appTheme = 0;
    public static int WalletFragmentOptions_environment = 0;
    public static int WalletFragmentOptions_fragmentMode = 0;
    public static int WalletFragmentOptions_fragmentStyle = 0;
    /**
     * Eleven ids, indexed 0 to 10 by the WalletFragmentStyle_ fields; buyButtonHeight takes 0 and
     * maskedWalletDetailsLogoImageType takes 10.
     */
    public static final int WalletFragmentStyle[] = {
        2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 
        2130771999
    };
    public static int WalletFragmentStyle_buyButtonAppearance = 0;
    public static int WalletFragmentStyle_buyButtonHeight = 0;
    public static int WalletFragmentStyle_buyButtonText = 0;
    public static int WalletFragmentStyle_buyButtonWidth = 0;
    public static int WalletFragmentStyle_maskedWalletDetailsBackground = 0;
    public static int WalletFragmentStyle_maskedWalletDetailsButtonBackground = 0;
    public static int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance = 0;
    public static int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance = 0;
    public static int WalletFragmentStyle_maskedWalletDetailsLogoImageType = 0;
    public static int WalletFragmentStyle_maskedWalletDetailsLogoTextColor = 0;
    public static int WalletFragmentStyle_maskedWalletDetailsTextAppearance = 0;
    /**
     * One id, so com_facebook_friend_picker_fragment_multi_select stays 0 both before and after
     * initialization.
     */
    public static final int com_facebook_friend_picker_fragment[] = {
        2130772018
    };
    public static int com_facebook_friend_picker_fragment_multi_select = 0;
    /**
     * Four ids; confirm_logout, fetch_user_info, login_text and logout_text resolve to 0, 1, 2 and
     * 3.
     */
    public static final int com_facebook_login_view[] = {
        2130772023, 2130772024, 2130772025, 2130772026
    };
    public static int com_facebook_login_view_confirm_logout = 0;
    public static int com_facebook_login_view_fetch_user_info = 0;
    public static int com_facebook_login_view_login_text = 0;
    public static int com_facebook_login_view_logout_text = 0;
    /**
     * Seven ids; show_pictures sits at 0 and done_button_background at 6, the last position.
     */
    public static final int com_facebook_picker_fragment[] = {
        2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017
    };
    public static int com_facebook_picker_fragment_done_button_background = 0;
    public static int com_facebook_picker_fragment_done_button_text = 0;
    public static int com_facebook_picker_fragment_extra_fields = 0;
    public static int com_facebook_picker_fragment_show_pictures = 0;
    public static int com_facebook_picker_fragment_show_title_bar = 0;
    public static int com_facebook_picker_fragment_title_bar_background = 0;
    public static int com_facebook_picker_fragment_title_text = 0;
    /**
     * Four ids, with radius_in_meters, results_limit, search_text and show_search_box at 0, 1, 2
     * and 3.
     */
    public static final int com_facebook_place_picker_fragment[] = {
        2130772019, 2130772020, 2130772021, 2130772022
    };
    public static int com_facebook_place_picker_fragment_radius_in_meters = 0;
    public static int com_facebook_place_picker_fragment_results_limit = 0;
    public static int com_facebook_place_picker_fragment_search_text = 0;
    public static int com_facebook_place_picker_fragment_show_search_box = 0;
    /**
     * Two ids; preset_size takes 0 and is_cropped takes 1.
     */
    public static final int com_facebook_profile_picture_view[] = {
        2130772027, 2130772028
    };
    public static int com_facebook_profile_picture_view_is_cropped = 0;
    public static int com_facebook_profile_picture_view_preset_size = 0;

    /**
     * Assigns the real indices. The fields are not final, so they are not compile-time constants
     * and are not copied into other classes; each read goes through this class and triggers its
     * initialization. Any change to the order of an array must be matched here, or lookups return
     * the wrong attribute.
     */
    static 
    {
        // Assignments are grouped by array but not sorted by index; within each group every
        // position appears once.
        ShowcaseView_sv_buttonText = 5;
        ShowcaseView_sv_buttonForegroundColor = 4;
        ShowcaseView_sv_buttonBackgroundColor = 3;
        ShowcaseView_sv_tintButtonColor = 9;
        ShowcaseView_sv_showcaseColor = 8;
        ShowcaseView_sv_detailTextAppearance = 6;
        ShowcaseView_sv_titleTextAppearance = 7;
        ShowcaseView_sv_detailTextColor = 1;
        ShowcaseView_sv_titleTextColor = 2;
        ShowcaseView_sv_backgroundColor = 0;
        CustomTheme_showcaseViewStyle = 0;
        WalletFragmentOptions_appTheme = 0;
        WalletFragmentOptions_fragmentStyle = 2;
        WalletFragmentOptions_fragmentMode = 3;
        WalletFragmentOptions_environment = 1;
        WalletFragmentStyle_maskedWalletDetailsTextAppearance = 4;
        WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance = 5;
        WalletFragmentStyle_buyButtonAppearance = 3;
        WalletFragmentStyle_maskedWalletDetailsButtonBackground = 8;
        WalletFragmentStyle_maskedWalletDetailsBackground = 6;
        WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance = 7;
        WalletFragmentStyle_buyButtonText = 2;
        WalletFragmentStyle_buyButtonHeight = 0;
        WalletFragmentStyle_buyButtonWidth = 1;
        WalletFragmentStyle_maskedWalletDetailsLogoTextColor = 9;
        WalletFragmentStyle_maskedWalletDetailsLogoImageType = 10;
        // Repeats the AdsAttrs values already given in the declarations, leaving them unchanged.
        AdsAttrs_adSizes = 1;
        AdsAttrs_adSize = 0;
        AdsAttrs_adUnitId = 2;
        SlidingMenu_fadeDegree = 11;
        SlidingMenu_selectorEnabled = 12;
        SlidingMenu_selectorDrawable = 13;
        SlidingMenu_fadeEnabled = 10;
        SlidingMenu_behindScrollScale = 5;
        SlidingMenu_behindWidth = 4;
        SlidingMenu_viewBehind = 2;
        SlidingMenu_behindOffset = 3;
        SlidingMenu_shadowWidth = 9;
        SlidingMenu_shadowDrawable = 8;
        SlidingMenu_touchModeBehind = 7;
        SlidingMenu_touchModeAbove = 6;
        SlidingMenu_viewAbove = 1;
        SlidingMenu_mode = 0;
        // The Facebook groups follow; each index must stay below the length of its own array,
        // which ranges from 1 for friend_picker up to 7 for picker_fragment.
        com_facebook_profile_picture_view_is_cropped = 1;
        com_facebook_profile_picture_view_preset_size = 0;
        com_facebook_place_picker_fragment_radius_in_meters = 0;
        com_facebook_place_picker_fragment_search_text = 2;
        com_facebook_place_picker_fragment_show_search_box = 3;
        com_facebook_place_picker_fragment_results_limit = 1;
        com_facebook_picker_fragment_done_button_text = 4;
        com_facebook_picker_fragment_extra_fields = 1;
        com_facebook_picker_fragment_show_pictures = 0;
        com_facebook_picker_fragment_done_button_background = 6;
        com_facebook_picker_fragment_title_text = 3;
        com_facebook_picker_fragment_title_bar_background = 5;
        com_facebook_picker_fragment_show_title_bar = 2;
        com_facebook_friend_picker_fragment_multi_select = 0;
        com_facebook_login_view_confirm_logout = 0;
        com_facebook_login_view_logout_text = 3;
        com_facebook_login_view_login_text = 2;
        com_facebook_login_view_fetch_user_info = 1;
        // The MapAttrs indices finish the block; with 14 entries, zOrderOnTop at 13 is the highest
        // valid position.
        MapAttrs_uiTiltGestures = 9;
        MapAttrs_uiZoomGestures = 11;
        MapAttrs_cameraBearing = 1;
        MapAttrs_useViewLifecycle = 12;
        MapAttrs_cameraTargetLat = 2;
        MapAttrs_cameraTargetLng = 3;
        MapAttrs_cameraTilt = 4;
        MapAttrs_cameraZoom = 5;
        MapAttrs_zOrderOnTop = 13;
        MapAttrs_uiCompass = 6;
        MapAttrs_uiZoomControls = 10;
        MapAttrs_mapType = 0;
        MapAttrs_uiScrollGestures = 8;
        MapAttrs_uiRotateGestures = 7;
    }
}
