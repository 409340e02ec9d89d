/*
 * Shows a one-button alert dialog for the fragment, styled CustomDialogThemeRate, replacing the
 * one it held before. The new dialog is kept in the fragment's mAlertDialog.
 */
package mobi.cylerix.instafood.fragments;

import air.byss.mobi.instafoodfree.R;

import android.content.DialogInterface;

import mobi.cylerix.instafood.utils.DialogUtils;

class AlertDialogRunnable implements Runnable {
    final MainFragment fragment;
    final String accept;
    final DialogInterface.OnClickListener acceptOnClickListener;
    final boolean isCancelable;
    final String message;
    final String title;

    AlertDialogRunnable(MainFragment fragment, String title, String message, String accept, DialogInterface.OnClickListener acceptOnClickListener, boolean isCancelable) {
        this.fragment = fragment;
        this.title = title;
        this.message = message;
        this.accept = accept;
        this.acceptOnClickListener = acceptOnClickListener;
        this.isCancelable = isCancelable;
    }

    public void run() {
        // Nothing is shown while the fragment is being removed.
        if (!this.fragment.isRemoving()) {
            // The old dialog is released before mAlertDialog is overwritten; after the assignment
            // it could no longer be reached.
            this.fragment.releaseAlertDialog();
            // getActivity is null once the fragment is detached, and the dialog needs the activity
            // as its context.
            if (this.fragment.getActivity() != null) {
                this.fragment.mAlertDialog = DialogUtils.createAlertDialog(this.fragment.getActivity(), this.title, this.message, this.accept, this.acceptOnClickListener, R.style.CustomDialogThemeRate, this.isCancelable);
                this.fragment.mAlertDialog.show();
            }
        }
    }
}
