/*
 * Builds a retro strip skin half the screen width high, with a yellow label image in the centre,
 * the place name on an arc over it, and city, month and day texts stacked upward from the bottom.
 * The constructor calls addViews, which creates and positions each view once. displayText later
 * picks the city text through a chain of fallbacks and fills in the date. Each stacked label is
 * placed ABOVE the previous one by id, so every id must be set before the next view's rule reads
 * it. detectOnTouch ties the arc and the city label to SET_CITY.
 */
package mobi.cylerix.instafood.skin.retro;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static mobi.cylerix.instafood.settings.Constants.detectClickSkin.SET_CITY;

import air.byss.mobi.instafoodfree.R;

import android.graphics.Color;
import android.graphics.Paint.Align;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants.shareState;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;
import mobi.cylerix.instafood.utils.CircularTextView;

public class Retro_4 extends SkinsBase
{
  // -----------------------------------------------------
  // Members
  // -----------------------------------------------------
  private CircularTextView mPlaceLabel;
  private AutoScaleTextView mCityLabel;
  private AutoScaleTextView mDayLabel;
  private AutoScaleTextView mMonthLabel;

  // -----------------------------------------------------
  // Constructor
  // -----------------------------------------------------
  public Retro_4(RelativeLayout parent, LocalizationModel localizationModel, int widthScreen, int heightScreen, final String skinName, shareState blockSkin, boolean isAvailableOffline)
  {
    super(parent,localizationModel,widthScreen,heightScreen,skinName,blockSkin,isAvailableOffline);
    // mWidthScreen / 2 is integer division, so a width of 1081 gives 540.
    setSkinBackgroundParams(mWidthScreen, mWidthScreen / 2, R.drawable.skin_bg_gradient_horizontal_center_reversed);
    addViews();
  }
  // -----------------------------------------------------
  // display text
  // -----------------------------------------------------
  @Override
  public void displayText()
  {
    mMonthLabel.setText(getFormattedDate(FormattedDate.LONG_MONTH_IN_YEAR));
    mDayLabel.setText(getFormattedDate(FormattedDate.NUMBER_DAY_OF_MONTH));
    String place = mLocalizationModel.getFoursquarePlace();
    // City starts as the current city and may be replaced by the checks below; they run in order,
    // so a later match overrides an earlier one.
    String city = mLocalizationModel.getCurrentCity();
    // If the place is the city itself, the country is shown instead, so the same name does not
    // appear twice.
    if (place.equals(city))
    {
      city = mLocalizationModel.getCountry();
    }
    // When the place equals the street, the current city is restored, which undoes a switch to the
    // country made in the step above.
    if (place.equals(mLocalizationModel.getStreet()))
    {
      city = mLocalizationModel.getCurrentCity();
    }
    // Last fallback: whatever city holds at this point, the model's not-available marker is
    // replaced by the country. For example, a place matching the city name also ends up showing
    // the country.
    if (city.equals(LocalizationModel.STRING_NOT_AVAILABLE))
    {
      city = mLocalizationModel.getCountry();
    }
    // The place is uppercased but not passed through kerningOn, and no shorter retry follows.
    mPlaceLabel.setCircularText(place.toUpperCase(), 35);
    mCityLabel.setText(city.toUpperCase());
  }
  // -----------------------------------------------------
  // add Views
  // -----------------------------------------------------
  private void addViews()
  {
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    // add yellow background
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    int imageWidth = (int) (mWidthScreen * 0.30185F);
    int imageHeight = (int) (mWidthScreen * 0.37F);
    RelativeLayout.LayoutParams yellowBacgroundParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
    yellowBacgroundParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    ImageView yellowBackground = new ImageView(mContext);
    yellowBackground.setLayoutParams(yellowBacgroundParams);
    yellowBackground.setImageResource(R.drawable.skin_retro_04_yellow_label);
    mSkinBackground.addView(yellowBackground);
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    // place label
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    RelativeLayout.LayoutParams arcTextParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    mPlaceLabel = new CircularTextView(mContext);
    float left = 0.06F;
    float top = 0.16F;
    float right = 0.94F;
    float bottom = 0.60F;
    // The bounds are inset to 0.06 to 0.94 horizontally and 0.16 to 0.60 vertically, a taller box
    // than the one Retro_3 uses.
    mPlaceLabel.setPathBounds(left, top, right, bottom);
    float startAngle = 180F;
    float sweepAngle = 180F;
    mPlaceLabel.setArcPath(startAngle, sweepAngle);
    mPlaceLabel.setTextAlign(Align.CENTER);
    mPlaceLabel.setTextSize(22);
    mPlaceLabel.setTypeface(SkinsUtils.DINProCondBold);
    // No position rules are set, so RelativeLayout puts the view at the strip's top-left.
    mPlaceLabel.setLayoutParams(arcTextParams);
    mSkinBackground.addView(mPlaceLabel);
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    // date label
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    RelativeLayout.LayoutParams layoutWhiteParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    layoutWhiteParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    layoutWhiteParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    // The day is the bottom of the stack, 0.205W above the strip's bottom edge, which is 221 px
    // for W = 1080.
    layoutWhiteParams.bottomMargin = (int) (mWidthScreen * 0.205F);
    mDayLabel = initSkinLabel(12, Gravity.CENTER, SkinsUtils.Georgia_Regular, layoutWhiteParams, false, true, 0.01125F, 0, 0, 0);
    mDayLabel.setTextColor(Color.parseColor("#7d6855"));
    // Id 1 is read by the month params next, so it must be set before that getId() call.
    mDayLabel.setId(1);
    mSkinBackground.addView(mDayLabel);
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    // add month
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    RelativeLayout.LayoutParams monthParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    monthParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    // Above the day with a 0.01695W gap, 18 px for W = 1080.
    monthParams.addRule(RelativeLayout.ABOVE, mDayLabel.getId());
    monthParams.bottomMargin = (int) (mWidthScreen * 0.01695F);
    mMonthLabel = initSkinLabel(14, Gravity.NO_GRAVITY, SkinsUtils.Georgia_Regular, monthParams, false, true, 0, 0, 0, 0);
    mMonthLabel.setId(2);
    mSkinBackground.addView(mMonthLabel);
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    // add city
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    RelativeLayout.LayoutParams countryParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    countryParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    // Top of the stack, directly above the month with no margin and a smaller text size.
    countryParams.addRule(RelativeLayout.ABOVE, mMonthLabel.getId());
    mCityLabel = initSkinLabel(8, Gravity.NO_GRAVITY, SkinsUtils.Georgia_Regular, countryParams, false, true, 0, 0, 0, 0);
    mCityLabel.setId(3);
    mSkinBackground.addView(mCityLabel);
  }
  // -----------------------------------------------------
  // detect on Touch
  // -----------------------------------------------------
  @Override
  public void detectOnTouch()
  {
    // The arc and the city label both trigger SET_CITY; the date labels and the yellow image get
    // no handler here.
    mDetectTouchSkin.onDetectTouchSkin(mPlaceLabel, SET_CITY);
    mDetectTouchSkin.onDetectTouchSkin(mCityLabel, SET_CITY);
  }
  // ----------------------------------------------
}
