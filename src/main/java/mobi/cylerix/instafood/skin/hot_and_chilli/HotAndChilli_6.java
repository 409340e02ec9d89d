/*
 * Builds a square skin: a sticker image, a city and date header at the top left, and two large
 * lines near the bottom for the street or city and a city with country code. The constructor sizes
 * the background and creates the views. displayText later fills them from mLocalizationModel, so
 * it only works after construction. Every size and offset is a fraction of mWidthScreen, so the
 * layout scales with screen width. detectOnTouch links only the two bottom labels to SET_CITY.
 */
package mobi.cylerix.instafood.skin.hot_and_chilli;

import air.byss.mobi.instafoodfree.R;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

public class HotAndChilli_6 extends SkinsBase {

	private AutoScaleTextView mStreetLabel;
	private AutoScaleTextView mLocalizationLabel;
	private TextView mCityLabel;
	private TextView mDateLabel;
	
	/**
	 * <b>Info</b><br>
	 * Constructor 
	 */
	public HotAndChilli_6 (RelativeLayout parent, LocalizationModel localizationModel, int widthScreen, int heightScreen, String skinName, Constants.shareState blockSkin, boolean isAvailableOffline) {
		super(parent, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);
		// Passing the width for both sides makes the background square, e.g. 1080 by 1080 px on a
		// 1080 px wide screen.
		setSkinBackgroundParams(mWidthScreen, mWidthScreen, 0);
		addViews();
	}

	/**
	 * <b>Info</b><br>
	 * Display all labels from skin
	 */
	@Override
	public void displayText() {
		mCityLabel.setText(mLocalizationModel.getCity().toUpperCase());
		// Joins the long weekday and the medium date with a comma and no space, then uppercases
		// the whole string.
		mDateLabel.setText((getFormattedDate(SkinsBase.FormattedDate.LONG_DAY_OF_WEEK) + "," + getFormattedDate(SkinsBase.FormattedDate.MEDIUM_DATE_FORMAT)).toUpperCase());

		// When the chosen city is the current one, the big line shows the street and the line
		// under it shows the city. Otherwise the big line shows the chosen city and the second
		// line shows the current city. The country code is appended as returned, without
		// uppercasing.
		if (mLocalizationModel.getCity().equals(mLocalizationModel.getCurrentCity())) {
			mStreetLabel.setText(mLocalizationModel.getStreet().toUpperCase());
			mLocalizationLabel.setText(mLocalizationModel.getCity().toUpperCase() + ", " + mLocalizationModel.getCountryCode());
		} else {
			mStreetLabel.setText(mLocalizationModel.getCity().toUpperCase());
			mLocalizationLabel.setText(mLocalizationModel.getCurrentCity().toUpperCase() + ", " + mLocalizationModel.getCountryCode());
		}
	}

	/**
	 * <b>Info</b><br>
	 * Include all views to skin
	 */
	private void addViews() {
		ImageView sticker = initSkinImage(0.22265f, 0.2015625f, R.drawable.bg_fine_food_sticker, 0.0625f, 0.7578125f, 0.0f, 0.0f);
		mSkinBackground.addView(sticker);
		
		// Each label box is 0.11875 of the width high, 128 px at 1080 px, with side margins of 67
		// px. No layout rules are added, so every offset counts from the top left of the
		// background.
		RelativeLayout.LayoutParams layoutParamsCity = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (mWidthScreen * (0.19f - 0.07125f)));
		layoutParamsCity.setMargins((int) (mWidthScreen * 0.0625f), (int) (mWidthScreen * 0.0525f), (int) (mWidthScreen * 0.0625f) , 0);
		mCityLabel = initSkinLabel(20, Gravity.LEFT, SkinsUtils.DINProCondMedium, layoutParamsCity, true, true, 0.f, 0.f, 0.f, 0.f);
		mSkinBackground.addView(mCityLabel);

		RelativeLayout.LayoutParams layoutParamsData = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (mWidthScreen * (0.19f - 0.07125f)));
		// The date's top margin is 0.1 of the width (108 px at 1080 px), against 0.0525 (56 px)
		// for the city label above it.
		layoutParamsData.setMargins((int) (mWidthScreen * 0.0625f), (int) (mWidthScreen * 0.1f), (int) (mWidthScreen * 0.0625f) , 0);
		mDateLabel = initSkinLabel(20, Gravity.LEFT, SkinsUtils.DINProCondMedium, layoutParamsData, true, true, 0.f, 0.f, 0.f, 0.f);
		mSkinBackground.addView(mDateLabel);

		RelativeLayout.LayoutParams layoutParamsStreet = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (mWidthScreen * (0.19f - 0.07125f)));
		// The street and localization labels share a left inset of 0.332025 of the width (358 px
		// at 1080 px). Their tops sit at 0.734375 and 0.828125 of it (793 and 894 px), near the
		// bottom of the square.
		layoutParamsStreet.setMargins((int) (mWidthScreen * 0.332025f), (int) (mWidthScreen * 0.734375f), (int) (mWidthScreen * 0.0625f) , 0);
		mStreetLabel = initSkinLabel(32, Gravity.BOTTOM | Gravity.LEFT, SkinsUtils.BebasNeue, layoutParamsStreet, false, true, 0.f, 0.f, 0.f, 0.f);
		mSkinBackground.addView(mStreetLabel);

		RelativeLayout.LayoutParams layoutParamsLocalization = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (mWidthScreen * (0.19f - 0.07125f)));
		layoutParamsLocalization.setMargins((int) (mWidthScreen * 0.332025f), (int) (mWidthScreen * 0.828125), (int) (mWidthScreen * 0.0625f) , 0);
		mLocalizationLabel = initSkinLabel(32, Gravity.BOTTOM | Gravity.LEFT, SkinsUtils.BebasNeue, layoutParamsLocalization, false, true, 0.f, 0.f, 0.f, 0.f);
		mSkinBackground.addView(mLocalizationLabel);
	}

	@Override
	public void detectOnTouch() {
		// Only these two labels react to touches; the city and date header stays passive.
		mDetectTouchSkin.onDetectTouchSkin(mStreetLabel, Constants.detectClickSkin.SET_CITY);
		mDetectTouchSkin.onDetectTouchSkin(mLocalizationLabel, Constants.detectClickSkin.SET_CITY);
	}
}
