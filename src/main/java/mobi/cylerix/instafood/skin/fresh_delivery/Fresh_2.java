/*
 * Draws a wide band with a white rounded panel that holds an analog clock and the caption "it's
 * coffee time". The clock is four square images stacked at the panel's top-left. The constructor
 * sizes the band, adds the panel and the caption, turns the time at construction into three hand
 * angles, and only then adds the clock images into the panel, because they need the panel to
 * exist. displayText sets the caption and snaps the hands to those angles at once. animations
 * sweeps the hands there over 800 ms, and resetAnimations turns them back upright. The angles are
 * never recomputed after construction.
 */
package mobi.cylerix.instafood.skin.fresh_delivery;

import air.byss.mobi.instafoodfree.R;

import android.graphics.Color;
import android.view.Gravity;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.skin.SkinsUtils;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

public class Fresh_2 extends SkinsBase {

    private RelativeLayout whiteRoundedBackground;

    private AutoScaleTextView mCoffeeTimeLabel;

    private ImageView mClockPlate;
    private ImageView mClockHourPointer;
    private ImageView mClockMinutePointer;
    private ImageView mClockSecondsPointer;

    private int mHour;
    private int mMinute;
    private int mSeconds;

    /**
     * Half the side of the square clock images, which is the point every hand rotates about. Field
     * initializers run after the super constructor returns, so this uses the width the base class
     * holds. The cast truncates before the integer division: a width of 1080 gives (int) 232.038 =
     * 232, so the pivot is 116.
     */
    private float mPivot = (int) (mWidthScreen * 0.21485f) / 2;

    public Fresh_2(RelativeLayout layout, LocalizationModel localizationModel,
                   int widthScreen, int heightScreen, String skinName, Constants.shareState blockSkin, boolean isAvailableOffline) {
        super(layout, localizationModel, widthScreen, heightScreen, skinName, blockSkin, isAvailableOffline);
        // The band is as wide as the screen and 0.34 of that tall, so 1080 gives 367 px.
        setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.34f), 0);
        addDrawableBackground();
        addViews();
        setTime();
        addClockPointers();
    }

    @Override
    public void displayText() {
        mCoffeeTimeLabel.setText("it's coffee time");
        startAnimations();
    }

    private void addDrawableBackground(){
        // The same gap on all four sides insets the white panel inside the band: 1080 * 0.0625
        // gives 67 px.
        final int gap = (int)(mWidthScreen * 0.0625);
        RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        backgroundParams.setMargins(gap, gap, gap, gap);
        whiteRoundedBackground = new RelativeLayout(mContext);
        whiteRoundedBackground.setLayoutParams(backgroundParams);
        whiteRoundedBackground.setBackgroundResource(R.drawable.skin_double_rounded_white_bg);
        mSkinBackground.addView(whiteRoundedBackground);
    }

    private void addViews(){
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The 30% left margin keeps the caption clear of the clock. The clock starts at the
        // panel's 0.0625 inset and is 0.21485 wide, so it ends near 0.277 of the width.
        labelParams.setMargins((int)(mWidthScreen * 0.3f), 0, (int)(mWidthScreen * 0.0825), 0);
        labelParams.addRule(RelativeLayout.CENTER_VERTICAL);

        mCoffeeTimeLabel = initSkinLabel(42, Gravity.START,
                SkinsUtils.OpenSans_CondLight, labelParams, false, true, 0f, 0f, 0f, 0f);
        mCoffeeTimeLabel.setTextColor(Color.BLACK);
        mCoffeeTimeLabel.setId(1);
        mSkinBackground.addView(mCoffeeTimeLabel);
    }

    private void setTime(){
        // Each second and each minute is 6 degrees. The hour hand moves 30 degrees per hour plus
        // the minute angle / 12, which is half a degree per minute. At 3:20:15 this gives seconds
        // 90, minutes 120 and hour 90 + 10 = 100, if the hour call returns 3.
        mSeconds = SkinsUtils.getCurrentSeconds() * 6;
        mMinute = SkinsUtils.getCurrentMinutes() * 6;
        mHour = SkinsUtils.getCurrentHour(true) * 30 + mMinute / 12;
    }

    private void addClockPointers(){
        mClockPlate = new ImageView(mContext);
        mClockHourPointer = new ImageView(mContext);
        mClockMinutePointer = new ImageView(mContext);
        mClockSecondsPointer = new ImageView(mContext);

        // A single LayoutParams object is shared by all four images, so they overlap exactly. Its
        // side must stay equal to the one mPivot is derived from, or the hands will turn
        // off-centre.
        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(
                (int)(mWidthScreen * 0.21485f), (int)(mWidthScreen * 0.21485f));
        mClockPlate.setLayoutParams(viewParams);
        mClockHourPointer.setLayoutParams(viewParams);
        mClockMinutePointer.setLayoutParams(viewParams);
        mClockSecondsPointer.setLayoutParams(viewParams);

        mClockPlate.setBackgroundResource(R.drawable.coffee_clock_plate);
        mClockHourPointer.setBackgroundResource(R.drawable.coffee_clock_hour);
        mClockMinutePointer.setBackgroundResource(R.drawable.coffee_clock_minute);
        mClockSecondsPointer.setBackgroundResource(R.drawable.coffee_clock_second);

        // Children are drawn in the order they are added, so the plate sits underneath and the
        // seconds hand is on top.
        whiteRoundedBackground.addView(mClockPlate);
        whiteRoundedBackground.addView(mClockHourPointer);
        whiteRoundedBackground.addView(mClockMinutePointer);
        whiteRoundedBackground.addView(mClockSecondsPointer);
    }

    private void rotateClockPointer(ImageView v, float newAngle){
        // The pivot is in the view's own pixels, which makes this the image centre. setFillAfter
        // keeps the hand at newAngle after the 800 ms run; without it the hand would spring back
        // to 0.
        RotateAnimation animation = new RotateAnimation(0, newAngle, mPivot, mPivot);
        animation.setDuration(800);
        animation.setFillAfter(true);
        v.startAnimation(animation);
    }

    @Override
    public void animations() {
        rotateClockPointer(mClockHourPointer, mHour);
        rotateClockPointer(mClockMinutePointer, mMinute);
        rotateClockPointer(mClockSecondsPointer, mSeconds);
    }

    private void startAnimations(){
        // No duration is set, so the Animation default of 0 applies and the hands jump straight to
        // their angles.
        RotateAnimation hourAnim = new RotateAnimation(0, mHour, mPivot, mPivot);
        hourAnim.setFillAfter(true);
        mClockHourPointer.startAnimation(hourAnim);

        RotateAnimation minuteAnim = new RotateAnimation(0, mMinute, mPivot, mPivot);
        minuteAnim.setFillAfter(true);
        mClockMinutePointer.startAnimation(minuteAnim);

        RotateAnimation secondsAnim = new RotateAnimation(0, mSeconds, mPivot, mPivot);
        secondsAnim.setFillAfter(true);
        mClockSecondsPointer.startAnimation(secondsAnim);
    }

    @Override
    public void resetAnimations() {
        // One animation object goes to all three hands. Rotating from 0 to 0 with fill-after
        // replaces any earlier fill, so every hand stands upright.
        RotateAnimation pointerAnim = new RotateAnimation(0, 0, mPivot, mPivot);
        pointerAnim.setFillAfter(true);
        mClockHourPointer.startAnimation(pointerAnim);
        mClockMinutePointer.startAnimation(pointerAnim);
        mClockSecondsPointer.startAnimation(pointerAnim);
    }

    @Override
    public void detectOnTouch() {
        // A tap on the caption is tied to the SET_TEXT action.
        mDetectTouchSkin.onDetectTouchSkin(mCoffeeTimeLabel, Constants.detectClickSkin.SET_TEXT);
    }
}
