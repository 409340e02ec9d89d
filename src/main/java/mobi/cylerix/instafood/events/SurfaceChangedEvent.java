package mobi.cylerix.instafood.events;

import android.content.Intent;

/**
 * Sent when the camera preview surface gets its place: left and top edge, width and height.
 */
public class SurfaceChangedEvent extends Event {
	public static final String EVENT_SURFACE_CHANGED = "mobi.cylerix.instafood.events.SurfaceChangedEvent.EVENT_SURFACE_CHANGED";
	private int left;
	private int top;
	private int width;
	private int height;

	public SurfaceChangedEvent(int left, int top, int width, int height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	/**
	 * Missing extras read as 0. The keys must match the ones getIntent writes.
	 */
	public SurfaceChangedEvent(Intent intent) {
		left = intent.getIntExtra("left", 0);
		top = intent.getIntExtra("top", 0);
		width = intent.getIntExtra("width", 0);
		height = intent.getIntExtra("height", 0);
	}

	public Intent getIntent() {
		Intent intent = new Intent(EVENT_SURFACE_CHANGED);
		intent.putExtra("left", left);
		intent.putExtra("top", top);
		intent.putExtra("width", width);
		intent.putExtra("height", height);
		return intent;
	}

	public int x() {
		return left;
	}

	public int y() {
		return top;
	}

	public int width() {
		return width;
	}

	public int height() {
		return height;
	}
}
