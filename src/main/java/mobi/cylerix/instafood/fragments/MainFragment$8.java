package mobi.cylerix.instafood.fragments;

import air.byss.mobi.instafoodfree.R;

import android.content.DialogInterface;

import mobi.cylerix.instafood.utils.DialogUtils;

/**
 * Two-button variant of the alert dialog, with separate accept and reject labels and listeners.
 */
class MainFragment$8 implements Runnable {
    final MainFragment this$0;
    final String val$accept;
    final DialogInterface.OnClickListener val$acceptOnClickListener;
    final boolean val$isCancelable;
    final String val$message;
    final String val$reject;
    final DialogInterface.OnClickListener val$rejectOnClickListener;
    final String val$title;

    MainFragment$8(MainFragment mainFragment, String str, String str2, String str3, DialogInterface.OnClickListener onClickListener, String str4, DialogInterface.OnClickListener onClickListener2, boolean z) {
        this.this$0 = mainFragment;
        this.val$title = str;
        this.val$message = str2;
        this.val$accept = str3;
        this.val$acceptOnClickListener = onClickListener;
        this.val$reject = str4;
        this.val$rejectOnClickListener = onClickListener2;
        this.val$isCancelable = z;
    }

    public void run() {
        // A fragment that is being removed gets no new dialog.
        if (!this.this$0.isRemoving()) {
            // Any earlier dialog is released before the field is overwritten, so it is not left
            // open.
            this.this$0.releaseAlertDialog();
            // The dialog needs the activity as context. Without one, the step is skipped and
            // mAlertDialog stays released.
            if (this.this$0.getActivity() != null) {
                this.this$0.mAlertDialog = DialogUtils.createAlertDialog(this.this$0.getActivity(), this.val$title, this.val$message, this.val$accept, this.val$acceptOnClickListener, this.val$reject, this.val$rejectOnClickListener, R.style.CustomDialogThemeRate, this.val$isCancelable);
                this.this$0.mAlertDialog.show();
            }
        }
    }
}
