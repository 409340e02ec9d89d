/*
 * Builds a half-height retro skin around a diamond panel. The place sits in the centre with the
 * month above and the day below. Four small rotated corner labels repeat the city on the left and
 * the category on the right. The lower two corner labels are flipped copies of the upper ones, so
 * displayText writes the same string to each pair. Layout happens once in the constructor, and
 * displayText refreshes the text from the LocalizationModel afterwards.
 */
package mobi.cylerix.instafood.skin.retro;

import air.byss.mobi.instafoodfree.R;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

public class Retro_7 extends SkinsBase{

	private AutoScaleTextView mDayLabel, mMonthLabel, mCenterLabel;
	private AutoScaleTextView mCityLabel, mCityLabelReversed,
			mStreetLabel, mStreetLabelReversed;
	
	public Retro_7(RelativeLayout parent, LocalizationModel localizationModel, int widthScreen, int heightScreen,
			String skinName, Constants.shareState blockSkin, boolean isAvailableOffline) {
		super(parent, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);

		// Integer division halves the width, so 1080 gives 540 and an odd width such as 1081 also
		// gives 540.
		setSkinBackgroundParams(mWidthScreen,mWidthScreen/2,0);

		addViews();
	}
	
	@Override
	public void displayText(){

		mDayLabel.setText(getFormattedDate(FormattedDate.NUMBER_DAY_OF_MONTH));
		mMonthLabel.setText(getFormattedDate(FormattedDate.LONG_MONTH_IN_YEAR).toUpperCase());
		
		String place = mLocalizationModel.getFoursquarePlace();
		String category = mLocalizationModel.getDefaultFoursquareCategory(place);
		
		// The city is chosen in three ordered steps. The country replaces the city when the place
		// equals it. The current city comes back when the place equals the street. Last, the
		// country is used if the result is the not-available marker.
		String city = mLocalizationModel.getCurrentCity();
		if (place.equals(city)) {
			city = mLocalizationModel.getCountry();
		}
		
		// This check runs after the first, so when the place equals both the city and the street,
		// the current city set here overrides the country chosen above.
		if (place.equals(mLocalizationModel.getStreet())) {
			city = mLocalizationModel.getCurrentCity();
		}
		
		if (city.equals(LocalizationModel.STRING_NOT_AVAILABLE)) {
			city = mLocalizationModel.getCountry();
		}
				
		mCenterLabel.setText(place.toUpperCase());
		mCityLabel.setText(city.toUpperCase());
		mCityLabelReversed.setText(city.toUpperCase());
		mStreetLabel.setText(category.toUpperCase());
		mStreetLabelReversed.setText(category.toUpperCase());
	}
	
	private void addViews() {

		RelativeLayout.LayoutParams paramsViewBorder = new RelativeLayout.LayoutParams(
				(int) (mWidthScreen * 0.685185f), (int) (mWidthScreen * 0.412f));
		paramsViewBorder.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout borderSkinView = new RelativeLayout(mContext);
		borderSkinView.setLayoutParams(paramsViewBorder);
		borderSkinView.setBackgroundResource(R.drawable.skin_retro_08_rombbg);
		mSkinBackground.addView(borderSkinView);

		RelativeLayout.LayoutParams paramsView = new RelativeLayout.LayoutParams(
				(int) (mWidthScreen * 0.5565f),
				(int) (mWidthScreen * 0.3575f));
		paramsView.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout inSkinView = new RelativeLayout(mContext);
		inSkinView.setLayoutParams(paramsView);
		inSkinView.setBackgroundResource(R.drawable.skin_retro_08_romb);
		mSkinBackground.addView(inSkinView);

		LayoutParams paramsCenterlabel = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsCenterlabel.addRule(RelativeLayout.CENTER_IN_PARENT);
		mCenterLabel = initSkinLabel(18, Gravity.CENTER,
				SkinsUtils.DINProCondBold, paramsCenterlabel, false, true, 0,
				0, 0, 0);
		mCenterLabel.setTextColor(Color.parseColor("#ffc410"));
		mCenterLabel.setMaxWidth((int) (mWidthScreen * 0.3426f));
		// Id 1 anchors the day below and the month above this label, so it must be assigned before
		// those rules are built.
		mCenterLabel.setId(1);
		inSkinView.addView(mCenterLabel);

		LayoutParams paramsDay = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		paramsDay.addRule(RelativeLayout.CENTER_HORIZONTAL);
		paramsDay.addRule(RelativeLayout.BELOW, mCenterLabel.getId());
		mDayLabel = initSkinLabel(12, Gravity.CENTER, SkinsUtils.DINProCond,
				paramsDay, false, true, 0, 0, 0, 0);
		inSkinView.addView(mDayLabel);

		LayoutParams paramsMonth = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		paramsMonth.addRule(RelativeLayout.CENTER_HORIZONTAL);
		paramsMonth.addRule(RelativeLayout.ABOVE, mCenterLabel.getId());
		mMonthLabel = initSkinLabel(12, Gravity.CENTER, SkinsUtils.DINProCond,
				paramsMonth, false, true, 0, 0, 0, 0);
		inSkinView.addView(mMonthLabel);

		// Each corner label is 0.27825 by 0.17875 of the width, which is 300 by 193 inside a 601
		// by 386 panel on a 1080-pixel screen. The upper labels sit 20 pixels down and the lower
		// ones 170 pixels down, ending at 363.
		LayoutParams paramsCityTopLeft = new LayoutParams((int)(mWidthScreen * 0.27825), (int)(mWidthScreen * 0.17875f));
		paramsCityTopLeft.topMargin = (int)(mWidthScreen * 0.019f);
		mCityLabel = initSkinLabel(8, Gravity.CENTER, SkinsUtils.Georgia_Bold, paramsCityTopLeft, false, true, 0.037f, 0, 0, 0);
		mCityLabel.setRotation(-28.f);
		inSkinView.addView(mCityLabel);
		
		LayoutParams paramsCityBottomRight = new LayoutParams((int)(mWidthScreen * 0.27825), (int)(mWidthScreen * 0.17875f));
		paramsCityBottomRight.topMargin = (int)(mWidthScreen * 0.1575f);
		mCityLabelReversed = initSkinLabel(8, Gravity.CENTER, SkinsUtils.Georgia_Bold, paramsCityBottomRight, false, true, 0, 0, 0.037f, 0);
		// Scaling both axes by -1 turns the label upside down, and the +28-degree rotation tilts
		// it opposite to the upper label's -28. The 0.037f value moves to the third trailing
		// argument because the flip swaps the label's left and right sides.
		mCityLabelReversed.setScaleY(-1.f);
		mCityLabelReversed.setScaleX(-1.f);
		mCityLabelReversed.setRotation(28.f);
		inSkinView.addView(mCityLabelReversed);
		
		LayoutParams paramsStreetTopLeft = new LayoutParams((int)(mWidthScreen * 0.27825), (int)(mWidthScreen * 0.17875f));
		// ALIGN_PARENT_RIGHT puts the category labels on the panel's right edge, using the same
		// margins as the city labels on the left.
		paramsStreetTopLeft.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		paramsStreetTopLeft.topMargin = (int)(mWidthScreen * 0.019f);
		mStreetLabel = initSkinLabel(8, Gravity.CENTER, SkinsUtils.Georgia_Bold, paramsStreetTopLeft, false, true, 0, 0, 0.037f, 0);
		mStreetLabel.setRotation(28.f);
		inSkinView.addView(mStreetLabel);
		
		LayoutParams paramStreetBottomRight = new LayoutParams((int)(mWidthScreen * 0.27825), (int)(mWidthScreen * 0.17875f));
		paramStreetBottomRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		paramStreetBottomRight.topMargin = (int)(mWidthScreen * 0.1575f);
		mStreetLabelReversed = initSkinLabel(8, Gravity.CENTER, SkinsUtils.Georgia_Bold, paramStreetBottomRight, false, true, 0.037f, 0, 0, 0);
		mStreetLabelReversed.setScaleY(-1.f);
		mStreetLabelReversed.setScaleX(-1.f);
		mStreetLabelReversed.setRotation(-28.f);
		inSkinView.addView(mStreetLabelReversed);
	}
	
	@Override
	public void detectOnTouch(){
	
		mDetectTouchSkin.onDetectTouchSkin(mCityLabel, Constants.detectClickSkin.SET_CITY);
		mDetectTouchSkin.onDetectTouchSkin(mStreetLabel, Constants.detectClickSkin.SET_CITY);
		mDetectTouchSkin.onDetectTouchSkin(mCenterLabel, Constants.detectClickSkin.SET_CITY);
	}
}
