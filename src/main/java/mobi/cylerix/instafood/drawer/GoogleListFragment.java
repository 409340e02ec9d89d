/*
 * Keeps two pieces of state side by side: the description list the adapter shows and the reference
 * array used on taps. addItems replaces both together. A text change first releases any running
 * GoogleVenuesService and then starts a new one, so at most one search is held at a time. The
 * fragment is retained, so the lists and the service outlive a rebuilt view, while onDestroyView
 * drops only the view references. release stops the search and empties both lists.
 */
package mobi.cylerix.instafood.drawer;

import air.byss.mobi.instafoodfree.R;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.cylerix.instafood.events.GoogleVenuesDetailsEvent;
import mobi.cylerix.instafood.fragments.MainFragment;
import mobi.cylerix.instafood.managers.BroadcastManager;
import mobi.cylerix.instafood.model.GoogleVenuesModel;
import mobi.cylerix.instafood.service.GoogleVenuesService;
import mobi.cylerix.instafood.utils.AnalyticsUtils;

/**
 * Drawer page to search a place by name: each change of the search text asks Google for the
 * matching places (GoogleVenuesService, which hands them to addItems); picking one sends
 * GoogleVenuesDetailsEvent with its reference, so MainFragment fetches its details and puts it on
 * the skins.
 */
public class GoogleListFragment extends ListFragment {

	private MainFragment mFragment;
	private GoogleVenuesModel mGoogleVenuesModel;

	private GoogleVenuesService mGoogleVenuesService;

	private EditText mSearchLocate;
	private ArrayAdapter<String> mAdapter;

	private final List<String> mDescriptions = new ArrayList<String>();
	private String[] mReferences = new String[0];

	public GoogleListFragment() {
		// Retaining the instance keeps mDescriptions, mReferences and any running service across a
		// configuration change; only the views are rebuilt.
		this.setRetainInstance(true);
	}

	public void initializeWith(MainFragment fragment, GoogleVenuesModel googleVenuesModel) {
		mFragment = fragment;
		mGoogleVenuesModel = googleVenuesModel;
	}

	private SlidingFragmentActivity getSlidingFragmentActivity() {
		return (mFragment == null ? null : mFragment.getSlidingFragmentActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.list_google, container, false);

		mSearchLocate = (EditText) view.findViewById(R.id.searchLocate);
		mSearchLocate.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				search(s.toString().trim());
			}
		});

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The adapter is backed by mDescriptions itself, so addItems edits that list in place and
		// must call notifyDataSetChanged instead of handing over a new list.
		mAdapter = new ArrayAdapter<String>(getActivity(), R.layout.row_google, R.id.row_title, mDescriptions);
		setListAdapter(mAdapter);
	}

	@Override
	public void onDestroyView() {
		mSearchLocate = null;
		mAdapter = null;

		super.onDestroyView();
	}

	/**
	 * A new text drops the search still running; an empty text only clears the list.
	 */
	final void search(String text) {
		releaseService();

		if (text.length() == 0) {
			addItems(new String[0]);
			return;
		}

		// Falls back to the owning MainFragment's activity, so a search can still start while this
		// page is not attached; with neither context, nothing is searched and the previous rows
		// stay.
		Context context = (getActivity() != null) ? getActivity() : (mFragment != null ? mFragment.getActivity() : null);
		if (context == null) {
			return;
		}

		mGoogleVenuesService = new GoogleVenuesService(context, this, text);
		mGoogleVenuesService.execute();
	}

	/**
	 * The descriptions of the predictions; their references are taken from the model at the same
	 * time, so row i asks for the details of prediction i.
	 */
	public void addItems(String[] descriptions) {
		mDescriptions.clear();
		if (descriptions != null) {
			mDescriptions.addAll(Arrays.asList(descriptions));
		}

		String[] references = (mGoogleVenuesModel != null) ? mGoogleVenuesModel.getReference() : null;
		// A null descriptions array also empties the references, so no stale reference can be sent
		// for a row that is no longer listed.
		mReferences = (references != null && descriptions != null) ? references : new String[0];

		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// Only the reference count bounds a tap: with 5 descriptions and 3 references, rows 3 and
		// 4 do nothing.
		if (position >= mReferences.length) {
			return;
		}

		AnalyticsUtils.sendStatistic("User Tap", "Google place", "");

		BroadcastManager.sendBroadcast(new GoogleVenuesDetailsEvent(mReferences[position]));

		if (mSearchLocate != null && getActivity() != null) {
			InputMethodManager inputMethodManager =
					(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			// The search field's window token tells the input method which keyboard to hide; the
			// check above skips this once the view is destroyed.
			inputMethodManager.hideSoftInputFromWindow(mSearchLocate.getWindowToken(), 0);
		}

		SlidingFragmentActivity activity = getSlidingFragmentActivity();
		if (activity != null) {
			// showContent closes the sliding menu and brings the main content back.
			activity.showContent();
		}
	}

	private void releaseService() {
		if (mGoogleVenuesService != null) {
			mGoogleVenuesService.release();
			mGoogleVenuesService = null;
		}
	}

	public void release() {
		// The service is released before the list is cleared, so a search still running cannot
		// refill the list afterwards.
		releaseService();
		addItems(new String[0]);
	}
}
