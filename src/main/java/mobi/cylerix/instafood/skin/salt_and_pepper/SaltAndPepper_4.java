/*
 * Builds a strip-shaped skin 0.3640625 of the screen width tall with two left-aligned black
 * labels: a two-line placeholder inviting the user to enter a menu, and an "@ city" line beneath
 * it. The constructor passes a translucent white colour resource when sizing the background, then
 * creates the labels. displayText fills both labels with fixed or model text. detectOnTouch gives
 * the menu placeholder SET_TEXT and the city line SET_CITY.
 */
package mobi.cylerix.instafood.skin.salt_and_pepper;

import air.byss.mobi.instafoodfree.R;

import android.graphics.Color;
import android.view.Gravity;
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
 * SaltAndPepper_4.java
 * -----------------------------------------
 */
public class SaltAndPepper_4 extends SkinsBase {

    //--------------------------------------------------------------------------------------------------------------

    //--------------------------------------------------------------------------------------------------------------
    // LABEL
    //--------------------------------------------------------------------------------------------------------------

    private AutoScaleTextView mMenuLabel;
    private AutoScaleTextView mCityLabel;

    //--------------------------------------------------------------------------------------------------------------
    // CONSTRUCTOR INSTANCE
    //--------------------------------------------------------------------------------------------------------------

    /**
     * SaltAndPepper_4
     */
    public SaltAndPepper_4 (RelativeLayout parent, LocalizationModel localizationModel, int widthScreen, int heightScreen, String skinName, Constants.shareState blockSkin, boolean isAvailableOffline) {
        super(parent, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);
        // At 1080 px the skin is (int) 393.1875 = 393 px tall; the 75% white colour id takes the
        // slot that other skins use for a drawable id or 0.
        setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.3640625f), R.color.transparent_white_75);
        addViews();
    }

    //--------------------------------------------------------------------------------------------------------------
    // OTHER METHODS
    //--------------------------------------------------------------------------------------------------------------

    @Override
    public void displayText() {
        // Unlike the other skins, the city is not upper-cased here, and it is prefixed with "@ ".
        mCityLabel.setText("@ " + mLocalizationModel.getCity());
        // The embedded newline splits the placeholder over two lines inside its fixed-height box.
        mMenuLabel.setText("tap to enter\nyour menu here");
    }


    private void addViews() {
        RelativeLayout.LayoutParams layoutParams;

        // The menu box is 0.18 of the width tall (194 px at 1080) and starts at (int) 56.7 = 56
        // px, so it ends near 0.2325 of the width.
        layoutParams = new RelativeLayout.LayoutParams((mWidthScreen), (int) (0.18f * mWidthScreen));
        layoutParams.setMargins((int) (0.0625f * mWidthScreen), (int) (0.0525f * mWidthScreen), (int) (0.0625f * mWidthScreen), 0);
        mMenuLabel = initSkinLabel(28, Gravity.LEFT, SkinsUtils.GillSans, layoutParams, false, false, 0f, 0f, 0f, 0f);
        mMenuLabel.setTextColor(Color.BLACK);
        // Given id 2 so that it can be found by that id inside mSkinBackground.
        mMenuLabel.setId(2);
        mSkinBackground.addView(mMenuLabel);

        // The city box spans 0.2175 to 0.3325 of the width, which ends inside the 0.3640625
        // background.
        layoutParams = new RelativeLayout.LayoutParams((mWidthScreen), (int) (0.115f * mWidthScreen));
        layoutParams.setMargins((int) (0.0625f * mWidthScreen), (int) (0.2175f * mWidthScreen), (int) (0.0625f * mWidthScreen), 0);
        mCityLabel = initSkinLabel(28, Gravity.CENTER_VERTICAL | Gravity.LEFT, SkinsUtils.GillSans, layoutParams, false, true, 0f, 0f, 0f, 0f);
        mCityLabel.setTextColor(Color.BLACK);
        mSkinBackground.addView(mCityLabel);
    }

    //--------------------------------------------------------------------------------------------------------------

    @Override
    public void detectOnTouch() {
        // The placeholder gets SET_TEXT so that a touch on it can lead to text entry, matching its
        // prompt.
        mDetectTouchSkin.onDetectTouchSkin(mMenuLabel, Constants.detectClickSkin.SET_TEXT);
        mDetectTouchSkin.onDetectTouchSkin(mCityLabel, Constants.detectClickSkin.SET_CITY);
    }

    //--------------------------------------------------------------------------------------------------------------
}

//======================================================================================================================
