/*
 * Builds a half-height retro badge skin: an arched place name and an arched Foursquare category,
 * plus a header strip behind a month, year and day row. At the bottom sits a city label flanked by
 * two mirrored stars. addViews creates every view once and sizes the header from the measured
 * width of the place text; displayText refills the texts and may resize the header. Layout rules
 * point at the ids given to the city and year labels, so those ids must stay distinct and be set
 * before the rules that use them.
 */
package mobi.cylerix.instafood.skin.retro;

import air.byss.mobi.instafoodfree.R;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;
import mobi.cylerix.instafood.utils.CircularTextView;
import mobi.cylerix.instafood.utils.StringUtils;

public class Retro_1 extends SkinsBase {

	private AutoScaleTextView mCityLabel;
	private AutoScaleTextView mMonthLabel;
	private AutoScaleTextView mDayLabel;
	private AutoScaleTextView mYearLabel;
	private CircularTextView mPlaceLabel;
	private CircularTextView mFsqrCategoryLabel;

	/**
	 * Container for the header image; its layout width tracks the place label's paint width and is
	 * changed again in displayText.
	 */
	RelativeLayout mHeaderContainer;

	public Retro_1 (RelativeLayout parent, LocalizationModel localizationModel, int widthScreen, int heightScreen, String skinName, Constants.shareState blockSkin, boolean isAvailableOffline) {
		super (parent, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);
		// Full width and half as tall, e.g. 1080 by 540 px, drawn with the gradient drawable.
		setSkinBackgroundParams(mWidthScreen, mWidthScreen / 2, R.drawable.skin_bg_gradient_horizontal_center_reversed);
		addViews();
	}

	@Override
	public void displayText() {
		mMonthLabel.setText(getFormattedDate(SkinsBase.FormattedDate.NUMBER_MONTH_IN_YEAR).toUpperCase());
		mDayLabel.setText(getFormattedDate(SkinsBase.FormattedDate.NUMBER_DAY_OF_MONTH).toUpperCase());

		//Try get foursquare place 
		String fsqrPlace = mLocalizationModel.getFoursquarePlace();
		//Try get foursquare category
		String fsqrCategory = mLocalizationModel.getDefaultFoursquareCategory(fsqrPlace);

		//Get city
		String city = mLocalizationModel.getCurrentCity();

		// Picks the city line in order, each check able to override the one before. A place equal
		// to the current city switches to the country so the name is not shown twice. A place
		// equal to the street resets to the current city. An unavailable value falls back to
		// getCityOrCountry.
		if ( fsqrPlace.equals(city) )
			city = mLocalizationModel.getCountry();
		if ( fsqrPlace.equals(mLocalizationModel.getStreet()) )
			city = mLocalizationModel.getCurrentCity();
		if ( city.equals(LocalizationModel.STRING_NOT_AVAILABLE) )
			city = mLocalizationModel.getCityOrCountry();


		//Place
		mPlaceLabel.setCircularText(StringUtils.kerningOn(fsqrPlace.toUpperCase().trim()), 35);
		// If the kerned text comes back containing "..." while kerning is on, the place is set
		// again without kerning and with 24. The header is then resized to the new paint width so
		// it keeps matching the text.
		if (mPlaceLabel.getCircularText().contains("...") && StringUtils.isKerningOn()) {
			String placeWithoutKerning = StringUtils.kerningOff(fsqrPlace);
			mPlaceLabel.setCircularText( placeWithoutKerning.toUpperCase().trim(), 24);
			mHeaderContainer.getLayoutParams().width = (int) mPlaceLabel.getPaintWidth();
		}

		//Category
		String category = StringUtils.kerningOn(fsqrCategory);
		// The category is kerned before it is uppercased, and is set with 56.
		mFsqrCategoryLabel.setCircularText(category.toUpperCase(), 56);
		//Other labels
		mYearLabel.setText(getFormattedDate(SkinsBase.FormattedDate.YEAR));
		mCityLabel.setText(city.toUpperCase());

		// This runs after every other width change, so a short place name always ends with a
		// header 0.125 of the width wide. At 1080 px, text narrower than about 90 px gets a 135 px
		// header.
		if (mPlaceLabel.getPaintWidth() < mWidthScreen * 0.0835f)
			mHeaderContainer.getLayoutParams().width = (int) (mWidthScreen * 0.125f);
	}
	/**
	 * <b>Info</b><br>
	 * Include all views to skin
	 */
	private void addViews() {

		RelativeLayout.LayoutParams layoutParamsCity = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (mWidthScreen * 0.0625f));
		layoutParamsCity.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParamsCity.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// 0.0625 of the width high, centred, and lifted 0.085 of the width (91 px at 1080 px) off
		// the bottom. The label's width grows with its text up to 0.5625 of the width (607 px).
		layoutParamsCity.bottomMargin = (int) (mWidthScreen * 0.085f);
		mCityLabel = initSkinLabel(12, Gravity.CENTER, SkinsUtils.DINProCond, layoutParamsCity, false, true, 0.0f, 0.0f, 0.f, 0.f);
		// Id 1 anchors both star rules and the category's ABOVE rule, so it is set before those
		// are built.
		mCityLabel.setId(1);
		mCityLabel.setTextColor(Color.BLACK);
		mCityLabel.setMaxWidth((int) (mWidthScreen * 0.5625f));
		mCityLabel.setBackgroundResource(R.drawable.skin_retro_01_white_field);
		mSkinBackground.addView(mCityLabel);

		//Stars on left and right of front label
		int startDimWidth = (int) (mWidthScreen * 0.1176f);
		int startDimHeight = (int) (mWidthScreen * 0.0415f);
		// Each star is 0.1176 by 0.0415 of the width (127 by 44 px at 1080 px), aligned to the
		// city label's bottom edge and raised 0.0105 of the width.
		RelativeLayout.LayoutParams layoutParamLeftStar = new RelativeLayout.LayoutParams(startDimWidth, startDimHeight);
		layoutParamLeftStar.addRule(RelativeLayout.ALIGN_BOTTOM, mCityLabel.getId());
		layoutParamLeftStar.addRule(RelativeLayout.LEFT_OF, mCityLabel.getId());
		layoutParamLeftStar.bottomMargin = (int) (mWidthScreen * 0.0105f);
		ImageView leftStar = new ImageView(mContext);
		leftStar.setLayoutParams(layoutParamLeftStar);
		leftStar.setImageResource(R.drawable.skin_retro_01_bottom_star);
		mSkinBackground.addView(leftStar);

		RelativeLayout.LayoutParams layoutParamRightStar = new RelativeLayout.LayoutParams(startDimWidth, startDimHeight);
		layoutParamRightStar.addRule(RelativeLayout.ALIGN_BOTTOM, mCityLabel.getId());
		layoutParamRightStar.addRule(RelativeLayout.RIGHT_OF, mCityLabel.getId());
		layoutParamRightStar.bottomMargin = (int) (mWidthScreen * 0.0105f);
		ImageView rightStar = new ImageView(mContext);
		rightStar.setLayoutParams(layoutParamRightStar);
		// Flips the same drawable horizontally, so the right star is a mirror of the left one.
		rightStar.setScaleX(-1.0f);
		rightStar.setImageResource(R.drawable.skin_retro_01_bottom_star);
		mSkinBackground.addView(rightStar);

		RelativeLayout.LayoutParams layoutParamCurved = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParamCurved.addRule(RelativeLayout.ABOVE, mCityLabel.getId());
		mFsqrCategoryLabel = new CircularTextView(mContext);
		mFsqrCategoryLabel.setPathBounds(0.02785f, 0.3250f, 0.9725f, 0.5f);
		mFsqrCategoryLabel.setTextAlign(Paint.Align.CENTER);
		mFsqrCategoryLabel.setArcPath(180f, 180f);
		mFsqrCategoryLabel.setTextSize(12);
		mFsqrCategoryLabel.setTypeface(SkinsUtils.Georgia_Bold);
		mFsqrCategoryLabel.setTextColor(Color.parseColor("#ffc513"));
		mSkinBackground.addView(mFsqrCategoryLabel);

		RelativeLayout.LayoutParams layoutParamPlace = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		mPlaceLabel = new CircularTextView(mContext);
		// The text is set here, before the header is built, because the header container below
		// takes its starting width from this label's getPaintWidth.
		mPlaceLabel.setCircularText(StringUtils.kerningOn(mLocalizationModel.getFoursquarePlace().toUpperCase().trim()), 35);
		mPlaceLabel.setPathBounds(0.02785f, 0.2650f, 0.9725f, 0.4f);
		mPlaceLabel.setTextAlign(Paint.Align.CENTER);
		mPlaceLabel.setArcPath(180f, 180f);
		mPlaceLabel.setTextSize(30);
		mPlaceLabel.setTypeface(SkinsUtils.DINProCondBold);
		mPlaceLabel.setLayoutParams(layoutParamPlace);
		mSkinBackground.addView(mPlaceLabel);

		RelativeLayout.LayoutParams layoutParamsTopBackground = new RelativeLayout.LayoutParams((int) mPlaceLabel.getPaintWidth(), (int) (mWidthScreen * 0.1485f));
		layoutParamsTopBackground.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParamsTopBackground.topMargin = (int) (mWidthScreen * 0.0625f);

		mHeaderContainer = new RelativeLayout(mContext);
		mHeaderContainer.setMinimumWidth((int) (mWidthScreen * 0.1500f));
		mHeaderContainer.setLayoutParams(layoutParamsTopBackground);

		// The image fills the container's width and is centre-cropped, so resizing the container
		// in displayText changes the visible strip without distorting the image.
		RelativeLayout.LayoutParams layoutParamsTop = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (mWidthScreen * 0.1485f));
		layoutParamsTop.addRule(RelativeLayout.CENTER_HORIZONTAL);
		ImageView headerImage = new ImageView(mContext);
		headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		headerImage.setLayoutParams(layoutParamsTop);
		headerImage.setImageResource(R.drawable.skin_retro_01_top);
		mHeaderContainer.addView(headerImage);
		mSkinBackground.addView(mHeaderContainer);

		RelativeLayout.LayoutParams layoutParamsYear = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsYear.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Centred 0.125 of the width from the top (135 px at 1080 px). Id 3 anchors the month on
		// its left and the day on its right.
		layoutParamsYear.topMargin = (int) (mWidthScreen * 0.125f);
		mYearLabel = initSkinLabel(10, Gravity.CENTER, SkinsUtils.DINProCond, layoutParamsYear, false, true, 0.005f, 0.0f, 0.f, 0.f);
		mYearLabel.setId(3);
		mYearLabel.setTextColor(Color.BLACK);
		mSkinBackground.addView(mYearLabel);

		//Month
		RelativeLayout.LayoutParams layoutParamsMonth = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsMonth.addRule(RelativeLayout.LEFT_OF, mYearLabel.getId());
		layoutParamsMonth.topMargin = (int) (mWidthScreen * 0.0645f);
		// The month aligns right and the day aligns left, so both hug the year between them, each
		// 0.0645 of the width from the top.
		mMonthLabel = initSkinLabel(10, Gravity.RIGHT, SkinsUtils.Georgia_Bold , layoutParamsMonth, false, true, 0.0f, 0.0f, 0.03f, 0.f);
		mSkinBackground.addView(mMonthLabel);

		//Day
		RelativeLayout.LayoutParams layoutParamsDay = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsDay.addRule(RelativeLayout.RIGHT_OF, mYearLabel.getId());
		layoutParamsDay.topMargin = (int) (mWidthScreen * 0.0645f);
		mDayLabel = initSkinLabel(10, Gravity.LEFT, SkinsUtils.Georgia_Bold, layoutParamsDay, false, true, 0.03f, 0.0f, 0.f, 0.f);
		mSkinBackground.addView(mDayLabel);
	}

	@Override
	public void detectOnTouch() {
		// The place, category and city labels all trigger SET_CITY; the date row does not react to
		// touches.
		mDetectTouchSkin.onDetectTouchSkin(mPlaceLabel, Constants.detectClickSkin.SET_CITY);
		mDetectTouchSkin.onDetectTouchSkin(mFsqrCategoryLabel, Constants.detectClickSkin.SET_CITY);
		mDetectTouchSkin.onDetectTouchSkin(mCityLabel, Constants.detectClickSkin.SET_CITY);
	}
}
