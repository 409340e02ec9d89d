/*
 * Draws a square skin with a translucent white strip across the bottom, a badge image at the
 * strip's left, and two left-aligned location lines to the right of the badge. displayText fills
 * both lines from the location model, choosing city or street for the top line by whether the city
 * matches the current city. Only the top line is handed to the touch handler.
 */
package mobi.cylerix.instafood.skin.fresh_delivery;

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

public class Fresh_5 extends SkinsBase {

    private AutoScaleTextView mStreetLabel;
    private AutoScaleTextView mLocalizationLabel;

    public Fresh_5(RelativeLayout layout, LocalizationModel localizationModel,
                   int widthScreen, int heightScreen, String skinName, Constants.shareState blockSkin, boolean isAvailableOffline) {
        super(layout, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);
        setSkinBackgroundParams(mWidthScreen, mWidthScreen, 0);
        addViews();
    }

    @Override
    public void displayText() {
        // With city Paris, current city Lyon and code FR, the lines read "PARIS" and "LYON, FR".
        // When the two cities match, the top line shows the street instead. The country code is
        // appended without upper-casing, and getCity() must be non-null because equals is called
        // on it.
        if (!mLocalizationModel.getCity().equals(mLocalizationModel.getCurrentCity())) {
            mStreetLabel.setText(mLocalizationModel.getCity().toUpperCase());
            mLocalizationLabel.setText(mLocalizationModel.getCurrentCity().toUpperCase() + ", " + mLocalizationModel.getCountryCode());
        } else {
            mStreetLabel.setText(mLocalizationModel.getStreet().toUpperCase());
            mLocalizationLabel.setText(mLocalizationModel.getCity().toUpperCase() + ", " + mLocalizationModel.getCountryCode());
        }
    }

    private void addViews() {
        // The strip runs the full width, from 0.78125 down to 0.78125 + 0.21875 = 1, which is the
        // bottom edge.
        ImageView whiteSquare = initSkinImage(1f, 0.21875f, R.color.transparent_white_80,
                0f, 0.78125f, 0f, 0f);
        mSkinBackground.addView(whiteSquare);

        // The badge spans 0.03125 to 0.359375 across and rises above the strip, starting at
        // 0.7265625.
        ImageView skinBackground = initSkinImage(0.328125f, 0.2734375f, R.drawable.bg_good_eats,
                0.03125f, 0.7265625f, 0f, 0f);
        mSkinBackground.addView(skinBackground);

        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, (int)(mWidthScreen * 0.078125f));
        // Both lines start at 0.40625 of the width, which is past the badge's right edge at
        // 0.359375.
        labelParams.setMargins((int)(mWidthScreen * 0.40625), (int)(mWidthScreen * 0.8046875f),
                (int)(mWidthScreen * 0.0625f), 0);

        mStreetLabel = initSkinLabel(22, Gravity.LEFT,
                SkinsUtils.DINProCondBold, labelParams, false, true, 0f, 0f, 0f, 0f);
        mStreetLabel.setTextColor(Color.BLACK);
        mSkinBackground.addView(mStreetLabel);

        RelativeLayout.LayoutParams labelParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, (int)(mWidthScreen * 0.078125f));
        // The second line starts at 0.875 of the width and is 0.078125 tall, so it ends at
        // 0.953125.
        labelParams2.setMargins((int)(mWidthScreen * 0.40625), (int)(mWidthScreen * 0.875f),
                (int)(mWidthScreen * 0.0625f), 0);

        mLocalizationLabel = initSkinLabel(22, Gravity.LEFT,
                SkinsUtils.DINProCondBold, labelParams2, false, true, 0f, 0f, 0f, 0f);
        mLocalizationLabel.setTextColor(Color.BLACK);
        mSkinBackground.addView(mLocalizationLabel);

    }

    @Override
    public void detectOnTouch() {
        // Only the top line is registered, and it is tied to SET_CITY.
        mDetectTouchSkin.onDetectTouchSkin(mStreetLabel, Constants.detectClickSkin.SET_CITY);
    }
}
