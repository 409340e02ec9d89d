/*
 * Builds a square skin with city and date lines at the top left and a fixed calorie caption in a
 * drawable-backed box near the bottom. The constructor sizes the background, and addViews creates
 * the views. displayText writes the city, the upper-cased weekday and medium date, and the
 * caption. detectOnTouch registers only the caption, with SET_TEXT.
 */
package mobi.cylerix.instafood.skin.vanilla;

import air.byss.mobi.instafoodfree.R;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

public class Vanilla_2 extends SkinsBase {

    private AutoScaleTextView mCaloriesLabel;
    private TextView mCityLabel, mDateLabel;

    public Vanilla_2(RelativeLayout parent,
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
        mCityLabel.setText(mLocalizationModel.getCity().toUpperCase());
        // Weekday, then ", ", then the medium-format date, all upper-cased together on one line.
        mDateLabel.setText((getFormattedDate(FormattedDate.LONG_DAY_OF_WEEK) + ", " + getFormattedDate(FormattedDate.MEDIUM_DATE_FORMAT)).toUpperCase());
        mCaloriesLabel.setText("1000 cal");
    }

    private void addViews() {
        RelativeLayout.LayoutParams params1= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (mWidthScreen*0.11875f));
        // At 640 px the city label starts 33 px down and the date label 64 px down. Both are 76 px
        // tall, so the boxes overlap, but with top-aligned text the two lines sit 31 px apart.
        params1.setMargins((int)(mWidthScreen * 0.0625f), (int)(mWidthScreen * 0.0525f), (int)(mWidthScreen * 0.0625f), 0 );
        mCityLabel = initSkinLabel(20, Gravity.LEFT, SkinsUtils.DINProCondMedium, params1, true, true, 0,0,0,0);
        mSkinBackground.addView(mCityLabel);

        RelativeLayout.LayoutParams params2= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (mWidthScreen*0.11875f));
        params2.setMargins((int)(mWidthScreen * 0.0625f), (int)(mWidthScreen * 0.1f), (int)(mWidthScreen * 0.0625f), 0 );
        mDateLabel = initSkinLabel(20, Gravity.LEFT, SkinsUtils.DINProCondMedium, params2, true, true, 0,0,0,0);
        mSkinBackground.addView(mDateLabel);

        // These sizes make the box reach the square's edges: 0.0625 + 0.875 + 0.0625 = 1 across,
        // and 0.65625 + 0.28125 + 0.0625 = 1 down. At 640 px the box is 560 by 180 px, starting 40
        // px from the left and 420 px from the top.
        final int layoutParamsWidth = (int) (mWidthScreen * 0.875f);
        final int layoutParamsHeight = (int) (mWidthScreen * 0.28125f);
        final int marginLeftAndRight = (int) (mWidthScreen * 0.0625f);
        final int marginBottom = (int) (mWidthScreen * 0.0625f);
        final int marginTop = (int) (mWidthScreen * 0.65625f);

        LinearLayout ll_video = new LinearLayout(mContext);
        RelativeLayout.LayoutParams ll_active_layoutParams = new RelativeLayout.LayoutParams(layoutParamsWidth, layoutParamsHeight);
        ll_active_layoutParams.setMargins(marginLeftAndRight, marginTop, marginLeftAndRight, marginBottom);
        ll_video.setLayoutParams(ll_active_layoutParams);
        ll_video.setBackgroundResource(R.drawable.bg_chmurka);

        // The caption gets the same size as its box, so the centred text fills the whole drawable
        // area.
        RelativeLayout.LayoutParams params3= new RelativeLayout.LayoutParams(layoutParamsWidth, layoutParamsHeight);
        mCaloriesLabel = initSkinLabel(62, Gravity.CENTER, SkinsUtils.TitanOne, params3, false, true, 0, 0.025f, 0,0);
        mCaloriesLabel.setTextColor(mContext.getResources().getColor(R.color.transparent_black_60));
        mCaloriesLabel.setId(1);
        ll_video.addView(mCaloriesLabel);

        mSkinBackground.addView(ll_video);
    }

    @Override
    public void detectOnTouch() {
        mDetectTouchSkin.onDetectTouchSkin(mCaloriesLabel, Constants.detectClickSkin.SET_TEXT);
    }
}
