/*
 * Builds a square skin with a white circle in the middle that holds a two-line weekday and "FOOD"
 * caption, plus a location line near the bottom. The constructor sizes the background, and
 * addViews adds the circle before the labels so they draw over it. displayText fills the text, and
 * detectOnTouch registers both labels.
 */
package mobi.cylerix.instafood.skin.vanilla;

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

public class Vanilla_1 extends SkinsBase {

    private AutoScaleTextView mWeekdayLabel, mLocalizationLabel;

    public Vanilla_1(RelativeLayout parent,
                     LocalizationModel localizationModel,
                     int width,
                     int height,
                     String skinName,
                     Constants.shareState blockSkin,
                     boolean isAvailableOffline) {
        super(parent,localizationModel,width,height,skinName,blockSkin, isAvailableOffline);

        setSkinBackgroundParams(mWidthScreen, mWidthScreen, 0);

        addViews();
    }

    @Override
    public void displayText() {
        // The English weekday and "FOOD" are split by a newline to fill the two fixed lines set in
        // addViews.
        mWeekdayLabel.setText(getFormattedDate(FormattedDate.LONG_DAY_OF_WEEK_ENGLISH) + "\n" + "FOOD");
        if(!mLocalizationModel.getCity().equals(mLocalizationModel.getCurrentCity())) {
            mLocalizationLabel.setText((mLocalizationModel.getCity() + ", " + mLocalizationModel.getCurrentCity()).toUpperCase());
        } else {
            mLocalizationLabel.setText((mLocalizationModel.getStreet() + ", " + mLocalizationModel.getCity()).toUpperCase());
        }
    }

    private void addViews() {
        ImageView sticker = initSkinImage(0.36f, 0.36f, R.drawable.skin_white_circle, 0.32f, 0.32f, 0,0);
        mSkinBackground.addView(sticker);

        RelativeLayout.LayoutParams params1= new RelativeLayout.LayoutParams((int) (mWidthScreen*0.3f), (int) (mWidthScreen*0.31f));
        // The box is 0.3 of the width wide with a 0.35 margin on each side (0.35 + 0.3 + 0.35 =
        // 1). Its top at 0.345 plus half its 0.31 height lands at 0.5, so it is centred in the
        // square. At 640 px it is 192 by 198 px, placed 224 px from the left and 220 px from the
        // top.
        params1.setMargins((int)(mWidthScreen*0.35), (int)(mWidthScreen*0.345), (int)(mWidthScreen*0.35), 0 );
        mWeekdayLabel = initSkinLabel(30, Gravity.CENTER, SkinsUtils.BebasNeue, params1, false, false, 0,0,0,0);
        mWeekdayLabel.setTextColor(Color.BLACK);
        // Two fixed lines, with a 0.8 spacing multiplier tightening them, fit the caption into the
        // short centred box.
        mWeekdayLabel.setLines(2);
        mWeekdayLabel.setLineSpacing(0.8f,0.8f);
        mSkinBackground.addView(mWeekdayLabel);

        RelativeLayout.LayoutParams params2= new RelativeLayout.LayoutParams(mWidthScreen, (int) (mWidthScreen * 0.078125f));
        params2.setMargins((int)(mWidthScreen * 0.0625f), (int)(mWidthScreen * 0.875f), (int)(mWidthScreen * 0.0625f), 0 );
        mLocalizationLabel = initSkinLabel(24, Gravity.CENTER, SkinsUtils.BebasNeue, params2, false, true, 0,0,0,0);
        mSkinBackground.addView(mLocalizationLabel);
    }

    @Override
    public void detectOnTouch() {
        mDetectTouchSkin.onDetectTouchSkin(mLocalizationLabel, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mWeekdayLabel, Constants.detectClickSkin.SET_TEXT);
    }
}
