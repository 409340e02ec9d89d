package mobi.cylerix.instafood.model;

import android.graphics.Bitmap;

/**
 * One Facebook friend: who it is, where it is, whether the user has invited it, and its profile
 * picture once GetFriendPictureThread has loaded it.
 */
public class FacebookFriendsModel {

	public String mFacebookId;
	public String mFacebookName;
	public String mFirstName;
	/**
	 * Ticked in a list of friends to pick.
	 */
	public boolean mIsChecked;
	public String mLocationName;
	public String mLocationCity;
	public String mLocationCountry;
	/**
	 * Address of the picture, "" when the friends query gave none.
	 */
	public String mPicture;
	public boolean mFacebookIsInvite;
	/**
	 * null until the picture is loaded.
	 */
	public volatile Bitmap mPictureBitmap;

	public FacebookFriendsModel(String facebookId, String facebookName, String firstName,
			boolean isChecked, String locationName, String locationCity, String locationCountry,
			String picture, Boolean isInvite) {
		mFacebookId = facebookId;
		mFacebookName = facebookName;
		mFirstName = firstName;
		mIsChecked = isChecked;
		mLocationName = locationName;
		mLocationCity = locationCity;
		mLocationCountry = locationCountry;
		mPicture = picture;
		mFacebookIsInvite = (isInvite != null) && isInvite;
	}
}
