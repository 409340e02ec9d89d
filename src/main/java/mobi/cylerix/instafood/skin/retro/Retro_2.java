/*
 * Builds a square retro skin on SkinsBase: a background strip across the middle, two texts bent
 * around one shared circle, a stars image, a white banner with the place name, and a day, month
 * and year row below it. The constructor sizes the square and creates the views in an order that
 * sets their stacking, keeping the text views in fields. displayText fills those fields later from
 * the LocalizationModel and the formatted date, so it depends on the constructor having run.
 * detectOnTouch ties the place banner and the category circle text to the same SET_CITY action.
 */
package mobi.cylerix.instafood.skin.retro;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static mobi.cylerix.instafood.settings.Constants.detectClickSkin.SET_CITY;

import air.byss.mobi.instafoodfree.R;

import android.graphics.Color;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants.shareState;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;
import mobi.cylerix.instafood.utils.CircularTextView;
import mobi.cylerix.instafood.utils.StringUtils;

public class Retro_2 extends SkinsBase
{
  // -----------------------------------------------------
  // Members
  // -----------------------------------------------------
  private CircularTextView mCityLabel;
  /**
   * Second text on the same circle as mCityLabel; it always shows a fixed phrase rather than model
   * data.
   */
  private CircularTextView mDeliciousLabel;
  /**
   * Holds the uppercased place name on the white banner, and is one of the two touch targets.
   */
  private AutoScaleTextView mPlaceLabel;
  /**
   * The day sits in a small circle, and the year and month are placed right and left of it by id,
   * so mDayLabel must be created before them.
   */
  private AutoScaleTextView mDayLabel;
  private AutoScaleTextView mMonthLabel;
  private AutoScaleTextView mYearLabel;


  // -----------------------------------------------------
  // Constructor
  // -----------------------------------------------------
  public Retro_2(RelativeLayout parent, LocalizationModel localizationModel, int widthScreen, int heightScreen, final String skinName, shareState blockSkin, boolean isAvailableOffline)
  {
    // The base constructor has to run first, because the calls below read the inherited
    // mWidthScreen, mContext and mSkinBackground.
    super(parent, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);
    // Width is passed for both sides, so the skin area is a square one screen width wide; 0 goes
    // where Retro_3 and Retro_4 pass a background drawable id.
    setSkinBackgroundParams(mWidthScreen, mWidthScreen, 0);
    // The strip is added before addViews, so it is the first child and is drawn beneath every
    // label and image.
    addDrawableBackground();
    addViews();
  }
  // -----------------------------------------------------
  // display text
  // -----------------------------------------------------
  @Override
  public void displayText()
  {
    String place = mLocalizationModel.getFoursquarePlace();
    // The category looked up for the place, not a city, fills mCityLabel; it is uppercased and
    // then passed through kerningOn.
    String label = mLocalizationModel.getDefaultFoursquareCategory(place).toUpperCase();
    String city = StringUtils.kerningOn(label);
    mPlaceLabel.setText(place.toUpperCase());
    // trim() drops any leading or trailing whitespace before the text is laid along the circle; 35
    // is passed here and 45 for the fixed phrase.
    mCityLabel.setCircularText(city.trim(), 35);
    String text = StringUtils.kerningOn("THIS IS VERY DELICIOUS");
    mDeliciousLabel.setCircularText(text.trim(), 45);
    // The year is shown as formatted, while the month name and day number are uppercased to match
    // the other labels.
    mYearLabel.setText(getFormattedDate(FormattedDate.YEAR));
    mMonthLabel.setText(getFormattedDate(FormattedDate.SHORT_MONTH_IN_YEAR).toUpperCase());
    mDayLabel.setText(getFormattedDate(FormattedDate.NUMBER_DAY_OF_MONTH).toUpperCase());
  }
  // -----------------------------------------------------
  // add Drawable Background
  // -----------------------------------------------------
  private void addDrawableBackground()
  {
    int stripWidth = mWidthScreen;
    // The strip is half the square's height and starts a quarter of the way down, so it covers the
    // middle half: with W = 1080 it is 540 px high, from y = 270 to y = 810.
    int stripHeight = (int) (mWidthScreen * 0.5);
    FrameLayout frameLayout = new FrameLayout(mContext);
    int top = (int) (mWidthScreen * 0.25);
    frameLayout.setY(top);
    frameLayout.setLayoutParams(new FrameLayout.LayoutParams(stripWidth, stripHeight));
    frameLayout.setBackgroundResource(R.drawable.skin_retro_01_bg);
    // Added to mSkinBackground, so it is positioned inside the skin square set up in the
    // constructor.
    mSkinBackground.addView(frameLayout);
  }
  // -----------------------------------------------------
  // add Views
  // -----------------------------------------------------
  private void addViews()
  {
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    // add city label
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    int center_x = (int) (mWidthScreen * 0.5F);
    // Both circle labels share one circle centred in the W by W square with radius 0.2W; for W =
    // 1080 that is centre (540, 540) and radius 216.
    int center_y = (int) (mWidthScreen * 0.5F);
    int radius = (int) (mWidthScreen * 0.2F);
    RelativeLayout.LayoutParams arcTextParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    arcTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    mCityLabel = new CircularTextView(mContext);
    mCityLabel.setCirclePath(center_x, center_y, radius, Path.Direction.CW);
    // -π·180·r/360 equals -πr/2, a quarter of the circumference 2πr, which is about -339.3 for r =
    // 216. The delicious label uses the same size with a positive sign, so the two texts are
    // offset half a circumference apart on the shared circle.
    float offset = (float) (-Math.PI * 180 * radius / 360);
    mCityLabel.setPathOffset(offset, 0);
    mCityLabel.setTextAlign(Align.CENTER);
    mCityLabel.setTextSize(10);
    mCityLabel.setTypeface(SkinsUtils.Georgia_Bold);
    mCityLabel.setLayoutParams(arcTextParams);
    mSkinBackground.addView(mCityLabel);
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    // add delicious label
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    center_y = (int) (mWidthScreen * 0.5F);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    mDeliciousLabel = new CircularTextView(mContext);
    mDeliciousLabel.setCirclePath(center_x, center_y, radius, Path.Direction.CW);
    mDeliciousLabel.setTextAlign(Align.CENTER);
    // Computed in float rather than double, but equal in size to the city offset with the opposite
    // sign.
    offset = (float) (Math.PI * 180 * radius) / 360F;
    mDeliciousLabel.setPathOffset(offset, 0);
    mDeliciousLabel.setTextSize(10);
    mDeliciousLabel.setTypeface(SkinsUtils.Georgia_Bold);
    mDeliciousLabel.setLayoutParams(layoutParams);
    mSkinBackground.addView(mDeliciousLabel);
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    // add stars
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    int imageWidth = (int) (mWidthScreen * 0.25F);
    int imageHeight = (int) (mWidthScreen * 0.185F);
    RelativeLayout.LayoutParams starsParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
    starsParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    ImageView stars = new ImageView(mContext);
    stars.setLayoutParams(starsParams);
    stars.setImageResource(R.drawable.skin_retro_02_stars);
    mSkinBackground.addView(stars);
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    // add place White Banner
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    int placeMinWidth = (int) (mWidthScreen * 0.585F);
    // The banner is 0.115W high and wraps its text in width. For W = 1080 the top margin of 480
    // and height of 124 put its middle at y = 542, so it overlaps the stars image.
    RelativeLayout.LayoutParams layoutWhiteParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, (int) (mWidthScreen * 0.115F));
    layoutWhiteParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    layoutWhiteParams.topMargin = (int) (mWidthScreen * 0.445F);
    mPlaceLabel = initSkinLabel(26, Gravity.CENTER, SkinsUtils.DINProCondMedium, layoutWhiteParams, false, true, 0, 0, 0, 0);
    mPlaceLabel.setBackgroundResource(R.drawable.skin_retro_02_white_banner);
    mPlaceLabel.setTextColor(Color.BLACK);
    // The minimum width holds the banner at 0.585W or more (631 px for W = 1080) for short names,
    // and longer names widen it.
    mPlaceLabel.setMinWidth(placeMinWidth);
    mSkinBackground.addView(mPlaceLabel);
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    // add day
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    int circle = (int) (mWidthScreen * 0.0556F);
    RelativeLayout.LayoutParams dayParams = new RelativeLayout.LayoutParams(circle, circle);
    dayParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    // 0.5565W puts the date row's top at 601 px for W = 1080, near the banner's lower edge at 604.
    dayParams.topMargin = (int) (mWidthScreen * 0.5565F);
    mDayLabel = initSkinLabel(12, Gravity.CENTER, SkinsUtils.Georgia_Regular, dayParams, false, true, 0, 0, 0, 0);
    // The id must be set before the year and month rules call getId(), since both refer to this
    // view by id 1.
    mDayLabel.setId(1);
    mDayLabel.setBackgroundResource(R.drawable.skin_retro_02_kola);
    mDayLabel.setTextColor(Color.BLACK);
    mSkinBackground.addView(mDayLabel);
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    // add year
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    RelativeLayout.LayoutParams yearParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, circle);
    // Right of the day circle with the same top margin and height, so the year sits level with it.
    yearParams.addRule(RelativeLayout.RIGHT_OF, mDayLabel.getId());
    yearParams.topMargin = (int) (mWidthScreen * 0.5565F);
    mYearLabel = initSkinLabel(12, Gravity.LEFT | Gravity.CENTER, SkinsUtils.Georgia_Regular, yearParams, false, true, 0.0225F, 0, 0, 0);
    mSkinBackground.addView(mYearLabel);
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    // add month
    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - 
    RelativeLayout.LayoutParams monthParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, circle);
    // Mirror of the year label on the left side, right-aligned so its text ends next to the
    // circle.
    monthParams.addRule(RelativeLayout.LEFT_OF, mDayLabel.getId());
    monthParams.topMargin = (int) (mWidthScreen * 0.5565F);
    mMonthLabel = initSkinLabel(12, Gravity.RIGHT | Gravity.CENTER, SkinsUtils.Georgia_Regular, monthParams, false, true, 0, 0, 0.0225F, 0);
    mSkinBackground.addView(mMonthLabel);
  }
  // -----------------------------------------------------
  // detect on Touch
  // -----------------------------------------------------
  @Override
  public void detectOnTouch()
  {
    // The banner and the category circle both trigger SET_CITY; the fixed phrase, the stars and
    // the date row get no handler here.
    mDetectTouchSkin.onDetectTouchSkin(mPlaceLabel, SET_CITY);
    mDetectTouchSkin.onDetectTouchSkin(mCityLabel, SET_CITY);
  }
  // ---------------------------------------
}
