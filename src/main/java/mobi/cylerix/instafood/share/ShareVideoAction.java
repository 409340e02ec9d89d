/*
 * Shares one video URI with one chosen provider and records the outcome. hashtags() fetches the
 * place's hashtags through HashTagsUtils and hands them, from its listener, to share(). share()
 * dispatches on the action to the matching ShareUtils call. The three fields are set once in the
 * constructor, so one instance serves one share. A successful share sends an analytics event; a
 * failed call or an action with no handling shows a long toast instead.
 */
package mobi.cylerix.instafood.share;

import air.byss.mobi.instafoodfree.R;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import java.io.File;

import mobi.cylerix.instafood.fragments.MainFragment;
import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.settings.Constants.shareAction;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.utils.AnalyticsUtils;
import mobi.cylerix.instafood.utils.HashTagsUtils;
import mobi.cylerix.instafood.utils.PhotoUtils;
import mobi.cylerix.instafood.utils.ShareUtils;

/**
 * Shares the encoded video with one provider: an ACTION_SEND of video/mp4 to the provider's app
 * (the system chooser for MAIN) with the hashtags as text; GALLERY adds the video to the gallery.
 */
public class ShareVideoAction {

	/**
	 * Passed to every ShareUtils call, so the receiving app is told the URI is an MP4 video.
	 */
	private static final String VIDEO_MIME_TYPE = "video/mp4";

	private final MainFragment mFragment;
	private final shareAction mShareAction;
	private final Uri mVideoUri;

	public ShareVideoAction(MainFragment fragment, shareAction action, Uri videoUri) {
		mFragment = fragment;
		mShareAction = action;
		mVideoUri = videoUri;
	}

	/**
	 * Gets the hashtags of the place (HashTagsUtils may ask the user first), then shares.
	 */
	public void hashtags(LocalizationModel localizationModel) {
		final FragmentActivity activity = mFragment.getActivity();
		// If the fragment has no activity, or there is no URI or no action, nothing is shared and
		// no toast is shown.
		if (activity == null || mVideoUri == null || mShareAction == null) {
			return;
		}

		// share() runs only when the listener's postExecute fires, using the activity captured
		// here when the call was made.
		HashTagsUtils.getHashtags(activity, mShareAction, localizationModel, new HashTagsUtils.HashTagListener() {

			@Override
			public void postExecute(String hashtags) {
				share(activity, hashtags);
			}
		});
	}

	/**
	 * shareResult stays false when a ShareUtils call returns false or the action has no case. Only
	 * the first five providers receive the hashtags; the others get just the video.
	 */
	final void share(Context context, String hashtags) {
		boolean shareResult = false;

		switch (mShareAction) {
		case FACEBOOK:
			shareResult = ShareUtils.shareToFacebook(context, mVideoUri, VIDEO_MIME_TYPE, hashtags);
			break;
		case TWITTER:
			shareResult = ShareUtils.shareToTwitter(context, mVideoUri, VIDEO_MIME_TYPE, hashtags);
			break;
		case INSTAGRAM:
			shareResult = ShareUtils.shareToInstagram(context, mVideoUri, VIDEO_MIME_TYPE, hashtags);
			break;
		case GOOGLE_PLUS:
			shareResult = ShareUtils.shareToGooglePlus(context, mVideoUri, VIDEO_MIME_TYPE, hashtags);
			break;
		case YOU_TUBE:
			shareResult = ShareUtils.shareToYouTube(context, mVideoUri, VIDEO_MIME_TYPE, hashtags);
			break;
		case MMS:
			shareResult = ShareUtils.shareToMMS(context, mVideoUri, VIDEO_MIME_TYPE);
			break;
		case MAIL:
			shareResult = ShareUtils.shareToEmail(context, mVideoUri, VIDEO_MIME_TYPE);
			break;
		case FLICKR:
			shareResult = ShareUtils.shareToFlickr(context, mVideoUri, VIDEO_MIME_TYPE);
			break;
		case SNAPCHAT:
			shareResult = ShareUtils.shareToSnapchat(context, mVideoUri, VIDEO_MIME_TYPE);
			break;
		case WHATSAPP:
			shareResult = ShareUtils.shareToWhatsApp(context, mVideoUri, VIDEO_MIME_TYPE);
			break;
		case FOURSQUARE:
			shareResult = ShareUtils.shareToFoursquare(context, mVideoUri, VIDEO_MIME_TYPE);
			break;
		case WEIBO_SINA:
			shareResult = ShareUtils.shareToWeiboSina(context, mVideoUri, VIDEO_MIME_TYPE);
			break;
		case WEIBO_TC:
			shareResult = ShareUtils.shareToWeiboTc(context, mVideoUri, VIDEO_MIME_TYPE);
			break;
		case GALLERY:
			// The encoded video is already a file of the app; it only has to be scanned.
			if ("file".equals(mVideoUri.getScheme())) {
				PhotoUtils.addToGallery(context, new File(mVideoUri.getPath()));
				Toast.makeText(context, R.string.video_saved_successfully, Toast.LENGTH_SHORT).show();
				shareResult = true;
			}
			break;
		case MAIN:
			// MAIN, like MMS and the ones after it, is given no hashtags.
			shareResult = ShareUtils.shareTo(context, mVideoUri, VIDEO_MIME_TYPE);
			break;
		default:
			break;
		}

		if (shareResult) {
			// As for pictures: category "Share", the provider, the current skin's name.
			SkinsBase skin = (mFragment.mSkinsManager != null) ? mFragment.mSkinsManager.getActualSkin() : null;
			AnalyticsUtils.sendStatistic(
					context,
					"Share",
					Constants.getShareAction(mShareAction),
					(skin != null) ? skin.getSkinName() : "");
		} else {
			// Also reached for GALLERY with a non-file URI and for any action handled by the
			// default branch.
			Toast.makeText(context, R.string.video_sharing_not_supported, Toast.LENGTH_LONG).show();
		}
	}
}
