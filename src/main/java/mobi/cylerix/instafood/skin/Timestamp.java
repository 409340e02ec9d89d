/*
 * Builds a date-and-clock overlay and places it on a foreground layout. The overlay is a
 * RelativeLayout holding a FrameLayout and a TextView with the current date in medium style,
 * upper-cased. The FrameLayout holds a translucent white oval plate with hour and minute hand
 * images, each turned by an image matrix. addTimeStamp must run first: it creates background,
 * mTimeStampDate and the hands, and adds the overlay as GONE. positionTimeStamp then picks the
 * overlay's vertical spot and visibility from the skin and settings, and setTodayDate re-aims the
 * hands and date text for a given moment.
 */
package mobi.cylerix.instafood.skin;

import air.byss.mobi.instafoodfree.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import mobi.cylerix.instafood.settings.Settings;
import mobi.cylerix.instafood.utils.ResourcesUtils;
import mobi.cylerix.instafood.utils.ScreenUtils;

public class Timestamp {

    private Context mContext;
    private Resources mResources;

    private int mWidthScreen;
    /**
     * Result of the last positionTimeStamp call; it stays false until then.
     */
    private boolean show = false;
    private RelativeLayout mLayoutForeground;

    private TextView mTimeStampDate;
    private ImageView hours, minutes;
    private RelativeLayout background;
    /**
     * Calendar field indexes passed to Calendar.get when the hands are turned, so the caller
     * decides which hour field drives the hour hand.
     */
    private int mHourField, mMinuteField;

    public Timestamp(Context context, Resources resources, RelativeLayout layoutForeground, int widthScreen, int hourField, int minuteField) {
        mContext                = context;
        mResources              = resources;
        mLayoutForeground       = layoutForeground;
        mWidthScreen            = widthScreen;
        mHourField              = hourField;
        mMinuteField            = minuteField;
    }

    private Context getContext() {
        return mContext;
    }

    /**
     * Text size scales with width: with size 20 and width 1080 it is 20 * (0.00275 * 1080) = 59.4
     * px, and the left padding is (int)(1080 * 0.075) = 81 px.
     */
    private TextView initTimeStampDate(int size, float width) {
        String date = DateFormat.getDateInstance(DateFormat.MEDIUM, SkinsUtils.getCurrentLocale()).format(new Date());
        TextView timeStampDate = new TextView(getContext());
        timeStampDate.setText(date.toUpperCase());
        timeStampDate.setTextColor(Color.WHITE);
        timeStampDate.setTypeface(SkinsUtils.DINProCondMedium);
        timeStampDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * (0.00275f * width));
        timeStampDate.setIncludeFontPadding(false);
        timeStampDate.setShadowLayer(1F, 2F, 2F, Color.BLACK);
        timeStampDate.setPadding((int)(width * 0.075f), 0, 0, 0);
        return timeStampDate;
    }

    /**
     * A one-layer LayerDrawable wrapping an anti-aliased oval whose intrinsic width and height
     * both equal the given width, so the plate is a circle.
     */
    private LayerDrawable initClockPlate(float width) {

        ShapeDrawable oval  = new ShapeDrawable(new OvalShape());
        oval.setIntrinsicWidth((int)width);
        oval.setIntrinsicHeight((int)width);

        oval.getPaint().setColor(getResources().getColor(R.color.transparent_white_50));
        oval.getPaint().setAntiAlias(true);

        Drawable d[] = new Drawable[1];
        d[0] = oval;

        return new LayerDrawable(d);
    }

    private Resources getResources() {
        // Falls back to ResourcesUtils.getResources() when the constructor was given null
        // resources.
        return (mResources == null) ? ResourcesUtils.getResources() : mResources;
    }

    /**
     * The plate side is 4.5% of width: at 1080 that is (int)48.6 = 48 px, with top padding 16 and
     * right padding 24.
     */
    private FrameLayout initTimeStampClock(float width) {

        int wh = (int) (width * 0.045f);

        FrameLayout mFrameLayout = new FrameLayout(getContext());
        mFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mFrameLayout.setPadding(0, wh / 3, wh / 2, 0);

        ImageView mClockPlate = new ImageView(getContext());
        mClockPlate.setBackgroundDrawable(initClockPlate(wh));
        mFrameLayout.addView(mClockPlate);

        // Must run before the two addView calls below, because it creates hours and minutes on
        // first use. Hand size here comes from ScreenUtils.width(), not from the width argument.
        setClockPointers();

        mFrameLayout.addView(hours);
        mFrameLayout.addView(minutes);

        return mFrameLayout;
    }

    /**
     * Builds or reuses the hand views, decodes and scales each hand bitmap to a size-by-size
     * square, and rotates it about its centre. At width 1080, size is 48 and the pivot is (24,
     * 24). A field value of 3 gives 3 / 12 * 360 = 90 degrees, and minute 15 gives 15 / 60 * 360 =
     * 90 degrees. New bitmaps are decoded on every call.
     */
    public void setClockPointers () {
        Calendar cal = Calendar.getInstance();
        int size = (int) (ScreenUtils.width() * 0.045f);

        Matrix matrix = new Matrix();

        if (hours == null) {
            hours = new ImageView(getContext());
            hours.setScaleType(ImageView.ScaleType.MATRIX);
        }

        Bitmap hoursBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.clock_hours);

        hoursBitmap = Bitmap.createScaledBitmap(hoursBitmap, size, size, true);

        hours.setImageBitmap(hoursBitmap);

        matrix.postRotate((cal.get(mHourField) / 12.0f) * 360, size / 2, size / 2);
        hours.setImageMatrix(matrix);

        // The matrix is reused for the minute hand, so the hour rotation must be cleared first or
        // the two would add up.
        matrix.reset();

        if (minutes == null) {
            minutes = new ImageView(getContext());
            minutes.setScaleType(ImageView.ScaleType.MATRIX);
        }

        Bitmap minutesBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.clock_minutes);

        minutesBitmap = Bitmap.createScaledBitmap(minutesBitmap, size, size, true);

        minutes.setImageBitmap(minutesBitmap);

        matrix.postRotate((cal.get(mMinuteField) / 60.0f) * 360, size / 2, size / 2);
        minutes.setImageMatrix(matrix);

    }

    /**
     * Needs addTimeStamp to have run, since it touches hours, minutes and mTimeStampDate. A null
     * date means now, for both the hands and the text. Only the matrices change here; the bitmaps
     * set by setClockPointers are kept.
     */
    public void setTodayDate(Date date) {

        Calendar cal = Calendar.getInstance();

        if(date != null) {
            cal.setTimeInMillis(date.getTime());
        }

        int size = (int) (ScreenUtils.width() * 0.045f);

        Matrix matrix = new Matrix();

        matrix.postRotate((cal.get(mHourField) / 12.0f) * 360, size / 2, size / 2);
        hours.setImageMatrix(matrix);

        matrix.reset();
        matrix.postRotate((cal.get(mMinuteField) / 60.0f) * 360, size / 2, size / 2);
        minutes.setImageMatrix(matrix);

        if (date == null) {
            date = new Date();
        }

        String stringDate = DateFormat.getDateInstance(DateFormat.MEDIUM, SkinsUtils.getCurrentLocale())
                .format(date);

        mTimeStampDate.setText(stringDate.toUpperCase());
    }

    /**
     * Both setters cast the current layout params, so the view must already carry
     * RelativeLayout.LayoutParams.
     */
    private void setPositionX(View view, int x) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = x;
        view.setLayoutParams(params);
    }

    private void setPositionY(View view, int y) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.topMargin = y;
        view.setLayoutParams(params);
    }

    /**
     * A zero-length animation on "x" places the overlay at once when entering a skin. Otherwise
     * the left margin is set. With width 1080 either offset is (int)67.5 = 67 px.
     */
    public void addTimeStamp(boolean isEnterSkin) {
        background = new RelativeLayout(getContext());

        FrameLayout clock = initTimeStampClock(mWidthScreen);

        background.addView(clock);

        mTimeStampDate = initTimeStampDate(20, mWidthScreen);
        background.addView(mTimeStampDate);


        background.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // Kept GONE until positionTimeStamp decides whether to show it.
        background.setVisibility(View.GONE);
        mLayoutForeground.addView(background);


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        int w = (int) (mWidthScreen * 0.0625f);

        background.setLayoutParams(params);

        if(isEnterSkin) {
            ObjectAnimator.ofFloat(background, "x", 0, w).setDuration(0).start();
        } else {
            // Runs after the RelativeLayout params above are set, so the cast in setPositionX
            // holds.
            setPositionX(background, w);
        }

    }

    /**
     * Does nothing on a null skin; otherwise background must exist. At width 1080: x = 67, top y =
     * (int)52.65 = 52, bottom h = (int)947.7 = 947. The bottom position is applied first as a
     * default. In the enter case, a holds the latest zero-length "y" animation and starts only
     * after all branches, so only the final chosen position is applied.
     */
    public void positionTimeStamp(SkinsBase skin, boolean isSkinUp, boolean isEnterSkin) {

        if(skin == null) {
            return;
        }

        String skinName = skin.getSkinName();

        int x = (int) (mWidthScreen * 0.0625f);
        int y = (int) (mWidthScreen * 0.04875f);
        int h = (int) (mWidthScreen * 0.877500f);

        ObjectAnimator a = null;

        if(isEnterSkin) {
            a = ObjectAnimator.ofFloat(background, "y", 0, h).setDuration(0);
        } else {
            setPositionY(background, h);
        }

        // Re-aims the hands at the current time each time the overlay is positioned.
        setClockPointers();

        if(Settings.hasTimestamp()) {
            // Background not square at screen width: a skin up puts the stamp at the bottom, a skin
            // down at the top, and a fixed set of skin names hides the stamp.
            if(skin.mSkinBackground.getMeasuredHeight() != ScreenUtils.width()) {

                if(isSkinUp) {
                    if(isEnterSkin) {
                        a = ObjectAnimator.ofFloat(background, "y", 0, h).setDuration(0);
                    } else {
                        setPositionY(background, h);
                    }

                } else {
                    if(isEnterSkin) {
                        a = ObjectAnimator.ofFloat(background, "y", 0, y).setDuration(0);
                    } else {
                        setPositionY(background, y);
                    }
                }

                show =!skinName.equals("_1LINE") && !skinName.equals("_2PASKI") && !skinName.equals("_CENTERLINE") && !skinName.equals("_HELLOSPRING") && !skinName.equals("_SUNNYMORNING")
                        && !skinName.equals("_SUNSET") && !skinName.equals("Retro_1") && !skinName.equals("Retro_3") && !skinName.equals("Retro_4") && !skinName.equals("Retro_5") && !skinName.equals("Retro_7");

            }
            else {
                // Square backgrounds show the stamp only for these skin names, placed at the top.
                if(skinName.equals("PANEL_LEFT") || skinName.equals("08-FEELZ_LIKE") || skinName.equals("PANEL_LEFT_COLOR") || skinName.equals("BIG_ICON_COLOR") ||
                        skinName.equals("PANEL_LEFT") || skinName.equals("B&W_TEMP") || skinName.equals("BIG_ICON") || skinName.equals("FORECAST_TXT")) {

                    if(isEnterSkin) {
                        a = ObjectAnimator.ofFloat(background, "y", 0, y).setDuration(0);
                    } else {
                        setPositionY(background, y);
                    }

                    show = true;
                } else
                    show = false;
            }

        } else
            show = false;

        if(isEnterSkin && a!=null)
            a.start();

        // On API 10 and below the x position is also moved: to x when shown, and left by a full
        // screen width when hidden.
        if(show) {
            background.setVisibility(View.VISIBLE);

            if(Build.VERSION.SDK_INT <= 10) {
                if(isEnterSkin) {
                    ObjectAnimator.ofFloat(background, "x", 0, x).setDuration(0).start();
                } else {
                    setPositionX(background, x);
                }
            }
        } else {
            background.setVisibility(View.INVISIBLE);

            if(Build.VERSION.SDK_INT <= 10) {
                if(isEnterSkin) {
                    ObjectAnimator.ofFloat(background, "x", 0, -mWidthScreen).setDuration(0).start();
                } else {
                    setPositionX(background, -mWidthScreen);
                }
            }
        }
    }
}
