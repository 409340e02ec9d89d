package mobi.cylerix.instafood.activity;

import air.byss.mobi.instafoodfree.R;

import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mobi.cylerix.instafood.gallery.GalleryAdapter;
import mobi.cylerix.instafood.gallery.GalleryItem;
import mobi.cylerix.instafood.utils.MathHelper;
import mobi.cylerix.instafood.utils.PhotoUtils;

/**
 * The in-app gallery: the photos the app saved (its picture folder, without the rendered share
 * pictures), one row per place, newest first. Photos closer than SAME_PLACE_DISTANCE belong to
 * one row; photos without a position share one row. A row's edit button returns the photo to
 * MainFragment as REQUEST_GALLERY_INSTA (see GalleryAdapter.clickEditPhoto).
 */
public class GalleryListActivity extends FragmentActivity {

	/**
	 * Metres.
	 */
	private static final double SAME_PLACE_DISTANCE = 100.0;

	private GalleryAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.list_gallery);

		mAdapter = new GalleryAdapter(this);
		mAdapter.initGalleryAdapter(this, getResources().getDisplayMetrics().widthPixels, new Handler());

		for (GalleryItem item : createItems()) {
			mAdapter.add(item);
		}

		((ListView) findViewById(R.id.listView)).setAdapter(mAdapter);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onDestroy() {
		if (mAdapter != null) {
			mAdapter.release();
		}

		super.onDestroy();
	}

	private List<GalleryItem> createItems() {
		List<Photo> photos = findPhotos();

		// Newest first, in the rows and inside each row.
		Collections.sort(photos, new Comparator<Photo>() {

			@Override
			public int compare(Photo lhs, Photo rhs) {
				return rhs.mDate.compareTo(lhs.mDate);
			}
		});

		List<GalleryItem> items = new ArrayList<GalleryItem>();
		GalleryItem noLocationItem = null;
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

		for (Photo photo : photos) {
			GalleryItem item = null;

			if (photo.mLatLng == null) {
				item = noLocationItem;
			} else {
				for (GalleryItem candidate : items) {
					if (candidate != noLocationItem && MathHelper.calculateDistanceTo(
							candidate.localizationModel.getLatitude(), candidate.localizationModel.getLongitude(),
							photo.mLatLng[0], photo.mLatLng[1]) < SAME_PLACE_DISTANCE) {
						item = candidate;
						break;
					}
				}
			}

			if (item == null) {
				item = new GalleryItem();
				item.title = dateFormat.format(photo.mDate.getTime());
				// 0, 0 tells the adapter that the row has no position.
				if (photo.mLatLng != null) {
					item.localizationModel.setLatitude(photo.mLatLng[0]);
					item.localizationModel.setLongitude(photo.mLatLng[1]);
				} else {
					item.localizationModel.setLatitude(0);
					item.localizationModel.setLongitude(0);
					noLocationItem = item;
				}
				items.add(item);
			}

			item.smallImageString.add(photo.mPath);
			item.calendarImages.add(photo.mDate);
		}

		return items;
	}

	private List<Photo> findPhotos() {
		List<Photo> photos = new ArrayList<Photo>();

		File sharePicture = PhotoUtils.getOutputMediaFile(PhotoUtils.MEDIA_TYPE_SHARE_PHOTO, this);
		if (sharePicture == null) {
			return photos;
		}

		// The rendered share pictures already carry a skin; they are told apart by the name
		// before their time stamp.
		String sharePrefix = getNamePrefix(sharePicture.getName());

		File[] files = sharePicture.getParentFile().listFiles();
		if (files == null) {
			return photos;
		}

		for (File file : files) {
			String name = file.getName();
			if (file.isFile() && name.toLowerCase(Locale.US).endsWith(".jpg") && !name.startsWith(sharePrefix)) {
				photos.add(new Photo(file));
			}
		}

		return photos;
	}

	private static String getNamePrefix(String name) {
		int index = 0;
		while (index < name.length() && !Character.isDigit(name.charAt(index))) {
			index++;
		}

		return name.substring(0, index);
	}

	/**
	 * A photo file with its EXIF position (null when it has none) and date (EXIF, else the
	 * file's time).
	 */
	private static class Photo {

		final String mPath;
		final Calendar mDate = Calendar.getInstance();
		float[] mLatLng;

		Photo(File file) {
			mPath = file.getAbsolutePath();

			Date date = null;
			try {
				ExifInterface exif = new ExifInterface(mPath);

				float[] latLng = new float[2];
				if (exif.getLatLong(latLng) && (latLng[0] != 0 || latLng[1] != 0)) {
					mLatLng = latLng;
				}

				String dateTime = exif.getAttribute(ExifInterface.TAG_DATETIME);
				if (dateTime != null) {
					date = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(dateTime);
				}
			} catch (ParseException e) {
				date = null;
			} catch (Exception e) {
				e.printStackTrace();
			}

			mDate.setTimeInMillis((date != null) ? date.getTime() : file.lastModified());
		}
	}
}
