package mobi.cylerix.instafood.service;

import android.graphics.Bitmap;

import mobi.cylerix.instafood.utils.BitmapUtils;

/**
 * Loads the signed-in user's profile picture into the friends container, then lets the next
 * "me" request run.
 */
class GetMePictureThread extends Thread {

	/**
	 * Side of the profile pictures in pixels.
	 */
	static final int PICTURE_SIZE = 100;

	final FacebookService owner;
	final String id;

	GetMePictureThread(FacebookService owner, String id) {
		this.owner = owner;
		this.id = id;
	}

	@Override
	public void run() {
		try {
			Bitmap picture = BitmapUtils.getBitmapFromURL(getPictureUrl(id), PICTURE_SIZE, PICTURE_SIZE);
			if (picture != null && !isInterrupted()) {
				owner.mFacebookCointaner.mMePicture = picture;
			}
		} finally {
			owner.pendingMe = false;
		}
	}

	/**
	 * The Graph address of a profile picture, on the base in the system property
	 * facebook.graph.url (the one the Facebook SDK sends its calls to).
	 */
	static String getPictureUrl(String facebookId) {
		String base = System.getProperty("facebook.graph.url", "https://graph.facebook.com");
		if (base.endsWith("/")) {
			base = base.substring(0, base.length() - 1);
		}
		return base + "/" + facebookId + "/picture?type=normal";
	}
}
