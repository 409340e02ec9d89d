/*
 * Builds a short retro strip skin with the place name on an arc at the top, a category line framed
 * by two yellow line images, and a date row centred on a small white circle at the bottom. The
 * constructor sets the strip height and gradient, then addViews creates the views and keeps the
 * text ones in fields for displayText to fill. The circle is the layout anchor: the labels left,
 * right and above it are placed by its id, and the two yellow lines are placed relative to the
 * category label. detectOnTouch ties the arc and the category label to SET_CITY.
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
import mobi.cylerix.instafood.utils.StringUtils;

public class Retro_3 extends SkinsBase
{
  // -----------------------------------------------------
  // Members
  // -----------------------------------------------------
  private CircularTextView mPlaceLabel;
  private AutoScaleTextView mCityLabel;
  private AutoScaleTextView mDayLabel;
  private AutoScaleTextView mMonthLabel;
  private AutoScaleTextView mYearLabel;

  // -----------------------------------------------------
  // Constructor
  // -----------------------------------------------------
  public Retro_3(RelativeLayout parent, LocalizationModel localizationModel, int widthScreen, int heightScreen, final String skinName, shareState blockSkin, boolean isAvailableOffline)
  {
    super(parent,localizationModel,widthScreen,heightScreen,skinName,blockSkin,isAvailableOffline);
    // The strip is 0.35 of the screen width high, 378 px for W = 1080; the later sizes are also
    // fractions of the width.
    int stripHeight = (int) (mWidthScreen * 0.35F);
    setSkinBackgroundParams(mWidthScreen, stripHeight, R.drawable.skin_bg_gradient_horizontal_center_reversed);
    addViews();
  }
  // -----------------------------------------------------
  // display text
  // -----------------------------------------------------
  @Override
  public void displayText()
  {
    // place
    String place = mLocalizationModel.getFoursquarePlace();
    // The category is looked up from the place name and shown in mCityLabel further down.
    String label = mLocalizationModel.getDefaultFoursquareCategory(place);
    String city = StringUtils.kerningOn(place.toUpperCase());
    // First attempt uses the kerned place name, with 35 passed to setCircularText.
    mPlaceLabel.setCircularText(city, 35);
    // A "..." in the stored circular text is taken as a sign that the name did not fit. Only when
    // kerning is on is there a narrower form to fall back to: the unkerned name with 22 passed.
    // With kerning off, the first result stays, ellipsis included.
    if (mPlaceLabel.getCircularText().contains("...") && StringUtils.isKerningOn())
    {
      city = StringUtils.kerningOff(place.toUpperCase());
      mPlaceLabel.setCircularText(city, 22);
    }
    // The city variable is reused here for the kerned category, not the place.
    city = StringUtils.kerningOn(label.toUpperCase());
    mCityLabel.setText(city.trim());

    // The month number from getFormattedDate is converted by SkinsUtils.getRomanMonthFormat and
    // goes into the white circle held by mYearLabel.
    String date = SkinsUtils.getRomanMonthFormat(getFormattedDate(FormattedDate.NUMBER_MONTH_IN_YEAR).toUpperCase());
    // On screen the order is day of month (mMonthLabel, left of the circle), month (circle), then
    // year (mDayLabel, right of the circle).
    mMonthLabel.setText(getFormattedDate(FormattedDate.NUMBER_DAY_OF_MONTH));
    mDayLabel.setText(getFormattedDate(FormattedDate.YEAR));
    mYearLabel.setText(date);
  }
  // -----------------------------------------------------
  // add Views
  // -----------------------------------------------------
  private void addViews()
  {
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    // add place label
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    RelativeLayout.LayoutParams arcTextParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    mPlaceLabel = new CircularTextView(mContext);
    float left = 0F;
    float top = 0.115F;
    float right = 1F;
    float bottom = 0.225F;
    // The horizontal bounds use the full 0 to 1 range, unlike Retro_4's 0.06 to 0.94, while the
    // vertical range of 0.115 to 0.225 is narrow.
    mPlaceLabel.setPathBounds(left, top, right, bottom);
    float startAngle = 180F;
    float sweepAngle = 180F;
    mPlaceLabel.setArcPath(startAngle, sweepAngle);
    mPlaceLabel.setTextAlign(Align.CENTER);
    mPlaceLabel.setTextSize(20);
    mPlaceLabel.setTypeface(SkinsUtils.Gotham_Bold);
    // No rules are added to these params, so RelativeLayout places the view at the strip's
    // top-left corner.
    mPlaceLabel.setLayoutParams(arcTextParams);
    mSkinBackground.addView(mPlaceLabel);
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    // add white date label
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    RelativeLayout.LayoutParams layoutWhiteParams = new RelativeLayout.LayoutParams((int) (mWidthScreen * 0.0565), (int) (mWidthScreen * 0.0565F));
    layoutWhiteParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    layoutWhiteParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    layoutWhiteParams.bottomMargin = (int) (mWidthScreen * 0.0625F);
    mYearLabel = initSkinLabel(8, Gravity.CENTER, SkinsUtils.Georgia_Bold, layoutWhiteParams, false, true, 0, 0, 0, 0);
    // Id 1 must be set before the rules below read it with getId().
    mYearLabel.setId(1);
    mYearLabel.setTextColor(Color.BLACK);
    mYearLabel.setBackgroundResource(R.drawable.skin_retro_03_kolo);
    mSkinBackground.addView(mYearLabel);
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    // add left month 
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    RelativeLayout.LayoutParams monthParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, (int) (mWidthScreen * 0.0565F));
    // LEFT_OF plus ALIGN_BOTTOM, with the same height as the circle, keep this label level with
    // it; RIGHT gravity pushes the text against the circle.
    monthParams.addRule(RelativeLayout.LEFT_OF, mYearLabel.getId());
    monthParams.addRule(RelativeLayout.ALIGN_BOTTOM, mYearLabel.getId());
    mMonthLabel = initSkinLabel(12, Gravity.RIGHT | Gravity.CENTER, SkinsUtils.Georgia_Regular, monthParams, false, true, 0, 0, 0.03F, 0);
    mSkinBackground.addView(mMonthLabel);
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    // add right year
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    RelativeLayout.LayoutParams dayParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, (int) (mWidthScreen * 0.0565F));
    // Mirror of the left label on the right side, with the text pushed left toward the circle.
    dayParams.addRule(RelativeLayout.RIGHT_OF, mYearLabel.getId());
    dayParams.addRule(RelativeLayout.ALIGN_BOTTOM, mYearLabel.getId());
    mDayLabel = initSkinLabel(12, Gravity.LEFT | Gravity.CENTER, SkinsUtils.Georgia_Regular, dayParams, false, true, 0.03F, 0, 0, 0);
    mSkinBackground.addView(mDayLabel);
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    // add location
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    int imageWidth = (int) (mWidthScreen * 0.0925F);
    int imageHeight = (int) (mWidthScreen * 0.0625F);
    RelativeLayout.LayoutParams calendarParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, imageHeight);
    calendarParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    calendarParams.addRule(RelativeLayout.ABOVE, mYearLabel.getId());
    // Placed above the circle with a 0.03125W gap, 33 px for W = 1080.
    calendarParams.bottomMargin = (int) (mWidthScreen * 0.03125F);
    mCityLabel = initSkinLabel(12, Gravity.CENTER, SkinsUtils.Georgia_Regular, calendarParams, false, true, 0.0125F, 0, 0.0125F, 0);
    // Id 2 anchors both yellow lines, so it must be set before their rules read it.
    mCityLabel.setId(2);
    mCityLabel.setTextColor(Color.parseColor("#ffc410"));
    // The max width caps the label at 745 px for W = 1080; with a 99 px line on each side the row
    // fits within 943 px of the 1080 width.
    mCityLabel.setMaxWidth((int) (mWidthScreen * 0.69F));
    mSkinBackground.addView(mCityLabel);
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    // add left yellow line
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    RelativeLayout.LayoutParams leftImageParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
    // Each line takes the label's side and bottom by id, so the lines follow the label as its text
    // width changes.
    leftImageParams.addRule(RelativeLayout.ALIGN_BOTTOM, mCityLabel.getId());
    leftImageParams.addRule(RelativeLayout.LEFT_OF, mCityLabel.getId());
    ImageView leftLine = new ImageView(mContext);
    leftLine.setLayoutParams(leftImageParams);
    leftLine.setImageResource(R.drawable.skin_retro_03_yellow_line);
    mSkinBackground.addView(leftLine);
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    // add right yellow line
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    RelativeLayout.LayoutParams rightImageParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
    rightImageParams.addRule(RelativeLayout.ALIGN_BOTTOM, mCityLabel.getId());
    rightImageParams.addRule(RelativeLayout.RIGHT_OF, mCityLabel.getId());
    ImageView rightLine = new ImageView(mContext);
    rightLine.setLayoutParams(rightImageParams);
    rightLine.setImageResource(R.drawable.skin_retro_03_yellow_line);
    mSkinBackground.addView(rightLine);
  }
  // -----------------------------------------------------
  // detect on Touch
  // -----------------------------------------------------
  @Override
  public void detectOnTouch()
  {
    // The arc and the category label both trigger SET_CITY; the date row and the lines get no
    // handler here.
    mDetectTouchSkin.onDetectTouchSkin(mPlaceLabel, SET_CITY);
    mDetectTouchSkin.onDetectTouchSkin(mCityLabel, SET_CITY);
  }
  // ----------------------------------------------
}
