/*
 * Stand-in for Google Play services' AdView (com.google.android.gms.ads), written from the app's
 * calls: a view usable in XML layouts that shows a plain placeholder banner (a dark box with the
 * word "Ad") and answers each loadAd with AdListener.onAdLoaded, posted to the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    /** The banner's natural size, in dp. */
    private static final int BANNER_WIDTH_DP = 320;
    private static final int BANNER_HEIGHT_DP = 50;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AdListener mAdListener;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(20 * getResources().getDisplayMetrics().density);
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /** The listener set when the answer arrives (possibly after this call) hears onAdLoaded. */
    public void loadAd(AdRequest adRequest) {
        if (adRequest == null) {
            throw new IllegalArgumentException("adRequest is null");
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                invalidate();
                if (mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (BANNER_WIDTH_DP * density), widthMeasureSpec),
                resolveSize((int) (BANNER_HEIGHT_DP * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText("Ad", getWidth() / 2f, y, mTextPaint);
    }
}
