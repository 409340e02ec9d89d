/*
 * Carries two photo-import flags between components as an Intent. One constructor takes the flags
 * directly, the other rebuilds them from an Intent's extras, and getIntent writes them back under
 * the same keys with the EVENT_ADD action.
 */
package mobi.cylerix.instafood.events;

import android.content.Intent;

public class AddPhotoEvent extends Event {
	public static final String EVENT_ADD = "mobi.cylerix.instafood.events.AddPhotoEvent.EVENT_ADD";
	private boolean useExifData;
	private boolean useEXIFFromGallery;
	
	public AddPhotoEvent(boolean useExifData, boolean useEXIFFromGallery) {
		this.useExifData = useExifData;
		this.useEXIFFromGallery = useEXIFFromGallery;
	}
	
	public AddPhotoEvent(Intent intent) {
		useExifData = intent.getBooleanExtra("useExifData", false);
		// A missing extra defaults to true here, while useExifData defaults to false.
		useEXIFFromGallery = intent.getBooleanExtra("useEXIFFromGallery", true);
	}
	
	public Intent getIntent() {
		Intent intent = new Intent(EVENT_ADD);
		intent.putExtra("useExifData", useExifData);
		intent.putExtra("useEXIFFromGallery", useEXIFFromGallery);
		return intent;
	}
	 
	public boolean useExifData() {
		return useExifData;
	}
	
	public boolean useEXIFFromGallery() {
		return useEXIFFromGallery;
	}
}
