package mobi.cylerix.instafood.interfaces;

import android.graphics.Bitmap;

/**
 * Supplies the skin layer drawn over an encoded video, as a bitmap of the given size.
 */
public interface IOverlay {
	public Bitmap createOverlay(int width, int height);
}
