/*
 * A square skin with a beer badge image at the top left, a fixed "GOOD BEER" label box, and a
 * two-line address at the bottom. The constructor sizes the background and builds the views.
 * displayText chooses the address lines from the localization model. detectOnTouch binds the beer
 * label to text editing and both address lines to city selection.
 */
package mobi.cylerix.instafood.skin.fresh_delivery;

import air.byss.mobi.instafoodfree.R;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

public class Fresh_11 extends SkinsBase {

    private AutoScaleTextView mGoodBeerLabel;
    private AutoScaleTextView mStreetLabel;
    private AutoScaleTextView mCityLabel;

    public Fresh_11(RelativeLayout parent, LocalizationModel localizationModel, int widthScreen, int heightScreen, String skinName,
                    Constants.shareState blockSkin, boolean isAvailableOffline) {
        super(parent, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);

        this.setSkinBackgroundParams(mWidthScreen, mWidthScreen, 0);
        addViews();
    }

    @Override
    public void displayText() {
        mGoodBeerLabel.setText("GOOD BEER");

        // When the chosen city differs from the current city, the lines read chosen city then
        // current city. Otherwise they read street then city. With city "A" and current city "B"
        // the labels show "A," and "B". When both are "A" they show "<STREET>," and "A".
        if (!mLocalizationModel.getCity().equals(mLocalizationModel.getCurrentCity())) {
            mStreetLabel.setText(mLocalizationModel.getCity().toUpperCase() + ",");
            mCityLabel.setText(mLocalizationModel.getCurrentCity().toUpperCase());
        } else {
            mStreetLabel.setText(mLocalizationModel.getStreet().toUpperCase() + ",");
            mCityLabel.setText(mLocalizationModel.getCity().toUpperCase());
        }
    }

    private void addViews() {
        ImageView bgGoodBeer = initSkinImage(0.28125f, 0.28125f, R.drawable.bg_good_beer,
                0.0625f, 0.0625f,
                0, 0);
        mSkinBackground.addView(bgGoodBeer);

        // A fixed box of (int)438.75 = 438 by (int)455.625 = 455 px at width 1080, so the label
        // text is sized inside a set area rather than wrapping freely.
        RelativeLayout.LayoutParams goodBeerLp = new RelativeLayout.LayoutParams((int) (mWidthScreen * 0.40625f),
                (int) (mWidthScreen * 0.421875f));
        // The top margin is (int)396.5625 = 396 px and the right margin 67 px at width 1080.
        goodBeerLp.setMargins(0,
                (int) (mWidthScreen * 0.3671875f),
                (int) (mWidthScreen * 0.0625f),
                0);
        mGoodBeerLabel = initSkinLabel(24, 1, SkinsUtils.BebasNeue, goodBeerLp,
                false, false,
                0, 0, 0, 0);
        mSkinBackground.addView(mGoodBeerLabel);

        RelativeLayout.LayoutParams streetLp = new RelativeLayout.LayoutParams(mWidthScreen, RelativeLayout.LayoutParams.WRAP_CONTENT);
        streetLp.setMargins((int) (mWidthScreen * 0.0625f),
                (int) (mWidthScreen * 0.8203125f),
                0,
                0);
        mStreetLabel = initSkinLabel(24, 3, SkinsUtils.BebasNeue, streetLp, false, true,
                0, 0, 0, 0);
        mSkinBackground.addView(mStreetLabel);

        RelativeLayout.LayoutParams cityLp = new RelativeLayout.LayoutParams(mWidthScreen, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cityLp.setMargins((int) (mWidthScreen * 0.0625f),
                (int) (mWidthScreen * 0.875f),
                0,
                0);
        mCityLabel = initSkinLabel(24, 3, SkinsUtils.BebasNeue, cityLp, false, true,
                0, 0, 0, 0);
        mSkinBackground.addView(mCityLabel);
    }

    /**
     * The beer label uses SET_TEXT, while both address lines use SET_CITY, so touching either line
     * leads to the same city action.
     */
    @Override
    public void detectOnTouch() {
        mDetectTouchSkin.onDetectTouchSkin(mGoodBeerLabel, Constants.detectClickSkin.SET_TEXT);
        mDetectTouchSkin.onDetectTouchSkin(mStreetLabel, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mCityLabel, Constants.detectClickSkin.SET_CITY);
    }
}
