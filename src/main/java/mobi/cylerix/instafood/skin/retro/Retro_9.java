/*
 * Builds a strip-shaped skin whose height is 0.315 of the screen width, holding three centred
 * labels: the place name in capitals, its category, and a black city-and-date line on a ribbon
 * drawable that sits between them. The constructor sizes the background and then creates the
 * labels in addViews. displayText and detectOnTouch both read the label fields, so they rely on
 * the constructor having finished. displayText re-reads place, category, city and date from
 * mLocalizationModel each time it runs, and detectOnTouch gives all three labels the same SET_CITY
 * value.
 */
package mobi.cylerix.instafood.skin.retro;

import air.byss.mobi.instafoodfree.R;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

//======================================================================================================================

/**
 * -----------------------------------------
 * Instafood
 * -----------------------------------------
 * Retro_9.java
 * -----------------------------------------
 */
public class Retro_9 extends SkinsBase {

    //--------------------------------------------------------------------------------------------------------------

    //--------------------------------------------------------------------------------------------------------------
    // LABEL
    //--------------------------------------------------------------------------------------------------------------

    private AutoScaleTextView mTopLabel;
    private AutoScaleTextView mBottomLabel;
    /**
     * Added to mSkinBackground after the other two labels, so it is drawn above them wherever
     * their bounds cross.
     */
    private AutoScaleTextView mCityAndDateLabel;

    //--------------------------------------------------------------------------------------------------------------
    // CONSTRUCTOR INSTANCE
    //--------------------------------------------------------------------------------------------------------------

    /**
     * Retro_9
     */
    public Retro_9(RelativeLayout parent, LocalizationModel localizationModel, int widthScreen, int heightScreen, String skinName, Constants.shareState blockSkin, boolean isAvailableOffline)
    {
        super(parent, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);
        // The background is as wide as the screen and 0.315 of that tall; at 1080 px wide that is
        // (int) 340.2 = 340 px. This call comes before addViews, which adds every label to
        // mSkinBackground.
        setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.315f), R.drawable.skin_bg_gradient_horizontal_center_reversed);
        addViews();
    }

    //--------------------------------------------------------------------------------------------------------------
    // OTHER METHODS
    //--------------------------------------------------------------------------------------------------------------

    @Override
    public void displayText()
    {
        String place = mLocalizationModel.getFoursquarePlace();
        // The category is looked up from the place string just read, so both labels describe the
        // same place.
        String category = mLocalizationModel.getDefaultFoursquareCategory(place);
        String city = mLocalizationModel.getCurrentCity();
        // Only the month part and its trailing space are upper-cased; the day-of-month text is
        // appended afterwards exactly as returned.
        String time = (getFormattedDate(SkinsBase.FormattedDate.LONG_MONTH_IN_YEAR) + " ").toUpperCase() + getFormattedDate(SkinsBase.FormattedDate.NUMBER_DAY_OF_MONTH);

        if(place.equals(mLocalizationModel.getStreet())) city = mLocalizationModel.getCurrentCity();
        // When the current city holds the not-available marker, the country is shown in its place.
        if(city.equals(LocalizationModel.STRING_NOT_AVAILABLE)) city = mLocalizationModel.getCountry();

        mTopLabel.setText(place.toUpperCase());
        mBottomLabel.setText(category);
        // The city is upper-cased here, and the month in time already is, so the whole ribbon line
        // reads in capitals apart from the day text.
        mCityAndDateLabel.setText(city.toUpperCase() + ", " + time);
    }

    // add all labels
    private void addViews()
    {
        RelativeLayout.LayoutParams layoutParams;

        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Top offsets scale with the width: at 1080 px the place label starts at 89 px, the ribbon
        // at (int) 140.4 = 140 px and the category at (int) 191.7 = 191 px. The ribbon therefore
        // lies between the two text lines.
        layoutParams.topMargin = (int) (0.0825f * mWidthScreen);
        mTopLabel = initSkinLabel(18, Gravity.CENTER, SkinsUtils.RobotoSlab, layoutParams, false, true, 0.0625f, 0f, 0.0625f, 0f);
        mSkinBackground.addView(mTopLabel);

        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = (int) (0.1775f * mWidthScreen);
        mBottomLabel = initSkinLabel(18, Gravity.CENTER, SkinsUtils.DancingScript, layoutParams, false, true, 0.0625f, 0f, 0.0625f, 0f);
        mSkinBackground.addView(mBottomLabel);

        // The ribbon gets a fixed height of 0.06125 of the width (66 px at 1080) while its width
        // wraps the text, so the drawable stretches only sideways.
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (0.06125f * mWidthScreen));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.topMargin = (int) (0.13f * mWidthScreen);
        mCityAndDateLabel = initSkinLabel(12, Gravity.CENTER, SkinsUtils.Raleway, layoutParams, false, true, 0.1f, -0.0125f, 0.1f, 0f);
        // The ribbon drawable and black text are set after initSkinLabel returns, so they take
        // effect over whatever background or colour that call applied.
        mCityAndDateLabel.setBackgroundResource(R.drawable.skin_retro_10_wstazka);
        mCityAndDateLabel.setTextColor(Color.BLACK);
        mSkinBackground.addView(mCityAndDateLabel);
    }

    //--------------------------------------------------------------------------------------------------------------

    @Override
    public void detectOnTouch()
    {
        // All three labels get SET_CITY, so a touch on any part of this skin is tagged as a city
        // action.
        mDetectTouchSkin.onDetectTouchSkin(mCityAndDateLabel, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mBottomLabel, Constants.detectClickSkin.SET_CITY);
        mDetectTouchSkin.onDetectTouchSkin(mTopLabel, Constants.detectClickSkin.SET_CITY);
    }

    //--------------------------------------------------------------------------------------------------------------
}

//======================================================================================================================
