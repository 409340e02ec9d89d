/*
 * Builds a skin 0.390625 of the screen width tall with three stacked, text-wrapping labels: a
 * black-on-white day-of-week menu line, a large white-on-black fixed-text line, and a
 * black-on-white city line. The constructor sets the background size and then creates the labels.
 * displayText fills them from the formatted date, a constant and mLocalizationModel. detectOnTouch
 * gives the large fixed-text label SET_TEXT and the city label SET_CITY.
 */
package mobi.cylerix.instafood.skin.salt_and_pepper;

import air.byss.mobi.instafoodfree.R;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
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
 * SaltAndPepper_2.java
 * -----------------------------------------
 */
public class SaltAndPepper_2 extends SkinsBase {

    //--------------------------------------------------------------------------------------------------------------

    //--------------------------------------------------------------------------------------------------------------
    // LABEL
    //--------------------------------------------------------------------------------------------------------------

    private AutoScaleTextView mMenuLabel;
    private AutoScaleTextView mHeavenlyBiteLabel;
    private AutoScaleTextView mCityLabel;

    //--------------------------------------------------------------------------------------------------------------
    // CONSTRUCTOR INSTANCE
    //--------------------------------------------------------------------------------------------------------------

    /**
     * SaltAndPepper_2
     */
    public SaltAndPepper_2 (RelativeLayout parent, LocalizationModel localizationModel, int widthScreen, int heightScreen, String skinName, Constants.shareState blockSkin, boolean isAvailableOffline) {
        super(parent, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);
        // At 1080 px wide the skin is (int) 421.875 = 421 px tall, and no drawable id is given.
        setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.390625f), 0);
        addViews();
    }

    //--------------------------------------------------------------------------------------------------------------
    // OTHER METHODS
    //--------------------------------------------------------------------------------------------------------------

    @Override
    public void displayText() {
        // The day name gets " MENU" appended, and the whole string is then upper-cased.
        mMenuLabel.setText((getFormattedDate(SkinsBase.FormattedDate.LONG_DAY_OF_WEEK_ENGLISH) + " MENU").toUpperCase());
        mHeavenlyBiteLabel.setText("Heavenly bite");
        // The city is upper-cased; the fixed line above is left in its own mixed case.
        mCityLabel.setText(mLocalizationModel.getCity().toUpperCase());
    }

    private void addViews() {
        RelativeLayout.LayoutParams layoutParams;

        // The three bands stack by their margins: the menu band spans 0.0625 to 0.1175 of the
        // width, the next starts at 0.1171875, and that one ends at 0.1171875 + 0.15625 =
        // 0.2734375, exactly where the city band begins. Changing one height or margin means
        // shifting the ones below it.
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (0.055f * mWidthScreen));
        layoutParams.setMargins(0, (int) (0.0625f * mWidthScreen), (int) (0.0625f * mWidthScreen), 0);
        mMenuLabel = initSkinLabel(18, Gravity.CENTER_VERTICAL, SkinsUtils.DINProCondBold, layoutParams, false, true, 0.0625f, -0.00675f, 0.0125f, 0f);
        mMenuLabel.setTextColor(Color.BLACK);
        // A 75% white background is set after initSkinLabel, so the label shows a translucent box
        // behind black text.
        mMenuLabel.setBackgroundColor(mContext.getResources().getColor(R.color.transparent_white_75));
        mSkinBackground.addView(mMenuLabel);

        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (0.15625f * mWidthScreen));
        layoutParams.setMargins(0, (int) (0.1171875f * mWidthScreen), (int) (0.0625f * mWidthScreen), 0);
        // At font size 46 this is the dominant line; its band is 0.15625 of the width, which is
        // 168 px at 1080.
        mHeavenlyBiteLabel = initSkinLabel(46, Gravity.CENTER_VERTICAL, SkinsUtils.DINProCondBold, layoutParams, false, true, 0.0625f, 0f, 0.0125f, 0f);
        mHeavenlyBiteLabel.setBackgroundColor(mContext.getResources().getColor(R.color.transparent_black_75));
        mHeavenlyBiteLabel.setTextColor(Color.WHITE);
        // Given id 1 so that it can be found by that id inside mSkinBackground.
        mHeavenlyBiteLabel.setId(1);
        mSkinBackground.addView(mHeavenlyBiteLabel);

        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (0.055f * mWidthScreen));
        // This band ends at 0.3284375 of the width, which leaves about 0.06 of the width of
        // padding above the bottom of the 0.390625 background.
        layoutParams.setMargins(0, (int) (0.2734375f * mWidthScreen), (int) (0.0625f * mWidthScreen), 0);
        mCityLabel = initSkinLabel(18, Gravity.CENTER_VERTICAL, SkinsUtils.DINProCondBold, layoutParams, false, true, 0.0625f, -0.00675f, 0.0125f, 0f);
        mCityLabel.setTextColor(Color.BLACK);
        mCityLabel.setBackgroundColor(mContext.getResources().getColor(R.color.transparent_white_75));
        mSkinBackground.addView(mCityLabel);

    }

    //--------------------------------------------------------------------------------------------------------------

    @Override
    public void detectOnTouch() {
        // The menu line is not passed on, so only the fixed text and the city respond to touch in
        // this skin.
        mDetectTouchSkin.onDetectTouchSkin(mHeavenlyBiteLabel, Constants.detectClickSkin.SET_TEXT);
        mDetectTouchSkin.onDetectTouchSkin(mCityLabel, Constants.detectClickSkin.SET_CITY);
    }

    //--------------------------------------------------------------------------------------------------------------
}

//======================================================================================================================
