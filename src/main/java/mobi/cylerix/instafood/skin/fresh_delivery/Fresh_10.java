/*
 * A square skin on a horizontal gradient background, with a red circle image at the lower left.
 * Over the circle sit a short-format time label and a "GOOD <time of day>" label. The constructor
 * sizes the background and builds the views, displayText fills both labels, and detectOnTouch
 * makes the greeting label editable.
 */
package mobi.cylerix.instafood.skin.fresh_delivery;

import air.byss.mobi.instafoodfree.R;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

public class Fresh_10 extends SkinsBase {

    private TextView mTimeLabel;
    private AutoScaleTextView mDayTimeLabel;

    public Fresh_10(RelativeLayout parent, LocalizationModel localizationModel, int widthScreen, int heightScreen, String skinName,
                    Constants.shareState blockSkin, boolean isAvailableOffline) {
        super(parent, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);

        this.setSkinBackgroundParams(mWidthScreen, mWidthScreen, R.drawable.skin_bg_gradient_horizontal);
        addViews();
    }

    @Override
    public void displayText() {
        mTimeLabel.setText(getFormattedDate(SkinsBase.FormattedDate.SHORT_TIME_FORMAT));
        // The greeting appends SkinsUtils.getDaytimeName() upper-cased to the fixed word GOOD.
        mDayTimeLabel.setText("GOOD " + SkinsUtils.getDaytimeName().toUpperCase());
    }

    private void addViews() {
        ImageView redCircle = initSkinImage(0.3515625f, 0.3515625f, R.drawable.skin_red_circle,
                0.0625f, 0.4640625f, 0, 0);
        mSkinBackground.addView(redCircle);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // At width 1080 the time label sits (int)573.75 = 573 px from the top and 67 px from each
        // side.
        lp.setMargins((int) (mWidthScreen * 0.0625f),
                (int) (mWidthScreen * 0.53125f),
                (int) (mWidthScreen * 0.0625f),
                0);

        mTimeLabel = initSkinLabel(40, 3, SkinsUtils.FuturaPLMedium, lp, false, true,
                0, 0, 0, 0);
        mSkinBackground.addView(mTimeLabel);

        // The greeting fills the parent width minus 67 px side margins at width 1080. Its top is
        // (int)717.1875 = 717 px, just below the time label.
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins((int) (mWidthScreen * 0.0625f),
                (int) (mWidthScreen * 0.6640625f),
                (int) (mWidthScreen * 0.0625f),
                0);

        mDayTimeLabel = initSkinLabel(40, 3, SkinsUtils.FuturaPLMedium, lp, false, false,
                0, 0, 0, 0);
        // Limits the greeting to two lines, so a long time-of-day name wraps instead of running
        // on.
        mDayTimeLabel.setMaxLines(2);
        mSkinBackground.addView(mDayTimeLabel);
    }

    /**
     * Only the greeting label is registered, with SET_TEXT; the time label gets no touch handling.
     */
    @Override
    public void detectOnTouch() {
        mDetectTouchSkin.onDetectTouchSkin(mDayTimeLabel, Constants.detectClickSkin.SET_TEXT);
    }
}
