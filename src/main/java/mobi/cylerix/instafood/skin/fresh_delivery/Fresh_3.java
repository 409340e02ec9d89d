/*
 * Builds a square gradient skin with two parts: a boxed "ALWAYS GOOD" caption at the top-left and
 * a single location line near the bottom. displayText fills both labels, and which location parts
 * it shows depends on whether the model's city matches its current city. detectOnTouch ties the
 * caption to text editing and the location line to city selection.
 */
package mobi.cylerix.instafood.skin.fresh_delivery;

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

public class Fresh_3 extends SkinsBase {

    private AutoScaleTextView mAlwaysGoodLabel;
    private AutoScaleTextView mLocalizationLabel;

    public Fresh_3(RelativeLayout layout, LocalizationModel localizationModel,
                   int widthScreen, int heightScreen, String skinName, Constants.shareState blockSkin, boolean isAvailableOffline) {
        super(layout, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);
        setSkinBackgroundParams(mWidthScreen, mWidthScreen, R.drawable.skin_bg_gradient_horizontal);
        addViews();
    }

    @Override
    public void displayText() {
        mAlwaysGoodLabel.setText("ALWAYS GOOD");

        // equals is called on getCity(), so that value must be non-null. If the city differs, the
        // line reads "CITY, CURRENTCITY"; for example, Paris and Lyon give "PARIS, LYON".
        // Otherwise it reads "STREET, CITY". The whole string is upper-cased after joining.
        if (!mLocalizationModel.getCity().equals(mLocalizationModel.getCurrentCity())) {
            mLocalizationLabel.setText((mLocalizationModel.getCity() +
                    ", " + mLocalizationModel.getCurrentCity()).toUpperCase());
        } else {
            mLocalizationLabel.setText((mLocalizationModel.getStreet() +
                    ", " + mLocalizationModel.getCity()).toUpperCase());
        }
    }

    private void addViews() {
        LinearLayout alwaysGoodBackground = new LinearLayout(mContext);
        // The box is 0.5275 by 0.4805 of the width and has no position rules, so it sits at the
        // top-left corner.
        RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(
                (int)(mWidthScreen * 0.5275f), (int)(mWidthScreen * 0.4805f));
        alwaysGoodBackground.setLayoutParams(backgroundParams);
        alwaysGoodBackground.setBackgroundResource(R.drawable.bg_always_good);

        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        mAlwaysGoodLabel = initSkinLabel(40, Gravity.START, SkinsUtils.WinterthurCondensed, labelParams, false, false,
                0.0625f, 0.0425f, 0.0625f, 0.0925f);
        mAlwaysGoodLabel.setTextColor(Color.BLACK);
        // Up to four lines let the caption wrap inside the box instead of running past it.
        mAlwaysGoodLabel.setMaxLines(4);
        alwaysGoodBackground.addView(mAlwaysGoodLabel);

        mSkinBackground.addView(alwaysGoodBackground);

        RelativeLayout.LayoutParams labelParams2 = new RelativeLayout.LayoutParams(
                mWidthScreen, (int)(mWidthScreen * 0.078125f));
        // With 1080 px, the top margin is 942 px and the line is 84 px tall, so it ends at 1026,
        // inside the square.
        labelParams2.setMargins((int)(mWidthScreen * 0.0625f), (int)(mWidthScreen * 0.8726875f),
                (int)(mWidthScreen * 0.0625f), 0);

        mLocalizationLabel = initSkinLabel(22, Gravity.CENTER,
                SkinsUtils.OpenSans_CondLight, labelParams2, false, true, 0f, 0f, 0f, 0f);
        mSkinBackground.addView(mLocalizationLabel);
    }

    @Override
    public void detectOnTouch() {
        // Each label is registered separately: the caption with SET_TEXT and the location line
        // with SET_CITY.
        mDetectTouchSkin.onDetectTouchSkin(mAlwaysGoodLabel, Constants.detectClickSkin.SET_TEXT);
        mDetectTouchSkin.onDetectTouchSkin(mLocalizationLabel, Constants.detectClickSkin.SET_CITY);
    }
}
