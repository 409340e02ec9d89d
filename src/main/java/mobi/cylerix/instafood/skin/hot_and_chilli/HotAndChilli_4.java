/*
 * Builds a square skin with a sticker on the left and three right-aligned rows on the right: an
 * "EDIT TEXT" line and two address lines. The constructor passes 0 as the background drawable and
 * then calls addViews. addViews is the only place the label fields are assigned, so displayText
 * and detectOnTouch need it to have run. displayText decides what the two lower rows show.
 * detectOnTouch hands each row to mDetectTouchSkin with its action.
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

public class HotAndChilli_4 extends SkinsBase {

    private AutoScaleTextView mEditTextLabel;
    private AutoScaleTextView mStreetLabel;
    private AutoScaleTextView mCityLabel;

    public HotAndChilli_4(RelativeLayout parent, LocalizationModel localizationModel, int widthScreen, int heightScreen, String skinName, Constants.shareState blockSkin, boolean isAvailableOffline) {
        super(parent, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);
        setSkinBackgroundParams(mWidthScreen, mWidthScreen, 0);
        addViews();
    }

    @Override
    public void displayText() {
        mEditTextLabel.setText("EDIT TEXT");
        // If the stored city differs from the current city, the rows read "CITY," then the current
        // city; otherwise they read the street, then the city. Each value is upper-cased on its
        // own, and a null getCity() throws here.
        if (!mLocalizationModel.getCity().equals(mLocalizationModel.getCurrentCity())) {
            mStreetLabel.setText(mLocalizationModel.getCity().toUpperCase() + ",");
            mCityLabel.setText(mLocalizationModel.getCurrentCity().toUpperCase());
        } else {
            mStreetLabel.setText(mLocalizationModel.getStreet().toUpperCase());
            mCityLabel.setText(mLocalizationModel.getCity().toUpperCase());
        }
    }

    private void addViews() {
        // The sticker is added before the rows, so any overlapping text is drawn above it.
        ImageView badge = initSkinImage(0.2735f, 0.2735f, R.drawable.bg_tasteme_sticker, 0.0625f, 0.664f, 0, 0);
        mSkinBackground.addView(badge);

        RelativeLayout.LayoutParams editTextLabel_lp = new RelativeLayout.LayoutParams(mWidthScreen, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The left margin of 0.3365 of the width is computed in double precision and truncated:
        // 640 * 0.3365 = 215.36, which becomes 215 px. Together with Gravity.RIGHT this pushes the
        // text to the right-hand side, unlike the 40 px margin the other skins use.
        editTextLabel_lp.setMargins((int) (mWidthScreen * 0.3365), (int) (mWidthScreen * 0.765625f), (int) (mWidthScreen * 0.0625f), 0);
        mEditTextLabel = initSkinLabel(24, Gravity.RIGHT, SkinsUtils.BebasNeue, editTextLabel_lp, false, true, 0, 0, 0, 0);
        mEditTextLabel.setId(1);
        mSkinBackground.addView(mEditTextLabel);

        RelativeLayout.LayoutParams streetLabel_lp = new RelativeLayout.LayoutParams(mWidthScreen, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The rows start at 0.765625, 0.8203125 and 0.875 of the width, which is 490, 525 and 560
        // px at a width of 640.
        streetLabel_lp.setMargins((int) (mWidthScreen * 0.3365), (int) (mWidthScreen * 0.8203125f), (int) (mWidthScreen * 0.0625f), 0);
        mStreetLabel = initSkinLabel(24, Gravity.RIGHT, SkinsUtils.BebasNeue, streetLabel_lp, false, true, 0f, 0f, 0f, 0f);
        mSkinBackground.addView(mStreetLabel);

        RelativeLayout.LayoutParams cityLabel_lp = new RelativeLayout.LayoutParams(mWidthScreen, LinearLayout.LayoutParams.WRAP_CONTENT);
        cityLabel_lp.setMargins((int) (mWidthScreen * 0.3365), (int) (mWidthScreen * 0.875f), (int) (mWidthScreen * 0.0625f), 0);
        mCityLabel = initSkinLabel(24, Gravity.RIGHT, SkinsUtils.BebasNeue, cityLabel_lp, false, true, 0f, 0f, 0f, 0f);
        mSkinBackground.addView(mCityLabel);
    }

    @Override
    public void detectOnTouch() {
        // The first row reports SET_TEXT; both address rows report SET_CITY.
        mDetectTouchSkin.onDetectTouchSkin(mEditTextLabel, Constants.detectClickSkin.SET_TEXT);
        mDetectTouchSkin.onDetectTouchSkin(mStreetLabel, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mCityLabel, Constants.detectClickSkin.SET_CITY);
    }
}
