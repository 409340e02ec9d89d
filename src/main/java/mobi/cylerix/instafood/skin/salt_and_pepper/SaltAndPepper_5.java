/*
 * Builds a skin with a drawable strip across its lower part, a centred header between two line
 * images, and two text lines below it. Every size and offset is a fraction of mWidthScreen. The
 * constructor sizes the background, adds the strip and then the text views, so the strip is drawn
 * behind the labels. displayText fills the labels and detectOnTouch registers the two lower ones,
 * and both read fields that exist only after addViews has run in the constructor.
 */
package mobi.cylerix.instafood.skin.salt_and_pepper;

import air.byss.mobi.instafoodfree.R;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

public class SaltAndPepper_5 extends SkinsBase {
    private AutoScaleTextView mLunchLabel;
    private AutoScaleTextView mCityLabel;
    private TextView mMenuHeaderLabel;

    public SaltAndPepper_5(RelativeLayout parent, LocalizationModel localizationModel,
                           int widthScreen, int heightScreen, String skinName,
                           Constants.shareState blockSkin, boolean isAvailableOffline) {
        super(parent, localizationModel, widthScreen, heightScreen, skinName,
                blockSkin, isAvailableOffline);

        // Both size arguments are the screen width. The last argument is 0 here, while the other
        // skins pass a drawable; this skin adds its strip separately in the next step.
        setSkinBackgroundParams(mWidthScreen, mWidthScreen, 0);
        addDrawableBackground();
        addViews();
    }

    @Override
    public void displayText() {
        // The header is the formatted day from SkinsBase, upper-cased, followed by " MENU". It
        // does not come from the localization model.
        mMenuHeaderLabel.setText(getFormattedDate(FormattedDate.LONG_DAY_OF_WEEK_ENGLISH).toUpperCase() + " MENU");
        mLunchLabel.setText("Delightful lunch");
        // Each call sets the full text again, so repeated calls replace the "@ " prefix and city
        // rather than appending to them.
        mCityLabel.setText("@ " + mLocalizationModel.getCity());
    }

    /**
     * The strip is 40% of the width tall and pushed down by 60%, so it ends exactly at one width.
     * At 1000 px it spans y 600 to 1000. It is added before addViews runs, so it is drawn under
     * the labels.
     */
    private void addDrawableBackground() {
        FrameLayout backgroundFrameLayout = new FrameLayout(mContext);
        RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(mWidthScreen, (int) (0.4f * mWidthScreen));
        backgroundParams.setMargins(0, (int) (0.6f * mWidthScreen), 0, 0);
        backgroundFrameLayout.setLayoutParams(backgroundParams);
        backgroundFrameLayout.setBackgroundResource(R.drawable.bg_gradient_white_bottom);
        mSkinBackground.addView(backgroundFrameLayout);
    }

    private void addViews() {
        LinearLayout subNameContainer = new LinearLayout(mContext);
        RelativeLayout.LayoutParams subNameContainer_params = new RelativeLayout.LayoutParams(mWidthScreen, (int) LinearLayout.LayoutParams.WRAP_CONTENT);
        // The row is a full width wide and has side margins of 6.25% each. Its top sits at 69.5%
        // of the width, which is 695 px at 1000, just inside the strip.
        subNameContainer_params.setMargins((int) (0.0625f * mWidthScreen), (int) (0.695f * mWidthScreen), (int) (0.0625f * mWidthScreen), 0);
        subNameContainer.setLayoutParams(subNameContainer_params);
        subNameContainer.setGravity(Gravity.CENTER);
        subNameContainer.setOrientation(LinearLayout.HORIZONTAL);

        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams imageView_params = new LinearLayout.LayoutParams(0, (int) LinearLayout.LayoutParams.WRAP_CONTENT);
        // The two line images and the header share the leftover row width at weights 6:1:6. The
        // header keeps its wrapped text width plus 1/13 of what remains, and each line gets 6/13,
        // so the lines stretch while the title stays centred.
        imageView_params.weight = 6;
        imageView.setLayoutParams(imageView_params);
        imageView.setImageResource(R.drawable.black_line);
        subNameContainer.addView(imageView);

        LinearLayout.LayoutParams lblMenuHeader_params = new LinearLayout.LayoutParams((int) LinearLayout.LayoutParams.WRAP_CONTENT, (int) LinearLayout.LayoutParams.WRAP_CONTENT);
        lblMenuHeader_params.weight = 1;

        mMenuHeaderLabel = initSkinLabel(16, Gravity.CENTER, SkinsUtils.GillSans, lblMenuHeader_params, false, true, 0f, 0f, 0f, 0.00f);

        mMenuHeaderLabel.setTextColor(Color.BLACK);
        // Horizontal padding of 3.125% of the width on each side (31 px at 1000) keeps the line
        // images off the header text.
        mMenuHeaderLabel.setPadding((int) (0.03125f * mWidthScreen), 0, (int) (0.03125f * mWidthScreen), 0);
        subNameContainer.addView(mMenuHeaderLabel);

        ImageView imageView1 = new ImageView(mContext);
        LinearLayout.LayoutParams imageView1_params = new LinearLayout.LayoutParams(0, (int) LinearLayout.LayoutParams.WRAP_CONTENT);
        imageView1_params.weight = 6;
        imageView1.setLayoutParams(imageView1_params);
        imageView1.setImageResource(R.drawable.black_line);
        subNameContainer.addView(imageView1);
        mSkinBackground.addView(subNameContainer);

        RelativeLayout.LayoutParams mLunchLabel_params = new RelativeLayout.LayoutParams(mWidthScreen, (int) (0.1f * mWidthScreen));
        // The lunch line starts at 76% of the width and the city line at 85%, each 10% tall. At
        // 1000 px they occupy y 760 to 860 and 850 to 950.
        mLunchLabel_params.setMargins((int) (0.0625f * mWidthScreen), (int) (0.76f * mWidthScreen), (int) (0.0625f * mWidthScreen), 0);
        mLunchLabel = initSkinLabel(24, Gravity.CENTER, SkinsUtils.Helvetica_Light, mLunchLabel_params, false, true, 0f, 0f, 0f, 0.00f);

        mLunchLabel.setTextColor(Color.BLACK);
        mLunchLabel.setId(1);
        mSkinBackground.addView(mLunchLabel);

        RelativeLayout.LayoutParams mCityLabelParams = new RelativeLayout.LayoutParams(mWidthScreen, (int) (0.1f * mWidthScreen));
        mCityLabelParams.setMargins((int) (0.0625f * mWidthScreen), (int) (0.85f * mWidthScreen), (int) (0.0625f * mWidthScreen), 0);
        mCityLabel = initSkinLabel(24, Gravity.CENTER, SkinsUtils.Helvetica_Light, mCityLabelParams, false, true, 0f, 0f, 0f, 0.00f);

        mCityLabel.setTextColor(Color.BLACK);
        mSkinBackground.addView(mCityLabel);

    }

    @Override
    public void detectOnTouch() {
        // Only the lunch and city labels are registered here. The header gets no registration.
        mDetectTouchSkin.onDetectTouchSkin(mLunchLabel, Constants.detectClickSkin.SET_TEXT);
        mDetectTouchSkin.onDetectTouchSkin(mCityLabel, Constants.detectClickSkin.SET_CITY);

    }
}
