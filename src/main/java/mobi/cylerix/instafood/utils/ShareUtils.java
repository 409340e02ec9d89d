/*
 * Checks whether a given package is installed, and hands a file to one package's ACTION_SEND
 * activity or to the system chooser. Each has...App method passes one package constant to hasApp,
 * except hasMailApp, which asks which activities answer a mailto: intent. Each per-provider
 * shareTo... method picks a package and calls the private shareTo. That method builds the send
 * intent with createSendIntent, pins it to the package and starts it. A null or uninstalled
 * package, or one with no matching activity, yields false instead of an exception, and no state is
 * kept between calls.
 */
package mobi.cylerix.instafood.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import java.util.List;

/**
 * Sends a picture or video (ACTION_SEND with EXTRA_STREAM) to one provider's app, and tells which
 * provider apps are installed. A shareTo... call returns false when the app is missing or cannot
 * take the file.
 */
public final class ShareUtils {
	/**
	 * Log tag used by both shareTo methods when no activity can be found.
	 */
	private static final String TAG = ShareUtils.class.getSimpleName();

	/**
	 * Package names: hasApp looks them up and the private shareTo pins the send intent to them
	 * with setPackage, so a wrong name makes both the check and the share fail.
	 */
	public static final String PACKAGE_FACEBOOK = "com.facebook.katana";
	public static final String PACKAGE_TWITTER = "com.twitter.android";
	public static final String PACKAGE_INSTAGRAM = "com.instagram.android";
	public static final String PACKAGE_MMS = "com.android.mms";
	public static final String PACKAGE_GOOGLE_TALK = "com.google.android.talk";
	public static final String PACKAGE_GOOGLE_PLUS = "com.google.android.apps.plus";
	public static final String PACKAGE_WHATSAPP = "com.whatsapp";
	public static final String PACKAGE_FLICKR = "com.yahoo.mobile.client.android.flickr";
	public static final String PACKAGE_GMAIL = "com.google.android.gm";
	public static final String PACKAGE_FOURSQUARE = "com.joelapenna.foursquared";
	public static final String PACKAGE_WEIBO_SINA = "com.sina.weibo";
	public static final String PACKAGE_WEIBO_TC = "com.tencent.WBlog";
	public static final String PACKAGE_YOUTUBE = "com.google.android.youtube";
	public static final String PACKAGE_SNAPCHAT = "com.snapchat.android";

	public static boolean hasFacebookApp(Context context) {
		return hasApp(context, PACKAGE_FACEBOOK);
	}

	public static boolean hasTwitterApp(Context context) {
		return hasApp(context, PACKAGE_TWITTER);
	}

	public static boolean hasInstagramApp(Context context) {
		return hasApp(context, PACKAGE_INSTAGRAM);
	}

	public static boolean hasMMSApp(Context context) {
		return hasApp(context, PACKAGE_MMS);
	}

	public static boolean hasGoogleTalkApp(Context context) {
		return hasApp(context, PACKAGE_GOOGLE_TALK);
	}

	public static boolean hasGooglePlusApp(Context context) {
		return hasApp(context, PACKAGE_GOOGLE_PLUS);
	}

	public static boolean hasWhatsAppApp(Context context) {
		return hasApp(context, PACKAGE_WHATSAPP);
	}

	public static boolean hasFlickrApp(Context context) {
		return hasApp(context, PACKAGE_FLICKR);
	}

	public static boolean hasGMailApp(Context context) {
		return hasApp(context, PACKAGE_GMAIL);
	}

	/**
	 * True when some app answers mailto: links.
	 */
	public static boolean hasMailApp(Context context) {
		// Null means queryIntentActivities found no activity for a mailto: intent, or returned
		// null.
		return getMailPackage(context) != null;
	}

	public static boolean hasFoursquareApp(Context context) {
		return hasApp(context, PACKAGE_FOURSQUARE);
	}

	public static boolean hasWeiboSinaApp(Context context) {
		return hasApp(context, PACKAGE_WEIBO_SINA);
	}

	public static boolean hasWeiboTcApp(Context context) {
		return hasApp(context, PACKAGE_WEIBO_TC);
	}

	public static boolean hasYouTubeApp(Context context) {
		return hasApp(context, PACKAGE_YOUTUBE);
	}

	/**
	 * To the MMS app, or to the talk app when there is no MMS app.
	 */
	public static boolean shareToMMS(Context context, Uri uri, String mimeType) {
		// The talk package is not checked here; the private shareTo still checks it and returns
		// false when neither package is installed.
		return shareTo(context, uri, mimeType, hasMMSApp(context) ? PACKAGE_MMS : PACKAGE_GOOGLE_TALK, null);
	}

	/**
	 * To Gmail, or to the app that answers mailto: links.
	 */
	public static boolean shareToEmail(Context context, Uri uri, String mimeType) {
		// With no PACKAGE_GMAIL package and no mailto: handler, getMailPackage gives null and the
		// private shareTo returns false before any intent is built.
		return shareTo(context, uri, mimeType, hasGMailApp(context) ? PACKAGE_GMAIL : getMailPackage(context), null);
	}

	public static boolean shareToFacebook(Context context, Uri uri, String mimeType, String hashtags) {
		// hashtags becomes EXTRA_TEXT only when it is non-null and non-empty; the same holds for
		// every method here that passes hashtags.
		return shareTo(context, uri, mimeType, PACKAGE_FACEBOOK, hashtags);
	}

	public static boolean shareToTwitter(Context context, Uri uri, String mimeType, String hashtags) {
		return shareTo(context, uri, mimeType, PACKAGE_TWITTER, hashtags);
	}

	public static boolean shareToInstagram(Context context, Uri uri, String mimeType, String hashtags) {
		return shareTo(context, uri, mimeType, PACKAGE_INSTAGRAM, hashtags);
	}

	public static boolean shareToGooglePlus(Context context, Uri uri, String mimeType, String hashtags) {
		return shareTo(context, uri, mimeType, PACKAGE_GOOGLE_PLUS, hashtags);
	}

	public static boolean shareToFlickr(Context context, Uri uri, String mimeType) {
		return shareTo(context, uri, mimeType, PACKAGE_FLICKR, null);
	}

	public static boolean shareToSnapchat(Context context, Uri uri, String mimeType) {
		return shareTo(context, uri, mimeType, PACKAGE_SNAPCHAT, null);
	}

	public static boolean shareToWhatsApp(Context context, Uri uri, String mimeType) {
		return shareTo(context, uri, mimeType, PACKAGE_WHATSAPP, null);
	}

	public static boolean shareToFoursquare(Context context, Uri uri, String mimeType) {
		return shareTo(context, uri, mimeType, PACKAGE_FOURSQUARE, null);
	}

	public static boolean shareToWeiboSina(Context context, Uri uri, String mimeType) {
		return shareTo(context, uri, mimeType, PACKAGE_WEIBO_SINA, null);
	}

	public static boolean shareToWeiboTc(Context context, Uri uri, String mimeType) {
		return shareTo(context, uri, mimeType, PACKAGE_WEIBO_TC, null);
	}

	public static boolean shareToYouTube(Context context, Uri uri, String mimeType, String hashtags) {
		return shareTo(context, uri, mimeType, PACKAGE_YOUTUBE, hashtags);
	}

	/**
	 * Any app, through the system chooser.
	 */
	public static boolean shareTo(Context context, Uri uri, String mimeType) {
		try {
			// The inner send intent already carries FLAG_ACTIVITY_NEW_TASK, but the chooser is the
			// activity actually started from the context, so it needs the flag as well.
			Intent chooser = Intent.createChooser(createSendIntent(uri, mimeType, null), null);
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(chooser);
			return true;
		} catch (ActivityNotFoundException e) {
			Log.e(TAG, "shareTo(): " + e);
			// Only ActivityNotFoundException is caught; any other failure of startActivity reaches
			// the caller.
			return false;
		}
	}

	private static boolean shareTo(Context context, Uri uri, String mimeType, String packageName, String text) {
		// Null is tested before hasApp, which would pass the name straight to getPackageInfo; a
		// missing app returns false before any intent is built.
		if (packageName == null || !hasApp(context, packageName)) {
			return false;
		}
		Intent intent = createSendIntent(uri, mimeType, text);
		// setPackage limits resolution to that package's activities, so no chooser appears; if the
		// package has no ACTION_SEND activity for this MIME type, startActivity throws
		// ActivityNotFoundException, which is caught below.
		intent.setPackage(packageName);
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			Log.e(TAG, "shareTo(" + packageName + "): " + e);
			return false;
		}
	}

	private static Intent createSendIntent(Uri uri, String mimeType, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The MIME type decides which of the target's send activities can match, e.g. image/jpeg
		// against video/mp4.
		intent.setType(mimeType);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		// Empty text is treated like null, so an empty hashtag string adds no EXTRA_TEXT.
		if (text != null && text.length() > 0) {
			intent.putExtra(Intent.EXTRA_TEXT, text);
		}
		// Callers may pass the application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	private static boolean hasApp(Context context, String packageName) {
		try {
			// Flags 0 asks for no extra package details; only whether the lookup throws matters.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static String getMailPackage(Context context) {
		List<ResolveInfo> mailApps = context.getPackageManager().queryIntentActivities(
				new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), 0);
		// With several mail apps, the first entry of the returned list is taken, in whatever order
		// the package manager gives.
		return mailApps == null || mailApps.isEmpty() ? null : mailApps.get(0).activityInfo.packageName;
	}
}
