/*
 * Builds a skin with a caption near the top, set inside a container that carries its own
 * background drawable, and three lines lower down: a date, a street-or-city line and a
 * city-and-country line. All sizes come from the screen width. The constructor sets the background
 * and calls addViews. displayText then fills the four labels, and detectOnTouch registers all of
 * them except the date.
 */
package mobi.cylerix.instafood.skin.salt_and_pepper;

import air.byss.mobi.instafoodfree.R;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

public class SaltAndPepper_9 extends SkinsBase {
    private AutoScaleTextView mEatMeLabel;
    private AutoScaleTextView mDateLabel;
    private AutoScaleTextView mStreetLabel;
    private AutoScaleTextView mLocalizationLabel;

    public SaltAndPepper_9(RelativeLayout parent, LocalizationModel localizationModel,
                           int widthScreen, int heightScreen, String skinName,
                           Constants.shareState blockSkin, boolean isAvailableOffline) {
        super(parent, localizationModel, widthScreen, heightScreen, skinName,
                blockSkin, isAvailableOffline);

        setSkinBackgroundParams(mWidthScreen, mWidthScreen, R.drawable.skin_bg_gradient_horizontal);
        addViews();
    }

    @Override
    public void displayText() {
        mEatMeLabel.setText("EAT ME!");
        // Only the large line depends on the comparison, which needs a non-null getCity(). It
        // shows the chosen city when that differs from the current city, and otherwise the street.
        if(!mLocalizationModel.getCity().equals(mLocalizationModel.getCurrentCity())) {
            mStreetLabel.setText(mLocalizationModel.getCity().toUpperCase());

        } else {
            mStreetLabel.setText(mLocalizationModel.getStreet().toUpperCase());

        }
        // The location line always uses the current city, upper-cased. The country code is
        // appended as returned.
        mLocalizationLabel.setText(mLocalizationModel.getCurrentCity().toUpperCase()
                + ", " + mLocalizationModel.getCountryCode());
        // Joins the long weekday and the medium date with ", " and upper-cases the whole string.
        mDateLabel.setText(
                (
                        getFormattedDate(FormattedDate.LONG_DAY_OF_WEEK) + ", "
                        + getFormattedDate(FormattedDate.MEDIUM_DATE_FORMAT)
                ).toUpperCase()
        );
    }

    private void addViews() {
        LinearLayout eatMeContainer = new LinearLayout(mContext);
        // The container and the caption share a height of 21.875% of the width (218 px at 1000),
        // so the caption fills the container vertically while both widths wrap the text.
        RelativeLayout.LayoutParams eatMeContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (0.21875f * mWidthScreen));
        eatMeContainerParams.setMargins((int) (0.0625f * mWidthScreen), (int) (0.0625f * mWidthScreen), (int) (0.0625f * mWidthScreen), 0);
        eatMeContainer.setLayoutParams(eatMeContainerParams);
        eatMeContainer.setGravity(Gravity.CENTER);
        eatMeContainer.setBackgroundResource(R.drawable.bg_dziubek);

        RelativeLayout.LayoutParams eatMeLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (0.21875f * mWidthScreen));
        mEatMeLabel = initSkinLabel(42, Gravity.CENTER, SkinsUtils.DINProCondBold, eatMeLabelParams, false, true, 0.03125f, 0f, 0.03125f, 0.0625f);

        mEatMeLabel.setTextColor(Color.BLACK);
        mEatMeLabel.setId(1);
        eatMeContainer.addView(mEatMeLabel);
        mSkinBackground.addView(eatMeContainer);

        RelativeLayout.LayoutParams dateLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The date line has a wrapped height and starts at 66.5% of the width, just above the
        // street line at 70%.
        dateLabelParams.setMargins((int) (0.0625f * mWidthScreen), (int) (0.665f * mWidthScreen), (int) (0.0625f * mWidthScreen), 0);
        mDateLabel = initSkinLabel(18, Gravity.LEFT, SkinsUtils.DINProCondBold, dateLabelParams, false, true, 0f, 0f, 0f, 0.00f);
        mSkinBackground.addView(mDateLabel);

        RelativeLayout.LayoutParams streetLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (0.175 * mWidthScreen));
        streetLabelParams.setMargins((int) (0.0625f * mWidthScreen), (int) (0.7f * mWidthScreen), (int) (0.0625f * mWidthScreen), 0);
        mStreetLabel = initSkinLabel(42, Gravity.CENTER_VERTICAL, SkinsUtils.DINProCondBold, streetLabelParams, false, true, 0f, 0f, 0f, 0.00f);

        mSkinBackground.addView(mStreetLabel);

        RelativeLayout.LayoutParams localizationLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (0.175 * mWidthScreen));
        localizationLabelParams.setMargins((int) (0.0625f * mWidthScreen), (int) (0.8175f * mWidthScreen), (int) (0.0625f * mWidthScreen), 0);
        mLocalizationLabel = initSkinLabel(42, Gravity.LEFT, SkinsUtils.DINProCondBold, localizationLabelParams, false, true, 0f, 0f, 0f, 0.00f);

        mSkinBackground.addView(mLocalizationLabel);

    }

    @Override
    public void detectOnTouch() {
        // The date label gets no registration.
        mDetectTouchSkin.onDetectTouchSkin(mEatMeLabel, Constants.detectClickSkin.SET_TEXT);
        mDetectTouchSkin.onDetectTouchSkin(mStreetLabel, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mLocalizationLabel, Constants.detectClickSkin.SET_CITY);
    }
}
