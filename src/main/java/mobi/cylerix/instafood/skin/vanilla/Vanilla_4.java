/*
 * Builds a square skin with a large "Pasta" caption above a centred location line. The constructor
 * sizes the background, addViews creates both labels on mSkinBackground, and displayText fills
 * them. detectOnTouch registers only the location label, with SET_CITY, so the caption gets no
 * touch handling here.
 */
package mobi.cylerix.instafood.skin.vanilla;

import android.view.Gravity;
import android.widget.RelativeLayout;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

public class Vanilla_4 extends SkinsBase {

    private AutoScaleTextView mLocalizationLabel, mPastaLabel;

    public Vanilla_4(RelativeLayout parent,
                     LocalizationModel localizationModel,
                     int width,
                     int height,
                     String skinName,
                     Constants.shareState blockSkin,
                     boolean isAvailableOffline) {
        super(parent,localizationModel,width,height,skinName,blockSkin, isAvailableOffline);

        setSkinBackgroundParams(mWidthScreen, (int)(mWidthScreen), 0);

        addViews();
    }

    @Override
    public void displayText() {
        mPastaLabel.setText("Pasta");
        // Case-sensitive check: shows the city and current city when they differ, otherwise the
        // street and city, joined by ", " and then upper-cased.
        if(!mLocalizationModel.getCity().equals(mLocalizationModel.getCurrentCity())) {
            mLocalizationLabel.setText((mLocalizationModel.getCity() + ", " + mLocalizationModel.getCurrentCity()).toUpperCase());
        } else {
            mLocalizationLabel.setText((mLocalizationModel.getStreet() + ", " + mLocalizationModel.getCity()).toUpperCase());
        }
    }

    private void addViews() {
        // A bottom-aligned caption box 0.825 of the width tall from the top. At 640 px the text
        // ends near 528 px, above the location line at 550 px.
        RelativeLayout.LayoutParams params_text_pasta = new RelativeLayout.LayoutParams(mWidthScreen, (int) (mWidthScreen * 0.825f));
        params_text_pasta.setMargins((int)(mWidthScreen * 0.0625f), 0, (int)(mWidthScreen * 0.0625f), 0 );
        mPastaLabel = initSkinLabel(58, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, SkinsUtils.SybilGreen, params_text_pasta, true, false, 0,0,0,0);
        mSkinBackground.addView(mPastaLabel);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(mWidthScreen, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.setMargins((int)(mWidthScreen * 0.0625f), (int)(mWidthScreen * 0.859375f), (int)(mWidthScreen * 0.0625f), 0 );
        mLocalizationLabel = initSkinLabel(20, Gravity.CENTER, SkinsUtils.OpenSans_CondLight, params2, false, true, 0,0,0,0);
        mSkinBackground.addView(mLocalizationLabel);
    }

    @Override
    public void detectOnTouch() {
        mDetectTouchSkin.onDetectTouchSkin(mLocalizationLabel, Constants.detectClickSkin.SET_CITY);
    }
}
