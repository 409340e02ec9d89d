/*
 * Builds a square skin overlay with a centred circle holding a fixed slogan and a location line
 * near the bottom edge. The constructor passes the screen width for both background sides and then
 * runs addViews. addViews is the only place the two label fields are assigned, so displayText and
 * detectOnTouch rely on construction having finished. displayText fills both labels from the
 * LocalizationModel. detectOnTouch hands each label to mDetectTouchSkin with the action its tap
 * should report.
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

public class Fresh_9 extends SkinsBase {

    private AutoScaleTextView mImLabel;
    private AutoScaleTextView mLocalizationLabel;

    public Fresh_9(RelativeLayout parent, LocalizationModel localizationModel, int widthScreen, int heightScreen, String skinName, Constants.shareState blockSkin, boolean isAvailableOffline) {
        super(parent, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);
        setSkinBackgroundParams(mWidthScreen, mWidthScreen, R.drawable.skin_bg_gradient_horizontal);
        addViews();
    }

    @Override
    public void displayText() {
        mImLabel.setText("I AM WHAT I EAT!");
        // If the stored city differs from the current city, the line reads "CITY, CURRENT CITY";
        // otherwise it reads "STREET, CITY". For example, city "Oslo" with current city "Bergen"
        // gives "OSLO, BERGEN". A null getCity() throws here because equals is called on it.
        if (!mLocalizationModel.getCity().equals(mLocalizationModel.getCurrentCity())) {
            mLocalizationLabel.setText((mLocalizationModel.getCity() + ", " + mLocalizationModel.getCurrentCity()).toUpperCase());
        } else {
            mLocalizationLabel.setText((mLocalizationModel.getStreet() + ", " + mLocalizationModel.getCity()).toUpperCase());
        }
    }

    private void addViews() {
        // The circle's diameter is 0.453125 of the width, so on a 640-pixel screen it is 290 px.
        int circleSize = (int) (mWidthScreen * 0.453125f);
        RelativeLayout circle = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams circle_lp = new RelativeLayout.LayoutParams(circleSize, circleSize);
        circle.setBackgroundResource(R.drawable.skin_green_circle);
        // Equal left and top margins of half the width minus half the diameter centre the circle
        // in the square: 320 - 145 = 175, and 175 + 290 + 175 = 640. Integer division can shift an
        // odd-sized circle by one pixel.
        circle_lp.setMargins(mWidthScreen / 2 - (circleSize / 2), mWidthScreen / 2 - (circleSize / 2), 0, 0);
        circle.setLayoutParams(circle_lp);
        mSkinBackground.addView(circle);

        // MATCH_PARENT here is measured against the circle, not the background, so the slogan
        // fills the disc and Gravity.CENTER centres it there.
        RelativeLayout.LayoutParams im_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mImLabel = initSkinLabel(30, Gravity.CENTER, SkinsUtils.PermanentMarker, im_lp, false, false, 0.0625f, 0f, 0.0625f, 0f);
        mImLabel.setTextColor(Color.WHITE);
        circle.addView(mImLabel);

        RelativeLayout.LayoutParams localizationLabel_lp = new RelativeLayout.LayoutParams(mWidthScreen, (int) (mWidthScreen * 0.078125f));
        // The location row starts at 0.8726875 of the width (558 px on a 640-pixel screen) and is
        // 50 px tall, which keeps it below the circle's bottom at 465 px.
        localizationLabel_lp.setMargins((int) (mWidthScreen * 0.0625f), (int) (mWidthScreen * 0.8726875f), (int) (mWidthScreen * 0.0625f), 0);
        mLocalizationLabel = initSkinLabel(22, Gravity.CENTER, SkinsUtils.OpenSans_CondLight, localizationLabel_lp, false, true, 0f, 0f, 0f, 0f);
        mSkinBackground.addView(mLocalizationLabel);
    }

    @Override
    public void detectOnTouch() {
        mDetectTouchSkin.onDetectTouchSkin(mImLabel, Constants.detectClickSkin.SET_TEXT);
        mDetectTouchSkin.onDetectTouchSkin(mLocalizationLabel, Constants.detectClickSkin.SET_CITY);
    }
}
