/*
 * Turns a widget error code into the text shown on the widget. Every specific code appends a
 * second line asking the user to tap to refresh. NO_ERROR, ERROR_UNKNOWN and any value outside the
 * listed codes fall to the generic message without that hint.
 */
package mobi.cylerix.instafood.appwidget;

import air.byss.mobi.instafoodfree.R;

import android.content.Context;

public final class CustomAppWidgetError {

	public static final int NO_ERROR = 0;
	public static final int ERROR_WEATHER = 1;
	public static final int ERROR_GEOCODE = 2;
	public static final int ERROR_NO_PICTURE = 3;
	public static final int ERROR_OFFLINE = 4;
	public static final int ERROR_NO_LOCATION = 5;
	public static final int ERROR_WEATHER_NOT_VALID = 6;
	public static final int ERROR_UNKNOWN = 10;
	
	/**
	 * For example, error 4 (ERROR_OFFLINE) gives the offline string, a newline, then the
	 * click-to-refresh string. Every branch assigns errorMessage, so the method returns a
	 * localized string for any int.
	 */
	public static String getErrorMessage(Context context, int error) {
		
		String errorMessage = null;
		
		switch(error) {
			
			case ERROR_WEATHER: {
				
				errorMessage = context.getString(R.string.app_widget_error_weather);
				errorMessage += "\n" + context.getString(R.string.app_widget_error_click_to_refresh); 
				
				break;
			}
			
			case ERROR_GEOCODE: {
				
				errorMessage = context.getString(R.string.app_widget_error_geocode);
				errorMessage += "\n" + context.getString(R.string.app_widget_error_click_to_refresh);
				
				break;
			}
			
			case ERROR_NO_PICTURE: {
			
				errorMessage = context.getString(R.string.app_widget_error_no_picture);
				errorMessage += "\n" + context.getString(R.string.app_widget_error_click_to_refresh); 
			
				break;
			}
			
			case ERROR_OFFLINE: {
				
				errorMessage = context.getString(R.string.app_widget_error_offline);
				errorMessage += "\n" + context.getString(R.string.app_widget_error_click_to_refresh);
				
				break;
			}
			
			case ERROR_NO_LOCATION: {
				
				errorMessage = context.getString(R.string.app_widget_error_no_location);
				errorMessage += "\n" + context.getString(R.string.app_widget_error_click_to_refresh);
				
				break;
			}
			
			case ERROR_WEATHER_NOT_VALID: {
				
				errorMessage = context.getString(R.string.app_widget_error_weather_not_valid);
				errorMessage += "\n" + context.getString(R.string.app_widget_error_click_to_refresh);
				
				break;
			}
			
			// Also reached for NO_ERROR and ERROR_UNKNOWN, which have no case of their own.
			default: {
				
				errorMessage = context.getString(R.string.app_widget_error_generic);
				
				break;
			}
		}
		
		return errorMessage;
	}
}
