/*
 * Shows a single "Bon Appetit!" caption on a square background sized from the screen width. The
 * label is created in the constructor through addViews, and displayText sets its text afterwards.
 */
package mobi.cylerix.instafood.skin.vanilla;

import android.view.Gravity;
import android.widget.RelativeLayout;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

public class Vanilla_7 extends SkinsBase {

    private AutoScaleTextView mBonAppetitLabel;

    public Vanilla_7(RelativeLayout parent, LocalizationModel localizationModel, int widthScreen, int heightScreen, String skinName, Constants.shareState blockSkin, boolean isAvailableOffline) {
        super(parent, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);
        setSkinBackgroundParams(mWidthScreen, mWidthScreen, 0);
        addViews();
    }

    @Override
    public void displayText() {
        mBonAppetitLabel.setText("Bon Appetit!");
    }

    private void addViews() {

        // On a 640 px screen the box is 480 px tall, with a 160 px top margin and 40 px on the
        // other sides. LEFT|BOTTOM gravity keeps the text in the lower-left corner of that box.
        RelativeLayout.LayoutParams bonAppetitLayoutParams = new RelativeLayout.LayoutParams(mWidthScreen, (int) (mWidthScreen * 0.75f));
        bonAppetitLayoutParams.setMargins((int) (mWidthScreen * 0.0625f), (int) (mWidthScreen * 0.25f), (int)(mWidthScreen * 0.0625f), (int)(mWidthScreen * 0.0625f));
        mBonAppetitLabel = initSkinLabel(72f, Gravity.LEFT | Gravity.BOTTOM, SkinsUtils.helvetica_neue_ultralight, bonAppetitLayoutParams, false, false, 0, 0, 0, 0);
        mSkinBackground.addView(mBonAppetitLabel);
    }

    @Override
    public void detectOnTouch() {
        // This label is the only view registered for touches, and it is tagged SET_TEXT.
        mDetectTouchSkin.
                onDetectTouchSkin(mBonAppetitLabel, Constants.detectClickSkin.SET_TEXT);
    }
}
