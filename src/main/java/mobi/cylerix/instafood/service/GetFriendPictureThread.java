/*
 * Runs on its own thread. It downloads one friend's picture at the shared profile size, stores it
 * on the model, and then posts a list refresh to the owner's activity on the UI thread.
 */
package mobi.cylerix.instafood.service;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ArrayAdapter;

import mobi.cylerix.instafood.model.FacebookFriendsModel;
import mobi.cylerix.instafood.utils.BitmapUtils;

/**
 * Loads one friend's profile picture into its model, then refreshes the list showing it.
 */
class GetFriendPictureThread extends Thread {

	final FacebookService owner;
	final String facebookId;
	final ArrayAdapter<FacebookFriendsModel> adapter;
	final FacebookFriendsModel model;

	GetFriendPictureThread(FacebookService owner, String facebookId,
			ArrayAdapter<FacebookFriendsModel> adapter, FacebookFriendsModel model) {
		this.owner = owner;
		this.facebookId = facebookId;
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public void run() {
		Bitmap picture = BitmapUtils.getBitmapFromURL(GetMePictureThread.getPictureUrl(facebookId),
				GetMePictureThread.PICTURE_SIZE, GetMePictureThread.PICTURE_SIZE);
		// A failed download or an interrupt drops the result, and the model's picture stays as it
		// was.
		if (picture == null || isInterrupted()) {
			return;
		}

		model.mPictureBitmap = picture;

		Activity activity = owner.getActivity();
		// Without an activity or an adapter, the bitmap is still kept on the model for the next
		// redraw.
		if (activity != null && adapter != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adapter.notifyDataSetChanged();
				}
			});
		}
	}
}
