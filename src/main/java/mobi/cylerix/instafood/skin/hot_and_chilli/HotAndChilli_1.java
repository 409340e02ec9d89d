/*
 * Builds a square skin with a sticker image and three left-aligned rows: a fixed "RECOMMENDED"
 * line followed by two address lines. The constructor sizes the background from the screen width
 * and calls addViews, which creates the sticker and assigns all three label fields. displayText
 * and detectOnTouch use those fields, so they depend on addViews having run first. displayText
 * chooses which location parts go on the two lower rows. detectOnTouch registers each row with
 * mDetectTouchSkin.
 */
package mobi.cylerix.instafood.skin.hot_and_chilli;

import air.byss.mobi.instafoodfree.R;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

public class HotAndChilli_1 extends SkinsBase {

    private AutoScaleTextView mRecommendedLabel;
    private AutoScaleTextView mStreetLabel;
    private AutoScaleTextView mCityLabel;

    public HotAndChilli_1(RelativeLayout parent, LocalizationModel localizationModel, int widthScreen, int heightScreen, String skinName, Constants.shareState blockSkin, boolean isAvailableOffline) {
        super(parent, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);
        setSkinBackgroundParams(mWidthScreen, mWidthScreen, R.drawable.skin_bg_gradient_horizontal);
        addViews();
    }

    @Override
    public void displayText() {
        mRecommendedLabel.setText("RECOMMENDED");
        // If the stored city differs from the current city, the rows show "CITY," and then the
        // current city; otherwise they show the street and then the city. For example, "Oslo"
        // against "Bergen" gives "OSLO," over "BERGEN". Each part is upper-cased on its own, and a
        // null getCity() throws at equals.
        if (!mLocalizationModel.getCity().equals(mLocalizationModel.getCurrentCity())) {
            mStreetLabel.setText(mLocalizationModel.getCity().toUpperCase() + ",");
            mCityLabel.setText(mLocalizationModel.getCurrentCity().toUpperCase());
        } else {
            mStreetLabel.setText(mLocalizationModel.getStreet().toUpperCase());
            mCityLabel.setText(mLocalizationModel.getCity().toUpperCase());
        }
    }

    private void addViews() {
        // The sticker is added before the labels, so the labels are drawn above it wherever they
        // overlap.
        ImageView badge = initSkinImage(0.346f, 0.353125f, R.drawable.bg_best_food_sticker, 0.0625f, 0.0625f, 0, 0);
        mSkinBackground.addView(badge);

        RelativeLayout.LayoutParams recommendedLabel_lp = new RelativeLayout.LayoutParams(mWidthScreen, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The three rows share the same side margins and start at 0.765625, 0.8203125 and 0.875 of
        // the width. On a 640-pixel screen that puts their tops at 490, 525 and 560 px, one row
        // every 35 px.
        recommendedLabel_lp.setMargins((int) (mWidthScreen * 0.0625f), (int) (mWidthScreen * 0.765625f), (int) (mWidthScreen * 0.0625f), 0);
        mRecommendedLabel = initSkinLabel(24, Gravity.LEFT, SkinsUtils.BebasNeue, recommendedLabel_lp, false, true, 0, 0, 0, 0);
        mRecommendedLabel.setId(1);
        mSkinBackground.addView(mRecommendedLabel);

        RelativeLayout.LayoutParams streetLabel_lp = new RelativeLayout.LayoutParams(mWidthScreen, LinearLayout.LayoutParams.WRAP_CONTENT);
        streetLabel_lp.setMargins((int) (mWidthScreen * 0.0625f), (int) (mWidthScreen * 0.8203125f), (int) (mWidthScreen * 0.0625f), 0);
        mStreetLabel = initSkinLabel(24, Gravity.LEFT, SkinsUtils.BebasNeue, streetLabel_lp, false, true, 0f, 0f, 0f, 0f);
        mSkinBackground.addView(mStreetLabel);

        RelativeLayout.LayoutParams cityLabel_lp = new RelativeLayout.LayoutParams(mWidthScreen, LinearLayout.LayoutParams.WRAP_CONTENT);
        cityLabel_lp.setMargins((int) (mWidthScreen * 0.0625f), (int) (mWidthScreen * 0.875f), (int) (mWidthScreen * 0.0625f), 0);
        mCityLabel = initSkinLabel(24, Gravity.LEFT, SkinsUtils.BebasNeue, cityLabel_lp, false, true, 0f, 0f, 0f, 0f);
        mSkinBackground.addView(mCityLabel);
    }

    @Override
    public void detectOnTouch() {
        // The slogan row reports SET_TEXT, while both address rows report the same SET_CITY value.
        mDetectTouchSkin.onDetectTouchSkin(mRecommendedLabel, Constants.detectClickSkin.SET_TEXT);
        mDetectTouchSkin.onDetectTouchSkin(mStreetLabel, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mCityLabel, Constants.detectClickSkin.SET_CITY);
    }
}
