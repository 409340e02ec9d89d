/*
 * Builds a retro skin on a banner half as tall as the screen is wide. It holds a centred framed
 * panel, a place name bent along an arc, a category line beneath it and a city-and-date line near
 * the bottom. The constructor sizes the background and creates each label once through addViews.
 * displayText then fills the labels from the LocalizationModel and the formatted date, so it must
 * run after construction. detectOnTouch registers the place and category labels with the shared
 * touch listener.
 */
package mobi.cylerix.instafood.skin.retro;

import air.byss.mobi.instafoodfree.R;

import android.graphics.Color;
import android.graphics.Paint.Align;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;
import mobi.cylerix.instafood.utils.CircularTextView;
import mobi.cylerix.instafood.utils.StringUtils;

public class Retro_5 extends SkinsBase{
	
	private AutoScaleTextView mCityAndDateLabel;
	private CircularTextView mPlaceLabel;
	private AutoScaleTextView mFsqrCategoryLabel;

	public Retro_5(RelativeLayout parent, LocalizationModel localizationModel, int widthScreen, int heightScreen, String skinName, Constants.shareState blockSkin, boolean isAvailableOffline) {
		super(parent, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);
		// Height is half the screen width, so a 1080-pixel-wide screen gives a 1080 by 540 banner.
		setSkinBackgroundParams(mWidthScreen, ((int)( 0.5f * mWidthScreen)), R.drawable.skin_bg_gradient_horizontal_center_reversed);
		
		addViews();
	}
	
	@Override
	public void displayText(){
		
		// The upper-cased long month name is followed by the day number, giving text like "MARCH
		// 7".
		String date = getFormattedDate(FormattedDate.LONG_MONTH_IN_YEAR).toUpperCase() + " " + getFormattedDate(FormattedDate.NUMBER_DAY_OF_MONTH);
		
		String place = mLocalizationModel.getFoursquarePlace();
		String category = mLocalizationModel.getDefaultFoursquareCategory(place);
		String dateAndCity = date;
		// The city is prefixed only when neither the place nor its category already equals the
		// current city, so the city name is not shown twice; otherwise the line keeps just the
		// date.
		if(!place.equals(mLocalizationModel.getCurrentCity()) && !category.equals(mLocalizationModel.getCurrentCity())) {
			dateAndCity = mLocalizationModel.getCurrentCity().toUpperCase() + ", " + date;
			
			// If the city lookup left the not-available marker in the text, the country takes the
			// city's place in front of the date.
			if(dateAndCity.contains(LocalizationModel.STRING_NOT_AVAILABLE))
				dateAndCity = mLocalizationModel.getCountry().toUpperCase() + ", " + date;
		}
			
		mCityAndDateLabel.setText(dateAndCity);
		
		// The place is first set with kerning and a limit argument of 30. If the stored text then
		// holds an ellipsis while kerning is on, it is set again without kerning and with a limit
		// of 21.
		mPlaceLabel.setCircularText(StringUtils.kerningOn(place.toUpperCase()), 30);
		
		if (mPlaceLabel.getCircularText().contains("...") && StringUtils.isKerningOn()) {
			
			String circularText = StringUtils.kerningOff(place.toUpperCase());
			mPlaceLabel.setCircularText(circularText, 21);
		}
		
		mFsqrCategoryLabel.setText(category.toUpperCase());
	}

	
	private void addViews() {

		// The frame is 0.676 by 0.463 of the screen width, which is 730 by 500 on a 1080-pixel
		// screen, centred inside the 540-high banner.
		LayoutParams paramsIn = new LayoutParams(
				(int) (mWidthScreen * 0.676f),
				(int) (mWidthScreen * 0.463f));
		paramsIn.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		RelativeLayout skinInside = new RelativeLayout(mContext);
		skinInside.setLayoutParams(paramsIn);
		skinInside.setBackgroundResource(R.drawable.skin_retro_05_frame);
		mSkinBackground.addView(skinInside);
		
		LayoutParams paramsTextView = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		
		mPlaceLabel = new CircularTextView(mContext);
		mPlaceLabel.setPathBounds(0.08f, 0.26815f, 0.9205f, 0.35615f);
		mPlaceLabel.setArcPath(180,180);
		mPlaceLabel.setTextAlign(Align.CENTER);
		mPlaceLabel.setTextSize(20);
		mPlaceLabel.setTypeface(SkinsUtils.DINProCondBold);
		mPlaceLabel.setLayoutParams(paramsTextView);
		mSkinBackground.addView(mPlaceLabel);

		RelativeLayout.LayoutParams paramsCategoryLabel = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsCategoryLabel.addRule(RelativeLayout.CENTER_HORIZONTAL);
		paramsCategoryLabel.topMargin = (int) (0.1685f * mWidthScreen);
		mFsqrCategoryLabel = initSkinLabel(12, Gravity.CENTER, SkinsUtils.DINProCondBold,
				paramsCategoryLabel, false, true, 0, 0, 0, 0);
		mFsqrCategoryLabel.setTextColor(Color.parseColor("#ffc313"));
		mFsqrCategoryLabel.setId(1);
		mFsqrCategoryLabel.setMaxWidth((int) (mWidthScreen * 0.5f));
		mSkinBackground.addView(mFsqrCategoryLabel);

		RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params7.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params7.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params7.bottomMargin = (int) (0.18f * mWidthScreen);
		mCityAndDateLabel = initSkinLabel(10, Gravity.NO_GRAVITY, SkinsUtils.DINProCondBold, params7, false, true, 0, 0, 0, 0);
		mSkinBackground.addView(mCityAndDateLabel);
	}
	
	@Override
	public void detectOnTouch(){
		
		mDetectTouchSkin.onDetectTouchSkin(mPlaceLabel, Constants.detectClickSkin.SET_CITY);
		mDetectTouchSkin.onDetectTouchSkin(mFsqrCategoryLabel, Constants.detectClickSkin.SET_CITY);
	}
}
