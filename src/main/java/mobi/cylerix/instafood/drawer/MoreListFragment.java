/*
 * Shows six skin sets as checkbox rows and keeps exactly one highlighted through mLastTextView and
 * mLastImageView, which MoreSampleAdapter also writes while binding rows. A tap applies the chosen
 * set through the host's SkinsManager and stores it with Settings. setSelectedItem and
 * setSelectedItemBySkinSet do the same highlighting without applying the skin; when the rows do
 * not exist yet they fail, and the catch reposts themselves through a runnable after 100 ms,
 * retrying until they succeed.
 */
package mobi.cylerix.instafood.drawer;

import air.byss.mobi.instafoodfree.R;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import mobi.cylerix.instafood.fragments.MainFragment;
import mobi.cylerix.instafood.settings.Settings;
import mobi.cylerix.instafood.skin.SkinsManager;
import mobi.cylerix.instafood.utils.AnalyticsUtils;
import mobi.cylerix.instafood.utils.ResourcesUtils;

public class MoreListFragment extends ListFragment {
	
	/**
	 * The last highlighted title and icon are always assigned together, so code that checks only
	 * mLastTextView for null may use mLastImageView.
	 */
	TextView mLastTextView;
	ImageView mLastImageView;
	
	private MainFragment mFragment;
	
	public void initializeWith(MainFragment fragment) {
		
		mFragment = fragment;
	}

	public MoreListFragment() {
		this.setRetainInstance(true);
	}
	
	private SlidingFragmentActivity getSlidingFragmentActivity() {
		
		return (mFragment == null ? null : mFragment.getSlidingFragmentActivity());
	}
	
	private Context getContext() {
			
		FragmentActivity fragmentActivity = getFragmentActivity();
		
		return (fragmentActivity == null ? null : fragmentActivity.getApplicationContext());
	}
	
	private FragmentActivity getFragmentActivity() {
		
		return (mFragment == null ? null : mFragment.getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.list_more, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
		Context context = getContext();
		
		// Rows are built only when a context and shared resources are available; otherwise no
		// adapter is set.
		if(context != null && ResourcesUtils.getResources() != null) {
			
			MoreSampleAdapter adapter = new MoreSampleAdapter(this, context);
				
			// Row position and skin-set id differ: RETRO sits at position 0 with set 5 and a badge
			// icon, and positions 1 to 5 hold sets 0 to 4.
			adapter.add(new MoreSampleItem(
					this,
					"RETRO",
					R.drawable.checkbox_off,
					5,
					R.drawable.new_skin_set_icon));
			
			adapter.add(new MoreSampleItem(this, "FRESH DELIVERY", R.drawable.checkbox_off, 0, 0));
			adapter.add(new MoreSampleItem(this, "HOT AND CHILLI", R.drawable.checkbox_off, 1, 0));
			adapter.add(new MoreSampleItem(this, "SALT AND PEPPER", R.drawable.checkbox_off, 2, 0));
			adapter.add(new MoreSampleItem(this, "SPRING ONION", R.drawable.checkbox_off, 3, 0));
			adapter.add(new MoreSampleItem(this, "VANILLA", R.drawable.checkbox_off, 4, 0));
				
			setListAdapter(adapter);
		}
	}
	
	public void setSelectedItem(int position) {
		
		try {
		
			ListView listView = getListView();
			if (listView != null) {
			
				// getChildAt counts visible children, so it returns null before layout or when the
				// row is scrolled off; the resulting exception sends control to the retry below.
				View view = listView.getChildAt(position);		
				
				if (mLastTextView != null) {
					
					mLastTextView.setTextColor(Color.argb(255, 255, 255, 255));
					mLastImageView.setImageResource(R.drawable.checkbox_off);
				}
				
				TextView textView = (TextView)view.findViewById(R.id.row_title);
				mLastTextView = textView;
				textView.setTextColor(Color.argb(255, 128, 128, 128));
				
				ImageView imageView = (ImageView)view.findViewById(R.id.row_icon);
				mLastImageView = imageView;
				imageView.setImageResource(R.drawable.checkbox_on);
				
				// Converts the position to its skin-set id before saving, e.g. position 0 stores
				// 5, not 0.
				int skinSet = getSkinSetByViewIndex(position);
				Settings.setLastSkinSet(skinSet);
				
				AnalyticsUtils.sendStatistic("User Tap", "More_skin", textView.getText().toString());
			}
		} catch (Exception e) {
			
			// list not laid out yet, retry shortly
			Handler handler = new Handler();
			handler.postDelayed(new SelectViewIndexRunnable(this, position), 100);
		}
	}

	public void setSelectedItemBySkinSet(int skinSet) {
		
		try {
		
			ListView listView = getListView();
			if (listView != null) {
			
				// An unknown skin set maps to index 0, the RETRO row.
				int viewIndex = getViewIndexBySkinSet(skinSet);	
				
				View view = listView.getChildAt(viewIndex);		
				
				if (mLastTextView != null) {
					
					mLastTextView.setTextColor(Color.argb(255, 255, 255, 255));
					mLastImageView.setImageResource(R.drawable.checkbox_off);
				}
				
				TextView textView = (TextView)view.findViewById(R.id.row_title);
				mLastTextView = textView;
				textView.setTextColor(Color.argb(255, 128, 128, 128));
				
				ImageView imageView = (ImageView)view.findViewById(R.id.row_icon);
				mLastImageView = imageView;
				imageView.setImageResource(R.drawable.checkbox_on);
				
				Settings.setLastSkinSet(skinSet);
				
				AnalyticsUtils.sendStatistic("User Tap", "More_skin", textView.getText().toString());
			}
		} catch (Exception e) {
			
			// list not laid out yet, retry shortly
			Handler handler = new Handler();
			handler.postDelayed(new SelectSkinSetRunnable(this, skinSet), 100);
		}
	}
	
	final int getSkinSetByViewIndex(int viewIndex) {
		
		// If there is no adapter or no item, the index itself is returned as the skin set. With
		// the adapter in place, index 0 gives 5 and index 3 gives 2.
		int returnValue = viewIndex;
		ListAdapter listAdapter = getListAdapter();
		
		if (listAdapter != null) {
			
			MoreSampleItem moreSampleItem = (MoreSampleItem)listAdapter.getItem(viewIndex);
			if (moreSampleItem != null) {
			
				returnValue = moreSampleItem.skinSet;
			}
		}
	
		return returnValue;
	}
	
	/**
	 * A linear search that returns the first row whose skinSet matches, for example 3 gives index
	 * 4; if nothing matches, the result stays 0.
	 */
	private int getViewIndexBySkinSet(int skinSet) {
		
		int returnValue = 0;
		ListAdapter listAdapter = getListAdapter();
		
		if (listAdapter != null) {
			
			int viewIndex = 0;
			int viewCount = listAdapter.getCount();
			
			for (viewIndex = 0; viewIndex < viewCount; viewIndex++) {
				
				MoreSampleItem moreSampleItem = (MoreSampleItem)listAdapter.getItem(viewIndex);
				if (moreSampleItem != null && moreSampleItem.skinSet == skinSet) {
				
					returnValue = viewIndex;
					break;
				}
			}
		}
	
		return returnValue;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		
		super.onListItemClick(l, v, position, id);
		
		// The selection runs only while the ListView does not report a pressed state.
		if (!l.isPressed()) {
			
			SlidingFragmentActivity fragmentActivity = getSlidingFragmentActivity();
			
			// Closes the drawer if it is open, so the newly applied skin can be seen.
			if (fragmentActivity.getSlidingMenu().isMenuShowing()) {
			
				fragmentActivity.toggle();
			}
			
			if (mLastTextView != null) {
				
				mLastTextView.setTextColor(Color.argb(255, 255, 255, 255));
				mLastImageView.setImageResource(R.drawable.checkbox_off);
			}
			
			TextView textView = (TextView)v.findViewById(R.id.row_title);
			mLastTextView = textView;
			// A tap uses the accent colour, matching the adapter's highlight, while the
			// programmatic selectors use grey.
			textView.setTextColor(Color.argb(255, 232, 85, 64));
			
			ImageView imageView = (ImageView)v.findViewById(R.id.row_icon);
			mLastImageView = imageView;
			imageView.setImageResource(R.drawable.checkbox_on);
			
			int skinSet = getSkinSetByViewIndex(position);
			Settings.setLastSkinSet(skinSet);
			
			SkinsManager skinsManager = mFragment.mSkinsManager;
			if (skinsManager != null) {
				
				// Resets controlId to 0 before newSkinSet loads the chosen set.
				skinsManager.controlId = 0;
				skinsManager.newSkinSet(skinSet);
			}
			
			AnalyticsUtils.sendStatistic("User Tap", "More_skin", textView.getText().toString());
		}
	}
}
