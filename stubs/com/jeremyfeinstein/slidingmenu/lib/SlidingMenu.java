/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu), written
 * from the app's calls: a content view above a left menu (the "behind" view) and a right
 * secondary menu. Showing a menu makes it visible and moves the content aside, leaving a strip of
 * behindOffset pixels of the content on screen; a tap on that strip closes the menu. There is no
 * dragging.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    /** Modes: the menu on the left, on the right, or a left menu plus a right secondary menu. */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;

    /** Touch modes: touches on the margin (the content strip), the whole screen, or none. */
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    /** Told when a shown menu has been closed and the content is back in place. */
    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout mMenu;
    private final FrameLayout mSecondaryMenu;
    private final FrameLayout mContent;

    private int mMode = LEFT;
    private int mTouchModeAbove = TOUCHMODE_MARGIN;
    private int mTouchModeBehind = TOUCHMODE_MARGIN;
    private int mBehindOffset;
    private float mBehindScrollScale;
    private OnClosedListener mOnClosedListener;

    /** The menu holder now shown, or null when the content is shown. */
    private View mShowing;

    public SlidingMenu(Context context) {
        super(context);
        mMenu = addHolder();
        mSecondaryMenu = addHolder();
        // added last, so the content is drawn above the menus
        mContent = addHolder();
        mMenu.setVisibility(GONE);
        mSecondaryMenu.setVisibility(GONE);
        updateMenuLayout();
    }

    private FrameLayout addHolder() {
        FrameLayout holder = new FrameLayout(getContext());
        addView(holder, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return holder;
    }

    /** The main menu is on the right in RIGHT mode, otherwise on the left; each is the width less the offset. */
    private void updateMenuLayout() {
        LayoutParams menuParams = (LayoutParams) mMenu.getLayoutParams();
        menuParams.gravity = mMode == RIGHT ? Gravity.RIGHT : Gravity.LEFT;
        menuParams.leftMargin = mMode == RIGHT ? mBehindOffset : 0;
        menuParams.rightMargin = mMode == RIGHT ? 0 : mBehindOffset;
        LayoutParams secondaryParams = (LayoutParams) mSecondaryMenu.getLayoutParams();
        secondaryParams.gravity = Gravity.RIGHT;
        secondaryParams.leftMargin = mBehindOffset;
        requestLayout();
    }

    private static void setChild(ViewGroup holder, View view) {
        holder.removeAllViews();
        holder.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void inflateInto(ViewGroup holder, int layoutRes) {
        holder.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, holder, true);
    }

    public void setContent(View view) {
        setChild(mContent, view);
    }

    public void setMenu(int layoutRes) {
        inflateInto(mMenu, layoutRes);
    }

    public void setMenu(View view) {
        setChild(mMenu, view);
    }

    public void setSecondaryMenu(int layoutRes) {
        inflateInto(mSecondaryMenu, layoutRes);
    }

    public void setMode(int mode) {
        if (mode != LEFT && mode != RIGHT && mode != LEFT_RIGHT) {
            throw new IllegalArgumentException("mode must be LEFT, RIGHT or LEFT_RIGHT");
        }
        if (mode != LEFT_RIGHT && mShowing == mSecondaryMenu) {
            showContent();
        }
        mMode = mode;
        updateMenuLayout();
    }

    /** How much of the content stays on screen while a menu is shown, in pixels. */
    public void setBehindOffset(int pixels) {
        mBehindOffset = pixels;
        updateMenuLayout();
    }

    public void setBehindOffsetRes(int dimenRes) {
        setBehindOffset(getResources().getDimensionPixelSize(dimenRes));
    }

    /** Kept only: in this stand-in the menus never scroll (as with a scale of 0). */
    public void setBehindScrollScale(float scale) {
        mBehindScrollScale = scale;
    }

    /** Kept only: this stand-in has no swipe to open a menu from the content. */
    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    /** With a touch mode other than NONE, a tap on the content strip closes the shown menu. */
    public void setTouchModeBehind(int touchMode) {
        mTouchModeBehind = touchMode;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        mOnClosedListener = listener;
    }

    public void showMenu() {
        show(mMenu);
    }

    /** Only in LEFT_RIGHT mode; other modes have no secondary menu. */
    public void showSecondaryMenu() {
        if (mMode == LEFT_RIGHT) {
            show(mSecondaryMenu);
        }
    }

    private void show(View menu) {
        if (mShowing == menu) {
            return;
        }
        if (mShowing != null) {
            mShowing.setVisibility(GONE);
        }
        menu.setVisibility(VISIBLE);
        mShowing = menu;
        requestLayout();
    }

    public void showContent() {
        if (mShowing == null) {
            return;
        }
        mShowing.setVisibility(GONE);
        mShowing = null;
        requestLayout();
        if (mOnClosedListener != null) {
            mOnClosedListener.onClosed();
        }
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    /** True while either menu is shown. */
    public boolean isMenuShowing() {
        return mShowing != null;
    }

    public boolean isSecondaryMenuShowing() {
        return mShowing == mSecondaryMenu;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mShowing != null) {
            // the content moves aside by the width of the shown menu, away from the menu's side
            boolean menuOnRight = mShowing == mSecondaryMenu || mMode == RIGHT;
            mContent.offsetLeftAndRight(menuOnRight ? -mShowing.getWidth() : mShowing.getWidth());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ev.getAction() == MotionEvent.ACTION_DOWN && isOnContentStrip(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isMenuShowing()) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP && isOnContentStrip(ev)) {
            showContent();
        }
        return true;
    }

    private boolean isOnContentStrip(MotionEvent ev) {
        return isMenuShowing() && mTouchModeBehind != TOUCHMODE_NONE
                && ev.getX() >= mContent.getLeft() && ev.getX() < mContent.getRight();
    }
}
