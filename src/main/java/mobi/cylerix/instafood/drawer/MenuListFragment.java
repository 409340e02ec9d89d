/*
 * Builds the drawer's main menu: eleven rows, each a label, an icon and optional header text, put
 * into a MenuSampleAdapter once the host activity exists, and dispatches a tap by its row position
 * to a settings panel, an activity, a store page, a share or mail intent, or a promo dialog.
 * Everything depends on the MainFragment handed to initializeWith, because the context, the
 * activity and the sliding menu are all reached through it. Because rows are matched to actions by
 * index, the order in which onActivityCreated adds rows must match the cases in onListItemClick.
 */
package mobi.cylerix.instafood.drawer;

import air.byss.mobi.instafoodfree.R;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import mobi.cylerix.instafood.activity.ActivityWhatNew;
import mobi.cylerix.instafood.data.google.GoogleURLRequest;
import mobi.cylerix.instafood.dialog.PromoDialog;
import mobi.cylerix.instafood.fragments.MainFragment;
import mobi.cylerix.instafood.utils.AnalyticsUtils;
import mobi.cylerix.instafood.utils.Logs;
import mobi.cylerix.instafood.utils.NetworkUtils;

public class MenuListFragment extends ListFragment {
	
	/**
	 * Host that supplies the activity, the context and the sliding menu; while it is null,
	 * getContext returns null and onActivityCreated sets no adapter.
	 */
	private MainFragment mFragment;
	
	public SettingsListFragment mSettings;
	
	/**
	 * Must run before onActivityCreated, or the list stays empty; it also builds the single
	 * SettingsListFragment that case 0 shows, passing it the same host.
	 */
	public void initializeWith(MainFragment fragment) {
		
		mFragment = fragment;
		
		mSettings = new SettingsListFragment();
		mSettings.initializeWith(mFragment);
	}

	public MenuListFragment() {
		// A retained instance keeps mFragment and mSettings across configuration changes, which
		// matters because nothing restores them from the saved state.
		this.setRetainInstance(true);
	}
	
	private SlidingFragmentActivity getSlidingFragmentActivity() {
		
		return (mFragment == null ? null : mFragment.getSlidingFragmentActivity());
	}
	
	/**
	 * Returns the host activity's application context, not this fragment's own attachment, so it
	 * is null whenever the host or its activity is missing.
	 */
	private Context getContext() {
			
		FragmentActivity fragmentActivity = getFragmentActivity();
		
		return (fragmentActivity == null ? null : fragmentActivity.getApplicationContext());
	}
	
	private FragmentActivity getFragmentActivity() {
		
		return (mFragment == null ? null : mFragment.getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.list_menu, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
		Context context = getContext();
		
		if(context != null) {
		
			// Rows are added in the order the click switch expects: 0 settings, 1 what's new, 2
			// and 3 the two sibling apps, 4 like, 5 share, 6 rate, 7 the gallery account, 8 more
			// apps, 9 contact, 10 promo. Inserting a row shifts every later case.
			MenuSampleAdapter adapter = new MenuSampleAdapter(this, context);
	
			// An empty separator string makes the adapter hide the header; only the rows at
			// positions 2 and 4 pass header text.
			adapter.add(new MenuSampleItem(
					this,
					getString(
							R.string.settings),
					R.drawable.settings,
					""));
			
			adapter.add(new MenuSampleItem(
					this,
					getString(
							R.string.whats_new),
					R.drawable.what_news,
					""));
			
			adapter.add(new MenuSampleItem(
					this,
					getString(
							R.string.instaweather),
							R.drawable.instaweather,
							getString(
									R.string.apps)));
			
			adapter.add(new MenuSampleItem(
					this,
					getString(
							R.string.instaplace),
					R.drawable.instaplace,
					""));
			
			adapter.add(new MenuSampleItem(
					this,
					getString(
							R.string.like_it),
							R.drawable.like,
							getString(
									R.string.more)));
			
			adapter.add(new MenuSampleItem(
					this,
					getString(
							R.string.share_app),
					R.drawable.share,
					""));
			
			adapter.add(new MenuSampleItem(
					this,
					getString(
							R.string.rate_app),
							R.drawable.rate_app,
							""));
			
			adapter.add(new MenuSampleItem(
					this,
					getString(
							R.string.at_instafoodpro),
					R.drawable.gallery_instagram,
					""));
			
			adapter.add(new MenuSampleItem(
					this,
					getString(
							R.string.more_free_apps),
					R.drawable.heart,
					""));
			
			adapter.add(new MenuSampleItem(
					this,
					getString(
							R.string.contact_us),
					R.drawable.letter,
					""));
			
			adapter.add(new MenuSampleItem(
					this,
					getString(
							R.string.promo_text_menu),
					R.drawable.settings,
					""));
				
			setListAdapter(adapter);
			
		}
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		
		super.onListItemClick(l, v, position, id);
		
		MenuSampleItem menuItem = (MenuSampleItem)l.getItemAtPosition(position);
		
		if (menuItem == null)
			return;
		
		// Ignores taps that arrive while the fragment is being removed, when starting activities
		// or transactions from it would no longer make sense.
		if (isRemoving())
			return;
		
		switch (position) {
		case 0:
			
			AnalyticsUtils.sendStatistic("User Tap", "Show fragment Settings", "");
			
			// Swaps the retained mSettings into the menu frame, so its state survives repeated
			// opens; the custom animations apply to this replace.
			getActivity()
			.getSupportFragmentManager()
			.beginTransaction()
			.setCustomAnimations(R.anim.anim_left_in, R.anim.anim_left_out)
			.replace(R.id.menu_frame, mSettings)
			.commit();
			
			// Opens the menu so the settings panel just placed in it is visible.
			getSlidingFragmentActivity().showMenu();
			
			break;
			
		case 1:
			
			// Cases 1, 4, 7, 8 and 9 act only when this returns false; cases 0, 2, 3, 5, 6 and 10
			// run whatever it reports.
			if (!NetworkUtils.ifIsOfflineShowWarningMessage()) {
				
				AnalyticsUtils.sendStatistic("User Tap", "What's New!", "");
				
				Intent intent = new Intent(getContext(), ActivityWhatNew.class);
				startActivity(intent);
				
			}
			
			break;
			
		case 2:
		{
			AnalyticsUtils.sendStatistic("User Tap", "InstaWeather", "");
			
			// getLaunchIntentForPackage returns null when a package is not installed, so the paid
			// package is tried first, then the free one, and the store is opened only if neither
			// is installed.
			Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("air.byss.mobi.instaweatherpro");
			
			if (intent == null)
				intent = getContext().getPackageManager().getLaunchIntentForPackage("air.byss.mobi.instaweatherfree");
			
			if (intent != null) {
				
				startActivity(intent);
				
			} else {
				
				// The market scheme opens the store app; if no activity resolves it, the same page
				// is opened as an https link instead. Case 3 follows the same three steps.
				intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(Uri.parse("market://details?id=" + "air.byss.mobi.instaweatherfree"));
				if (intent.resolveActivity(getContext().getPackageManager()) == null) {
					
					intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=air.byss.mobi.instaweatherfree"));
					
				}
				
				startActivity(intent);
			}
		}
		
			break;
			
		case 3:
		{
			AnalyticsUtils.sendStatistic("User Tap", "InstaPlace", "");
			
			Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("air.byss.mobi.instaplace");
			
			if (intent == null)
				intent = getContext().getPackageManager().getLaunchIntentForPackage("air.byss.mobi.instaplacefree");
			
			if (intent != null) {
				
				startActivity(intent);
				
			} else {
				
				intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(Uri.parse("market://details?id=" + "air.byss.mobi.instaplacefree"));
				if (intent.resolveActivity(getContext().getPackageManager()) == null) {
					
					intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=air.byss.mobi.instaplacefree"));
					
				}
				
				startActivity(intent);
			}
		}
		
			break;
			
		case 4:
			
			if (!NetworkUtils.ifIsOfflineShowWarningMessage()) {
				
				AnalyticsUtils.sendStatistic("User Tap", "Like it", "");
				
				Intent intent;
			    try {
			        // getPackageInfo throws when the native app is absent, so the catch selects
			        // the web page; otherwise the app's own URI scheme is used.
			        getContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
			        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/000000000000000"));
			    } catch (Exception e) {
			        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePage"));
			    }
			    
			    startActivity(intent);
			}
			
		    break;
			
		case 5:
		{
			AnalyticsUtils.sendStatistic("User Tap", "Share app", "");
			
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			// Share text is the localized caption followed by a link; it is sent as a plain-text
			// ACTION_SEND started directly, without a chooser.
			sendIntent.putExtra(Intent.EXTRA_TEXT,
					getString(
							R.string.made_with_instafood_app)
							+ " http://photoapp.example/r/ifle/ \n");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT,
					getString(
							R.string.photo_made_by_instafood));
			startActivity(sendIntent);
			
		}
		
			break;
			
		case 6:
		{
			AnalyticsUtils.sendStatistic("User Tap", "Rate app", "");
			
			// Uses this build's own package name, so the rate page matches whichever variant is
			// installed; the web fallback URL is built by GoogleURLRequest.
			String packageName = getContext().getPackageName();
			
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse("market://details?id=" + packageName));
			if (intent.resolveActivity(getContext().getPackageManager()) == null) {
				
				intent.setData(Uri.parse(GoogleURLRequest.getGooglePlayApplicationRequest(packageName)));
				
			}
			
			startActivity(intent);
			
		}
		
			break;
			
		case 7:
			
			if (!NetworkUtils.ifIsOfflineShowWarningMessage()) {
				
				AnalyticsUtils.sendStatistic("User Tap", "@exampleaccount - Instagram", "");
				
				Intent intent = null;
				try {
					
					// If the app is missing, the launch intent is null, so setComponent throws and
					// the catch opens the profile URL with a plain VIEW intent.
					intent = getContext().getPackageManager().getLaunchIntentForPackage("com.instagram.android");
					intent.setComponent(new ComponentName("com.instagram.android", "com.instagram.android.activity.UrlHandlerActivity"));
					intent.setData(Uri.parse("http://instagram.com/_u/exampleaccount/"));
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					
					startActivity(intent);
					
				} catch (Exception e) {
					
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/exampleaccount/")));
				}
				
			}
			
			break;
			
		case 8:
			
			if (!NetworkUtils.ifIsOfflineShowWarningMessage()) {
				
				AnalyticsUtils.sendStatistic("User Tap", "More app", "");
				
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(Uri.parse("market://search?q=pub:byss mobile"));
				if (intent.resolveActivity(getContext().getPackageManager()) == null) {
					
					intent.setData(Uri.parse(GoogleURLRequest.getGooglePlayByssMobileApplications()));
					
				}
				
				startActivity(intent);
				
			}
			
			break;
			
		case 9:
			
			if (!NetworkUtils.ifIsOfflineShowWarningMessage()) {
				
				try {
					
					AnalyticsUtils.sendStatistic("User Tap", "Contact us", "");
					
					// The recipient comes from a string resource and the body from Logs; any
					// exception while building or starting the chooser is caught and ignored.
					Intent contactUsIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.contact_us_to), null));
					contactUsIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_us_subject_instafood));
					contactUsIntent.putExtra(Intent.EXTRA_TEXT, Logs.getContactUsBody(getContext()));
					startActivity(Intent.createChooser(contactUsIntent, getString(R.string.contact_us)));
					
				} catch (Exception e) {
					
				}
				
			}
			
			break;
			
		case 10:
			
			// The promo dialog is shown from the host MainFragment and sends no analytics event.
			PromoDialog.show(mFragment);
			
			break;
			
		default:
			break;
		}
		
		
	}
}
