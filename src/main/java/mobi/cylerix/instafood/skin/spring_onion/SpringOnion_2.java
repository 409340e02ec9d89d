/*
 * Builds a full-width banner skin whose height is 0.2890625 of its width, with a drawable strip
 * behind two dark green location labels. The constructor sizes the background, then calls
 * addDrawableBackground before addViews. The strip is therefore an earlier child of
 * mSkinBackground, so the labels draw over it. displayText fills both labels from
 * mLocalizationModel, and detectOnTouch ties both to SET_CITY.
 */
package mobi.cylerix.instafood.skin.spring_onion;

import air.byss.mobi.instafoodfree.R;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

public class SpringOnion_2 extends SkinsBase {

    private AutoScaleTextView mStreetLabel, mLocalizationLabel;

    public SpringOnion_2(RelativeLayout parent,
                         LocalizationModel localizationModel,
                         int width,
                         int height,
                         String skinName,
                         Constants.shareState blockSkin,
                         boolean isAvailableOffline) {
        super(parent,localizationModel, width, height, skinName, blockSkin, isAvailableOffline);

        // Height-to-width ratio of the banner: a 640 px width gives 185 px. The same literal is
        // repeated in addDrawableBackground, so both must change together for the strip to fill
        // the banner.
        final float ratio = 0.2890625f;

        setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * ratio), 0);

        addDrawableBackground();
        addViews();
    }

    @Override
    public void displayText() {
        // When the stored city differs from the current city, the first line shows the city and
        // the second the current city; otherwise the street, then the city. The country code is
        // appended as returned, without upper-casing.
        if(!mLocalizationModel.getCity().equals(mLocalizationModel.getCurrentCity())) {
            mStreetLabel.setText(mLocalizationModel.getCity().toUpperCase());
            mLocalizationLabel.setText(mLocalizationModel.getCurrentCity().toUpperCase() + ", " + mLocalizationModel.getCountryCode());
        } else {
            mStreetLabel.setText(mLocalizationModel.getStreet().toUpperCase());
            mLocalizationLabel.setText(mLocalizationModel.getCity().toUpperCase() + ", " + mLocalizationModel.getCountryCode());
        }
    }

    private void addDrawableBackground() {
        FrameLayout fl_organic_background = new FrameLayout(mContext);
        final FrameLayout.LayoutParams params_fl_organic_background = new FrameLayout.LayoutParams(mWidthScreen, (int) (mWidthScreen * 0.2890625f));
        fl_organic_background.setLayoutParams(params_fl_organic_background);
        fl_organic_background.setBackgroundResource(R.drawable.bg_organic_100);
        mSkinBackground.addView(fl_organic_background);
    }

    private void addViews() {
        RelativeLayout.LayoutParams params1= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (mWidthScreen * 0.11875f));
        // Both labels are 0.11875 of the width tall, which is 76 px at 640 px. Their tops sit at
        // 20 and 90 px, so the second ends at 166 px, inside the 185 px banner. The 190 px left
        // margin keeps text off the left part of the strip.
        params1.setMargins((int)(mWidthScreen * 0.296875f), (int)(mWidthScreen * 0.03125f), (int)(mWidthScreen * 0.0625f), 0);
        mStreetLabel = initSkinLabel(40, Gravity.LEFT | Gravity.CENTER_VERTICAL, SkinsUtils.BebasNeue, params1, false, true, 0,0,0,0);
        mStreetLabel.setTextColor(Color.parseColor("#253f22"));
        mSkinBackground.addView(mStreetLabel);

        RelativeLayout.LayoutParams params2= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (mWidthScreen * 0.11875f));
        params2.setMargins((int)(mWidthScreen * 0.296875f), (int)(mWidthScreen * 0.140625f),(int)(mWidthScreen * 0.0625f), 0);
        mLocalizationLabel = initSkinLabel(40, Gravity.LEFT | Gravity.CENTER_VERTICAL, SkinsUtils.BebasNeue, params2, false, true, 0,0,0,0);
        mLocalizationLabel.setTextColor(Color.parseColor("#253f22"));
        mSkinBackground.addView(mLocalizationLabel);
    }

    @Override
    public void detectOnTouch() {
        mDetectTouchSkin.onDetectTouchSkin(mStreetLabel, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mLocalizationLabel, Constants.detectClickSkin.SET_CITY);
    }
}
