package mobi.cylerix.instafood.gallery;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mobi.cylerix.instafood.model.FoursquareModel;
import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.skin.SkinsBase;

/**
 * One row of the gallery: the photos taken at one place, newest first, the one shown
 * (actualID), the place and the random skin drawn over it.
 */
public class GalleryItem {

	public String title;

	/**
	 * File paths; actualID indexes this list and calendarImages.
	 */
	public List<String> smallImageString = new ArrayList<String>();
	public List<Calendar> calendarImages = new ArrayList<Calendar>();
	public int actualID;

	/**
	 * "" until the place is found; never null.
	 */
	public String cityName = "";
	public LocalizationModel localizationModel = new LocalizationModel();
	public FoursquareModel foursquareModel = new FoursquareModel();

	public int randomSet;
	public int randomSkin;
	public SkinsBase skinView;
	public boolean isUpSkin;
}
