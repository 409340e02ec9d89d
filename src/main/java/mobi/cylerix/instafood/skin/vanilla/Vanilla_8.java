/*
 * Builds a square overlay with an uppercase weekday and a location line at the top left, and a
 * lower "I LOVE COOK" caption in which the word LOVE is drawn as an image. The constructor hands
 * the shared arguments to SkinsBase, sizes the background and calls addViews, and displayText then
 * fills the labels. displayText must follow construction, because it measures mILoveLabel against
 * the height that addViews gave it. Only the street label is registered in detectOnTouch.
 */
package mobi.cylerix.instafood.skin.vanilla;

import air.byss.mobi.instafoodfree.R;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

public class Vanilla_8 extends SkinsBase {

    private AutoScaleTextView mILoveLabel;
    private TextView mStreetLabel, mWeekdayLabel;

    public Vanilla_8(RelativeLayout parent, LocalizationModel localizationModel, int widthScreen, int heightScreen, String skinName, Constants.shareState blockSkin, boolean isAvailableOffline) {
        super(parent, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);
        setSkinBackgroundParams(mWidthScreen, mWidthScreen, 0);
        addViews();
    }

    @Override
    public void displayText() {
        // The weekday text comes from SkinsBase's long day-of-week format and is uppercased.
        mWeekdayLabel.setText(getFormattedDate(SkinsBase.FormattedDate.LONG_DAY_OF_WEEK).toUpperCase());
        SpannableString iLoveText = new SpannableString("I LOVE COOK");
        // The label is measured with the plain text first, so its baseline is valid before any
        // layout and no earlier image enlarges it.
        mILoveLabel.setText(iLoveText);
        // The height spec is EXACTLY the layout height set in addViews, 140 px on a 640 px screen,
        // so the baseline reflects that fixed box rather than a wrapped size.
        mILoveLabel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.makeMeasureSpec(mILoveLabel.getLayoutParams().height, View.MeasureSpec.EXACTLY));
        Drawable d = mContext.getResources().getDrawable(R.drawable.i_love);
        if(d != null) {
            // The image is sized from that baseline, with width 0.9515 of height; a 100 px
            // baseline gives 95 x 100 px.
            d.setBounds(0, 0, (int) ((float)mILoveLabel.getBaseline() * 0.9515f), mILoveLabel.getBaseline());
        }
        // the word "LOVE" is drawn as the i_love image
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
        // The span is added to the same SpannableString that was shown earlier. The second setText
        // then replaces the plain text with the image version.
        iLoveText.setSpan(span, 2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mILoveLabel.setText(iLoveText);
        // Unlike the two-part location text in the other vanilla skins, this line shows only one
        // value. It is the city when the city differs from the current city, otherwise the street,
        // and getCity() must be non-null.
        if(!mLocalizationModel.getCity().equals(mLocalizationModel.getCurrentCity())) {
            mStreetLabel.setText(mLocalizationModel.getCity().toUpperCase());
        } else {
            mStreetLabel.setText(mLocalizationModel.getStreet().toUpperCase());
        }
    }

    private void addViews() {
        // Both top labels wrap their width and are 0.11875 of the screen width tall, 76 px on a
        // 640 px screen. Their top margins are 33 px and 64 px respectively.
        RelativeLayout.LayoutParams weekdayLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (mWidthScreen * 0.11875f));
        weekdayLayoutParams.setMargins((int)(mWidthScreen * 0.0625f), (int)(mWidthScreen * 0.0525f), (int)(mWidthScreen * 0.0625f), 0);
        mWeekdayLabel = initSkinLabel(20f, Gravity.LEFT, SkinsUtils.DINProCondMedium, weekdayLayoutParams, true, true, 0, 0, 0, 0);
        mSkinBackground.addView(mWeekdayLabel);

        RelativeLayout.LayoutParams streetLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (mWidthScreen * 0.11875f));
        streetLayoutParams.setMargins((int)(mWidthScreen * 0.0625f), (int)(mWidthScreen * 0.1f), (int)(mWidthScreen * 0.0625f), 0);
        mStreetLabel = initSkinLabel(20f, Gravity.LEFT, SkinsUtils.DINProCondMedium, streetLayoutParams, true, true, 0, 0, 0, 0);
        mSkinBackground.addView(mStreetLabel);

        LinearLayout bottomLayout = new LinearLayout(mContext);
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (mWidthScreen * 0.21875f));
        // On a 640 px screen the container starts 240 px from the left and 455 px from the top,
        // and it uses bg_dziubek as its background.
        bottomLayoutParams.setMargins((int)(mWidthScreen * 0.375f), (int)(mWidthScreen * 0.7109375f), (int)(mWidthScreen * 0.0625f), 0);
        bottomLayout.setLayoutParams(bottomLayoutParams);
        bottomLayout.setGravity(Gravity.CENTER);
        bottomLayout.setBackgroundResource(R.drawable.bg_dziubek);

        RelativeLayout.LayoutParams iLoveLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (mWidthScreen * 0.21875f));
        // The label goes into bottomLayout rather than straight into mSkinBackground, so its
        // position comes from the container's centre gravity, and only the container is added to
        // the background.
        mILoveLabel = initSkinLabel(42f, Gravity.CENTER, SkinsUtils.DINProCondBold, iLoveLayoutParams, false, true, 0.03125f, 0, 0.03125f, 0.0625f);
        mILoveLabel.setTextColor(Color.BLACK);
        mILoveLabel.setId(1);
        bottomLayout.addView(mILoveLabel);
        mSkinBackground.addView(bottomLayout);

    }

    @Override
    public void detectOnTouch() {
        mDetectTouchSkin.
                onDetectTouchSkin(mStreetLabel, Constants.detectClickSkin.SET_CITY);
    }
}
