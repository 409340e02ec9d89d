/*
 * Sliding-menu close callback tied to the main fragment; its onClosed body is empty, so closing
 * the menu triggers nothing here.
 */
package mobi.cylerix.instafood.fragments;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class ClosedMenuListener implements SlidingMenu.OnClosedListener {

    final MainFragment fragment;

    ClosedMenuListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClosed() {

    }
}
