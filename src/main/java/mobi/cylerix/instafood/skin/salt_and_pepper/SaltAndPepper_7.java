/*
 * Builds a skin with a clickable five-star row above a large street-or-city line and a smaller
 * city-and-country line. The constructor sets the background and calls addViews, which creates the
 * stars through initStar. Each star's id comes from the starCounter field and equals its index in
 * mStarsList, and the click handler relies on this to light or clear stars by index. displayText
 * picks the texts from the localization model. detectOnTouch registers only the two labels, since
 * the stars handle their own clicks.
 */
package mobi.cylerix.instafood.skin.salt_and_pepper;

import air.byss.mobi.instafoodfree.R;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

public class SaltAndPepper_7 extends SkinsBase {
    private AutoScaleTextView mStreetLabel;
    private AutoScaleTextView mLocalizationLabel;
    /**
     * Holds the stars in id order. It is assigned only after all five initStar calls return, so
     * the click handlers read it when clicked, not when they are created.
     */
    ImageView[] mStarsList;
    /**
     * Starts at 0 and is incremented once per initStar call, so the five stars get ids 0 to 4 in
     * array order.
     */
    private int starCounter;

    public SaltAndPepper_7(RelativeLayout parent, LocalizationModel localizationModel,
                           int widthScreen, int heightScreen, String skinName,
                           Constants.shareState blockSkin, boolean isAvailableOffline) {
        super(parent, localizationModel, widthScreen, heightScreen, skinName,
                blockSkin, isAvailableOffline);

        setSkinBackgroundParams(mWidthScreen, mWidthScreen, R.drawable.skin_bg_gradient_horizontal);
        addViews();
    }

    @Override
    public void displayText() {
        // getCity() must not be null for equals. When the cities differ, the chosen city goes on
        // the large line and the current city is paired with the country code, as in "B, CC".
        // Otherwise the street and the chosen city are used. Only the small line is upper-cased.
        if(!mLocalizationModel.getCity().equals(mLocalizationModel.getCurrentCity())) {
            mStreetLabel.setText(mLocalizationModel.getCity());
            mLocalizationLabel.setText((mLocalizationModel.getCurrentCity() + ", " + mLocalizationModel.getCountryCode()).toUpperCase());
        } else {
            mStreetLabel.setText(mLocalizationModel.getStreet());
            mLocalizationLabel.setText((mLocalizationModel.getCity() + ", " + mLocalizationModel.getCountryCode()).toUpperCase());
        }
    }

    private void addViews() {
        LinearLayout starsContainer = new LinearLayout(mContext);
        RelativeLayout.LayoutParams starsContainerParams = new RelativeLayout.LayoutParams(mWidthScreen, (int) (0.086f * mWidthScreen));
        // The row is 8.6% of the width tall, placed 57.5% down. Each star is a square of the same
        // 8.6%, so at 1000 px five 86 px stars fill 430 px, centred in the row at y 575.
        starsContainerParams.setMargins(0, (int) (0.575f * mWidthScreen), 0, 0);
        starsContainer.setLayoutParams(starsContainerParams);
        starsContainer.setGravity(Gravity.CENTER);
        // The array initializer runs left to right, so element i receives id i.
        mStarsList = new ImageView[]{
                initStar(), initStar(), initStar(), initStar(),
                initStar()};

        for (ImageView star : mStarsList) {
            starsContainer.addView(star);
        }
        mSkinBackground.addView(starsContainer);

        RelativeLayout.LayoutParams streetLabelParams = new RelativeLayout.LayoutParams(mWidthScreen, (int) (0.1875f * mWidthScreen));
        streetLabelParams.setMargins((int) (0.0625f * mWidthScreen), (int) (0.675f * mWidthScreen), (int) (0.0625f * mWidthScreen), 0);
        mStreetLabel = initSkinLabel(40, Gravity.CENTER, SkinsUtils.Devroye, streetLabelParams, false, true, 0f, 0f, 0f, 0.00f);

        mSkinBackground.addView(mStreetLabel);

        RelativeLayout.LayoutParams localizationLabelParams = new RelativeLayout.LayoutParams(mWidthScreen, (int) (0.078125f * mWidthScreen));
        localizationLabelParams.setMargins((int) (0.0625f * mWidthScreen), (int) (0.8726875f * mWidthScreen), (int) (0.0625f * mWidthScreen), 0);
        mLocalizationLabel = initSkinLabel(16, Gravity.CENTER, SkinsUtils.Helvetica_Light, localizationLabelParams, false, true, 0f, 0f, 0f, 0.00f);

        mSkinBackground.addView(mLocalizationLabel);
    }

    private ImageView initStar() {
        final ImageView starImage = new ImageView(mContext);
        starImage.setLayoutParams(new RelativeLayout.LayoutParams((int) (0.086f * mWidthScreen), (int) (0.086f * mWidthScreen)));
        starImage.setImageResource(R.drawable.star_off);
        // The click handler tests this tag, not the drawable, to decide whether the star is on.
        starImage.setTag("star_off");
        starImage.setId(starCounter++);
        // An unlit star lights itself and every star before it; a lit star turns off every star after it.
        starImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Worked example: with all stars off, clicking id 2 lights 0, 1 and 2. Clicking
                // the lit star 1 then clears 2, 3 and 4, leaving 0 and 1 on. Clicking a lit star 4
                // clears nothing.
                int starId = starImage.getId();
                if(starImage.getTag().equals("star_off")) {
                    for(int i = 0; i < starId + 1; i++) {
                        mStarsList[i].setImageResource(R.drawable.star_on);
                        mStarsList[i].setTag("star_on");
                    }
                } else {
                    // Walks from the last index down to starId + 1, leaving the clicked star and
                    // every star before it lit.
                    for(int i = mStarsList.length - 1; i > starId; i--) {
                        mStarsList[i].setImageResource(R.drawable.star_off);
                        mStarsList[i].setTag("star_off");
                    }
                }

            }
        });

        return starImage;
    }

    @Override
    public void detectOnTouch() {
        // Both labels use SET_CITY, since both show location text.
        mDetectTouchSkin.onDetectTouchSkin(mLocalizationLabel, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mStreetLabel, Constants.detectClickSkin.SET_CITY);
    }
}
