/*
 * A fixed square skin with no background drawable, showing two orange-red labels stacked at the
 * top left: "LET'S EAT" and "GOOD FOOD". The constructor sizes the background and builds the
 * labels. displayText fills their fixed text. detectOnTouch registers only the second label for
 * text editing.
 */
package mobi.cylerix.instafood.skin.fresh_delivery;

import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

public class Fresh_1 extends SkinsBase {

    private TextView mLetsEatLabel;
    private AutoScaleTextView mGoodFoodLabel;

    public Fresh_1(RelativeLayout parent, LocalizationModel localizationModel, int widthScreen, int heightScreen, String skinName,
                   Constants.shareState blockSkin, boolean isAvailableOffline) {
        super(parent, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);

        this.setSkinBackgroundParams(mWidthScreen, mWidthScreen, 0);
        addViews();
    }

    @Override
    public void displayText() {
        mLetsEatLabel.setText("LET'S EAT ".toUpperCase());
        mGoodFoodLabel.setText("GOOD FOOD ".toUpperCase());
    }

    private void addViews() {
        RelativeLayout.LayoutParams letsEatLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // At width 1080 both margins are (int)67.5 = 67 px from the top-left corner.
        letsEatLp.setMargins((int) (mWidthScreen * 0.0625f),
                (int) (mWidthScreen * 0.0625f),
                0,
                0);

        mLetsEatLabel = initSkinLabel(44, 3, SkinsUtils.OpenSans_CondLightItalic, letsEatLp,
                false, true, 0.025f, -0.0125f, 0.025f, -0.0125f);
        mLetsEatLabel.setBackgroundColor(Color.parseColor("#ff410f"));

        mSkinBackground.addView(mLetsEatLabel);

        RelativeLayout.LayoutParams goodFoodLabelLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // At width 1080 the top margin is (int)219.375 = 219 px, below the first label, with 67 px
        // on the other three sides.
        goodFoodLabelLp.setMargins((int) (mWidthScreen * 0.0625f),
                (int) (mWidthScreen * 0.203125f),
                (int) (mWidthScreen * 0.0625f),
                (int) (mWidthScreen * 0.0625f));
        mGoodFoodLabel = initSkinLabel(44, 3, SkinsUtils.OpenSans_CondLightItalic, goodFoodLabelLp,
                false, false,
                0.025f, -0.0125f, 0.025f, 0.00915f);

        mGoodFoodLabel.setBackgroundColor(Color.parseColor("#ff410f"));
        // Caps the label at (int)(1080 * 0.815) = 880 px tall at width 1080.
        mGoodFoodLabel.setMaxHeight((int) (mWidthScreen * 0.815f));

        mSkinBackground.addView(mGoodFoodLabel);
    }

    /**
     * Only the GOOD FOOD label is wired to SET_TEXT; the LET'S EAT label gets no touch handling
     * here.
     */
    @Override
    public void detectOnTouch() {
        mDetectTouchSkin.onDetectTouchSkin(mGoodFoodLabel, Constants.detectClickSkin.SET_TEXT);
    }
}
