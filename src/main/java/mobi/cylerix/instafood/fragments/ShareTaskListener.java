/*
 * Wraps a background share task in a progress dialog: onStart shows it, and both completion and
 * exception hide it. Only completion goes on to _runPhotoProcessingAndShare for the stored action;
 * the Boolean result is ignored, and an exception ends the flow without sharing or a message.
 */
package mobi.cylerix.instafood.fragments;

import air.byss.mobi.instafoodfree.R;

import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.tasks.AbstractTask;

class ShareTaskListener implements AbstractTask.onTaskListener<Boolean> {

    final MainFragment fragment;
    final Constants.shareAction action;

    ShareTaskListener(MainFragment fragment, Constants.shareAction action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onStart() {
        fragment.showProgressDialog(fragment.getString(R.string.app_name), fragment.getString(R.string.please_wait));
    }

    @Override
    public void onBackground() {
        // do nothing
    }

    @Override
    public void onComplete(Boolean result) {
        fragment.hideProgressDialog();
        fragment._runPhotoProcessingAndShare(action);
    }

    @Override
    public void onException(Exception e) {
        fragment.hideProgressDialog();
    }
}
