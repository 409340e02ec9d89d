/*
 * Builds a skin with an image overlaid by a caption label of about the same size, plus a location
 * line near the bottom, all sized from the screen width. The constructor sets the background and
 * adds the views. displayText and detectOnTouch then use the labels it created.
 */
package mobi.cylerix.instafood.skin.salt_and_pepper;

import air.byss.mobi.instafoodfree.R;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

public class SaltAndPepper_6 extends SkinsBase {
    private AutoScaleTextView mAlwaysGoodLabel;
    private AutoScaleTextView mLocalizationLabel;

    public SaltAndPepper_6(RelativeLayout parent, LocalizationModel localizationModel,
                           int widthScreen, int heightScreen, String skinName,
                           Constants.shareState blockSkin, boolean isAvailableOffline) {
        super(parent, localizationModel, widthScreen, heightScreen, skinName,
                blockSkin, isAvailableOffline);

        setSkinBackgroundParams(mWidthScreen, mWidthScreen, R.drawable.skin_bg_gradient_horizontal);
        addViews();
    }

    @Override
    public void displayText() {
        mAlwaysGoodLabel.setText("I'M TASTY");
        // The comparison calls equals on getCity(), so getCity() must not be null. When the chosen
        // city A differs from the current city B, the label shows "A, B". Otherwise the street
        // replaces the repeated city. The result is upper-cased.
        if(!mLocalizationModel.getCity().equals(mLocalizationModel.getCurrentCity())) {
            mLocalizationLabel.setText((mLocalizationModel.getCity()
                    + ", " + mLocalizationModel.getCurrentCity()).toUpperCase());
        } else {
            mLocalizationLabel.setText((mLocalizationModel.getStreet()
                    + ", " + mLocalizationModel.getCity()).toUpperCase());
        }
    }

    private void addViews() {
        ImageView imageView = initSkinImage(0.421875f, 0.41015f, R.drawable.bg_biala_chmurka, 0, 0, 0, 0);
        mSkinBackground.addView(imageView);

        // The caption box is 39.0625% of the width wide and 41.015% tall, against the 0.421875 and
        // 0.41015 passed to initSkinImage. At 1000 px the box is 390 by 410.
        RelativeLayout.LayoutParams alwaysGoodLabelParams = new RelativeLayout.LayoutParams((int) (0.390625f * mWidthScreen), (int) (0.41015f * mWidthScreen));
        mAlwaysGoodLabel = initSkinLabel(38, Gravity.CENTER, SkinsUtils.WinterthurCondensed, alwaysGoodLabelParams, false, false, 0.0625f, 0.0425f, 0.0625f, 0.0425f);

        mAlwaysGoodLabel.setTextColor(Color.BLACK);
        mAlwaysGoodLabel.setMaxLines(3);
        mSkinBackground.addView(mAlwaysGoodLabel);

        RelativeLayout.LayoutParams localizationLabelParams = new RelativeLayout.LayoutParams(mWidthScreen, (int) (0.078125f * mWidthScreen));
        // The location line's top is at 87.26875% of the width and its height is 7.8125%, so at
        // 1000 px it covers y 872 to 950.
        localizationLabelParams.setMargins((int) (0.0625f * mWidthScreen), (int) (0.8726875f * mWidthScreen), (int) (0.0625f * mWidthScreen), 0);
        mLocalizationLabel = initSkinLabel(22, Gravity.CENTER, SkinsUtils.OpenSans_CondLight, localizationLabelParams, false, true, 0f, 0f, 0f, 0.00f);

        mSkinBackground.addView(mLocalizationLabel);
    }

    @Override
    public void detectOnTouch() {
        // The caption is registered for SET_TEXT and the location line for SET_CITY.
        mDetectTouchSkin.onDetectTouchSkin(mAlwaysGoodLabel, Constants.detectClickSkin.SET_TEXT);
        mDetectTouchSkin.onDetectTouchSkin(mLocalizationLabel, Constants.detectClickSkin.SET_CITY);
    }
}
