/*
 * Binds MoreSampleItem rows with a checkbox icon, an optional badge and a title, and highlights
 * the row whose skin set equals the one stored in Settings. While doing so it records that row's
 * views in the fragment's mLast fields, so the next selection can clear the highlight.
 */
package mobi.cylerix.instafood.drawer;

import air.byss.mobi.instafoodfree.R;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.cylerix.instafood.settings.Settings;

public class MoreSampleAdapter extends ArrayAdapter<MoreSampleItem> {

	final MoreListFragment fragment;
	
	public MoreSampleAdapter(MoreListFragment currentFragment, Context context) {
		super(context, 0);
		
		this.fragment = currentFragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_more, null);
		}
		
		ImageView iconImage = (ImageView)convertView.findViewById(R.id.row_icon);
		// Every item's iconRes is the unchecked box, so this line also clears a checked icon left
		// on a recycled view.
		iconImage.setImageResource(getItem(position).iconRes);
		
		ImageView newImage = (ImageView)convertView.findViewById(R.id.row_new);
		// A newSet of 0 means no badge; INVISIBLE keeps the badge's space so titles stay aligned.
		if (getItem(position).newSet == 0) {
			
			newImage.setVisibility(View.INVISIBLE);
			
		} else {
			
			newImage.setImageResource(getItem(position).newSet);
			newImage.setVisibility(View.VISIBLE);	
		}
		
		TextView title = (TextView)convertView.findViewById(R.id.row_title);
		title.setTextAppearance(getContext(), R.style.drawerItem);
		title.setText(getItem(position).tag);
		
		// Compares skin-set ids, not positions: with set 5 stored, only the row at position 0 is
		// highlighted.
		if (fragment.getSkinSetByViewIndex(position) == Settings.getLastSkinSet()) {
			
			fragment.mLastTextView = title;
			title.setTextColor(Color.argb(255, 232, 85, 64));
			
			fragment.mLastImageView = iconImage;
			iconImage.setImageResource(R.drawable.checkbox_on);
		} else {
			
			// Recycled views need the white title restored, or an earlier highlight would remain.
			title.setTextColor(Color.argb(255, 255, 255, 255));
		}

		return convertView;
	}

}
