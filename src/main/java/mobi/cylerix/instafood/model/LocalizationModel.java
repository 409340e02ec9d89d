/*
 * Holds one resolved location: coordinates, elevation, street, city, province, country and country
 * code, plus a Foursquare place and category, with "-" and Integer.MIN_VALUE marking values
 * nothing resolved. Callers fill it from a Google geocoding JSON, an Android Address, Google place
 * details or elevation JSON. The geocoding path clears the address fields, picks a city through a
 * fallback chain, then starts a Foursquare venue lookup from latitude and longitude set beforehand
 * and polls briefly for its answer. The has* checks and composite getters build display strings
 * from whichever fields resolved, and the DMS getters format the coordinates. State moves between
 * instances by copying (initializeWithModel, clone) or through a versioned Parcel whose read order
 * mirrors its write order.
 */
package mobi.cylerix.instafood.model;

import air.byss.mobi.instafoodfree.R;

import android.location.Address;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import java.text.DecimalFormatSymbols;

import mobi.cylerix.instafood.service.FoursquareSkinService;
import mobi.cylerix.instafood.service.FoursquareSkinService.FoursquareSkinListener;
import mobi.cylerix.instafood.settings.Settings;
import mobi.cylerix.instafood.skin.SkinsManager;
import mobi.cylerix.instafood.utils.NetworkUtils;
import mobi.cylerix.instafood.utils.ResourcesUtils;
import mobi.cylerix.instafood.utils.StorageUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalizationModel implements Parcelable {

	/**
	 * Written first into every Parcel; readFromParcel ignores the rest of the data when the stored
	 * number differs.
	 */
	private static final int VERSION = 1;
	
	/**
	 * Value for the string type that marks a result which no service
	 * could resolve.
	 */
	public static String STRING_NOT_AVAILABLE = "-";
	
	/**
	 * Value for the numeric types that marks a result which no service
	 * could resolve.
	 */
	public static int INTEGER_NOT_AVAILABLE = Integer.MIN_VALUE;
	
	/**
	 * Every String field must stay non-null, because the has* checks call equals on the field
	 * itself and would throw on null.
	 */
	private String mProvince = STRING_NOT_AVAILABLE;
	private String mGoogleReference = STRING_NOT_AVAILABLE;
	private String mGoogleCity = STRING_NOT_AVAILABLE;
	private String mGoogleCountry  = STRING_NOT_AVAILABLE;
	private String mGoogleCountryCode = STRING_NOT_AVAILABLE;


	/**
	 * The doubles reuse the int marker; Integer.MIN_VALUE widens to double exactly, so the ==
	 * tests in isValueNotAvailable and hasGoogleLatitude match it, and no real coordinate can
	 * reach that value.
	 */
	private double mGoogleLatitude = INTEGER_NOT_AVAILABLE;
	private double mGoogleLongitude = INTEGER_NOT_AVAILABLE;
	private double mLatitude = INTEGER_NOT_AVAILABLE;
	private double mLongitude = INTEGER_NOT_AVAILABLE;
	private int mElevation = INTEGER_NOT_AVAILABLE;

	private String mCity = STRING_NOT_AVAILABLE;
	private String mCurrentCity = STRING_NOT_AVAILABLE;
	private String mCountry  = STRING_NOT_AVAILABLE;
	private String mCountryCode = STRING_NOT_AVAILABLE;
	private String mStreet = STRING_NOT_AVAILABLE;

	public String mFoursquarePlace = STRING_NOT_AVAILABLE;
	public String mFoursquareCategory = STRING_NOT_AVAILABLE;
	public String mFoursquareIcon = STRING_NOT_AVAILABLE;
	private String mFoursquareIconName = STRING_NOT_AVAILABLE;
	
	
	/**
	 * Resolved means results true and errors false; both false means nothing was found; errors
	 * true means the service failed or the JSON could not be parsed.
	 */
	private boolean mHasResults = false;
	private boolean mHasErrors = false;

	/**
	 * Epoch milliseconds of the last successful parse or copy, or -1 when there is none.
	 */
	private long mCreatedAt = -1;
	
	
	public LocalizationModel() {
	}
	
	/**
	 * Package-private so that LocalizationModelCreator can build instances; a null parcel leaves
	 * every field at its default.
	 */
	LocalizationModel(Parcel parcel) {
		if (parcel != null) {
			readFromParcel(parcel);
		}
	}
	
	
	
	
	
	/**
	 * Start resolving location.
	 */
	public boolean initializeWithGoogle(JSONObject result) {
		// Becomes true only when the first result has address_components and the whole parse
		// finishes; ZERO_RESULTS, an error status, an empty results array or a parse exception all
		// leave it false.
		boolean hasResults = false;
		
		// reset clears only the address fields, so mLatitude and mLongitude set by the caller
		// survive for the Foursquare lookup below.
		reset();
		
		mCreatedAt = -1;
		mHasResults = false;
		mHasErrors = false;
		
		if (result != null) {
			try {
				String status = null;
				JSONArray addressComponents;

				// Status
				if (result.has("status")) {
					status = result.getString("status");
					
					// ZERO_RESULTS is a clean empty answer and sets no error flag; any other
					// status except OK sets the error flag. A response with no status key skips
					// both checks and is parsed as if it were OK.
					if (status.equals("ZERO_RESULTS")) {
						mHasResults = false;
						mHasErrors = false;
						return hasResults;
					} else if (!status.equals("OK")) {
						mHasResults = false;
						mHasErrors = true;
						return hasResults;
					}					
				}
				
				// Set only after the status check passes, so an empty results array still leaves a
				// timestamp; the catch block puts it back to -1.
				mCreatedAt = System.currentTimeMillis();
				
				// A missing results key throws here and is reported through the catch block as an
				// error.
				JSONArray results = result.getJSONArray("results");
				if (results.length() == 0) {
					mHasResults = false;
					mHasErrors = false;
				} else {
					
					// Component
					JSONObject component = results.getJSONObject(0);
					
					// Address
					if (component.has("address_components")) {
						// Each scan below reads only the first entry of a component's types and
						// stops at the first matching component.
						addressComponents = component.getJSONArray("address_components");
						int length = addressComponents.length();
						JSONObject addressComponent;
	
						// Get the city name.
						for (int i = 0; i < length; i++) {
							addressComponent = addressComponents.getJSONObject(i);
							if (addressComponent.has("types")) {
								JSONArray types = addressComponent.getJSONArray("types");
								if (types.length() > 0) {
									String typeName = types.getString(0);
									if (typeName.equals("locality")) {
										mCity = addressComponent.getString("long_name");
										break;
									}
								}
							}
						}
						
						// Get the city name.
						if (mCity.equals(STRING_NOT_AVAILABLE)) {
							// The city falls back through locality, route,
							// administrative_area_level_3, level_2 and then level_1. For example,
							// components whose first types are only route and country give a city
							// equal to the route name.
							for (int i = 0; i < length; i++) {
								addressComponent = addressComponents.getJSONObject(i);
								if (addressComponent.has("types")) {
									JSONArray types = addressComponent.getJSONArray("types");
									if (types.length() > 0) {
										String typeName = types.getString(0);
										if (typeName.equals("route")) {
											mCity = addressComponent.getString("long_name");
											break;
										}
									}
								}
							}
						}
						
						// Get the city name.
						if (mCity.equals(STRING_NOT_AVAILABLE)) {
							for (int i = 0; i < length; i++) {
								addressComponent = addressComponents.getJSONObject(i);
								if (addressComponent.has("types")) {
									JSONArray types = addressComponent.getJSONArray("types");
									if (types.length() > 0) {
										String typeName = types.getString(0);
										if (typeName.equals("administrative_area_level_3")) {
											mCity = addressComponent.getString("long_name");
											break;
										}
									}
								}
							}
						}

						// Get the city name.
						if (mCity.equals(STRING_NOT_AVAILABLE)) {
							for (int i = 0; i < length; i++) {
								addressComponent = addressComponents.getJSONObject(i);
								if (addressComponent.has("types")) {
									JSONArray types = addressComponent.getJSONArray("types");
									if (types.length() > 0) {
										String typeName = types.getString(0);
										if (typeName.equals("administrative_area_level_2")) {
											mCity = addressComponent.getString("long_name");
											break;
										}
									}
								}
							}
						}
						
						// Get the city name.
						if (mCity.equals(STRING_NOT_AVAILABLE)) {
							for (int i = 0; i < length; i++) {
								addressComponent = addressComponents.getJSONObject(i);
								if (addressComponent.has("types")) {
									JSONArray types = addressComponent.getJSONArray("types");
									if (types.length() > 0) {
										String typeName = types.getString(0);
										if (typeName.equals("administrative_area_level_1")) {
											mCity = addressComponent.getString("long_name");
											break;
										}
									}
								}
							}
						}
						
						// mCurrentCity keeps this geocoded city, while mCity can later be
						// overwritten with a venue name by the Foursquare callback.
						mCurrentCity = mCity;
						
						// Retrieve the street.
						for (int i = 0; i < length; i++) {
							addressComponent = addressComponents.getJSONObject(i);
							if (addressComponent.has("types")) {
								JSONArray types = addressComponent.getJSONArray("types");
								if (types.length() > 0) {
									String typeName = types.getString(0);
									if (typeName.equals("route")) {
										// The route component that fed the city fallback can also
										// become the street, so city and street may hold the same
										// text.
										mStreet = addressComponent.getString("long_name");
										break;
									}
								}
							}
						}						
						
						// Retrieve the country.
						for (int i = 0; i < length; i++) {
							addressComponent = addressComponents.getJSONObject(i);
							if (addressComponent.has("types")) {
								JSONArray types = addressComponent.getJSONArray("types");
								if (types.length() > 0) {
									String typeName = types.getString(0);
									if (typeName.equals("country")) {
										// The country scan must run before the province scan,
										// which reads mCountryCode to detect US results.
										mCountry = addressComponent.getString("long_name");
										mCountryCode = addressComponent.getString("short_name");
										break;
									}
								}
							}
						}	
						
						// Retrieve the province.
						for (int i = 0; i < length; i++) {
							addressComponent = addressComponents.getJSONObject(i);
							if (addressComponent.has("types")) {
								JSONArray types = addressComponent.getJSONArray("types");
								if (types.length() > 0) {
									String typeName = types.getString(0);
									if (typeName.equals("administrative_area_level_1")) {
										// For a US result the state's short name replaces both
										// country and code. For example, country "US" and a state
										// with long_name California and short_name CA give country
										// "CA", code "CA" and province "California", so
										// getCityAndCountryCode yields a value such as "Los
										// Angeles, CA".
										String countryCode = mCountryCode != null ? mCountryCode : "";
										if (countryCode.equals("US")) {
											mCountry = addressComponent.getString("short_name");
											mCountryCode = addressComponent.getString("short_name");
										}
										mProvince = addressComponent.getString("long_name");
										break;
									}
								}
							}
						}
						
						// Both flags are set before the lookup starts, so hasResults already
						// reports true while the Foursquare answer is awaited.
						mHasResults = true;
						mHasErrors = false;

						// When offline or when the location changed during import, no lookup runs,
						// and the place becomes the Foursquare place if the shared FoursquareModel
						// has results, otherwise the street, city or country.
						if (!NetworkUtils.isOnline() || Settings.isLocationChangedDuringImport()) {
							mFoursquarePlace = getAvailableLocalization();
						} else {
							// Uses mLatitude and mLongitude as set before this call, not
							// coordinates from the JSON. A null SkinsManager means no skin reload
							// after the lookup. The place of an earlier lookup is cleared, so the wait
							// below is for this one.
							mFoursquarePlace = STRING_NOT_AVAILABLE;
							initlializeRetroFoursquareData(mLatitude, mLongitude, null);
							
							// Wait a limited time for the Foursquare place to arrive.
							for (int index = 0; (getFoursquarePlace().equals(STRING_NOT_AVAILABLE) || getFoursquarePlace().isEmpty()) ; index++) {
								// The condition is tested before each pass: indexes 0 to 3 each
								// sleep 500 ms and index 4 breaks, so the calling thread blocks
								// for at most four sleeps, about 2 seconds. If nothing arrives by
								// then, the place stays "-" until the callback sets it.
								if (index < 4) {
									SystemClock.sleep(500);
								} else {
									break;
								}
							}
						}

						// True even when the Foursquare place did not arrive within the wait.
						hasResults = true;
					}
				}			
				
			} catch (Exception e) {
				// Fields parsed before the exception keep their values; only the flags and the
				// timestamp show the failure.
				mHasErrors = true;
				mCreatedAt = -1;
				e.printStackTrace();
			}			
		}

		return hasResults;
	}
	

	
	/**
	 * Nothing is reset first, so any part the Address lacks keeps its previous value, and
	 * mCreatedAt is left unchanged.
	 */
	public void initializeWithGeocoder(Address address) {
		if (address != null) {
			mHasErrors = false;
			mHasResults = true;

			// Without a locality the thoroughfare serves as the city, and the same thoroughfare
			// also becomes the street below.
			if (address.getLocality() != null) {
				mCity = address.getLocality();
			} else if (address.getThoroughfare() != null) {
				mCity = address.getThoroughfare();
			}
			
			if (address.getCountryName() != null) {
				mCountry = address.getCountryName(); 
			}
			
			if (address.getCountryCode() != null) {
				mCountryCode = address.getCountryCode();
			}
			
			if (address.getThoroughfare() != null) {
				mStreet = address.getThoroughfare();
			}
			
			if (address.getAdminArea() != null) {
				mProvince = address.getAdminArea();
			}
			
			mCurrentCity = mCity;
		}
	}
	
	
	/**
	 * Extract geographical information from response.
	 * @param response is a JSONObject.
	 * @return boolean value is true if there are geocoordinates.
	 */
	public boolean initializeWithGooglePlaceDetails(JSONObject response) {
		// The Google fields are cleared first, so a failed call leaves the markers, except for
		// values stored before an exception.
		boolean hasCoordinates = false;

		mGoogleCity = STRING_NOT_AVAILABLE;
		mGoogleCountry = STRING_NOT_AVAILABLE;
		mGoogleCountryCode = STRING_NOT_AVAILABLE;
		mGoogleLatitude = INTEGER_NOT_AVAILABLE;
		mGoogleLongitude = INTEGER_NOT_AVAILABLE;			

		if (response != null) {

			try {
				JSONObject result;
				// A response without a status key throws here and the method returns false.
				String status = response.getString("status");
				
				if (status.equals("OK")) {
					result = response.getJSONObject("result");
					
					// Get geometry location.
					mGoogleLongitude = result.getJSONObject("geometry").getJSONObject("location").getDouble("lng");
					// Both coordinates are stored before address_components is read. If reading
					// the components throws, for example on a missing array, the coordinates stay
					// set while the method returns false.
					mGoogleLatitude = result.getJSONObject("geometry").getJSONObject("location").getDouble("lat");
					if (result.has("name")) {
						mGoogleCity = result.getString("name");
					} else {
						// A missing name gives an empty string, not the "-" marker, so the field
						// no longer counts as unresolved.
						mGoogleCity = "";
					}
					
					// Get Country from the address component whose first type is country.
					JSONArray addressComponents = result.getJSONArray("address_components");
					int componentsCount = addressComponents.length();
					// The loop has no break, so when several components have country as their
					// first type, the last one wins. optString(0) gives "" for an empty types
					// array, but a component with no types key throws.
					for (int i = 0; i < componentsCount; i++) {
						JSONObject addressComponent = addressComponents.getJSONObject(i);
						if (addressComponent.getJSONArray("types").optString(0).equals("country")) {
							mGoogleCountry = addressComponent.getString("long_name");
							mGoogleCountryCode = addressComponent.getString("short_name");
						}
					}
					hasCoordinates = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return hasCoordinates;
	}
	
	
	/**
	 * The elevation is rounded to the nearest whole number and stored as an int, so 123.6 becomes
	 * 124 and 123.4 becomes 123. A non-OK status, empty results or a missing elevation key leave
	 * mElevation unchanged and return false.
	 */
	public boolean initializeWithGoogleMapsElevation(JSONObject response) {
		boolean hasElevation = false;
		
		if (response != null) {
			try {
				
				String status = response.getString("status");
				if (status.equals("OK")) {
					JSONArray results = response.getJSONArray("results");
					if (results.length() > 0) {
						JSONObject result = results.getJSONObject(0);
						if (result.has("elevation")) {
							double elevation = result.getDouble("elevation");
							elevation = Math.round(elevation);
							mElevation = (int)elevation;
							hasElevation = true;
						}
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		 
		return hasElevation;
	}
	
	
	
	
	public boolean hasResults() {
		return mHasResults;
	}
	
	
	public boolean hasErrors() {
		return mHasErrors;
	}	
	
	
	public String getCurrentCity() {
		return mCurrentCity;
	}
	
	
	public int getElevation() {
		return mElevation;
	}
	
	
	/*
	 * Get latitude and longitude.
	 */
	public double getGoogleLatitude() {
		return mGoogleLatitude;
	}

	public double getGoogleLongitude() {
		return mGoogleLongitude;
	}
	
	/**
	 * These coordinates come only from setLatitude/setLongitude, a Parcel or a copy; none of the
	 * parsers writes them.
	 */
	public double getLatitude() {
		return mLatitude;
	}
	
	public void setLatitude(double latitude) {
		mLatitude = latitude;
	}
	
	public double getLongitude() {
		return mLongitude;
	}
	
	public void setLongitude(double longitude) {
		mLongitude = longitude;
	}
	
	
	
	/*
	 * Check name of city and country code.
	 */
	public boolean hasCity() {
		// Each check compares against the "-" marker by equals, so a field set to null through a
		// setter makes it throw.
		return !mCity.equals(STRING_NOT_AVAILABLE);
	}

	public boolean hasCountryCode() {
		return !mCountryCode.equals(STRING_NOT_AVAILABLE);
	}
	
	public boolean hasCountry() {
		return !mCountry.equals(STRING_NOT_AVAILABLE);
	}
	
	public boolean hasStreet() {
		return !mStreet.equals(STRING_NOT_AVAILABLE);
	}
	
	
	
	/*
	 * Get name of city and country code.
	 */
	public String getCity() {
		return mCity;
	}
	
	
	/**
	 * Returns city or country name. 
	 * If city is present, then return city, otherwise return country.
	 * @return String city or country name.
	 */
	public String getCityOrCountry() {
		String rv = hasCity() ? mCity :	mCountry; 
		return rv;
	}

	
	/**
	 * Returns city and country code comma separated.
	 * For example, Kiev, UA.
	 * 
	 * @return String city and country code comma separated.
	 */
	public String getCityAndCountryCode() {
		// For city Kiev and code UA the result is "Kiev, UA"; with only one of them resolved, that
		// one is returned alone, and with neither the result is "".
		String rv = "";
		if (hasCity() && hasCountryCode()) {
			// Prevents output such as "X, X" when city and code resolved to the same text.
			if (mCity.equals(mCountryCode)) {
				rv = mCity;
			} else {
				rv = mCity + ", " + mCountryCode;
			}
			
		} else if (hasCity()) {
			rv = mCity;
		} else if (hasCountryCode()) {
			rv = mCountryCode;
		}
		return rv;
	}
	
	
	/**
	 * Returns city and country comma separated.
	 * For example, Kiev, Ukraine.
	 * 
	 * @return String city and country name comma separated.
	 */
	public String getCityAndCountry() {
		String result = "";
		if (hasCity() && hasCountry()) {
			// Same rule as getCityAndCountryCode, using the full country name instead of the code.
			if (mCity.equals(mCountry)) {
				result = mCity;
			} else {
				result = mCity + ", " + mCountry;
			}
			
		} else if (hasCity()) {
			result = mCity;
		} else if (hasCountry()) {
			result = mCountry;
		}
		
		return result;
	}
	
	
	
	/**
	 * Street comes first, for example "Main Street, Springfield"; when both are unresolved the
	 * result is "".
	 */
	public String getStreetAndCity() {
		String result = "";
		if (hasStreet() && hasCity()) {
			result = mStreet + ", " + mCity;
		} else if (hasStreet()) {
			result = mStreet;
		} else if (hasCity()) {
			result = mCity;
		}
		
		return result;
	}	
	
	
	public void setCity(String city) {
		mCity = city;
	}
	
	
	
	public String getCountry() {
		return mCountry;
	}
	
	public void setCountry(String country) {
		mCountry = country;
	}
	
	
	public String getCountryCode() {
		return mCountryCode;
	}
	
	public void setCountryCode(String countryCode) {
		mCountryCode = countryCode;
	}
	
	
	
	public String getStreet() {
		return mStreet;
	}
	
	public void setStreet(String street) {
		mStreet = street;
	}
	
	
	public String getGoogleCountryCode() {
		return mGoogleCountryCode;
	}
	
	
	public String getGoogleCountry() {
		return mGoogleCountry;
	}
	
	
	/**
	 * The priority is the Foursquare place, then street, city, country, else "-". The first test
	 * reads the shared FoursquareModel, not this instance.
	 */
	public String getAvailableLocalization() {
		String result = STRING_NOT_AVAILABLE;
		
		if (ModelFacade.getFoursquareModel().hasResults()) {
			result = mFoursquarePlace;
		} else if (hasStreet()) {
			result = mStreet;
		} else if (hasCity()) {
			result = mCity;
		} else if (hasCountry()) {
			result = mCountry;
		}
		
		return result;
	}
	
	
	public void setFoursquareCategory(String foursquareCategory) {
		// The argument must not be null. An empty value falls back to the last stored category
		// and, if none was stored, to the application name.
		if (foursquareCategory.isEmpty()) {

			String storedCategory = StorageUtils.getStoredFoursquareCategory();
			if (storedCategory.equals(STRING_NOT_AVAILABLE)) {
				mFoursquareCategory = ResourcesUtils.getString(R.string.application_name);
			} else {
				mFoursquareCategory = storedCategory;
			}
		} else {
			// Only the text before the first comma is kept, so "Pizza Place, Italian" becomes
			// "Pizza Place".
			if (foursquareCategory.contains(",")){
				int commaIndex = foursquareCategory.indexOf(',');
				mFoursquareCategory = foursquareCategory.substring(0, commaIndex);
			} else {
				mFoursquareCategory = foursquareCategory;
			}
		}
	}
	
	public String getFoursquareCategory() {
		return mFoursquareCategory;
	}
	
	
	
	public void setFoursquarePlace(String foursquarePlace) {
		// The argument must not be null. An empty value falls back to the stored place and, if
		// none was stored, to getAvailableLocalization.
		if (foursquarePlace.isEmpty()) {
			String storedPlace = StorageUtils.getStoredFoursquarePlace();
			
			if (storedPlace.equals(STRING_NOT_AVAILABLE)) {
				mFoursquarePlace = getAvailableLocalization();
			} else {
				mFoursquarePlace = storedPlace;
			}
		} else {
			mFoursquarePlace = foursquarePlace;
		}
	}
	
	
	public String getFoursquarePlace() {
		return mFoursquarePlace;
	}
	
	
	public String getDefaultFoursquareCategory(String cameraModeName) {
		String rv = "";

		// The application name replaces the category when the chosen icon is "default" or the
		// camera mode name equals the current city, country, province or street.
		if (mFoursquareIcon.equals("default") || cameraModeName.equals(mCurrentCity) || cameraModeName.equals(mCountry) || cameraModeName.equals(mProvince) || cameraModeName.equals(mStreet)) {
			rv = ResourcesUtils.getString(R.string.application_name);
		} else {
			rv = mFoursquareCategory;
		}
		
		return rv;
	}
	
	
	public void setFoursquareIcon(String foursquareIcon) {
		mFoursquareIcon = foursquareIcon;
	}
	
	
	public String getProvince() {
		return mProvince;
	}
	
	
	public void setGoogleReference(String reference) {
		mGoogleReference = reference;
	}
	
	
	/**
	 * Gets the latitude formatted as DMS.
	 * @return latitude in format DMS.
	 */
	public String getDMSLatitude(){
		// For example, latitude 50.4501 converts to "50:27:0.36", which is formatted as 50°27'0"N.
		return isValueNotAvailable(mLatitude) ? STRING_NOT_AVAILABLE : ParseDMSLatitude(Location.convert(mLatitude, Location.FORMAT_SECONDS));
	}
	
	private String ParseDMSLatitude(String latitude) {
		// The decimal separator comes from the default locale, and its index is taken before the
		// replacements; each replacement swaps one character for one, so the index still marks
		// where the fraction of the seconds starts.
		int indexSeconds =  latitude.indexOf(new DecimalFormatSymbols().getDecimalSeparator());
		String seconds = "\"";
		latitude = latitude.replaceFirst(":", "\u00b0");
		latitude = latitude.replaceFirst(":", "'");
		latitude = (indexSeconds == -1 ? latitude : latitude.substring(0, indexSeconds)) + seconds;
		
		// The minus sign of a southern value stays in the text; it only selects S, for example
		// -30.5 gives -30°30'0"S.
		if (latitude.contains("-"))
			latitude = latitude + "S";
		else
			latitude = latitude + "N";
		return latitude; 
	}
	
	/**
	 * Gets the longitude formatted as DMS.
	 * @return longitude in format DMS.
	 */
	public String getDMSLongitude(){	
		return isValueNotAvailable(mLongitude) ? STRING_NOT_AVAILABLE : ParseDMSLongitude(Location.convert(mLongitude, Location.FORMAT_SECONDS));
	}
	
	private String ParseDMSLongitude(String longitude) {
		// Same steps as ParseDMSLatitude, with a minus sign selecting W instead of E.
		int indexSeconds =  longitude.indexOf(new DecimalFormatSymbols().getDecimalSeparator());
		String seconds = "\"";
		longitude = longitude.replaceFirst(":", "\u00b0");
		longitude = longitude.replaceFirst(":", "'");
		longitude = (indexSeconds == -1 ? longitude : longitude.substring(0, indexSeconds)) + seconds;
		
		if (longitude.contains("-"))
			longitude = longitude + "W";
		else 
			longitude = longitude + "E";
		
		return longitude; 
	}
	
	public long getCreatedAt() {
		return mCreatedAt;
	}
	
	
	public static boolean isValueNotAvailable(int value) {
		return value == INTEGER_NOT_AVAILABLE;
	}
	
	public static boolean isValueNotAvailable(double value) {
		// The int marker widens to the same double value that the fields were initialised with.
		return value == INTEGER_NOT_AVAILABLE;	
	}
	
	public static boolean isValueNotAvailable(String value) {
		// Treats null, the "-" marker and the literal text "null" as unresolved.
		return (value == null) || value.equals(STRING_NOT_AVAILABLE) || value.equals("null");
	}	
	
	
	/**
	 * The Google reference, the Google city and the Foursquare icon fields are not copied, and
	 * mCreatedAt is set to the copy time rather than taken from the source.
	 */
	public void initializeWithModel(LocalizationModel model) {
		
		mProvince = model.getProvince();
		mGoogleCountry = model.getGoogleCountry();
		mGoogleCountryCode = model.getGoogleCountryCode();
		mGoogleLatitude = model.getGoogleLatitude();
		mGoogleLongitude = model.getGoogleLongitude();
		mLatitude = model.getLatitude();
		mLongitude = model.getLongitude();
		mElevation = model.getElevation();
		mCity = model.getCity();
		mCurrentCity = model.getCurrentCity();
		mCountry = model.getCountry();
		mCountryCode = model.getCountryCode();
		mStreet = model.getStreet();
		mFoursquarePlace = model.getFoursquarePlace();
		mFoursquareCategory = model.getFoursquareCategory();
		mHasResults = model.hasResults();
		mHasErrors = model.hasErrors();
		
		mCreatedAt = System.currentTimeMillis();
	}
	
	
	/**
	 * Builds a new instance through initializeWithModel instead of Object.clone, so the copy has
	 * the same gaps and a fresh timestamp.
	 */
	@Override
	public LocalizationModel clone() {
		LocalizationModel model = new LocalizationModel();
		model.initializeWithModel(this);
		return model;
	}
	
	
	/**
	 * Coordinates and the Foursquare fields are left untouched. Elevation goes to 0, so
	 * isValueNotAvailable(getElevation()) is false after a reset.
	 */
	private void reset() {
		mProvince = STRING_NOT_AVAILABLE;
		mGoogleReference = STRING_NOT_AVAILABLE;
		mGoogleCity = STRING_NOT_AVAILABLE;
		mGoogleCountry  = STRING_NOT_AVAILABLE;
		mGoogleCountryCode = STRING_NOT_AVAILABLE;
		mElevation = 0;
		mCity = STRING_NOT_AVAILABLE;
		mCurrentCity = STRING_NOT_AVAILABLE;
		mCountry  = STRING_NOT_AVAILABLE;
		mCountryCode = STRING_NOT_AVAILABLE;
		mStreet = STRING_NOT_AVAILABLE;
		
		mHasResults = false;
		mHasErrors = false;

		mCreatedAt = -1;
	}	
	
	

	public boolean hasProvince() {
		return !mProvince.equals(STRING_NOT_AVAILABLE);
	}
	
	public boolean hasCurrentCity() {
		return !mCurrentCity.equals(STRING_NOT_AVAILABLE);
	}
	
	public boolean hasGoogleLatitude() {
		return mGoogleLatitude != INTEGER_NOT_AVAILABLE;
	}	
	
	public boolean hasGoogleLongitude() {
		return mGoogleLongitude != INTEGER_NOT_AVAILABLE;
	}
	
	
	@Override
	public String toString() {
		return "LocalizationModel [ province: " + mProvince 
				+ ", googleReference: " + mGoogleReference
				+ ", googleCity: " + mGoogleCity
				+ ", googleCountry: " + mGoogleCountry
				+ ", googleCountryCode: " + mGoogleCountryCode
				+ ", googleLatitude: " + mGoogleLatitude
				+ ", googleLongitude: " + mGoogleLongitude
				+ ", latitude: " + mLatitude
				+ ", longitude: " + mLongitude
				+ ", elevation: " + mElevation
				+ ", city: " + mCity
				+ ", currentCity: " + mCurrentCity
				+ ", country: " + mCountry
				+ ", countryCode: " + mCountryCode
				+ ", street: " + mStreet
				+ ", hasResults: " + mHasResults
				+ ", hasErrors: " + mHasErrors
				+ ", createdAt: " + mCreatedAt
				+ " ]";
	}
	
	
	/**
	 * Android finds this static field by name when it unparcels the class.
	 */
	public static final Parcelable.Creator<LocalizationModel> CREATOR = new LocalizationModelCreator();
	
	private void readFromParcel(Parcel parcel) {
		// Reads must follow writeToParcel's order exactly: version, ten strings, four doubles,
		// elevation, timestamp, two flags, then the Foursquare place and category (the fields
		// initializeWithModel copies). The Foursquare icons are not parceled.
		int version = parcel.readInt();
		
		// Data written under another version is skipped, leaving the defaults set by the field
		// initialisers.
		if (version == VERSION) {
			mProvince = parcel.readString();
 			mGoogleReference = parcel.readString();
 			mGoogleCity = parcel.readString();
 			mGoogleCountry = parcel.readString();
 			mGoogleCountryCode = parcel.readString();
 			mCity = parcel.readString();
 			mCurrentCity = parcel.readString();
 			mCountry = parcel.readString();
 			mCountryCode = parcel.readString();
 			mStreet = parcel.readString();
 			mGoogleLatitude = parcel.readDouble();
 			mGoogleLongitude = parcel.readDouble();
 			mLatitude = parcel.readDouble();
 			mLongitude = parcel.readDouble();
 			mElevation = parcel.readInt();
 			
 			mCreatedAt = parcel.readLong();
 			
 			// Booleans travel as the ints 1 and 0, matching writeToParcel.
 			mHasResults = parcel.readInt() == 1 ? true : false;
 			mHasErrors = parcel.readInt() == 1 ? true : false;
 			mFoursquarePlace = parcel.readString();
 			mFoursquareCategory = parcel.readString();
		}
	}	

	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Any change to the order or the types written here must be mirrored in readFromParcel,
		// and VERSION raised.
		parcel.writeInt(VERSION);
		parcel.writeString(mProvince);
		parcel.writeString(mGoogleReference);
		parcel.writeString(mGoogleCity);
		parcel.writeString(mGoogleCountry);
		parcel.writeString(mGoogleCountryCode);
		parcel.writeString(mCity);
		parcel.writeString(mCurrentCity);
		parcel.writeString(mCountry);
		parcel.writeString(mCountryCode);
		parcel.writeString(mStreet);

		parcel.writeDouble(mGoogleLatitude);
		parcel.writeDouble(mGoogleLongitude);
		parcel.writeDouble(mLatitude);
		parcel.writeDouble(mLongitude);
		parcel.writeInt(mElevation);
		
		parcel.writeLong(mCreatedAt);
		
		parcel.writeInt(mHasResults ? 1 : 0);
		parcel.writeInt(mHasErrors ? 1 : 0);	
		parcel.writeString(mFoursquarePlace);
		parcel.writeString(mFoursquareCategory);
	}
	
	
	
	/**
	 * Starts an asynchronous venue lookup; the listener writes this instance's place, city,
	 * category and icon when the service reports completion.
	 */
	public void initlializeRetroFoursquareData(double latitude, double longitude, final SkinsManager skinsManager) {
		// The shared FoursquareModel is filled by the service and read by the listener and by
		// getAvailableLocalization.
		final FoursquareModel foursquareModel = ModelFacade.getFoursquareModel(); 
		FoursquareSkinService foursquareService = new FoursquareSkinService(latitude, longitude, foursquareModel, new FoursquareSkinListener() {

            @Override
            public void onPostExecute() {
                if (foursquareModel.hasResults()) {
                    String[] foursquareIcons = foursquareModel.getFoursquareIcons();
                    String[] foursquareNames = foursquareModel.getFoursquareName();
                    String[] foursquareCategoriesNames = foursquareModel.getFoursquareCategoriesName();

                    int foursquareIconsLength = foursquareModel.getFoursquareIconsLength();
                    boolean iconFound = false;
                    int i = 0;
                    // Picks the first venue whose icon is food or nightlife; the three arrays are
                    // indexed together and must each hold at least foursquareIconsLength entries.
                    for (; i < foursquareIconsLength; ++i) {
                        iconFound = (foursquareIcons[i].equals("food") || foursquareIcons[i].equals("nightlife"));

                        if (iconFound) {
                            break;
                        }
                    }

                    if (iconFound) {
                        setFoursquarePlace(foursquareNames[i]);
                        // The city is replaced by the venue name, while mCurrentCity keeps the
                        // geocoded city.
                        setCity(foursquareNames[i]);
                        setFoursquareCategory(foursquareCategoriesNames[i]);
                        setFoursquareIcon(foursquareIcons[i]);
                    }

                    // Without a food or nightlife venue the first venue is used, provided there is
                    // one.
                    if (!iconFound && (foursquareIconsLength != 0)) {
                        setFoursquarePlace(foursquareNames[0]);
                        setCity(foursquareNames[0]);
                        setFoursquareCategory(foursquareCategoriesNames[0]);
                        setFoursquareIcon(foursquareIcons[0]);
                    }

                    // Stored values feed the empty-input fallbacks of setFoursquarePlace and
                    // setFoursquareCategory in later lookups.
                    if (!mFoursquarePlace.isEmpty() && !mFoursquareCategory.isEmpty()) {
                        StorageUtils.storeFoursquarePlace(mFoursquarePlace);
                        StorageUtils.storeFoursquareCategory(mFoursquareCategory);
                    }
                } else {
                    // With no venues the place falls back to street, city or country, and the
                    // category to the application name.
                    setFoursquarePlace(LocalizationModel.this.getAvailableLocalization());
                    setFoursquareCategory(ResourcesUtils.getString(R.string.application_name));
                }

                if (skinsManager != null) {
                    skinsManager.reloadSkin();
                }
            }
        });

		// THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
		// queueing on the default serial executor.
		foursquareService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

}
