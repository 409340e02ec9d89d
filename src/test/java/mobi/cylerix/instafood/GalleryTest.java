/*
 * Checks the gallery screen: four photos are written into the camera folder with EXIF dates,
 * orientations and positions, and the camera screen is launched and given a location fix. The
 * gallery button is long-pressed, and the gallery activity is built from the intent it started for
 * a result. setUp waits until the rows have their skins and places, so each test starts from a
 * loaded list. Rows group photos by place: two near one point, one elsewhere and one without a
 * position make three rows. Each test reads rows through the list adapter and the views' holders,
 * and the edit test hands the gallery's result back to the camera screen by hand.
 */
package mobi.cylerix.instafood;

import static mobi.cylerix.instafood.DevicePhotos.is;
import static mobi.cylerix.instafood.DevicePhotos.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.media.ExifInterface;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ListView;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import air.byss.mobi.instafoodfree.R;

import mobi.cylerix.instafood.activity.GalleryListActivity;
import mobi.cylerix.instafood.activity.MainActivity;
import mobi.cylerix.instafood.gallery.GalleryItem;
import mobi.cylerix.instafood.gallery.GalleryViewHolder;
import mobi.cylerix.instafood.fragments.MainFragment;
import mobi.cylerix.instafood.model.ModelFacade;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Native graphics mode renders real pixels, which the colour checks on shown and shared bitmaps
 * need; the tall screen qualifier gives the list room to lay out rows that row() reads as
 * children.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1600dp", shadows = GalleryTest.DeviceGeocoder.class)
public class GalleryTest {

	/** The device's geocoder: it knows the Eiffel Tower; elsewhere its service is missing. */
	@Implements(Geocoder.class)
	public static class DeviceGeocoder {
		/**
		 * Answers within 0.01 degrees of one point, so both nearby photos resolve to the same
		 * address; the Marseille photo and the camera's Chamonix fix get an IOException instead.
		 */
		@Implementation
		protected List<Address> getFromLocation(double lat, double lng, int max) throws IOException {
			if (Math.abs(lat - 48.8584) > 0.01 || Math.abs(lng - 2.2945) > 0.01) {
				throw new IOException("Service not Available");
			}
			Address address = new Address(Locale.FRANCE);
			address.setLocality("Paris");
			address.setThoroughfare("Quai Branly");
			address.setAdminArea("Ile-de-France");
			address.setCountryName("France");
			address.setCountryCode("FR");
			return Collections.singletonList(address);
		}
	}

	/**
	 * Created per test in setUp and stopped in tearDown.
	 */
	private AppRun run;
	private MainActivity main;
	/**
	 * The gallery start recorded by the camera screen; its intent both builds the gallery and
	 * routes its result back.
	 */
	private IntentForResult opened;
	private GalleryListActivity gallery;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		run = new AppRun();
		// Newest photo; tagged rotate-90, so after turning upright its red left half is on top and
		// blue on the bottom.
		photo(Color.RED, Color.BLUE, "2014:05:02 13:00:00", ExifInterface.ORIENTATION_ROTATE_90, 48.8584, 2.2945);
		photo(Color.GREEN, Color.GREEN, "2014:05:01 12:00:00", ExifInterface.ORIENTATION_NORMAL, 48.8589, 2.2950);
		photo(Color.BLUE, Color.BLUE, "2014:04:20 09:00:00", ExifInterface.ORIENTATION_NORMAL, 43.2951, 5.3740);
		// Zero latitude and longitude mean no GPS tags are written, so this photo has no position.
		photo(Color.WHITE, Color.WHITE, "2014:03:01 08:00:00", ExifInterface.ORIENTATION_NORMAL, 0, 0);
		main = run.launch();
		// The camera screen has found its place (Chamonix) before the gallery is opened.
		run.fix(45.8786, 6.8874);
		run.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return run.fragment().mSkinsManager != null && run.fragment().mSkinsManager.getActualSkin() != null;
			}
		}, 30000);
		main.findViewById(R.id.btnGallery).performLongClick();
		// Takes the for-result start; the next call drains the same start from the plain
		// started-activities queue so later checks there see only new starts.
		opened = shadowOf(main).getNextStartedActivityForResult();
		shadowOf(main).getNextStartedActivity();
		gallery = Robolectric.buildActivity(GalleryListActivity.class, opened.intent).setup().get();
		list = (ListView) gallery.findViewById(R.id.listView);
		// Waits up to 30000 ms until the two placed rows have skins and the unplaced row has its
		// place text, then idles so image loading settles.
		run.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return item(0).skinView != null && item(1).skinView != null && !item(2).cityName.isEmpty();
			}
		}, 30000);
		run.idle(1500);
	}


	@After
	public void tearDown() {
		run.stop();
	}

	private GalleryItem item(int position) {
		return (GalleryItem) list.getAdapter().getItem(position);
	}

	private GalleryViewHolder row(int position) {
		// Reads a laid-out child row, which is only there for rows on screen; the holder is its
		// tag.
		return (GalleryViewHolder) list.getChildAt(position).getTag();
	}

	private static Bitmap shown(GalleryViewHolder holder) {
		return ((BitmapDrawable) holder.bigPicture.getDrawable()).getBitmap();
	}

	private static long skinDate(GalleryItem item) {
		// The skin's private date field, read by reflection, tells which photo's date the skin
		// shows.
		return ((Date) ReflectionHelpers.getField(item.skinView, "mTodayDate")).getTime();
	}

	@Test
	public void galleryListsRowsWithPhotoSkinAndPlace() throws Exception {
		assertEquals(GalleryListActivity.class.getName(), opened.intent.getComponent().getClassName());
		// Four photos make three rows because the two photos near one point share a row.
		assertEquals(3, list.getAdapter().getCount());

		// Two photos at the Eiffel Tower: the newest, turned upright from EXIF, and two thumbnails.
		GalleryViewHolder paris = row(0);
		assertTrue(is(shown(paris), 0.75f, 0.25f, Color.RED));
		assertTrue(is(shown(paris), 0.25f, 0.75f, Color.BLUE));
		// The Paris row shows one thumbnail for each of its two photos; the single-photo Marseille
		// row shows none.
		assertEquals(2, paris.smallBitmaps.getChildCount());
		assertTrue(paris.skin.getChildCount() > 1);
		// The skin starts on the first photo's date.
		assertEquals(item(0).calendarImages.get(0).getTimeInMillis(), skinDate(item(0)));
		// The geocoder's street; the nearest Foursquare venue as the place.
		assertEquals("Quai Branly", item(0).localizationModel.getStreet());
		assertEquals(item(0).foursquareModel.getFoursquareName()[0], item(0).localizationModel.getCity());

		// Marseille: the geocoder fails, Google answers; Foursquare has nothing there.
		assertEquals("Quai du Port", item(1).localizationModel.getStreet());
		assertEquals("Marseille", item(1).localizationModel.getCity());
		assertEquals(0, row(1).smallBitmaps.getChildCount());
		assertTrue(row(1).skin.getChildCount() > 1);

		// The photo without a position.
		assertEquals(gallery.getString(R.string.gallery_no_location), item(2).cityName);

		// The second thumbnail shows that photo and its date.
		paris.smallBitmaps.getChildAt(1).performClick();
		run.idle(1500);
		assertTrue(is(shown(paris), 0.75f, 0.25f, Color.GREEN));
		assertEquals(item(0).calendarImages.get(1).getTimeInMillis(), skinDate(item(0)));
	}

	@Test
	public void bigPhotoOpensPlacePickerAndOkPutsNameOnSkin() {
		row(0).bigPicture.performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		NumberPicker names = (NumberPicker) picker.findViewById(R.id.numberPicker1);
		String[] values = names.getDisplayedValues();
		assertEquals(item(0).foursquareModel.getFoursquareName()[0], values[0]);
		// The picker lists the venue first and the address parts last, with the country fourth
		// from the end and the street last.
		assertEquals("France", values[values.length - 4]);
		assertEquals("Quai Branly", values[values.length - 1]);

		// Choosing the street and pressing OK closes the picker and makes the street the row's
		// place name.
		names.setValue(values.length - 1);
		picker.findViewById(R.id.button1).performClick();
		assertFalse(picker.isShowing());
		assertEquals("Quai Branly", item(0).localizationModel.getCity());
	}

	@Test
	public void shareRendersPhotoWithSkinAndSendsIt_lockedSkinShowsUpsell() throws Exception {
		// Skin 3 of set 0 is locked in the free build, so sharing shows the buy dialog and starts
		// nothing.
		item(0).randomSet = 0;
		item(0).randomSkin = 3;
		row(0).shareButton.performClick();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.buyButton));
		assertNull(shadowOf(gallery).getNextStartedActivity());

		// COFFEE_TIME starts its clock's animations as it is drawn off the UI thread.
		item(0).randomSkin = 1;
		item(0).isUpSkin = false;
		row(0).shareText.performClick();
		// Rendering runs off the UI thread, so the test polls up to 20000 ms for the send intent.
		run.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(gallery).peekNextStartedActivity() != null;
			}
		}, 20000);
		Intent send = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Bitmap shared = BitmapFactory.decodeFile(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		// The shared image is square at 300 by 300; the samples check the photo's colour low in
		// the picture and white near the top.
		assertEquals(300, shared.getWidth());
		assertEquals(300, shared.getHeight());
		assertTrue(is(shared, 0.25f, 0.9f, Color.BLUE));
		assertTrue(is(shared, 0.25f, 0.25f, Color.WHITE));
	}

	@Test
	public void editReturnsPhotoSkinDateAndPlaceToCameraScreen() throws Exception {
		GalleryItem paris = item(0);
		// Edit finishes the gallery with a result; since the test built the gallery itself, that
		// result is delivered to the camera screen by hand.
		row(0).editPhotoText.performClick();
		assertTrue(gallery.isFinishing());
		shadowOf(main).receiveResult(opened.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
		run.idle(1000);

		MainFragment fragment = run.fragment();
		// The camera screen then shows the gallery photo with the row's skin, the first photo's
		// date and the row's place.
		assertTrue(fragment.mPreviewCamera.isGallery);
		assertNotNull(((ImageView) main.findViewById(R.id.photo)).getDrawable());
		assertEquals(paris.randomSet, fragment.mSkinsManager.getSkinSet());
		assertEquals(paris.randomSkin, fragment.mSkinsManager.getSkin());
		assertEquals(paris.calendarImages.get(0).getTimeInMillis(),
				((Date) ReflectionHelpers.getField(fragment.mSkinsManager.getActualSkin(), "mTodayDate")).getTime());
		assertEquals(paris.localizationModel.getCity(), ModelFacade.getLocalizationModel().getCity());
	}
}
