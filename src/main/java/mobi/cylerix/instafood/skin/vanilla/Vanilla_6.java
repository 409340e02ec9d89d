/*
 * Builds a square overlay with a script "Delicious" caption above an uppercase location line, both
 * added to mSkinBackground and sized as fractions of the screen width. The constructor hands the
 * shared arguments to SkinsBase, sizes the background and then calls addViews. addViews must run
 * before displayText or detectOnTouch, because both of them dereference the two labels it creates.
 */
package mobi.cylerix.instafood.skin.vanilla;

import android.view.Gravity;
import android.widget.RelativeLayout;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

public class Vanilla_6 extends SkinsBase {

    private AutoScaleTextView mLocalizationLabel;
    /**
     * displayText sets this label to the fixed text "Delicious", and detectOnTouch registers it
     * with the SET_TEXT tag.
     */
    private AutoScaleTextView mWeekdayLabel;

    public Vanilla_6(RelativeLayout parent, LocalizationModel localizationModel, int widthScreen, int heightScreen, String skinName, Constants.shareState blockSkin, boolean isAvailableOffline) {
        super(parent, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);
        setSkinBackgroundParams(mWidthScreen, mWidthScreen, 0);
        addViews();
    }

    @Override
    public void displayText() {
        mWeekdayLabel.setText("Delicious");
        // getCity() must be non-null here. When the city and the current city differ, both are
        // shown; otherwise the street and the city are shown. Either way the text is uppercased.
        if(!mLocalizationModel.getCity().equals(mLocalizationModel.getCurrentCity())) {
            mLocalizationLabel.setText((mLocalizationModel.getCity() + ", " + mLocalizationModel.getCurrentCity()).toUpperCase());
        } else {
            mLocalizationLabel.setText((mLocalizationModel.getStreet() + ", " + mLocalizationModel.getCity()).toUpperCase());
        }
    }

    private void addViews() {
        // On a 640 px screen this label is 140 px tall with 40 px side margins and a 410 px top
        // margin, which ends it at 550 px, where the location line begins.
        RelativeLayout.LayoutParams weekdayLabelParams = new RelativeLayout.LayoutParams(mWidthScreen, (int) (mWidthScreen * 0.21875f));
        weekdayLabelParams.setMargins((int) (mWidthScreen * 0.0625f), (int) (mWidthScreen * 0.640625f), (int) (mWidthScreen * 0.0625f), 0);
        mWeekdayLabel = initSkinLabel(62f, Gravity.CENTER, SkinsUtils.AlexBrush_Regular, weekdayLabelParams, true, true, 0, 0, 0, 0);
        mWeekdayLabel.setId(1);
        mSkinBackground.addView(mWeekdayLabel);

        RelativeLayout.LayoutParams localizationLayoutParams = new RelativeLayout.LayoutParams(mWidthScreen, RelativeLayout.LayoutParams.WRAP_CONTENT);
        localizationLayoutParams.setMargins((int)(mWidthScreen * 0.0625f), (int)(mWidthScreen * 0.859375f), (int)(mWidthScreen * 0.0625f), 0);
        mLocalizationLabel = initSkinLabel(20f, Gravity.CENTER, SkinsUtils.OpenSans_CondLight, localizationLayoutParams, false, true, 0, 0, 0, 0);
        mSkinBackground.addView(mLocalizationLabel);
    }

    @Override
    public void detectOnTouch() {
        mDetectTouchSkin.
                onDetectTouchSkin(mLocalizationLabel, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.
                onDetectTouchSkin(mWeekdayLabel, Constants.detectClickSkin.SET_TEXT);
    }
}
