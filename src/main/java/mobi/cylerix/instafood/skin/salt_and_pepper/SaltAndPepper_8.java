/*
 * Builds a strip-shaped skin, a full width wide and 39.0625% as tall, holding three stacked
 * labels: a white-backed caption, a street-or-city line and a city-and-country line. addViews
 * chains them with RelativeLayout rules, placing each label below the previous one and aligning it
 * to that label's left edge through the ids it assigns. Those ids must be set before the next
 * label's rules read them. displayText fills all three labels, and detectOnTouch registers the
 * first two.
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

public class SaltAndPepper_8 extends SkinsBase {
    private AutoScaleTextView mStreetLabel;
    private AutoScaleTextView mLocalizationLabel;
    private AutoScaleTextView mBestFood;

    public SaltAndPepper_8(RelativeLayout parent, LocalizationModel localizationModel,
                           int widthScreen, int heightScreen, String skinName,
                           Constants.shareState blockSkin, boolean isAvailableOffline) {
        super(parent, localizationModel, widthScreen, heightScreen, skinName,
                blockSkin, isAvailableOffline);

        // At a 1000 px width this makes the background 390 px tall.
        setSkinBackgroundParams(mWidthScreen, (int) (0.390625f * mWidthScreen), R.drawable.skin_bg_gradient_horizontal);
        addViews();
    }

    @Override
    public void displayText() {
        mBestFood.setText("BEST FOOD");
        // getCity() must not be null for equals. Differing cities show the chosen city above
        // "CURRENT, CC". Equal ones show the street above "CITY, CC". All three lines are
        // upper-cased.
        if(!mLocalizationModel.getCity().equals(mLocalizationModel.getCurrentCity())) {
            mStreetLabel.setText(mLocalizationModel.getCity().toUpperCase());
            mLocalizationLabel.setText((mLocalizationModel.getCurrentCity()
                    + ", " + mLocalizationModel.getCountryCode()).toUpperCase());
        } else {
            mStreetLabel.setText(mLocalizationModel.getStreet().toUpperCase());
            mLocalizationLabel.setText((mLocalizationModel.getCity()
                    + ", " + mLocalizationModel.getCountryCode()).toUpperCase());
        }
    }

    private void addViews() {
        // The shared margin is 6.25% of the width. Only the caption uses it on the left and top;
        // the lower labels take their left edge from the caption through ALIGN_LEFT.
        int margin = (int) (0.0625f * mWidthScreen);

        // Each label is 8.75% of the width tall. At 1000 px the caption sits at y 62 to 149, the
        // street line reaches 236 and the location line reaches 323, all inside the 390 px
        // background.
        RelativeLayout.LayoutParams bestFoodParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,(int) (0.0875f * mWidthScreen));
        bestFoodParams.setMargins(margin, margin, margin, 0);
        mBestFood = initSkinLabel(28, Gravity.NO_GRAVITY, SkinsUtils.DINProCondBlack, bestFoodParams, false, true, 0.0125f, -0.00625f, 0.0125f, 0f);

        // The id must be set before the street label's rules call getId. Ids 1, 2 and 3 must
        // differ among the siblings for the BELOW and ALIGN_LEFT rules to find the right anchor.
        mBestFood.setId(1);
        mBestFood.setBackgroundColor(Color.WHITE);
        mBestFood.setTextColor(Color.BLACK);

        mSkinBackground.addView(mBestFood);

        RelativeLayout.LayoutParams streetLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,(int) (0.0875f * mWidthScreen));
        streetLabelParams.addRule(RelativeLayout.ALIGN_LEFT, mBestFood.getId());
        streetLabelParams.addRule(RelativeLayout.BELOW, mBestFood.getId());
        streetLabelParams.setMargins(0, 0, margin, 0);
        mStreetLabel = initSkinLabel(28, Gravity.NO_GRAVITY, SkinsUtils.DINProCondBlack, streetLabelParams, false, true, 0f, 0f, 0f, 0f);

        mStreetLabel.setId(2);
        mSkinBackground.addView(mStreetLabel);

        RelativeLayout.LayoutParams localizationLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,(int) (0.0875f * mWidthScreen));
        localizationLabelParams.addRule(RelativeLayout.ALIGN_LEFT, mStreetLabel.getId());
        localizationLabelParams.addRule(RelativeLayout.BELOW, mStreetLabel.getId());
        localizationLabelParams.setMargins(0, 0, margin, 0);
        mLocalizationLabel = initSkinLabel(28, Gravity.NO_GRAVITY, SkinsUtils.DINProCondBlack, localizationLabelParams, false, true, 0f, 0f, 0f, 0f);

        mLocalizationLabel.setId(3);
        mSkinBackground.addView(mLocalizationLabel);
    }

    @Override
    public void detectOnTouch() {
        // The location label gets no registration.
        mDetectTouchSkin.onDetectTouchSkin(mBestFood, Constants.detectClickSkin.SET_TEXT);
        mDetectTouchSkin.onDetectTouchSkin(mStreetLabel, Constants.detectClickSkin.SET_CITY);
    }
}
