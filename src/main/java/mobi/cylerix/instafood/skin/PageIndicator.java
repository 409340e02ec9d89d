package mobi.cylerix.instafood.skin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots under the camera view, one per skin of the current set, with the current skin's
 * dot lit. It follows the SkinsManager given to init: every invalidate() (called after each skin
 * or set change) brings the dots in line with it.
 */
public class PageIndicator extends LinearLayout {

    private static final int COLOR_CURRENT = Color.WHITE;
    private static final int COLOR_OTHER = Color.argb(0x66, 0xFF, 0xFF, 0xFF);

    private SkinsManager mSkinsManager;
    private int mDotSize;
    private boolean mIsRefreshing;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * The dots are a fortieth of the screen width.
     */
    public void init(SkinsManager skinsManager, int widthScreen) {
        mSkinsManager = skinsManager;
        mDotSize = Math.max(widthScreen / 40, 1);
        invalidate();
    }

    @Override
    public void invalidate() {
        refreshDots();
        super.invalidate();
    }

    private void refreshDots() {
        if (mSkinsManager == null || mIsRefreshing) {
            return;
        }
        mIsRefreshing = true;

        int count = (mSkinsManager.actualSet == null) ? 0 : mSkinsManager.actualSet.length;
        if (getChildCount() != count) {
            removeAllViews();
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                LayoutParams lp = new LayoutParams(mDotSize, mDotSize);
                lp.setMargins(mDotSize / 2, 0, mDotSize / 2, 0);
                dot.setLayoutParams(lp);
                dot.setVisibility(getVisibility());
                addView(dot);
            }
        }

        int current = mSkinsManager.getSkin();
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? COLOR_CURRENT : COLOR_OTHER);
            getChildAt(i).setBackgroundDrawable(dot);
        }

        mIsRefreshing = false;
    }
}
