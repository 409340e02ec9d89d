package mobi.cylerix.instafood.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mobi.cylerix.instafood.controllers.NetworkController;
import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.settings.Constants;
import mobi.cylerix.instafood.settings.Constants.shareAction;
import mobi.cylerix.instafood.settings.Settings;
import mobi.cylerix.instafood.skin.SkinSets;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.tasks.AbstractTask;
import mobi.cylerix.instafood.utils.NetworkUtils;
import mobi.cylerix.instafood.utils.OfflineUtils;
import mobi.cylerix.instafood.utils.PhotoUtils;
import mobi.cylerix.instafood.utils.ResourcesUtils;
import mobi.cylerix.instafood.utils.ScreenUtils;
import mobi.cylerix.instafood.utils.ShareUtils;

/**
 * Replays the picture shares queued while offline (OfflineUtils) once the network is back: each
 * picture is cropped as it was shown, gets its skin with the place geocoded again, is saved to the
 * gallery and handed to the chosen share target.
 *
 * Replaying is a paid feature: the free build stops at the version check and keeps the queue.
 */
public final class OfflineActionManager {
	private static final String TAG = OfflineActionManager.class.getSimpleName();
	private static final String IMAGE_MIME_TYPE = "image/jpeg";

	private OfflineActionManager() {
	}

	public static synchronized void execute(Context context) {
		if (!Settings.isVersionPro()) {
			Log.i(TAG, "execute(): replaying offline shares needs the pro version");
			return;
		}

		// Offline, the queue is kept for the next call.
		if (context == null || !NetworkUtils.isOnline()) {
			return;
		}

		JSONArray actions = OfflineUtils.getOfflinePictureActions();
		if (actions.length() == 0) {
			return;
		}
		OfflineUtils.clearOfflinePictureActions();

		new ReplayTask(context.getApplicationContext(), actions).runInParallel();
	}

	/**
	 * Renders every queued action in the background, then shares the pictures on the main thread.
	 */
	private static class ReplayTask extends AbstractTask<Void, Void, List<File>> {
		private final Context mContext;
		private final JSONArray mActions;
		private final List<shareAction> mShareActions = new ArrayList<shareAction>();

		ReplayTask(Context context, JSONArray actions) {
			mContext = context;
			mActions = actions;
		}

		@Override
		protected List<File> executeCommand() {
			List<File> files = new ArrayList<File>();
			for (int i = 0; i < mActions.length(); i++) {
				try {
					JSONObject action = mActions.getJSONObject(i);
					File file = render(mContext, action);
					if (file != null) {
						files.add(file);
						mShareActions.add(fromShareLabel(action.optString(OfflineUtils.KEY_SHARE_ACTION)));
					}
				} catch (Exception e) {
					// One broken action does not stop the others.
					Log.e(TAG, "executeCommand(): " + e);
				} catch (OutOfMemoryError e) {
					System.gc();
					Log.e(TAG, "executeCommand(): " + e);
				}
			}
			return files;
		}

		@Override
		protected void onPostExecute(List<File> files) {
			super.onPostExecute(files);
			if (files == null) {
				return;
			}
			for (int i = 0; i < files.size(); i++) {
				share(mContext, files.get(i), mShareActions.get(i));
			}
		}
	}

	/**
	 * Builds the shared picture of one action and saves it to the gallery; null when the photo
	 * cannot be read or the file cannot be made.
	 */
	private static File render(Context context, JSONObject action) throws Exception {
		String photoPath = action.getString(OfflineUtils.KEY_PHOTO_PATH);
		double latitude = action.getDouble(OfflineUtils.KEY_LATITUDE);
		double longitude = action.getDouble(OfflineUtils.KEY_LONGITUDE);

		Bitmap photo = BitmapFactory.decodeFile(photoPath);
		if (photo == null) {
			return null;
		}

		int rotate = PhotoUtils.rotationForImage(context, Uri.fromFile(new File(photoPath)));
		if (rotate != 0) {
			Matrix matrix = new Matrix();
			matrix.preRotate(rotate);
			photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
		}

		Bitmap picture = PhotoUtils.scaleMultiple640Bitmap(crop(photo,
				action.getJSONArray(OfflineUtils.KEY_RECT),
				(float) action.optDouble(OfflineUtils.KEY_SCALE, 1)));
		int side = picture.getWidth();

		LocalizationModel localizationModel = new LocalizationModel();
		localizationModel.setLatitude(latitude);
		localizationModel.setLongitude(longitude);
		JSONObject geocode = NetworkController.getJsonFromLocationGoogle((float) latitude, (float) longitude);
		if (geocode != null) {
			localizationModel.initializeWithGoogle(geocode);
		}

		Canvas canvas = new Canvas(picture);
		canvas.drawBitmap(Bitmap.createScaledBitmap(
				drawSkin(context, action, localizationModel, new Date(new File(photoPath).lastModified())),
				side, side, true), 0, 0, null);
		PhotoUtils.addLogoOverlay(context, ResourcesUtils.getResources(), null, canvas, side, side);

		File file = PhotoUtils.getOutputMediaFile(PhotoUtils.MEDIA_TYPE_SHARE_PHOTO, context);
		if (file == null) {
			return null;
		}
		FileOutputStream fos = new FileOutputStream(file);
		try {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, fos);
		} finally {
			fos.close();
		}
		PhotoUtils.saveExifPhoto(file.getAbsolutePath(), latitude, longitude, localizationModel.getElevation());
		PhotoUtils.addToGallery(context, file);
		return file;
	}

	/**
	 * The square that was shown: rect is where the photo was drawn (left, top, right, bottom) and
	 * scale its zoom. A square that would leave the photo falls back to the top-left square.
	 */
	private static Bitmap crop(Bitmap photo, JSONArray rect, float scale) throws Exception {
		float left = (float) rect.getDouble(0);
		float top = (float) rect.getDouble(1);
		float right = (float) rect.getDouble(2);
		float bottom = (float) rect.getDouble(3);

		int width = photo.getWidth();
		int height = photo.getHeight();
		int size = (scale > 0) ? (int) (Math.min(width, height) / scale) : 0;
		int x = (left != right) ? (int) (width * left / (left - right)) : -1;
		int y = (top != bottom) ? (int) (height * top / (top - bottom)) : -1;

		if (size <= 0 || x < 0 || y < 0 || x + size > width || y + size > height) {
			x = 0;
			y = 0;
			size = Math.min(width, height);
			scale = 1;
		}

		Bitmap square = Bitmap.createBitmap(photo, x, y, size, size);
		int scaledSize = Math.max(1, (int) (size * scale));
		return (scaledSize == size) ? square : Bitmap.createScaledBitmap(square, scaledSize, scaledSize, true);
	}

	/**
	 * The action's skin drawn off-screen at screen width, as the camera screen shows it.
	 */
	private static Bitmap drawSkin(Context context, JSONObject action, LocalizationModel localizationModel,
			Date date) throws Exception {
		int width = ScreenUtils.width();
		RelativeLayout layout = new RelativeLayout(context);
		layout.setLayoutParams(new ViewGroup.LayoutParams(width, width));

		SkinsBase skin = SkinSets.getSkin(action.getInt(OfflineUtils.KEY_SKIN_SET),
				action.getInt(OfflineUtils.KEY_SKIN), layout, width, width, localizationModel);
		skin.setTodayDate(date);
		skin.initSkin();
		skin.displayText();
		skin.show();
		if (action.optBoolean(OfflineUtils.KEY_IS_SKIN_UP)) {
			skin.setSkinPosition(width - skin.getSkinBackgroundHeight());
		}

		layout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY));
		layout.layout(0, 0, width, width);

		Bitmap overlay = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
		layout.draw(new Canvas(overlay));
		return overlay;
	}

	/**
	 * The share target whose Constants.getShareAction label this is; MAIN (the chooser) if none.
	 */
	private static shareAction fromShareLabel(String label) {
		for (shareAction action : shareAction.values()) {
			if (Constants.getShareAction(action).equals(label)) {
				return action;
			}
		}
		return shareAction.MAIN;
	}

	/**
	 * To the target's app; to the chooser when that app is missing. GALLERY only saves.
	 */
	private static void share(Context context, File file, shareAction action) {
		Uri uri = Uri.fromFile(file);
		boolean isShared;
		switch (action) {
		case GALLERY:
			return;
		case FACEBOOK:
			isShared = ShareUtils.shareToFacebook(context, uri, IMAGE_MIME_TYPE, null);
			break;
		case TWITTER:
			isShared = ShareUtils.shareToTwitter(context, uri, IMAGE_MIME_TYPE, null);
			break;
		case INSTAGRAM:
			isShared = ShareUtils.shareToInstagram(context, uri, IMAGE_MIME_TYPE, null);
			break;
		case GOOGLE_PLUS:
			isShared = ShareUtils.shareToGooglePlus(context, uri, IMAGE_MIME_TYPE, null);
			break;
		case MMS:
			isShared = ShareUtils.shareToMMS(context, uri, IMAGE_MIME_TYPE);
			break;
		case MAIL:
			isShared = ShareUtils.shareToEmail(context, uri, IMAGE_MIME_TYPE);
			break;
		case WHATSAPP:
			isShared = ShareUtils.shareToWhatsApp(context, uri, IMAGE_MIME_TYPE);
			break;
		case SNAPCHAT:
			isShared = ShareUtils.shareToSnapchat(context, uri, IMAGE_MIME_TYPE);
			break;
		case FLICKR:
			isShared = ShareUtils.shareToFlickr(context, uri, IMAGE_MIME_TYPE);
			break;
		case FOURSQUARE:
			isShared = ShareUtils.shareToFoursquare(context, uri, IMAGE_MIME_TYPE);
			break;
		case WEIBO_SINA:
			isShared = ShareUtils.shareToWeiboSina(context, uri, IMAGE_MIME_TYPE);
			break;
		case WEIBO_TC:
			isShared = ShareUtils.shareToWeiboTc(context, uri, IMAGE_MIME_TYPE);
			break;
		default:
			isShared = false;
			break;
		}

		if (!isShared) {
			ShareUtils.shareTo(context, uri, IMAGE_MIME_TYPE);
		}
	}
}
