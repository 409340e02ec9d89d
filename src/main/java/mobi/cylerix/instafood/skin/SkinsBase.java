package mobi.cylerix.instafood.skin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.utils.AutoScaleTextView;

/**
 * Base of every skin: a RelativeLayout (mSkinBackground) with the skin's labels and images, built
 * in the subclass constructor and added to the parent layout only by show(). Sizes are fractions
 * of the screen width. SkinSets.getSkin finds the constructor by reflection, so its parameter
 * types must stay as they are.
 */
public abstract class SkinsBase {

    /**
     * Base of all skin text sizes: one text unit is mFontSize * 0.00275 px. It is the screen width
     * of the last skin built, so a size of 20 is 35.2 px on a 640 px screen.
     */
    public static float mFontSize;

    /**
     * Told of every view of the skin that reacts to touch, and of what a tap on it does.
     */
    public interface OnDetectTouchSkin {
        void onDetectTouchSkin(View layer, Constants.detectClickSkin choice);
    }

    /**
     * Date and time parts a skin can show. The pattern is null where a locale style is used.
     */
    public enum FormattedDate {
        SHORT_TIME_FORMAT(null),
        MEDIUM_DATE_FORMAT(null),
        LONG_DAY_OF_WEEK("EEEE"),
        LONG_DAY_OF_WEEK_ENGLISH("EEEE"),
        NUMBER_DAY_OF_MONTH("d"),
        NUMBER_MONTH_IN_YEAR("MM"),
        SHORT_MONTH_IN_YEAR("MMM"),
        LONG_MONTH_IN_YEAR("MMMM"),
        YEAR("yyyy");

        private final String mPattern;

        FormattedDate(String pattern) {
            mPattern = pattern;
        }
    }

    public RelativeLayout mSkinBackground;

    public OnDetectTouchSkin mDetectTouchSkin;

    public Constants.shareState mBlockSkin;

    protected Context mContext;
    protected LocalizationModel mLocalizationModel;
    protected int mWidthScreen;

    private final RelativeLayout mParent;
    private final String mSkinName;
    private final boolean mIsAvailableOffline;

    private int mSkinBackgroundWidth;
    private int mSkinBackgroundHeight;

    /**
     * Date shown by the skin; null means now.
     */
    private Date mTodayDate;

    /**
     * Caption label that shows the custom text, the caption the skin itself gives it, and the
     * custom text put back whenever the skin sets that caption again.
     */
    private TextView mCustomTextLabel;
    private String mSkinCaption;
    private String mCustomText;

    public SkinsBase(RelativeLayout parent, LocalizationModel localizationModel, int widthScreen, int heightScreen,
                     String skinName, Constants.shareState blockSkin, boolean isAvailableOffline) {
        mParent = parent;
        mContext = parent.getContext();
        mLocalizationModel = localizationModel;
        mWidthScreen = widthScreen;
        mSkinName = skinName;
        mBlockSkin = blockSkin;
        mIsAvailableOffline = isAvailableOffline;

        // Set before the subclass builds its labels, which read it.
        mFontSize = widthScreen;

        mSkinBackground = new RelativeLayout(mContext);
    }

    /**
     * Sets all label texts from the model and the skin's date.
     */
    public abstract void displayText();

    /**
     * Reports each touchable view to mDetectTouchSkin.
     */
    public abstract void detectOnTouch();

    /**
     * Started when the skin becomes the current one.
     */
    public void animations() {
        // Only skins with moving parts override this.
    }

    /**
     * Puts the moving parts back when the skin becomes a neighbour.
     */
    public void resetAnimations() {
        // Only skins with moving parts override this.
    }

    /**
     * Measures the skin at its fixed size, so its height is known before it is ever laid out
     * (the carousel places skins by their measured height). Needs neither the UI thread nor a
     * parent.
     */
    public void initSkin() {
        mSkinBackground.measure(
                View.MeasureSpec.makeMeasureSpec(mSkinBackgroundWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(mSkinBackgroundHeight, View.MeasureSpec.EXACTLY));
    }

    public void setTodayDate(Date todayDate) {
        mTodayDate = todayDate;
    }

    /**
     * Adds the skin to its parent layout if it is not there yet, and shows it.
     */
    public void show() {
        if (mSkinBackground.getParent() == null) {
            mParent.addView(mSkinBackground);
        }
        mSkinBackground.setVisibility(View.VISIBLE);
    }

    /**
     * Takes the skin out of its parent layout.
     */
    public void removeText() {
        ViewParent parent = mSkinBackground.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mSkinBackground);
        }
    }

    /**
     * Parks the skin one screen width to the right (the next skin).
     */
    public void leftSkin() {
        setSkinX(mWidthScreen);
    }

    /**
     * Parks the skin one screen width to the left (the previous skin).
     */
    public void rightSkin() {
        setSkinX(-mWidthScreen);
    }

    /**
     * API 11 and later move the view; older ones use the left margin, which the carousel resets
     * to 0 on the skin it brings in.
     */
    private void setSkinX(int x) {
        if (Build.VERSION.SDK_INT > 10) {
            mSkinBackground.setX(x);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSkinBackground.getLayoutParams();
            lp.leftMargin = x;
            mSkinBackground.setLayoutParams(lp);
        }
    }

    /**
     * Puts the top of the skin at y in its parent; works before the parent is laid out.
     */
    public void setSkinPosition(int y) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSkinBackground.getLayoutParams();
        lp.topMargin = y;
        mSkinBackground.setLayoutParams(lp);
    }

    public int getSkinBackgroundHeight() {
        return mSkinBackgroundHeight;
    }

    public String getSkinName() {
        return mSkinName;
    }

    public boolean isAvailableInOfflineMode() {
        return mIsAvailableOffline;
    }

    /**
     * Shows customText on the skin's editable caption (the first view it reports as SET_TEXT).
     * Whenever displayText sets that caption again, the custom text is put back. A skin with no
     * editable caption keeps its texts.
     */
    public void setCustomText(String customText) {
        final TextView[] captionLabel = new TextView[1];
        final OnDetectTouchSkin detectTouchSkin = mDetectTouchSkin;
        mDetectTouchSkin = new OnDetectTouchSkin() {
            @Override
            public void onDetectTouchSkin(View layer, Constants.detectClickSkin choice) {
                if (captionLabel[0] == null && choice == Constants.detectClickSkin.SET_TEXT && layer instanceof TextView) {
                    captionLabel[0] = (TextView) layer;
                }
            }
        };
        detectOnTouch();
        mDetectTouchSkin = detectTouchSkin;

        if (captionLabel[0] == null) {
            return;
        }

        mCustomText = customText;
        if (mCustomTextLabel != captionLabel[0]) {
            mCustomTextLabel = captionLabel[0];
            mSkinCaption = mCustomTextLabel.getText().toString();
            mCustomTextLabel.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().equals(mSkinCaption)) {
                        mCustomTextLabel.setText(mCustomText);
                    }
                }
            });
        }
        mCustomTextLabel.setText(mCustomText);
    }

    /**
     * Gives mSkinBackground its size and, unless backgroundResId is 0, its background (a drawable
     * or a colour).
     */
    protected void setSkinBackgroundParams(int width, int height, int backgroundResId) {
        mSkinBackgroundWidth = width;
        mSkinBackgroundHeight = height;
        mSkinBackground.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        if (backgroundResId != 0) {
            mSkinBackground.setBackgroundResource(backgroundResId);
        }
    }

    /**
     * A white label, not yet added. The paddings are fractions of the screen width; shadow gives
     * the text a black drop shadow for use straight over the photo.
     */
    protected AutoScaleTextView initSkinLabel(float textSize, int gravity, Typeface typeface,
                                              ViewGroup.LayoutParams layoutParams, boolean shadow,
                                              boolean singleLine, float paddingLeft, float paddingTop,
                                              float paddingRight, float paddingBottom) {
        AutoScaleTextView label = new AutoScaleTextView(mContext);
        label.setLayoutParams(layoutParams);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.00275f * mFontSize);
        label.setGravity(gravity);
        label.setTypeface(typeface);
        label.setTextColor(Color.WHITE);
        if (shadow) {
            label.setShadowLayer(1F, 2F, 2F, Color.BLACK);
        }
        label.setSingleLine(singleLine);
        label.setPadding((int) (paddingLeft * mWidthScreen), (int) (paddingTop * mWidthScreen),
                (int) (paddingRight * mWidthScreen), (int) (paddingBottom * mWidthScreen));
        return label;
    }

    /**
     * An image (drawable or colour) of width x height, placed by its margins; all are fractions of
     * the screen width. Not yet added.
     */
    protected ImageView initSkinImage(float width, float height, int resId, float marginLeft,
                                      float marginTop, float marginRight, float marginBottom) {
        ImageView image = new ImageView(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (width * mWidthScreen),
                (int) (height * mWidthScreen));
        lp.setMargins((int) (marginLeft * mWidthScreen), (int) (marginTop * mWidthScreen),
                (int) (marginRight * mWidthScreen), (int) (marginBottom * mWidthScreen));
        image.setLayoutParams(lp);
        image.setBackgroundResource(resId);
        return image;
    }

    /**
     * The skin's date (now unless setTodayDate gave one) in the asked form, in the skin locale;
     * LONG_DAY_OF_WEEK_ENGLISH is always English, as it is joined with English words.
     */
    protected String getFormattedDate(FormattedDate formattedDate) {
        Date date = (mTodayDate == null) ? new Date() : mTodayDate;
        Locale locale = (formattedDate == FormattedDate.LONG_DAY_OF_WEEK_ENGLISH) ? Locale.ENGLISH
                : SkinsUtils.getCurrentLocale();
        DateFormat format;
        if (formattedDate == FormattedDate.SHORT_TIME_FORMAT) {
            format = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
        } else if (formattedDate == FormattedDate.MEDIUM_DATE_FORMAT) {
            format = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
        } else {
            format = new SimpleDateFormat(formattedDate.mPattern, locale);
        }
        return format.format(date);
    }
}
