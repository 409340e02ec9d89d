/*
 * Builds a square skin with a white gradient over its lower half and three black centred labels: a
 * street-or-city line, a fixed "SEA FOOD" line inside a full-width centring LinearLayout, and a
 * city line. The constructor must add the gradient before the labels so that the gradient draws
 * beneath them. displayText chooses which place names fill the top and bottom lines by comparing
 * the two cities in mLocalizationModel. detectOnTouch gives both place lines SET_CITY and the
 * fixed line SET_TEXT.
 */
package mobi.cylerix.instafood.skin.salt_and_pepper;

import air.byss.mobi.instafoodfree.R;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

//======================================================================================================================

/**
 * -----------------------------------------
 * Instafood
 * -----------------------------------------
 * SaltAndPepper_3.java
 * -----------------------------------------
 */
public class SaltAndPepper_3 extends SkinsBase {

    //--------------------------------------------------------------------------------------------------------------

    //--------------------------------------------------------------------------------------------------------------
    // LABEL
    //--------------------------------------------------------------------------------------------------------------

    private AutoScaleTextView mStreetLabel;
    private AutoScaleTextView mSeaFoodLabel;
    private AutoScaleTextView mCityLabel;

    //--------------------------------------------------------------------------------------------------------------
    // CONSTRUCTOR INSTANCE
    //--------------------------------------------------------------------------------------------------------------

    /**
     * SaltAndPepper_3
     */
    public SaltAndPepper_3 (RelativeLayout parent, LocalizationModel localizationModel, int widthScreen, int heightScreen, String skinName, Constants.shareState blockSkin, boolean isAvailableOffline) {
        super(parent, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);
        // The skin is square, as wide and tall as the screen width, with 0 as the third argument.
        setSkinBackgroundParams(mWidthScreen, mWidthScreen, 0);
        addDrawableBackground();
        addViews();
    }

    //--------------------------------------------------------------------------------------------------------------
    // OTHER METHODS
    //--------------------------------------------------------------------------------------------------------------

    @Override
    public void displayText() {
        // When the chosen city differs from the current one, the top line shows the chosen city
        // and the bottom line shows the current city. When they match, the top line shows the
        // street and the bottom line the city. Example: city "X" and current city "Y" give "X"
        // over "Y"; both equal to "X" give the street over "X".
        if(!mLocalizationModel.getCity().equals(mLocalizationModel.getCurrentCity())) {
            mStreetLabel.setText(mLocalizationModel.getCity().toUpperCase());
            mCityLabel.setText(mLocalizationModel.getCurrentCity().toUpperCase());
        } else {
            mStreetLabel.setText(mLocalizationModel.getStreet().toUpperCase());
            mCityLabel.setText(mLocalizationModel.getCity().toUpperCase());
        }
        // Written already in capitals, so no toUpperCase is needed, unlike the place lines.
        mSeaFoodLabel.setText("SEA FOOD");
    }

    // add bieżąca dekoracja jako drawable żeby można postdaw tekst
    private void addDrawableBackground() {
        FrameLayout frameLayout = new FrameLayout(mContext);
        // The band is half the width tall with a top margin of half the width, so it covers
        // exactly the lower half of the square.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((mWidthScreen), (int) (0.5f * mWidthScreen));
        layoutParams.setMargins(0, (int) (0.5f * mWidthScreen), 0, 0);
        frameLayout.setLayoutParams(layoutParams);
        frameLayout.setBackgroundResource(R.drawable.bg_gradient_white_bottom);
        mSkinBackground.addView(frameLayout);
    }

    private void addViews() {
        RelativeLayout.LayoutParams layoutParams;
        LinearLayout linearLayout;


        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top line is placed at 0.6315 of the width (682 px at 1080), inside the gradient
        // area.
        layoutParams.setMargins((int) (0.0625f * mWidthScreen), (int) (0.6315f * mWidthScreen), (int) (0.0625f * mWidthScreen), 0);
        mStreetLabel = initSkinLabel(18, Gravity.CENTER, SkinsUtils.DINProCondBlack, layoutParams, false, true, 0f, 0f, 0f, 0f);
        mStreetLabel.setTextColor(Color.BLACK);
        mSkinBackground.addView(mStreetLabel);


        linearLayout = new LinearLayout(mContext);
        // The wrapper band runs from 0.695 to 0.875 of the width; at 1080 px that is 750 px to 944
        // px (height (int) 194.4 = 194).
        layoutParams = new RelativeLayout.LayoutParams((mWidthScreen), (int) (0.18f * mWidthScreen));
        layoutParams.setMargins((int) (0.0625f * mWidthScreen), (int) (0.695f * mWidthScreen), (int) (0.0625f * mWidthScreen), 0);
        linearLayout.setLayoutParams(layoutParams);
        // Centre gravity on the wrapper is what centres the wrap-content label inside the
        // full-width band.
        linearLayout.setGravity(Gravity.CENTER);

        // The label's height matches the band's parent height, so its drawable background fills
        // the full 0.18-of-width band while its width follows the text.
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins((int) (0.0625f * mWidthScreen), 0, (int) (0.0625f * mWidthScreen), 0);
        mSeaFoodLabel = initSkinLabel(36, Gravity.CENTER, SkinsUtils.DINProCondBlack, layoutParams, false, true, 0f, -0.0275f, 0f, -0.0175f);
        mSeaFoodLabel.setTextColor(Color.BLACK);
        // Given id 1 so that it can be found by that id inside the wrapper.
        mSeaFoodLabel.setId(1);
        mSeaFoodLabel.setBackgroundResource(R.drawable.kreski_dwie);
        linearLayout.addView(mSeaFoodLabel);
        // The wrapper is added after the top line and before the city line, which fixes its place
        // in the drawing order between them.
        mSkinBackground.addView(linearLayout);


        layoutParams = new RelativeLayout.LayoutParams((mWidthScreen), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The city line starts at 0.8726875 of the width (942 px at 1080), just inside the lower
        // edge of the wrapper band at 944 px.
        layoutParams.setMargins((int) (0.0625f * mWidthScreen), (int) (0.8726875f * mWidthScreen), (int) (0.0625f * mWidthScreen), 0);
        mCityLabel = initSkinLabel(18, Gravity.CENTER, SkinsUtils.DINProCondBlack, layoutParams, false, true, 0f, 0f, 0f, 0f);
        mCityLabel.setTextColor(Color.BLACK);
        mSkinBackground.addView(mCityLabel);

    }

    //--------------------------------------------------------------------------------------------------------------

    @Override
    public void detectOnTouch() {
        // Both place lines share SET_CITY, since displayText may put a city into either of them.
        mDetectTouchSkin.onDetectTouchSkin(mStreetLabel, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mCityLabel, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mSeaFoodLabel, Constants.detectClickSkin.SET_TEXT);
    }

    //--------------------------------------------------------------------------------------------------------------
}

//======================================================================================================================
