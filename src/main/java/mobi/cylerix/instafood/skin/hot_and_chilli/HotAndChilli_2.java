/*
 * Builds a square skin with a grill sticker and three left-aligned rows: a fixed "WELL DONE" line
 * and two address lines beneath it. The constructor sizes the background from the screen width and
 * then calls addViews. addViews is the only place the label fields are set, so displayText and
 * detectOnTouch must run after construction. displayText splits the location over the two lower
 * rows. detectOnTouch tags each row with the action a tap on it should report.
 */
package mobi.cylerix.instafood.skin.hot_and_chilli;

import air.byss.mobi.instafoodfree.R;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

public class HotAndChilli_2 extends SkinsBase {

    private AutoScaleTextView mWellDoneLabel;
    private AutoScaleTextView mStreetLabel;
    private AutoScaleTextView mCityLabel;

    public HotAndChilli_2(RelativeLayout parent, LocalizationModel localizationModel, int widthScreen, int heightScreen, String skinName, Constants.shareState blockSkin, boolean isAvailableOffline) {
        super(parent, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);
        setSkinBackgroundParams(mWidthScreen, mWidthScreen, R.drawable.skin_bg_gradient_horizontal);
        addViews();
    }

    @Override
    public void displayText() {
        mWellDoneLabel.setText("WELL DONE");
        // If the city differs from the current city, the upper address row gets "CITY," and the
        // lower row the current city; otherwise the rows get the street and the city. With city
        // "Lyon" equal to current city "Lyon" and street "Rue Neuve", the rows read "RUE NEUVE"
        // and "LYON". A null getCity() throws here.
        if (!mLocalizationModel.getCity().equals(mLocalizationModel.getCurrentCity())) {
            mStreetLabel.setText(mLocalizationModel.getCity().toUpperCase() + ",");
            mCityLabel.setText(mLocalizationModel.getCurrentCity().toUpperCase());
        } else {
            mStreetLabel.setText(mLocalizationModel.getStreet().toUpperCase());
            mCityLabel.setText(mLocalizationModel.getCity().toUpperCase());
        }
    }

    private void addViews() {
        // Adding the sticker first keeps it underneath any later view that overlaps it.
        ImageView badge = initSkinImage(0.42578125f, 0.2890625f, R.drawable.bg_best_grill_sticker, 0.0625f, 0.0625f, 0, 0);
        mSkinBackground.addView(badge);

        RelativeLayout.LayoutParams wellDoneLabel_lp = new RelativeLayout.LayoutParams(mWidthScreen, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The rows start at 0.765625, 0.8203125 and 0.875 of the width. At a width of 640 px their
        // tops are 490, 525 and 560 px, and each has a side margin of 40 px.
        wellDoneLabel_lp.setMargins((int) (mWidthScreen * 0.0625f), (int) (mWidthScreen * 0.765625f), (int) (mWidthScreen * 0.0625f), 0);
        mWellDoneLabel = initSkinLabel(24, Gravity.LEFT, SkinsUtils.BebasNeue, wellDoneLabel_lp, false, true, 0, 0, 0, 0);
        mWellDoneLabel.setId(1);
        mSkinBackground.addView(mWellDoneLabel);

        RelativeLayout.LayoutParams streetLabel_lp = new RelativeLayout.LayoutParams(mWidthScreen, LinearLayout.LayoutParams.WRAP_CONTENT);
        streetLabel_lp.setMargins((int) (mWidthScreen * 0.0625f), (int) (mWidthScreen * 0.8203125f), (int) (mWidthScreen * 0.0625f), 0);
        mStreetLabel = initSkinLabel(24, Gravity.LEFT, SkinsUtils.BebasNeue, streetLabel_lp, false, true, 0f, 0f, 0f, 0f);
        mSkinBackground.addView(mStreetLabel);

        RelativeLayout.LayoutParams cityLabel_lp = new RelativeLayout.LayoutParams(mWidthScreen, LinearLayout.LayoutParams.WRAP_CONTENT);
        cityLabel_lp.setMargins((int) (mWidthScreen * 0.0625f), (int) (mWidthScreen * 0.875f), (int) (mWidthScreen * 0.0625f), 0);
        mCityLabel = initSkinLabel(24, Gravity.LEFT, SkinsUtils.BebasNeue, cityLabel_lp, false, true, 0f, 0f, 0f, 0f);
        mSkinBackground.addView(mCityLabel);
    }

    @Override
    public void detectOnTouch() {
        // Only the slogan row reports SET_TEXT; both address rows report SET_CITY.
        mDetectTouchSkin.onDetectTouchSkin(mWellDoneLabel, Constants.detectClickSkin.SET_TEXT);
        mDetectTouchSkin.onDetectTouchSkin(mStreetLabel, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mCityLabel, Constants.detectClickSkin.SET_CITY);
    }
}
