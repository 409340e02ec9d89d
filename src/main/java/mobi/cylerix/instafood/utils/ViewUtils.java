/*
 * Small view helpers: replacing a container's content with an inflated layout, clearing click
 * listeners in a view tree, and converting dp to pixels.
 */
package mobi.cylerix.instafood.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {

	public static void addView(Context context, ViewGroup viewGroup, int resource) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Clearing first leaves the new layout as the only child; attachToRoot true makes inflate
		// add it to the container itself.
		viewGroup.removeAllViews();
		layoutInflater.inflate(resource, viewGroup, true);
	}

	public static void removeClickListener(View view) {
	    // The method recurses through nested groups but clears listeners only on leaf views; the
	    // ViewGroups themselves keep theirs.
	    if (view instanceof  ViewGroup){
	    	int childCount = ((ViewGroup) view).getChildCount();

	        for (int i=0; i<childCount; i++) {
	            View innerView = ((ViewGroup) view).getChildAt(i);
	            removeClickListener(innerView);
	        }
	    } else {
	        view.setOnClickListener(null);
	    }
	}

	public static int toDIP(DisplayMetrics displayMetrics, float size) {
		// The cast truncates: 3.3 dp at density 1.5 is 4.95 px, which becomes 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, displayMetrics);
	}
}
