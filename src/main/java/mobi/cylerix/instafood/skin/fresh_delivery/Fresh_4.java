/*
 * Shows a square skin made of two decorative images and the fixed caption "OM NOM NOM!" in the
 * top-left area. It uses no location data, and displayText only sets the caption.
 */
package mobi.cylerix.instafood.skin.fresh_delivery;

import air.byss.mobi.instafoodfree.R;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

public class Fresh_4 extends SkinsBase {

    private AutoScaleTextView mOmNomLabel;

    public Fresh_4(RelativeLayout layout, LocalizationModel localizationModel,
                    int widthScreen, int heightScreen, String skinName, Constants.shareState blockSkin, boolean isAvailableOffline) {
        super(layout, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);
        setSkinBackgroundParams(mWidthScreen, mWidthScreen, 0);
        addViews();
    }

    @Override
    public void displayText() {
        mOmNomLabel.setText("OM NOM NOM!");
    }

    private void addViews(){
        // The left image fills 0.515625 by 0.453125 of the width from the corner.
        ImageView leftBackground = initSkinImage(0.515625f, 0.453125f, R.drawable.bg_omnom_left,
                0f, 0f, 0f, 0f);
        mSkinBackground.addView(leftBackground);

        // Its fractions pair up: 0.625 + 0.375 and 0.8125 + 0.1875 both equal 1. Read as offsets,
        // they place the image flush against the right and bottom edges.
        ImageView rightBackground = initSkinImage(0.375f, 0.1875f, R.drawable.bg_omnom_right,
                0.625f, 0.8125f, 0f, 0f);
        mSkinBackground.addView(rightBackground);

        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
                (int)(mWidthScreen * 0.34375), (int)(mWidthScreen * 0.34375));

        mOmNomLabel = initSkinLabel(44, Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                SkinsUtils.Amatic_Bold, labelParams, false, false,
                0.0625f, 0.0625f, 0f, 0f);
        mOmNomLabel.setTextColor(Color.BLACK);
        mSkinBackground.addView(mOmNomLabel);
    }

    @Override
    public void detectOnTouch() {
        // The fixed caption takes no tap, but it carries the swipes like every skin's labels.
        mDetectTouchSkin.onDetectTouchSkin(mOmNomLabel, null);
    }
}
