/*
 * Assigns fixed integer ids to style resources, covering every value from 2131099648 to
 * 2131099672, 25 in all. The order of the ids is unrelated to the alphabetical listing of the
 * fields.
 */
package com.nineoldandroids;

public final class R$style {
	/**
	 * AppTheme (2131099662) and AppTheme_NoActionBar (2131099663) are consecutive. Theme_IAPTheme
	 * has the lowest id, 2131099648, and CustomTitle2 the highest, 2131099672.
	 */
	public static int AppTheme = 2131099662;
	public static int AppTheme_NoActionBar = 2131099663;
	public static int CustomDialogTheme = 2131099666;
	public static int CustomDialogThemeBelowApi15 = 2131099667;
	public static int CustomDialogThemeRate = 2131099664;
	public static int CustomShowcaseTheme = 2131099670;
	public static int CustomTitle1 = 2131099671;
	public static int CustomTitle2 = 2131099672;
	public static int ShowcaseButton = 2131099653;
	/**
	 * ShowcaseView_Light (2131099654) is one below ShowcaseView (2131099655), though it is listed
	 * after it.
	 */
	public static int ShowcaseView = 2131099655;
	public static int ShowcaseView_Light = 2131099654;
	public static int TextAppearance_ShowcaseView_Detail = 2131099657;
	public static int TextAppearance_ShowcaseView_Detail_Light = 2131099658;
	public static int TextAppearance_ShowcaseView_Title = 2131099656;
	public static int TextAppearance_ShowcaseView_Title_Light = 2131099659;
	public static int Theme_IAPTheme = 2131099648;
	public static int WalletFragmentDefaultButtonTextAppearance = 2131099651;

	public static int WalletFragmentDefaultDetailsHeaderTextAppearance = 2131099650;
	public static int WalletFragmentDefaultDetailsTextAppearance = 2131099649;
	public static int WalletFragmentDefaultStyle = 2131099652;
	public static int com_facebook_loginview_default_style = 2131099660;
	public static int com_facebook_loginview_silver_style = 2131099661;

	public static int drawerHeader = 2131099665;
	public static int drawerItem = 2131099668;
	public static int drawerList = 2131099669;
}
