/*
 * Builds a square retro skin around a centred circular badge. The day number, a fixed word and the
 * month number stack in its middle, while the category and the place run along one circle path
 * around them. The constructor adds the decorative frame before the badge, so the badge is drawn
 * on top. addViews gives the circular labels provisional city and street text, which displayText
 * later overwrites with the place data. Touches on both circular labels are registered with
 * SET_CITY.
 */
package mobi.cylerix.instafood.skin.retro;

import air.byss.mobi.instafoodfree.R;

import android.graphics.Paint.Align;
import android.graphics.Path.Direction;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;
import mobi.cylerix.instafood.utils.CircularTextView;
import mobi.cylerix.instafood.utils.StringUtils;

public class Retro_6 extends SkinsBase {

	private AutoScaleTextView mDayLabel;
	private AutoScaleTextView mMonthLabel;
	private AutoScaleTextView mDeliciousLabel;
	private CircularTextView mCityLabel;
	private CircularTextView mStreetLabel;

	public Retro_6(RelativeLayout parent,
			LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName,
			Constants.shareState blockSkin, boolean isAvailableOffline) {
		super(parent, localizationModel, widthScreen, heightScreen,
				skinName, blockSkin, isAvailableOffline);
		// The background is square: as wide and as tall as the screen width.
		setSkinBackgroundParams(mWidthScreen, mWidthScreen,0);

		addDrawableBackground();
		addViews();
	}

	@Override
	public void displayText() {

		mDayLabel.setText(StringUtils.kerningOn(getFormattedDate(FormattedDate.NUMBER_DAY_OF_MONTH)));
		mMonthLabel.setText(StringUtils.kerningOn(getFormattedDate(FormattedDate.NUMBER_MONTH_IN_YEAR).toUpperCase()));
		
		mDeliciousLabel.setText(StringUtils.kerningOn("DELICIOUS"));
		
		String place = mLocalizationModel.getFoursquarePlace();
		String category = mLocalizationModel.getDefaultFoursquareCategory(place);

		String placeWithKerning = StringUtils.kerningOn(place.toUpperCase());
		String categoryWithKerning = StringUtils.kerningOn(category.toUpperCase());
		
		// Despite the field names, the city label shows the category and the street label shows
		// the place. Both strings are upper-cased, kerned and trimmed, then handed over with a
		// limit argument of 35.
		mCityLabel.setCircularText(categoryWithKerning.trim(), 35);
		mStreetLabel.setCircularText(placeWithKerning.trim(), 35);
	}
	

	private void addDrawableBackground(){
		
		FrameLayout decoLayout = new FrameLayout(mContext);
		LayoutParams paramsDecoFrame = new LayoutParams((int) (mWidthScreen * 0.463f), (int) (mWidthScreen * 0.463f));
		paramsDecoFrame.addRule(RelativeLayout.CENTER_IN_PARENT);
		decoLayout.setLayoutParams(paramsDecoFrame);
		decoLayout.setBackgroundResource(R.drawable.skin_retro_07_bg);
		mSkinBackground.addView(decoLayout);
	}

	private void addViews() {

		// The decorative frame and the circle share this diameter, 0.463 of the width (500 pixels
		// on a 1080-pixel screen), so they overlap exactly.
		int diameter = (int) (mWidthScreen * 0.463f);
		
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(diameter, diameter);
		params2.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout skinInside = new RelativeLayout(mContext);
		skinInside.setLayoutParams(params2);
		skinInside.setBackgroundResource(R.drawable.skin_retro_07_circle);
		mSkinBackground.addView(skinInside);

		LayoutParams params6 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params6.addRule(RelativeLayout.CENTER_IN_PARENT);
		mDeliciousLabel = initSkinLabel(18, Gravity.CENTER, SkinsUtils.DINProCond, params6, false, true, 0, 0, 0, 0);
		// The id must be set before the day and month rules below reference it, because ABOVE and
		// BELOW anchor to that id inside skinInside.
		mDeliciousLabel.setId(1);
		skinInside.addView(mDeliciousLabel);

		LayoutParams params3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params3.addRule(RelativeLayout.ABOVE, mDeliciousLabel.getId());
		params3.bottomMargin = (int) (0.0125f * mWidthScreen);
		mDayLabel = initSkinLabel(14, Gravity.CENTER, SkinsUtils.DINProCond, params3, false, true, 0, 0, 0, 0);
		skinInside.addView(mDayLabel);

		LayoutParams params4 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params4.addRule(RelativeLayout.BELOW, mDeliciousLabel.getId());
		params4.topMargin = (int) (0.0125f * mWidthScreen);
		mMonthLabel = initSkinLabel(14, Gravity.CENTER, SkinsUtils.DINProCond, params4, false, true, 0, 0, 0, 0);
		skinInside.addView(mMonthLabel);
		
		// The circle path is centred at half the width on both axes, the middle of the square
		// background, with a radius of 0.13425 of the width. On a 1080-pixel screen that is centre
		// (540, 540) and radius 144 after truncation.
		int r = (int) (mWidthScreen * 0.13425f);
		int h = (int) (mWidthScreen * 0.5f);
		int k = (int) (mWidthScreen * 0.5f);
		
		LayoutParams cityParameters = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mCityLabel = new CircularTextView(mContext);
		// This text is provisional; displayText replaces it with the category.
		mCityLabel.setCircularText(mLocalizationModel.getCity().toUpperCase(),35);
		mCityLabel.setCirclePath(h,k,r, Direction.CW);
		mCityLabel.setTextAlign(Align.CENTER);
		// Shift the text by a quarter of the circle's circumference.
		double halfDegree = 180;

		double fullCircle = 360;
		mCityLabel.setPathOffset((float) (-Math.PI * halfDegree * r / fullCircle), 0);
		mCityLabel.setTextSize(14);
		mCityLabel.setTypeface(SkinsUtils.DINProCond);
		mCityLabel.setLayoutParams(cityParameters);
		mSkinBackground.addView(mCityLabel);
		
		LayoutParams streetParameters = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mStreetLabel = new CircularTextView(mContext);
		mStreetLabel.setCircularText(mLocalizationModel.getStreet().toUpperCase(),35);
		mStreetLabel.setCirclePath(h,k,r, Direction.CW);
		mStreetLabel.setTextAlign(Align.CENTER);
		// The opposite sign moves the place text the other way along the same circle. With r = 144
		// the two labels are shifted by about -226 and +226 pixels, half a circumference apart.
		mStreetLabel.setPathOffset((float) (Math.PI * halfDegree * r / fullCircle), 0);
		mStreetLabel.setTextSize(14);
		mStreetLabel.setTypeface(SkinsUtils.DINProCond);
		mStreetLabel.setLayoutParams(streetParameters);
		mSkinBackground.addView(mStreetLabel);
	}
	
	@Override
	public void detectOnTouch(){
	
		mDetectTouchSkin.onDetectTouchSkin(mCityLabel, Constants.detectClickSkin.SET_CITY);
		mDetectTouchSkin.onDetectTouchSkin(mStreetLabel, Constants.detectClickSkin.SET_CITY);
	}
}
