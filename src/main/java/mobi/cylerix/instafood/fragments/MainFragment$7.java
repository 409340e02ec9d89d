package mobi.cylerix.instafood.fragments;

import air.byss.mobi.instafoodfree.R;

import android.content.DialogInterface;

import mobi.cylerix.instafood.utils.DialogUtils;

/**
 * Shows a one-button alert dialog built from the captured title, message and accept label.
 */
class MainFragment$7 implements Runnable {
    final MainFragment this$0;
    final String val$accept;
    final DialogInterface.OnClickListener val$acceptOnClickListener;
    final boolean val$isCancelable;
    final String val$message;
    final String val$title;

    MainFragment$7(MainFragment mainFragment, String str, String str2, String str3, DialogInterface.OnClickListener onClickListener, boolean z) {
        this.this$0 = mainFragment;
        this.val$title = str;
        this.val$message = str2;
        this.val$accept = str3;
        this.val$acceptOnClickListener = onClickListener;
        this.val$isCancelable = z;
    }

    public void run() {
        // Nothing is shown while the fragment is being removed.
        if (!this.this$0.isRemoving()) {
            // The previous dialog is released first, so mAlertDialog only ever holds the dialog
            // currently shown.
            this.this$0.releaseAlertDialog();
            // getActivity() is null when the fragment is detached, and no dialog is created then.
            if (this.this$0.getActivity() != null) {
                this.this$0.mAlertDialog = DialogUtils.createAlertDialog(this.this$0.getActivity(), this.val$title, this.val$message, this.val$accept, this.val$acceptOnClickListener, R.style.CustomDialogThemeRate, this.val$isCancelable);
                this.this$0.mAlertDialog.show();
            }
        }
    }
}
