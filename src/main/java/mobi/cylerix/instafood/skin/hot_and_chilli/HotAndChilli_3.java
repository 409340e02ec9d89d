/*
 * Builds a square skin whose upper part has a large heading, a very large "SOUP" word and a white
 * gradient strip, with two address rows near the bottom. The constructor passes 0 as the
 * background drawable and then adds the gradient strip before the labels. A ViewGroup draws
 * children in the order they were added, so this order keeps the strip under the text. Only
 * addViews assigns the four label fields, so displayText and detectOnTouch depend on it having
 * run. displayText sets the fixed words and the location rows. detectOnTouch registers the soup
 * word and both address rows.
 */
package mobi.cylerix.instafood.skin.hot_and_chilli;

import air.byss.mobi.instafoodfree.R;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

public class HotAndChilli_3 extends SkinsBase {

    private AutoScaleTextView mHotNDeliciousLabel;
    private AutoScaleTextView mSoupLabel;
    private AutoScaleTextView mStreetLabel;
    private AutoScaleTextView mCityLabel;

    public HotAndChilli_3(RelativeLayout parent, LocalizationModel localizationModel, int widthScreen, int heightScreen, String skinName, Constants.shareState blockSkin, boolean isAvailableOffline) {
        super(parent, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);
        // No drawable resource is given here; the visible gradient comes from the strip added
        // next.
        setSkinBackgroundParams(mWidthScreen, mWidthScreen, 0);
        // Calling this before addViews matters: if the order were swapped, the strip would be
        // drawn over the heading and the soup word.
        addDrawableBackground();
        addViews();
    }

    @Override
    public void detectOnTouch() {
        mDetectTouchSkin.onDetectTouchSkin(mSoupLabel, Constants.detectClickSkin.SET_TEXT);
        mDetectTouchSkin.onDetectTouchSkin(mStreetLabel, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mCityLabel, Constants.detectClickSkin.SET_CITY);
    }

    @Override
    public void displayText() {
        mHotNDeliciousLabel.setText("HOT & DELICIOUS");
        mSoupLabel.setText("SOUP");
        // If the city differs from the current city, the rows read "CITY," and then the current
        // city; otherwise they read the street and then the city. Both parts are upper-cased
        // separately, and a null getCity() throws at equals.
        if (!mLocalizationModel.getCity().equals(mLocalizationModel.getCurrentCity())) {
            mStreetLabel.setText(mLocalizationModel.getCity().toUpperCase() + ",");
            mCityLabel.setText(mLocalizationModel.getCurrentCity().toUpperCase());
        } else {
            mStreetLabel.setText(mLocalizationModel.getStreet().toUpperCase());
            mCityLabel.setText(mLocalizationModel.getCity().toUpperCase());
        }
    }

    private void addDrawableBackground() {
        FrameLayout bottomBackground = new FrameLayout(mContext);
        // The strip spans the full width and half of it in height, for example 640 by 320 px on a
        // 640-pixel screen.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mWidthScreen, (int) (0.5f * mWidthScreen));
        bottomBackground.setLayoutParams(layoutParams);
        bottomBackground.setBackgroundResource(R.drawable.bg_gradient_white);
        mSkinBackground.addView(bottomBackground);
    }

    private void addViews() {
        RelativeLayout.LayoutParams hotNDeliciousLabel_lp = new RelativeLayout.LayoutParams(mWidthScreen, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The heading sits 0.025 of the width from the top, which is 16 px at 640, with 40 px side
        // margins.
        hotNDeliciousLabel_lp.setMargins((int) (mWidthScreen * 0.0625f), (int) (mWidthScreen * 0.025f), (int) (mWidthScreen * 0.0625f), 0);
        mHotNDeliciousLabel = initSkinLabel(64, Gravity.CENTER, SkinsUtils.BebasNeue, hotNDeliciousLabel_lp, false, true, 0, 0, 0, 0);
        mHotNDeliciousLabel.setTextColor(Color.parseColor("#9d0002"));
        mHotNDeliciousLabel.setId(1);
        mSkinBackground.addView(mHotNDeliciousLabel);

        // The soup box is 0.46875 of the width tall and starts at 0.2. On a 640-pixel screen it
        // runs from 128 to 428 px, well above the street row at 525 px.
        RelativeLayout.LayoutParams soupLabel_lp = new RelativeLayout.LayoutParams(mWidthScreen, (int) (mWidthScreen * 0.46875f));
        soupLabel_lp.setMargins((int) (mWidthScreen * 0.0625f), (int) (mWidthScreen * 0.2f), (int) (mWidthScreen * 0.0625f), 0);
        mSoupLabel = initSkinLabel(116, Gravity.LEFT, SkinsUtils.BebasNeue, soupLabel_lp, false, true, 0, 0, 0, 0);
        mSoupLabel.setTextColor(Color.parseColor("#9d0002"));
        // A white shadow with radius 2 and offset (2, 2) outlines the dark soup text against the
        // background.
        mSoupLabel.setShadowLayer(2f, 2f, 2f, Color.WHITE);
        mSkinBackground.addView(mSoupLabel);

        RelativeLayout.LayoutParams streetLabel_lp = new RelativeLayout.LayoutParams(mWidthScreen, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The two address rows start at 0.8203125 and 0.875 of the width, which is 525 and 560 px
        // on a 640-pixel screen, 35 px apart.
        streetLabel_lp.setMargins((int) (mWidthScreen * 0.0625f), (int) (mWidthScreen * 0.8203125f), (int) (mWidthScreen * 0.0625f), 0);
        mStreetLabel = initSkinLabel(24, Gravity.LEFT, SkinsUtils.BebasNeue, streetLabel_lp, false, true, 0f, 0f, 0f, 0f);
        mSkinBackground.addView(mStreetLabel);

        RelativeLayout.LayoutParams cityLabel_lp = new RelativeLayout.LayoutParams(mWidthScreen, LinearLayout.LayoutParams.WRAP_CONTENT);
        cityLabel_lp.setMargins((int) (mWidthScreen * 0.0625f), (int) (mWidthScreen * 0.875f), (int) (mWidthScreen * 0.0625f), 0);
        mCityLabel = initSkinLabel(24, Gravity.LEFT, SkinsUtils.BebasNeue, cityLabel_lp, false, true, 0f, 0f, 0f, 0f);
        mSkinBackground.addView(mCityLabel);
    }
}
