/*
 * Shows a square skin on a radial gradient with one large centered caption, "GET FUEL FOR BUSY
 * DAY", in translucent white. A tap on the caption maps to the text action.
 */
package mobi.cylerix.instafood.skin.fresh_delivery;

import air.byss.mobi.instafoodfree.R;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

public class Fresh_8 extends SkinsBase {

    private AutoScaleTextView mCenteredLabel;

    public Fresh_8(RelativeLayout layout, LocalizationModel localizationModel,
                   int widthScreen, int heightScreen, String skinName, Constants.shareState blockSkin, boolean isAvailableOffline) {
        super(layout, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);
        setSkinBackgroundParams(mWidthScreen, mWidthScreen, R.drawable.skin_bg_gradient_radial);
        addViews();
    }

    @Override
    public void displayText() {
        mCenteredLabel.setText("GET FUEL FOR BUSY DAY");
    }

    private void addViews() {
        // The label is as large as the whole square, and its centred gravity places the text in
        // the middle.
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
                mWidthScreen, mWidthScreen);

        mCenteredLabel = initSkinLabel(50, Gravity.CENTER,
                SkinsUtils.FuturaPLMedium, labelParams, false, false,
                0.25f, 0.0625f, 0.25f, 0.0625f);
        // The leading CC is the alpha channel: 204 of 255, about 80% opaque white.
        mCenteredLabel.setTextColor(Color.parseColor("#CCFFFFFF"));
        // The arguments are 0.8 px added and a 0.8 multiplier on line height, which packs the
        // wrapped lines tighter than the default.
        mCenteredLabel.setLineSpacing(0.8f, 0.8f);
        mSkinBackground.addView(mCenteredLabel);
    }

    @Override
    public void detectOnTouch() {
        // The single caption is registered with SET_TEXT.
        mDetectTouchSkin.onDetectTouchSkin(mCenteredLabel, Constants.detectClickSkin.SET_TEXT);
    }
}
