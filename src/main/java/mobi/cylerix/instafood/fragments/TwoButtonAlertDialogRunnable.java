/*
 * Shows a two-button alert dialog for the fragment, styled CustomDialogThemeRate. Accept and
 * reject each have their own label and click listener. The previous dialog is dropped first and
 * the new one kept in mAlertDialog.
 */
package mobi.cylerix.instafood.fragments;

import air.byss.mobi.instafoodfree.R;

import android.content.DialogInterface;

import mobi.cylerix.instafood.utils.DialogUtils;

class TwoButtonAlertDialogRunnable implements Runnable {
    final MainFragment fragment;
    final String accept;
    final DialogInterface.OnClickListener acceptOnClickListener;
    final boolean isCancelable;
    final String message;
    final String reject;
    final DialogInterface.OnClickListener rejectOnClickListener;
    final String title;

    TwoButtonAlertDialogRunnable(MainFragment fragment, String title, String message, String accept, DialogInterface.OnClickListener acceptOnClickListener, String reject, DialogInterface.OnClickListener rejectOnClickListener, boolean isCancelable) {
        this.fragment = fragment;
        this.title = title;
        this.message = message;
        this.accept = accept;
        this.acceptOnClickListener = acceptOnClickListener;
        this.reject = reject;
        this.rejectOnClickListener = rejectOnClickListener;
        this.isCancelable = isCancelable;
    }

    public void run() {
        // A fragment that is being removed gets no dialog.
        if (!this.fragment.isRemoving()) {
            // Releasing before the assignment below matters: once mAlertDialog is overwritten, the
            // old dialog can no longer be reached.
            this.fragment.releaseAlertDialog();
            // A detached fragment has no activity to serve as the dialog's context, so nothing is
            // shown then.
            if (this.fragment.getActivity() != null) {
                this.fragment.mAlertDialog = DialogUtils.createAlertDialog(this.fragment.getActivity(), this.title, this.message, this.accept, this.acceptOnClickListener, this.reject, this.rejectOnClickListener, R.style.CustomDialogThemeRate, this.isCancelable);
                this.fragment.mAlertDialog.show();
            }
        }
    }
}
