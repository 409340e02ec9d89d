/*
 * Builds a square retro skin with a banner panel across its lower part. The panel holds the place
 * name in large script with a small star on each side, a date above it and the city on a ribbon
 * below, all tilted by -15 degrees. The constructor lays the views out once, and displayText fills
 * them from the LocalizationModel and the formatted date.
 */
package mobi.cylerix.instafood.skin.retro;

import air.byss.mobi.instafoodfree.R;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

public class Retro_8 extends SkinsBase {

	private AutoScaleTextView mCityLabel;
	private TextView mStreetLabel;
	private AutoScaleTextView mDateLabel;

	public Retro_8(RelativeLayout parent,
			LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName,
			Constants.shareState blockSkin, boolean isAvailableOffline) {
		super(parent, localizationModel, widthScreen, heightScreen,
				skinName, blockSkin, isAvailableOffline);
		
		setSkinBackgroundParams(mWidthScreen, mWidthScreen, 0);

		addViews();
	}

	@Override
	public void displayText() {

		String place = mLocalizationModel.getFoursquarePlace();
		String city = mLocalizationModel.getCurrentCity();

		// The same three-character marker wraps the place on both sides. For "Cafe" the text is 10
		// characters and the spans cover positions 0 to 3 and 7 to 10, shrinking both stars to 60
		// percent of the label's text size.
		Spannable spannablePlace = new SpannableString(" \u2606 " + place + " \u2606 ");
		spannablePlace.setSpan(new RelativeSizeSpan(0.6f), 0, " \u2606 ".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		spannablePlace.setSpan(new RelativeSizeSpan(0.6f), spannablePlace.length() - " \u2606 ".length(), spannablePlace.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mStreetLabel.setText(spannablePlace);
		
		// A city equal to the not-available marker is replaced by the country before upper-casing.
		if (city.equals(LocalizationModel.STRING_NOT_AVAILABLE)) {
			city = mLocalizationModel.getCountry();
		}
		
		mCityLabel.setText(city.toUpperCase());
		
		mDateLabel.setText(getFormattedDate(FormattedDate.LONG_MONTH_IN_YEAR).toLowerCase() + " " + getFormattedDate(FormattedDate.NUMBER_DAY_OF_MONTH));
	}

	private void addViews() {

		// The panel spans the full width and 0.5675 of it in height, pinned to the bottom. On a
		// 1080-pixel screen it is 612 tall and occupies rows 468 to 1080 of the square.
		LayoutParams paramsView = new LayoutParams(mWidthScreen,
				(int) (mWidthScreen * 0.5675f));
		paramsView.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		RelativeLayout skinInside = new RelativeLayout(mContext);
		skinInside.setLayoutParams(paramsView);
		skinInside.setBackgroundResource(R.drawable.skin_retro_09_bg);
		mSkinBackground.addView(skinInside);
		
		LayoutParams paramsDate = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsDate.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		paramsDate.topMargin = (int) (0.0975f * mWidthScreen);
		paramsDate.rightMargin = (int) (0.1130f * mWidthScreen);			
		mDateLabel = initSkinLabel(8, Gravity.RIGHT, SkinsUtils.Georgia_Bold, paramsDate, false, true, 0, 0, 0, 0);
		mDateLabel.setRotation(-15.f);
		skinInside.addView(mDateLabel);

		LayoutParams paramsPlace = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		paramsPlace.addRule(RelativeLayout.CENTER_IN_PARENT);
		paramsPlace.rightMargin = (int) (0.09f * mWidthScreen);
        
		mStreetLabel = initSkinLabel(32, Gravity.CENTER_VERTICAL | Gravity.RIGHT, SkinsUtils.Lobster_13, paramsPlace, false, true, 0, 0, 0, 0);
		mStreetLabel.setRotation(-15.f);
		mStreetLabel.setId(1);
		skinInside.addView(mStreetLabel);
        
        // The city label goes into the outer square, not the panel, so its 0.725 top margin is
        // measured from the square's top. On a 1080-pixel screen that is 783 pixels, about 315
        // pixels into the panel. Its height is fixed at 0.04125 of the width, 44 pixels.
        LayoutParams paramsCity = new LayoutParams(LayoutParams.WRAP_CONTENT, (int)(0.04125f * mWidthScreen));			
        paramsCity.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        paramsCity.topMargin = (int) (0.725f * mWidthScreen);
        paramsCity.rightMargin = (int) (0.1130f * mWidthScreen);
        mCityLabel = initSkinLabel(10, Gravity.CENTER, Typeface.DEFAULT, paramsCity, false, true, 0.03125f, 0, 0.03125f, 0);
        mCityLabel.setBackgroundResource(R.drawable.skin_retro_9_yellow_wstazka);
		mCityLabel.setRotation(-15.f);
		mCityLabel.setTextColor(Color.BLACK);
		mSkinBackground.addView(mCityLabel);
	}
	
	@Override
	public void detectOnTouch(){
		
		mDetectTouchSkin.onDetectTouchSkin(mCityLabel, Constants.detectClickSkin.SET_CITY);
		mDetectTouchSkin.onDetectTouchSkin(mStreetLabel, Constants.detectClickSkin.SET_CITY);
	}
}
