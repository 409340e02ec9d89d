/*
 * Turns each MenuSampleItem into a drawer row with an icon, a title and an optional header line
 * that is shown only when the item's separator text is not empty.
 */
package mobi.cylerix.instafood.drawer;

import air.byss.mobi.instafoodfree.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MenuSampleAdapter extends ArrayAdapter<MenuSampleItem> {

	final MenuListFragment fragment;
	
	public MenuSampleAdapter(MenuListFragment currentFragment, Context context) {
		// Passes resource id 0 because getView always inflates its own row layout rather than
		// relying on the default one.
		super(context, 0);
		
		this.fragment = currentFragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_menu, null);
			
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.row_icon);
		icon.setImageResource(getItem(position).iconRes);
		TextView title = (TextView) convertView.findViewById(R.id.row_title);
		title.setTextAppearance(getContext(), R.style.drawerItem);
		title.setText(getItem(position).tag);
		
		TextView separator = (TextView) convertView.findViewById(R.id.separator);
		separator.setTextAppearance(getContext(), R.style.drawerHeader);
		// separatorText must not be null, because equals is called on it; an empty string hides
		// the header with GONE, so it takes no space.
		if (getItem(position).separatorText.equals("")) {
		
			separator.setVisibility(View.GONE);
		
		} else {
			
			separator.setText(getItem(position).separatorText);
			// VISIBLE must be set again because a recycled convertView may still carry GONE from
			// an earlier row.
			separator.setVisibility(View.VISIBLE);	
			
		}

		return convertView;
	}

}
