/*
 * Builds a square skin, as wide and tall as the screen width, with a white gradient band over its
 * bottom quarter and two black labels on top of it. A large fixed-text "TASTY LUNCH" block ends
 * near the bottom, and below it sits a city line. The constructor must add the gradient before the
 * labels, because later children of mSkinBackground draw over earlier ones. displayText fills both
 * labels, and detectOnTouch passes on only the fixed-text label, with SET_TEXT.
 */
package mobi.cylerix.instafood.skin.salt_and_pepper;

import air.byss.mobi.instafoodfree.R;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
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
 * SaltAndPepper_1.java
 * -----------------------------------------
 */
public class SaltAndPepper_1 extends SkinsBase {

    //--------------------------------------------------------------------------------------------------------------

    //--------------------------------------------------------------------------------------------------------------
    // LABEL
    //--------------------------------------------------------------------------------------------------------------

    private AutoScaleTextView mTastyLunchLabel;
    private AutoScaleTextView mCityLabel;

    //--------------------------------------------------------------------------------------------------------------
    // CONSTRUCTOR INSTANCE
    //--------------------------------------------------------------------------------------------------------------

    /**
     * SaltAndPepper_1
     */
    public SaltAndPepper_1 (RelativeLayout parent, LocalizationModel localizationModel, int widthScreen, int heightScreen, String skinName, Constants.shareState blockSkin, boolean isAvailableOffline) {
        super(parent, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);
        // Width and height are both mWidthScreen, which makes the skin square; the third argument
        // is 0 here rather than a drawable id.
        setSkinBackgroundParams(mWidthScreen, mWidthScreen, 0);
        // Runs before addViews so that the gradient sits under the labels in drawing order.
        addDrawableBackground();
        addViews();
    }

    //--------------------------------------------------------------------------------------------------------------
    // OTHER METHODS
    //--------------------------------------------------------------------------------------------------------------

    @Override
    public void displayText() {
        // The city comes from getCity, not getCurrentCity, and is upper-cased.
        mCityLabel.setText(mLocalizationModel.getCity().toUpperCase());
        // The fixed text is upper-cased at run time, so the label shows it in capitals.
        mTastyLunchLabel.setText("Tasty lunch".toUpperCase());
    }

    // add bieżąca dekoracja jako drawable żeby można postdaw tekst
    private void addDrawableBackground() {
        FrameLayout frameLayout = new FrameLayout(mContext);
        // The band is 0.25 of the width tall with a top margin of 0.75 of it, so it ends exactly
        // at the bottom edge of the square; at 1080 px it spans rows 810 to 1080.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((mWidthScreen), (int) (0.25f * mWidthScreen));
        layoutParams.setMargins(0, (int) (0.75f * mWidthScreen), 0, 0);
        frameLayout.setLayoutParams(layoutParams);
        frameLayout.setBackgroundResource(R.drawable.bg_gradient_white_bottom);
        mSkinBackground.addView(frameLayout);
    }

    private void addViews() {
        RelativeLayout.LayoutParams layoutParams;

        // The block starts at (int) 219.4 = 219 px and is 704 px tall at a 1080 px width, so it
        // ends at 923 px, inside the gradient band.
        layoutParams = new RelativeLayout.LayoutParams((mWidthScreen), (int) (0.6525f * mWidthScreen));
        layoutParams.setMargins((int) (0.0625f * mWidthScreen), (int) (0.203125f * mWidthScreen), (int) (0.0625f * mWidthScreen), 0);
        // Bottom gravity pins the text to the lower edge of that tall block, so the text sits just
        // above the city line whatever its scaled height.
        mTastyLunchLabel = initSkinLabel(36, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, SkinsUtils.TitanOne, layoutParams, false, false, 0f, 0f, 0f, 0f);
        mTastyLunchLabel.setTextColor(Color.BLACK);
        mSkinBackground.addView(mTastyLunchLabel);

        layoutParams = new RelativeLayout.LayoutParams((mWidthScreen), (int) (0.078125f * mWidthScreen));
        // At 1080 px the city line starts at (int) 942.5 = 942 px and is (int) 84.4 = 84 px tall,
        // ending at 1026 px, within the 1080 px square.
        layoutParams.setMargins((int) (0.0625f * mWidthScreen), (int) (0.8726875f * mWidthScreen), (int) (0.0625f * mWidthScreen), 0);
        mCityLabel = initSkinLabel(20, Gravity.CENTER, SkinsUtils.OpenSans_CondLight, layoutParams, false, true, 0f, 0f, 0f, 0f);
        mCityLabel.setTextColor(Color.BLACK);
        mSkinBackground.addView(mCityLabel);
    }

    //--------------------------------------------------------------------------------------------------------------

    @Override
    public void detectOnTouch() {
        // Only the fixed-text label is passed on; the city label is not given a touch value in
        // this skin.
        mDetectTouchSkin.onDetectTouchSkin(mTastyLunchLabel, Constants.detectClickSkin.SET_TEXT);
    }

    //--------------------------------------------------------------------------------------------------------------
}

//======================================================================================================================
