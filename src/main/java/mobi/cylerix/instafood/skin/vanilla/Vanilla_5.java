/*
 * Builds a square food-photo overlay with a black circle image, a large "Tasty" caption and a
 * location line beneath it. All of these are added to mSkinBackground, with sizes and margins
 * given as fractions of the screen width. The constructor hands the shared arguments to SkinsBase,
 * sizes the background and then calls addViews. displayText and detectOnTouch must run only after
 * construction, because they use the labels that addViews assigns.
 */
package mobi.cylerix.instafood.skin.vanilla;

import air.byss.mobi.instafoodfree.R;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

public class Vanilla_5 extends SkinsBase {

    private AutoScaleTextView mLocalizationLabel;
    private AutoScaleTextView mTastyLabel;

    public Vanilla_5(RelativeLayout parent, LocalizationModel localizationModel, int widthScreen, int heightScreen, String skinName, Constants.shareState blockSkin, boolean isAvailableOffline) {
        super(parent, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);
        setSkinBackgroundParams(mWidthScreen, mWidthScreen, 0);
        addViews();
    }

    @Override
    public void displayText() {
        mTastyLabel.setText("Tasty");
        // getCity() must not return null, since equals is called on it. When the city differs from
        // the current city, "Paris" and "Lyon" are shown as "PARIS, LYON"; otherwise the street
        // and city are shown, uppercased the same way.
        if(!mLocalizationModel.getCity().equals(mLocalizationModel.getCurrentCity())) {
            mLocalizationLabel.setText((mLocalizationModel.getCity() + ", " + mLocalizationModel.getCurrentCity()).toUpperCase());
        } else {
            mLocalizationLabel.setText((mLocalizationModel.getStreet() + ", " + mLocalizationModel.getCity()).toUpperCase());
        }
    }

    private void addViews() {
        ImageView skinImage = initSkinImage(0.3125f, 0.3125f, R.drawable.skin_black_circle, 0.34375f, 0.34375f, 0f, 0f);
        mSkinBackground.addView(skinImage);

        // On a 640 px wide screen this label box is 640 x 384 px, with 40 px side margins and a
        // 130 px top margin.
        RelativeLayout.LayoutParams tastyLayoutParams = new RelativeLayout.LayoutParams(mWidthScreen, (int) (mWidthScreen * 0.6f));
        tastyLayoutParams.setMargins((int)(mWidthScreen * 0.0625f), (int)(mWidthScreen * 0.203125f), (int)(mWidthScreen * 0.0625f), 0);
        mTastyLabel = initSkinLabel(66f, Gravity.CENTER, SkinsUtils.Lobster_13, tastyLayoutParams, true, false, 0, 0, 0, 0);
        mTastyLabel.setMaxLines(3);
        mSkinBackground.addView(mTastyLabel);

        RelativeLayout.LayoutParams localizationLayoutParams = new RelativeLayout.LayoutParams(mWidthScreen, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // On a 640 px screen the location line starts 550 px from the top, and its height wraps to
        // fit its text.
        localizationLayoutParams.setMargins((int)(mWidthScreen * 0.0625f), (int)(mWidthScreen * 0.859375f), (int)(mWidthScreen * 0.0625f), 0);
        mLocalizationLabel = initSkinLabel(20f, Gravity.CENTER, SkinsUtils.OpenSans_CondLight, localizationLayoutParams, false, true, 0, 0, 0, 0);
        mSkinBackground.addView(mLocalizationLabel);
    }

    @Override
    public void detectOnTouch() {
        mDetectTouchSkin.
                onDetectTouchSkin(mTastyLabel, Constants.detectClickSkin.SET_TEXT);
        mDetectTouchSkin.
                onDetectTouchSkin(mLocalizationLabel, Constants.detectClickSkin.SET_CITY);
    }
}
