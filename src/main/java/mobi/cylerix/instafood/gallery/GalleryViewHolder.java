package mobi.cylerix.instafood.gallery;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one row_gallery row. position is the item the row shows now; background work
 * compares it with the position it was started for.
 */
public class GalleryViewHolder {

	public TextView title;
	public ImageView shareButton;
	public TextView shareText;
	public TextView editPhotoText;
	public ImageView bigPicture;
	public LinearLayout smallBitmaps;
	public RelativeLayout skin;
	public int position;
}
