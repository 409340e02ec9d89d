/*
 * Builds a square skin with a large green "Fresh!" caption and a centred one-line location below
 * it. The constructor sizes the background, and addViews creates both labels on mSkinBackground.
 * displayText fills them, and detectOnTouch ties the caption to SET_TEXT and the location to
 * SET_CITY.
 */
package mobi.cylerix.instafood.skin.spring_onion;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

public class SpringOnion_3 extends SkinsBase {

    private AutoScaleTextView mLocalizationLabel, mFreshLabel;

    public SpringOnion_3(RelativeLayout parent,
                         LocalizationModel localizationModel,
                         int width,
                         int height,
                         String skinName,
                         Constants.shareState blockSkin,
                         boolean isAvailableOffline) {
        super(parent,localizationModel, width, height, skinName, blockSkin, isAvailableOffline);

        setSkinBackgroundParams(mWidthScreen, mWidthScreen, 0);

        addViews();
    }

    @Override
    public void displayText() {
        // Joins two parts before upper-casing: the city and current city when they differ by
        // case-sensitive equals, otherwise the street and city.
        if(!mLocalizationModel.getCity().equals(mLocalizationModel.getCurrentCity())) {
            mLocalizationLabel.setText((mLocalizationModel.getCity() + ", " + mLocalizationModel.getCurrentCity()).toUpperCase());
        } else {
            mLocalizationLabel.setText((mLocalizationModel.getStreet() + ", " + mLocalizationModel.getCity()).toUpperCase());
        }

        mFreshLabel.setText("Fresh!");
    }

    private void addViews() {
        RelativeLayout.LayoutParams params1= new RelativeLayout.LayoutParams(mWidthScreen, (int) (mWidthScreen*0.078125f));
        params1.setMargins((int)(mWidthScreen * 0.0625f), (int)(mWidthScreen * 0.8726875f), (int)(mWidthScreen * 0.0625f), 0);
        mLocalizationLabel = initSkinLabel(22, Gravity.CENTER, SkinsUtils.OpenSans_CondLight, params1, false, true, 0,0,0,0);
        mSkinBackground.addView(mLocalizationLabel);

        RelativeLayout.LayoutParams params2= new RelativeLayout.LayoutParams(mWidthScreen, (int) (mWidthScreen * 0.6796875f));
        // At a 640 px width the caption box runs from 100 to 535 px (top 100 plus height 435), and
        // the location label starts at 558 px, so the two do not overlap.
        params2.setMargins((int)(mWidthScreen * 0.03125f), (int)(mWidthScreen * 0.15625f), (int)(mWidthScreen *0.03125f), (int) (mWidthScreen * 0.1640625f));
        // Bottom gravity keeps the caption resting on the lower edge of its tall box, however many
        // lines it takes.
        mFreshLabel = initSkinLabel(110, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, SkinsUtils.SpicyRice, params2, true, false, 0,0,0,0);
        mFreshLabel.setTextColor(Color.parseColor("#9cdf20"));
        // Caps the caption at three lines when the text placed here wraps.
        mFreshLabel.setMaxLines(3);
        mSkinBackground.addView(mFreshLabel);
    }

    @Override
    public void detectOnTouch() {
        mDetectTouchSkin.onDetectTouchSkin(mLocalizationLabel, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mFreshLabel, Constants.detectClickSkin.SET_TEXT);
    }
}
