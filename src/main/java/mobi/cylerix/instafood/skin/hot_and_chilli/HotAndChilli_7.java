/*
 * Builds a wide, short banner skin with a star background image and two centred lines stacked at
 * its bottom. The upper, larger line shows the street or city; the lower one shows the current
 * city with its country code. The constructor sizes the background and creates the views,
 * displayText then fills the labels from mLocalizationModel, and detectOnTouch makes the large
 * line trigger SET_CITY.
 */
package mobi.cylerix.instafood.skin.hot_and_chilli;

import air.byss.mobi.instafoodfree.R;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

public class HotAndChilli_7 extends SkinsBase {

	private AutoScaleTextView mStreetLabel;
	private AutoScaleTextView mLocalizationLabel;

	/**
	 * <b>Info</b><br>
	 * Constructor 
	 */
	public HotAndChilli_7 (RelativeLayout parent, LocalizationModel localizationModel, int widthScreen, int heightScreen, String skinName, Constants.shareState blockSkin, boolean isAvailableOffline) {
		super(parent, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);
		// The height is 0.385 of the width, e.g. 1080 by 415 px after the int cast truncates
		// 415.8.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.385f), 0);
		addViews();
	}

	/**
	 * <b>Info</b><br>
	 * Display all labels from skin
	 */
	@Override
	public void displayText() {
		// Shows the street when the chosen city is the current city, otherwise the chosen city
		// name. The lower line always names the current city, in the case it is stored.
		if (mLocalizationModel.getCity().equals(mLocalizationModel.getCurrentCity()))
			mStreetLabel.setText(mLocalizationModel.getStreet().toUpperCase());
		else 
			mStreetLabel.setText(mLocalizationModel.getCity().toUpperCase());
		mLocalizationLabel.setText(mLocalizationModel.getCurrentCity() + ", " + mLocalizationModel.getCountryCode());
	}

	/**
	 * <b>Info</b><br>
	 * Include all views to skin
	 */
	private void addViews() {
		int MARGIN = (int) (mWidthScreen * 0.0625f);

		ImageView background = initSkinImage(mWidthScreen, 0.375f, R.drawable.bg_stars, 0.0f, 0.0f, 0.0f, 0.0f);
		mSkinBackground.addView(background);

		// Anchored to the bottom and centred, 75 px high at 1080 px, with a bottom margin of
		// 0.0625 of the width (67 px).
		RelativeLayout.LayoutParams layoutParamsLocalization = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (mWidthScreen * 0.0703125f));
		layoutParamsLocalization.setMargins(MARGIN, 0, MARGIN, MARGIN);
		layoutParamsLocalization.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParamsLocalization.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mLocalizationLabel = initSkinLabel(20, 0, SkinsUtils.DINProCondBold, layoutParamsLocalization, true, true, 0.0f, 0.0f, 0.0f, 0.0f);
		// The street label's ABOVE rule looks up this id, so it has to be set before that rule is
		// built below.
		mLocalizationLabel.setId(1);
		mSkinBackground.addView(mLocalizationLabel);

		// 0.120625 of the width high (130 px at 1080 px), centred and stacked directly above the
		// lower line.
		RelativeLayout.LayoutParams layoutParamsStreet = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (mWidthScreen * 0.120625f));
		layoutParamsStreet.setMargins(MARGIN, 0, MARGIN, 0);
		layoutParamsStreet.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParamsStreet.addRule(RelativeLayout.ABOVE, mLocalizationLabel.getId());
		mStreetLabel = initSkinLabel(36, 0, SkinsUtils.DINProCondBold, layoutParamsStreet, true, true, 0.f, 0.0f, 0.0f, 0.0f);
		mSkinBackground.addView(mStreetLabel);
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mStreetLabel, Constants.detectClickSkin.SET_CITY);
	}
}
