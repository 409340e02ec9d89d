/*
 * Builds a square skin with a large orange "Yum Yum" caption and, below it, the city on a dark
 * strip only as wide as the text. addViews puts the caption on mSkinBackground and wraps the city
 * label in a centred LinearLayout. displayText fills both, and detectOnTouch ties the caption to
 * SET_TEXT and the city to SET_CITY.
 */
package mobi.cylerix.instafood.skin.vanilla;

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

public class Vanilla_3 extends SkinsBase {

    private AutoScaleTextView mCityLabel, mYumYumLabel;

    public Vanilla_3(RelativeLayout parent,
                     LocalizationModel localizationModel,
                     int width,
                     int height,
                     String skinName,
                     Constants.shareState blockSkin,
                     boolean isAvailableOffline) {
        super(parent, localizationModel, width, height, skinName, blockSkin, isAvailableOffline);

        setSkinBackgroundParams(mWidthScreen, mWidthScreen, 0);

        addViews();
    }

    @Override
    public void displayText() {
        mYumYumLabel.setText("Yum Yum");
        mCityLabel.setText(mLocalizationModel.getCity().toUpperCase());
    }

    private void addViews() {
        // The caption box starts at the top and is 0.825 of the width tall. With bottom gravity
        // the text rests at 528 px on a 640 px width, just above the city strip at 555 px.
        RelativeLayout.LayoutParams params1= new RelativeLayout.LayoutParams(mWidthScreen, (int) (mWidthScreen*0.825f));
        params1.setMargins((int)(mWidthScreen * 0.0625f), 0, (int)(mWidthScreen * 0.0625f), 0 );
        mYumYumLabel = initSkinLabel(58, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, SkinsUtils.SpicyRice, params1, true, false, 0,0,0,0);
        mYumYumLabel.setTextColor(Color.parseColor("#ff6400"));
        mSkinBackground.addView(mYumYumLabel);

        // The wrapper lets the wrap-content city label be centred by the layout's CENTER gravity,
        // so the label's background colour covers only the text and its padding.
        LinearLayout background = new LinearLayout(mContext);
        RelativeLayout.LayoutParams params2= new RelativeLayout.LayoutParams(mWidthScreen, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.setMargins((int)(mWidthScreen * 0.0625f), (int)(mWidthScreen * 0.8671875f), (int)(mWidthScreen * 0.0625f), 0 );
        background.setLayoutParams(params2);
        background.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        final float paddingHorizontal = 0.03125f;

        mCityLabel = initSkinLabel(22, Gravity.CENTER, SkinsUtils.DINProCondBlack, params, false, true, paddingHorizontal,0,paddingHorizontal,0);
        mCityLabel.setBackgroundColor(mContext.getResources().getColor(R.color.transparent_black_60));
        // Color.parseColor reads eight hex digits as alpha followed by RGB, so this is a partly
        // transparent grey.
        mCityLabel.setTextColor(Color.parseColor("#B6B6B6B6"));
        background.addView(mCityLabel);

        mSkinBackground.addView(background);
    }

    @Override
    public void detectOnTouch() {
        mDetectTouchSkin.onDetectTouchSkin(mYumYumLabel, Constants.detectClickSkin.SET_TEXT);
        mDetectTouchSkin.onDetectTouchSkin(mCityLabel, Constants.detectClickSkin.SET_CITY);
    }
}
