package mobi.cylerix.instafood.drawer;

import air.byss.mobi.instafoodfree.R;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.Locale;

import mobi.cylerix.instafood.fragments.MainFragment;
import mobi.cylerix.instafood.model.FacebookVenuesModel;
import mobi.cylerix.instafood.model.FoursquareModel;
import mobi.cylerix.instafood.model.LocalizationModel;
import mobi.cylerix.instafood.service.FacebookService;
import mobi.cylerix.instafood.service.FoursquareSkinService;
import mobi.cylerix.instafood.utils.AnalyticsUtils;

/**
 * Drawer page to pick the place shown on the skins: the Foursquare venues near the current point
 * or, with the switch, the Facebook places near it (FacebookService.getVenues, which hands them to
 * addItems). Each row shows the name, the category and the distance. A picked venue becomes the
 * place of the LocalizationModel (a Facebook place is also the one sent with an upload); the skin
 * is reloaded when the menu closes.
 */
public class LocateListFragment extends ListFragment {

	/**
	 * true: the list shows Foursquare venues; false: Facebook places. FacebookService hands its
	 * places to the list only while this is false.
	 */
	public boolean mIsFoursquareOn = true;

	private MainFragment mFragment;
	private FacebookService mFacebookService;
	private FacebookVenuesModel mFacebookVenuesModel;
	private LocalizationModel mLocalizationModel;
	private FoursquareModel mFoursquareModel;

	private FoursquareSkinService mFoursquareService;

	private ImageView mBtnSwitchLocate;
	private VenuesAdapter mAdapter;

	private String[] mNames = new String[0];
	private int[] mDistances = new int[0];
	private String[] mCategories = new String[0];
	private String[] mIcons = new String[0];

	private boolean mIsVenueSelected;

	public LocateListFragment() {
		this.setRetainInstance(true);
	}

	public void initializeWith(MainFragment fragment, FacebookService facebookService,
			FacebookVenuesModel facebookVenuesModel, LocalizationModel localizationModel,
			FoursquareModel foursquareModel) {
		mFragment = fragment;
		mFacebookService = facebookService;
		mFacebookVenuesModel = facebookVenuesModel;
		mLocalizationModel = localizationModel;
		mFoursquareModel = foursquareModel;
	}

	private SlidingFragmentActivity getSlidingFragmentActivity() {
		return (mFragment == null ? null : mFragment.getSlidingFragmentActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.list_locate, container, false);

		mBtnSwitchLocate = (ImageView) view.findViewById(R.id.btnSwitchLocate);
		mBtnSwitchLocate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mIsFoursquareOn = !mIsFoursquareOn;

				AnalyticsUtils.sendStatistic("User Tap", "Locate switch", mIsFoursquareOn ? "Foursquare" : "Facebook");

				loadVenues();
			}
		});
		updateSwitch();

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mAdapter = new VenuesAdapter(getActivity());
		setListAdapter(mAdapter);
	}

	@Override
	public void onDestroyView() {
		mBtnSwitchLocate = null;
		mAdapter = null;

		super.onDestroyView();
	}

	/**
	 * Lists the venues of the source the switch shows: the Foursquare venues the model holds for
	 * the current point (searched again when it has none), or the Facebook places, which a signed
	 * in session fetches (without an open session, once the sign-in it starts opens one).
	 */
	public void loadVenues() {
		mIsVenueSelected = false;
		addItems(new String[0], new int[0], new String[0], new String[0]);
		updateSwitch();

		if (mIsFoursquareOn) {
			if (mFoursquareModel == null) {
				return;
			}

			if (mFoursquareModel.hasResults()) {
				showFoursquareVenues();
			} else if (mLocalizationModel != null) {
				if (mFoursquareService != null) {
					mFoursquareService.cancel(true);
				}

				mFoursquareService = new FoursquareSkinService(
						mLocalizationModel.getLatitude(),
						mLocalizationModel.getLongitude(),
						mFoursquareModel,
						new FoursquareSkinService.FoursquareSkinListener() {

					@Override
					public void onPostExecute() {
						mFoursquareService = null;

						if (mIsFoursquareOn) {
							showFoursquareVenues();
						}
					}
				});
				mFoursquareService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		} else if (mFacebookService != null) {
			if (mFacebookService.mSession == null || !mFacebookService.mSession.isOpened()) {
				mFacebookService.pendingAction = FacebookService.PendingAction.VENUES;
				mFacebookService.createSession();
			} else {
				mFacebookService.getVenues("");
			}
		}
	}

	private void showFoursquareVenues() {
		if (mFoursquareModel.hasResults()) {
			addItems(mFoursquareModel.getFoursquareName(),
					mFoursquareModel.getFoursquareDistance(),
					mFoursquareModel.getFoursquareCategoriesName(),
					mFoursquareModel.getFoursquareIcons());
		}
	}

	/**
	 * The rows of the list, as parallel arrays; a distance below 0 is not shown.
	 */
	public void addItems(String[] names, int[] distances, String[] categories, String[] icons) {
		mNames = (names != null) ? names : new String[0];
		mDistances = (distances != null) ? distances : new int[0];
		mCategories = (categories != null) ? categories : new String[0];
		mIcons = (icons != null) ? icons : new String[0];

		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The Locate menu reloads the skin when it closes after a venue was picked.
	 */
	public void closeDrawerListener() {
		SlidingFragmentActivity activity = getSlidingFragmentActivity();
		if (activity == null) {
			return;
		}

		activity.getSlidingMenu().setOnClosedListener(new SlidingMenu.OnClosedListener() {

			@Override
			public void onClosed() {
				if (mIsVenueSelected && mFragment != null && mFragment.mSkinsManager != null) {
					mIsVenueSelected = false;
					mFragment.mSkinsManager.reloadSkin();
				}
			}
		});
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		if (position >= mNames.length || mLocalizationModel == null) {
			return;
		}

		String name = mNames[position];
		String category = (position < mCategories.length && mCategories[position] != null) ? mCategories[position] : "";

		AnalyticsUtils.sendStatistic("User Tap", "Locate select", mIsFoursquareOn ? "Foursquare" : "Facebook");

		// The picked venue is shown the way the first Foursquare venue is after a geocode.
		mLocalizationModel.setFoursquarePlace(name);
		mLocalizationModel.setCity(name);
		mLocalizationModel.setFoursquareCategory(category);
		if (position < mIcons.length && mIcons[position] != null) {
			mLocalizationModel.setFoursquareIcon(mIcons[position]);
		}

		// Only a Facebook place can be tagged in an upload.
		String[] facebookIds = (!mIsFoursquareOn && mFacebookVenuesModel != null) ? mFacebookVenuesModel.getFacebookId() : null;
		FacebookVenuesModel.setFacebookSelectPlace(
				(facebookIds != null && position < facebookIds.length) ? facebookIds[position] : "");

		mIsVenueSelected = true;

		SlidingFragmentActivity activity = getSlidingFragmentActivity();
		if (activity != null) {
			activity.showContent();
		}
	}

	public void release() {
		if (mFoursquareService != null) {
			mFoursquareService.cancel(true);
			mFoursquareService = null;
		}

		addItems(new String[0], new int[0], new String[0], new String[0]);
	}

	private void updateSwitch() {
		if (mBtnSwitchLocate != null) {
			// Left is Facebook, right is Foursquare, as labelled in the layout.
			mBtnSwitchLocate.setImageResource(mIsFoursquareOn ? R.drawable.switch_right : R.drawable.switch_left);
		}
	}

	static int getIconResource(String icon) {
		if ("food".equals(icon)) {
			return R.drawable.foursquare_food;
		} else if ("nightlife".equals(icon)) {
			return R.drawable.foursquare_nightlife;
		}
		return R.drawable.foursquare_default;
	}

	/**
	 * "350 m", or "1.2 km" from 1000 m on; "" when unknown.
	 */
	static String formatDistance(int metres) {
		if (metres < 0) {
			return "";
		} else if (metres < 1000) {
			return metres + " m";
		}
		return String.format(Locale.US, "%.1f km", metres / 1000f);
	}

	private class VenuesAdapter extends BaseAdapter {

		private final Context mContext;

		VenuesAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return mNames.length;
		}

		@Override
		public Object getItem(int position) {
			return mNames[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.row_locate, parent, false);
			}

			String icon = (position < mIcons.length) ? mIcons[position] : null;
			String category = (position < mCategories.length && mCategories[position] != null) ? mCategories[position] : "";
			String distance = (position < mDistances.length) ? formatDistance(mDistances[position]) : "";

			((ImageView) convertView.findViewById(R.id.row_icon)).setImageResource(getIconResource(icon));
			((TextView) convertView.findViewById(R.id.row_title)).setText(mNames[position]);
			((TextView) convertView.findViewById(R.id.row_title2)).setText(
					(category.length() > 0 && distance.length() > 0) ? category + ", " + distance : category + distance);

			return convertView;
		}
	}
}
