package mobi.cylerix.instafood.fragments;

import air.byss.mobi.instafoodfree.R;

/**
 * Runs on the UI thread and switches the menu button to its news image.
 */
class MainFragment$23$1 implements Runnable {
    final MainFragment$23 this$1;

    MainFragment$23$1(MainFragment$23 this$1) {
        this.this$1 = this$1;
    }

    public void run() {
        this.this$1.this$0.mBtnMenu.setImageResource(R.drawable.button_menu_news);
        // The tag mirrors the shown drawable so other code can read which image is set.
        this.this$1.this$0.mBtnMenu.setTag(Integer.valueOf(R.drawable.button_menu_news));
    }
}
