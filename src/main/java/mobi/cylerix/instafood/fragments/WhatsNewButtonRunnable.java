/*
 * Switches the fragment's menu button to the news image and sets the same drawable id as its tag.
 */
package mobi.cylerix.instafood.fragments;

import air.byss.mobi.instafoodfree.R;

class WhatsNewButtonRunnable implements Runnable {
    final WhatsNewCheckRunnable checkRunnable;

    WhatsNewButtonRunnable(WhatsNewCheckRunnable checkRunnable) {
        this.checkRunnable = checkRunnable;
    }

    public void run() {
        this.checkRunnable.fragment.mBtnMenu.setImageResource(R.drawable.button_menu_news);
        // An ImageView does not report its current resource id, so the tag records which image is
        // shown.
        this.checkRunnable.fragment.mBtnMenu.setTag(R.drawable.button_menu_news);
    }
}
