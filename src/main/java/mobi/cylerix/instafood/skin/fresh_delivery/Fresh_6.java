/*
 * Draws a short translucent white band with one centered caption, "BEST IN" followed by the city.
 * A tap on it opens the city action.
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

public class Fresh_6 extends SkinsBase {

    private AutoScaleTextView mBestLabel;

    public Fresh_6(RelativeLayout layout, LocalizationModel localizationModel,
                   int widthScreen, int heightScreen, String skinName, Constants.shareState blockSkin, boolean isAvailableOffline) {
        super(layout, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);
        // The band is 0.2265625 of the width tall, which is 244 px at a width of 1080.
        setSkinBackgroundParams(mWidthScreen, (int)(mWidthScreen * 0.2265625f), R.color.transparent_white_80);
        addViews();
    }

    @Override
    public void displayText() {
        // A city of Rome gives "BEST IN ROME". Only the city part is upper-cased, and getCity()
        // must be non-null.
        mBestLabel.setText("BEST IN " + mLocalizationModel.getCity().toUpperCase());
    }

    private void addViews() {
        // The label fills the whole band, so Gravity.CENTER centres the text within it.
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        mBestLabel = initSkinLabel(34, Gravity.CENTER,
                SkinsUtils.PermanentMarker, labelParams, false, true,
                0.0625f, 0f, 0.0625f, 0f);
        mBestLabel.setTextColor(Color.BLACK);
        mSkinBackground.addView(mBestLabel);
    }

    @Override
    public void detectOnTouch() {
        mDetectTouchSkin.onDetectTouchSkin(mBestLabel, Constants.detectClickSkin.SET_CITY);
    }
}
