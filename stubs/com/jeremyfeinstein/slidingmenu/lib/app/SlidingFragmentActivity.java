/*
 * Stand-in for the SlidingMenu library's SlidingFragmentActivity, written from the app's calls: a
 * support-v4 FragmentActivity whose window holds one SlidingMenu. setContentView puts the view
 * into the menu's content, setBehindContentView into its left menu; BACK closes a shown menu.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {

    private SlidingMenu mSlidingMenu;

    /** The window's sliding menu, made and set as the window content on first use. */
    public SlidingMenu getSlidingMenu() {
        if (mSlidingMenu == null) {
            mSlidingMenu = new SlidingMenu(this);
            super.setContentView(mSlidingMenu, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return mSlidingMenu;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        getSlidingMenu().setContent(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getSlidingMenu().setContent(view);
    }

    /** The left menu's layout; a second call replaces the first. */
    public void setBehindContentView(int layoutResID) {
        getSlidingMenu().setMenu(layoutResID);
    }

    public void showMenu() {
        getSlidingMenu().showMenu();
    }

    public void showSecondaryMenu() {
        getSlidingMenu().showSecondaryMenu();
    }

    public void showContent() {
        getSlidingMenu().showContent();
    }

    public void toggle() {
        getSlidingMenu().toggle();
    }

    @Override
    public void onBackPressed() {
        if (mSlidingMenu != null && mSlidingMenu.isMenuShowing()) {
            mSlidingMenu.showContent();
        } else {
            super.onBackPressed();
        }
    }
}
