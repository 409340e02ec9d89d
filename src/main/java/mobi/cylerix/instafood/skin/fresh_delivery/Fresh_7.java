/*
 * Builds a square gradient skin with a pink circle pushed partly off the top-left corner, a "so
 * sweet" caption set over it, and a location line near the bottom. displayText chooses city or
 * street for the location line by whether the city matches the current city. Taps on the caption
 * map to text editing and taps on the location line to city selection.
 */
package mobi.cylerix.instafood.skin.fresh_delivery;

import air.byss.mobi.instafoodfree.R;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

public class Fresh_7 extends SkinsBase {

    private AutoScaleTextView mSoSweetLabel;
    private AutoScaleTextView mLocalizationLabel;

    public Fresh_7(RelativeLayout layout, LocalizationModel localizationModel,
                   int widthScreen, int heightScreen, String skinName, Constants.shareState blockSkin, boolean isAvailableOffline) {
        super(layout, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);
        setSkinBackgroundParams(mWidthScreen, mWidthScreen, R.drawable.skin_bg_gradient_horizontal);
        addViews();
    }

    @Override
    public void displayText() {
        mSoSweetLabel.setText("so sweet");

        // If the city differs, the line reads "CITY, CURRENTCITY"; otherwise it reads "STREET,
        // CITY". The joined string is upper-cased, and getCity() must be non-null.
        if (!mLocalizationModel.getCity().equals(mLocalizationModel.getCurrentCity())) {
            mLocalizationLabel.setText((mLocalizationModel.getCity() +
                    ", " + mLocalizationModel.getCurrentCity()).toUpperCase());
        } else {
            mLocalizationLabel.setText((mLocalizationModel.getStreet() +
                    ", " + mLocalizationModel.getCity()).toUpperCase());
        }
    }

    private void addViews() {
        // Negative fractions push the circle past the edges: at 1080 px it sits about 34 px left
        // of the band and 63 px above it.
        ImageView circle = initSkinImage(0.5625f, 0.5625f, R.drawable.skin_pink_circle,
                -0.03125f, -0.0586f, 0f, 0f);
        mSkinBackground.addView(circle);

        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
                (int)(mWidthScreen * 0.484375f), (int)(mWidthScreen * 0.484375f));

        mSoSweetLabel = initSkinLabel(50, Gravity.TOP | Gravity.CENTER_HORIZONTAL, SkinsUtils.Desyrel,
                labelParams, false, false, 0.0625f, 0.0625f, 0.0625f, 0f);
        mSkinBackground.addView(mSoSweetLabel);

        RelativeLayout.LayoutParams labelParams2 = new RelativeLayout.LayoutParams(
                mWidthScreen, (int)(mWidthScreen * 0.078125f));
        // The location line uses the same margins and height as the other location skins, so it
        // ends at 1026 px on a 1080 px square.
        labelParams2.setMargins((int)(mWidthScreen * 0.0625f), (int)(mWidthScreen * 0.8726875f),
                (int)(mWidthScreen * 0.0625f), 0);

        mLocalizationLabel = initSkinLabel(22, Gravity.CENTER,
                SkinsUtils.OpenSans_CondLight, labelParams2, false, true, 0f, 0f, 0f, 0f);
        mSkinBackground.addView(mLocalizationLabel);
    }

    @Override
    public void detectOnTouch() {
        // Two separate registrations: the caption with SET_TEXT and the location line with
        // SET_CITY.
        mDetectTouchSkin.onDetectTouchSkin(mSoSweetLabel, Constants.detectClickSkin.SET_TEXT);
        mDetectTouchSkin.onDetectTouchSkin(mLocalizationLabel, Constants.detectClickSkin.SET_CITY);
    }
}
