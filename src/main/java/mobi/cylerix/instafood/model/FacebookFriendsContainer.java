package mobi.cylerix.instafood.model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The signed-in user's first name and picture, the friends who use the app or were invited
 * (mFriends) and the friends still to invite (mInvite). The lists are filled from worker
 * threads, so they are synchronized.
 */
public class FacebookFriendsContainer {

	public final List<FacebookFriendsModel> mFriends =
			Collections.synchronizedList(new ArrayList<FacebookFriendsModel>());
	public final List<FacebookFriendsModel> mInvite =
			Collections.synchronizedList(new ArrayList<FacebookFriendsModel>());

	public volatile String mMeFirstName;
	/**
	 * null until GetMePictureThread has loaded it.
	 */
	public volatile Bitmap mMePicture;

	public FacebookFriendsContainer() {
	}
}
