package mobi.cylerix.instafood.other;

import air.byss.mobi.instafoodfree.R;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import mobi.cylerix.instafood.data.google.GoogleURLRequest;
import mobi.cylerix.instafood.fragments.MainFragment;
import mobi.cylerix.instafood.settings.Settings;
import mobi.cylerix.instafood.utils.AnalyticsUtils;
import mobi.cylerix.instafood.utils.DialogUtils;
import mobi.cylerix.instafood.utils.ShareUtils;

/**
 * The purchase check of the free build. isFreeVersion answers true in the free build: the
 * caller must stop, and the upsell that fits the locked thing is shown:
 * 1 a paid-only skin or feature: buy the paid app (dialog_buy, or dialog_buy_video with a video),
 * 2 a skin unlocked by sharing on Facebook: the share, whose result comes back to MainFragment
 *   as REQUEST_SHARE_TO_UNLOCK,
 * 3 a skin reserved to the sister places app: its store page.
 * In the paid build (Settings.isVersionPro) it answers false and shows nothing.
 */
public final class AccessPro {

	public static final int MODE_BUY = 1;
	public static final int MODE_SHARE_TO_UNLOCK = 2;
	public static final int MODE_ONLY_INSTAPLACE = 3;

	private static final String PACKAGE_PRO = "air.byss.mobi.instafood";
	private static final String PACKAGE_ONLY_INSTAPLACE = "air.byss.mobi.instaplacefree";

	private AccessPro() {
	}

	public static boolean isFreeVersion(MainFragment fragment) {
		return isFreeVersion(fragment, MODE_BUY);
	}

	public static boolean isFreeVersion(final MainFragment fragment, int mode) {
		if (!Settings.isVersionFree()) {
			return false;
		}

		FragmentActivity activity = fragment.getActivity();
		if (activity != null && !activity.isFinishing()) {
			switch (mode) {
			case MODE_SHARE_TO_UNLOCK:
				showShareToUnlockDialog(fragment, activity);
				break;
			case MODE_ONLY_INSTAPLACE:
				showOnlyInstaplaceDialog(activity);
				break;
			default:
				showBuyDialog(activity, isVideoShown(fragment));
				break;
			}
		}

		return true;
	}

	public static boolean isFreeVersion(FragmentActivity activity) {
		if (!Settings.isVersionFree()) {
			return false;
		}

		if (activity != null && !activity.isFinishing()) {
			showBuyDialog(activity, false);
		}

		return true;
	}

	/**
	 * A video is being recorded or shown (after recording the clip plays in the preview).
	 */
	private static boolean isVideoShown(MainFragment fragment) {
		return fragment.mPreviewCamera != null &&
				(fragment.mPreviewCamera.isStateVideoRecording() ||
				fragment.mPreviewCamera.isStateVideoPlaying());
	}

	private static void showBuyDialog(final Context context, boolean isVideo) {
		AnalyticsUtils.sendStatistic(context, "User Tap", "Go Pro", isVideo ? "video" : "picture");

		final Dialog dialog = new Dialog(context, R.style.CustomDialogThemeRate);
		dialog.setTitle(R.string.go_pro);
		dialog.setContentView(isVideo ? R.layout.dialog_buy_video : R.layout.dialog_buy);
		dialog.setCancelable(true);

		dialog.findViewById(R.id.buyButton).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsUtils.sendStatistic(context, "User Tap", "Go Pro", "buy");

				dialog.dismiss();
				openStorePage(context, PACKAGE_PRO);
			}
		});

		dialog.show();
	}

	private static void showShareToUnlockDialog(final MainFragment fragment, Context context) {
		DialogUtils.createAlertDialog(
				context,
				context.getString(R.string.share_unlock_skin_title),
				context.getString(R.string.share_unlock_skin),
				context.getString(R.string.facebook),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						startShareToUnlock(fragment);
					}
				},
				context.getString(R.string.negative_button),
				null,
				R.style.CustomDialogThemeRate,
				true).show();
	}

	/**
	 * The link to share goes to the Facebook app when it is installed, otherwise to any app
	 * that takes text. The result comes back to the fragment as REQUEST_SHARE_TO_UNLOCK.
	 */
	static void startShareToUnlock(MainFragment fragment) {
		FragmentActivity activity = fragment.getActivity();
		if (activity == null) {
			return;
		}

		AnalyticsUtils.sendStatistic(activity, "User Tap", "Share to unlock", "");

		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_unlock_skin_url) + "\n"
				+ activity.getString(R.string.made_with_instafood_app));
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.photo_made_by_instafood));

		if (ShareUtils.hasFacebookApp(activity)) {
			intent.setPackage(ShareUtils.PACKAGE_FACEBOOK);
		}
		if (intent.resolveActivity(activity.getPackageManager()) == null) {
			intent.setPackage(null);
			intent = Intent.createChooser(intent, activity.getString(R.string.share_unlock_skin_title));
		}

		try {
			fragment.startActivityForResult(intent, MainFragment.REQUEST_SHARE_TO_UNLOCK);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, R.string.generic_error_message, Toast.LENGTH_LONG).show();
		}
	}

	private static void showOnlyInstaplaceDialog(final Context context) {
		DialogUtils.createAlertDialog(
				context,
				context.getString(R.string.share_only_instaplace_title),
				context.getString(R.string.share_only_instaplace),
				context.getString(R.string.instaplace),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						AnalyticsUtils.sendStatistic(context, "User Tap", "Only places app", "store");

						openStorePage(context, PACKAGE_ONLY_INSTAPLACE);
					}
				},
				context.getString(R.string.negative_button),
				null,
				R.style.CustomDialogThemeRate,
				true).show();
	}

	/**
	 * The store app's page, or the web store page when no store app is installed.
	 */
	static void openStorePage(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse("market://details?id=" + packageName));
		if (intent.resolveActivity(context.getPackageManager()) == null) {
			intent.setData(Uri.parse(GoogleURLRequest.getGooglePlayApplicationRequest(packageName)));
		}

		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, R.string.generic_error_message, Toast.LENGTH_LONG).show();
		}
	}
}
