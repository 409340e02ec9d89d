package mobi.cylerix.instafood.appwidget;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import mobi.cylerix.instafood.controllers.NetworkController;
import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.skin.SkinSets;
import mobi.cylerix.instafood.skin.SkinsBase;
import mobi.cylerix.instafood.utils.BitmapUtils;
import mobi.cylerix.instafood.utils.NetworkUtils;
import mobi.cylerix.instafood.utils.PhotoUtils;
import mobi.cylerix.instafood.utils.ScreenUtils;

/**
 * Renders one widget picture: the newest photo on the device, cut to a centred square of
 * width x height and turned upright, with the given skin showing the place of the given point
 * and the photo's date. Each step that fails sets its CustomAppWidgetError code: no photo, no
 * network, no point (-1, -1), no place for the point. Runs on the widget service's worker thread.
 */
public class CustomAppWidgetUpdateCommand {

	private final Context mContext;
	private final double mLatitude;
	private final double mLongitude;
	private final int mWidth;
	private final int mHeight;
	private final int mSkinSetId;
	private final int mSkinId;

	private int mError = CustomAppWidgetError.ERROR_UNKNOWN;
	private File mPictureFile;
	private long mPictureTime;
	private LocalizationModel mLocalizationModel;

	public CustomAppWidgetUpdateCommand(Context context, double latitude, double longitude,
			int width, int height, int skinSetId, int skinId) {
		mContext = context;
		mLatitude = latitude;
		mLongitude = longitude;
		mWidth = width;
		mHeight = height;
		mSkinSetId = skinSetId;
		mSkinId = skinId;
	}

	/**
	 * @return the picture, or null when a step failed (see getError()).
	 */
	public Bitmap execute() throws Exception {
		mError = CustomAppWidgetError.ERROR_UNKNOWN;

		if (!findNewestPicture()) {
			mError = CustomAppWidgetError.ERROR_NO_PICTURE;
			return null;
		}

		if (!NetworkUtils.isOnline()) {
			mError = CustomAppWidgetError.ERROR_OFFLINE;
			return null;
		}

		if (mLatitude == -1.0 && mLongitude == -1.0) {
			mError = CustomAppWidgetError.ERROR_NO_LOCATION;
			return null;
		}

		LocalizationModel localizationModel = new LocalizationModel();
		localizationModel.setLatitude(mLatitude);
		localizationModel.setLongitude(mLongitude);
		JSONObject json = NetworkController.getJsonFromLocationGoogle((float) mLatitude, (float) mLongitude);
		if (json == null || !localizationModel.initializeWithGoogle(json)) {
			mError = CustomAppWidgetError.ERROR_GEOCODE;
			return null;
		}
		mLocalizationModel = localizationModel;

		Bitmap picture = createSquarePicture();
		if (picture == null) {
			mError = CustomAppWidgetError.ERROR_NO_PICTURE;
			return null;
		}

		drawSkin(new Canvas(picture));

		mError = CustomAppWidgetError.NO_ERROR;

		return picture;
	}

	/**
	 * CustomAppWidgetError.NO_ERROR (0) after a successful execute().
	 */
	public int getError() {
		return mError;
	}

	public Uri getPictureFileUri() {
		return (mPictureFile != null) ? Uri.fromFile(mPictureFile) : null;
	}

	public LocalizationModel getLocalizationModel() {
		return mLocalizationModel;
	}

	/**
	 * The newest picture of the media store; without one, the newest JPEG of the camera and
	 * picture folders (and their sub-folders).
	 */
	private boolean findNewestPicture() {
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN },
					null, null,
					MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				if (path != null && new File(path).isFile()) {
					mPictureFile = new File(path);
					mPictureTime = cursor.isNull(1) ? mPictureFile.lastModified() : cursor.getLong(1);
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		findNewestPicture(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), 1);
		findNewestPicture(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 1);
		if (mPictureFile != null) {
			mPictureTime = mPictureFile.lastModified();
		}

		return mPictureFile != null;
	}

	private void findNewestPicture(File directory, int depth) {
		File[] files = (directory != null) ? directory.listFiles() : null;
		if (files == null) {
			return;
		}

		for (File file : files) {
			if (file.isDirectory()) {
				if (depth > 0) {
					findNewestPicture(file, depth - 1);
				}
			} else if (file.getName().toLowerCase(Locale.US).endsWith(".jpg") &&
					(mPictureFile == null || file.lastModified() > mPictureFile.lastModified())) {
				mPictureFile = file;
			}
		}
	}

	private Bitmap createSquarePicture() {
		Bitmap photo = BitmapUtils.decodeSampledBitmapFromFile(mPictureFile.getAbsolutePath(), mWidth, mHeight);
		if (photo == null) {
			return null;
		}

		// Centred square, e.g. 4000x3000 keeps x 500 to 3500.
		int side = Math.min(photo.getWidth(), photo.getHeight());
		Matrix matrix = new Matrix();
		matrix.postScale(mWidth / (float) side, mHeight / (float) side);
		int rotation = PhotoUtils.rotationForImage(mContext, Uri.fromFile(mPictureFile));
		if (rotation != 0) {
			matrix.postRotate(rotation);
		}

		Bitmap square = Bitmap.createBitmap(photo,
				(photo.getWidth() - side) / 2, (photo.getHeight() - side) / 2, side, side, matrix, true);

		return square.isMutable() ? square : square.copy(Bitmap.Config.ARGB_8888, true);
	}

	/**
	 * The skin is laid out off screen at the screen's width, as the camera screen shows it, and
	 * drawn over the picture scaled to its size.
	 */
	private void drawSkin(Canvas canvas) {
		int width = ScreenUtils.width();
		RelativeLayout layout = new RelativeLayout(mContext);
		layout.setLayoutParams(new ViewGroup.LayoutParams(width, width));

		SkinsBase skin = SkinSets.getSkin(mSkinSetId, mSkinId, layout, width, width, mLocalizationModel);
		skin.setTodayDate(new Date(mPictureTime));
		skin.initSkin();
		skin.displayText();
		skin.show();

		layout.measure(
				View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY));
		layout.layout(0, 0, width, width);
		Bitmap overlay = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
		layout.draw(new Canvas(overlay));
		canvas.drawBitmap(Bitmap.createScaledBitmap(overlay, mWidth, mHeight, true), 0, 0, null);
	}
}
