/*
 * Builds a square skin with a gradient background, a sticker image, and three stacked left-aligned
 * labels showing the weekday and a two-line location. The constructor sizes the background, then
 * addViews creates the sticker and the labels and adds them to mSkinBackground. displayText fills
 * the labels from the date and mLocalizationModel, and detectOnTouch registers each label with
 * mDetectTouchSkin. The label fields are assigned only in addViews, so displayText and
 * detectOnTouch rely on the constructor having finished.
 */
package mobi.cylerix.instafood.skin.spring_onion;

import air.byss.mobi.instafoodfree.R;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

public class SpringOnion_1 extends SkinsBase {

    private AutoScaleTextView mWeekdayLabel, mStreetLabel, mCityLabel;

    public SpringOnion_1(RelativeLayout parent,
                         LocalizationModel localizationModel,
                         int width,
                         int height,
                         String skinName,
                         Constants.shareState blockSkin,
                         boolean isAvailableOffline) {
        super(parent,localizationModel,width,height,skinName,blockSkin, isAvailableOffline);

        setSkinBackgroundParams(mWidthScreen, mWidthScreen, R.drawable.skin_bg_gradient_horizontal);

        addViews();

    }

    @Override
    public void displayText() {
        mWeekdayLabel.setText("FRUITY " + getFormattedDate(FormattedDate.LONG_DAY_OF_WEEK));
        // This case-sensitive check picks the text. When the stored city differs from the current
        // city, both cities are shown; otherwise the street comes first, then the city. For
        // example, street "Main St" with "Oslo" as both cities gives "MAIN ST," above "OSLO".
        if(!mLocalizationModel.getCity().equals(mLocalizationModel.getCurrentCity())) {
            mStreetLabel.setText(mLocalizationModel.getCity().toUpperCase() + ",");
            mCityLabel.setText(mLocalizationModel.getCurrentCity().toUpperCase());
        } else {
            mStreetLabel.setText(mLocalizationModel.getStreet().toUpperCase() + ",");
            mCityLabel.setText(mLocalizationModel.getCity().toUpperCase());
        }
    }

    private void addViews() {
        ImageView icon = initSkinImage(0.328125f,0.328125f, R.drawable.bg_healthy_food_sticker, 0.0625f, 0.0625f, 0,0);
        mSkinBackground.addView(icon);

        RelativeLayout.LayoutParams params1= new RelativeLayout.LayoutParams(mWidthScreen, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Top margins are fractions of mWidthScreen. At a 640 px width the three labels start at
        // 490, 525 and 560 px, 35 px apart, with 40 px side margins.
        params1.setMargins((int)(mWidthScreen * 0.0625f),(int)(mWidthScreen * 0.765625f),(int)(mWidthScreen * 0.0625f), 0 );
        mWeekdayLabel = initSkinLabel(24, Gravity.LEFT, SkinsUtils.BebasNeue, params1, false, true, 0,0,0,0);
        mWeekdayLabel.setId(1);
        mSkinBackground.addView(mWeekdayLabel);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(mWidthScreen, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.setMargins((int)(mWidthScreen * 0.0625f),(int)(mWidthScreen * 0.8203125f),(int)(mWidthScreen * 0.0625f), 0 );
        mStreetLabel = initSkinLabel(24, Gravity.LEFT, SkinsUtils.BebasNeue, params2, false, true, 0,0,0,0);
        mSkinBackground.addView(mStreetLabel);

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(mWidthScreen, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params3.setMargins((int)(mWidthScreen * 0.0625f),(int)(mWidthScreen * 0.875f),(int)(mWidthScreen * 0.0625f), 0 );
        mCityLabel = initSkinLabel(24, Gravity.LEFT, SkinsUtils.BebasNeue, params3, false, true, 0,0,0,0);
        mSkinBackground.addView(mCityLabel);
    }

    @Override
    public void detectOnTouch() {
        // The weekday label is tied to SET_TEXT, while both location lines share SET_CITY, so
        // touching either one reports the same action.
        mDetectTouchSkin.onDetectTouchSkin(mWeekdayLabel, Constants.detectClickSkin.SET_TEXT);
        mDetectTouchSkin.onDetectTouchSkin(mStreetLabel, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mCityLabel, Constants.detectClickSkin.SET_CITY);
    }
}
