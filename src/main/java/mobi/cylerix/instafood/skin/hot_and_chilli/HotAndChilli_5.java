/*
 * Builds a square skin on a radial gradient with one large centred word and a location line at the
 * bottom. The constructor sizes the background from the screen width and calls addViews. addViews
 * is the only place the two label fields are assigned, so displayText and detectOnTouch depend on
 * construction having finished. displayText fills both labels. detectOnTouch registers each label
 * with its tap action.
 */
package mobi.cylerix.instafood.skin.hot_and_chilli;

import air.byss.mobi.instafoodfree.R;

import android.view.Gravity;
import android.widget.RelativeLayout;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

public class HotAndChilli_5 extends SkinsBase {

    private AutoScaleTextView mSpicyLabel;
    private AutoScaleTextView mLocalizationLabel;

    public HotAndChilli_5(RelativeLayout parent, LocalizationModel localizationModel, int widthScreen, int heightScreen, String skinName, Constants.shareState blockSkin, boolean isAvailableOffline) {
        super(parent, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);
        setSkinBackgroundParams(mWidthScreen, mWidthScreen, R.drawable.skin_bg_gradient_radial);
        addViews();
    }

    @Override
    public void displayText() {
        mSpicyLabel.setText("Spicy");
        // If the stored city differs from the current city, the line is "CITY, CURRENT CITY";
        // otherwise it is "STREET, CITY". The joined text is upper-cased as a whole. A null
        // getCity() throws at equals.
        if (!mLocalizationModel.getCity().equals(mLocalizationModel.getCurrentCity())) {
            mLocalizationLabel.setText((mLocalizationModel.getCity() + ", " + mLocalizationModel.getCurrentCity()).toUpperCase());
        } else {
            mLocalizationLabel.setText((mLocalizationModel.getStreet() + ", " + mLocalizationModel.getCity()).toUpperCase());
        }
    }

    private void addViews() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (mWidthScreen * 0.6875));
        int horizontalMargin = (int) (mWidthScreen * 0.0625f);
        int verticalMargin = (int) (mWidthScreen * 0.15625f);
        // The vertical margins and the height add up to the whole square: 0.15625 + 0.6875 +
        // 0.15625 = 1. On a 640-pixel screen that is 100 + 440 + 100 = 640, with 40 px on each
        // side.
        lp.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        mSpicyLabel = initSkinLabel(56, Gravity.CENTER, SkinsUtils.SpicyRice, lp, false, false, 0, 0, 0, 0);
        // The text colour is read from a colour resource through the context, not from a literal.
        mSpicyLabel.setTextColor(mContext.getResources().getColor(R.color.transparent_red_80));
        mSkinBackground.addView(mSpicyLabel);

        RelativeLayout.LayoutParams locationLabel_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (mWidthScreen * 0.078125f));
        // The location row starts at 0.8726875 of the width (558 px at 640) and is 50 px tall, so
        // it overlaps the lower margin of the large word's box.
        locationLabel_lp.setMargins((int) (mWidthScreen * 0.0625f), (int) (mWidthScreen * 0.8726875f), (int) (mWidthScreen * 0.0625f), 0);
        mLocalizationLabel = initSkinLabel(22, Gravity.CENTER, SkinsUtils.OpenSans_CondLight, locationLabel_lp, false, true, 0f, 0f, 0f, 0f);
        mSkinBackground.addView(mLocalizationLabel);
    }

    @Override
    public void detectOnTouch() {
        mDetectTouchSkin.onDetectTouchSkin(mSpicyLabel, Constants.detectClickSkin.SET_TEXT);
        mDetectTouchSkin.onDetectTouchSkin(mLocalizationLabel, Constants.detectClickSkin.SET_CITY);
    }
}
