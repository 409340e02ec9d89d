package mobi.cylerix.instafood.other;

import air.byss.mobi.instafoodfree.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instafood.fragments.MainFragment;

/**
 * The overlay of the camera screen's first start: "looking for GPS" while the first fix is
 * searched, then "loading data" while it is geocoded. Each step is an image and a line of text
 * centred on the fragment's main layout, sized from the screen width. end() takes the overlay
 * away for good.
 */
public class LoadingStartScreen {

	private final MainFragment mFragment;
	private final Resources mResources;
	private final int mWidthScreen;

	private View mLookingForGPSView;
	private View mLoadingDataView;

	private boolean mIsEnded;

	public LoadingStartScreen(MainFragment fragment, Resources resources, int widthScreen) {
		mFragment = fragment;
		mResources = resources;
		mWidthScreen = widthScreen;
	}

	public void showLookingForGPSView() {
		if (mIsEnded) {
			return;
		}

		hideLoadingDataView();

		mLookingForGPSView = show(mLookingForGPSView, R.drawable.loading_locating, R.string.looking_for_gps_signal);
	}

	public void showLoadingDataView() {
		if (mIsEnded) {
			return;
		}

		hideLookingForGPSView();

		mLoadingDataView = show(mLoadingDataView, R.drawable.loading_finishing, R.string.loading_dialog_message);
	}

	public void hideLookingForGPSView() {
		if (mLookingForGPSView != null) {
			mLookingForGPSView.setVisibility(View.GONE);
		}
	}

	public void hideLoadingDataView() {
		if (mLoadingDataView != null) {
			mLoadingDataView.setVisibility(View.GONE);
		}
	}

	/**
	 * Removes both views; later show calls do nothing.
	 */
	public void end(Context context) {
		mIsEnded = true;

		remove(mLookingForGPSView);
		remove(mLoadingDataView);

		mLookingForGPSView = null;
		mLoadingDataView = null;
	}

	/**
	 * The view is made on first use and moved to the fragment's current layout when the
	 * fragment's views were made again (e.g. after a rotation). Nothing is shown while the
	 * fragment has no layout.
	 */
	private View show(View view, int imageRes, int textRes) {
		RelativeLayout parent = mFragment.mLayoutMain;
		if (parent == null) {
			return view;
		}

		if (view == null) {
			view = createView(parent.getContext(), imageRes, textRes);
		}

		if (view.getParent() != parent) {
			remove(view);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			parent.addView(view, layoutParams);
		}

		view.setVisibility(View.VISIBLE);
		view.bringToFront();

		return view;
	}

	private View createView(Context context, int imageRes, int textRes) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);

		// The image is a quarter of the screen width, the text a twentieth.
		int imageSize = mWidthScreen / 4;

		// The resources given at construction, else the layout's (before the app's are known).
		Resources resources = (mResources != null) ? mResources : context.getResources();

		ImageView image = new ImageView(context);
		image.setImageDrawable(resources.getDrawable(imageRes));
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		layout.addView(image, new LinearLayout.LayoutParams(imageSize, imageSize));

		TextView text = new TextView(context);
		text.setText(resources.getString(textRes));
		text.setTextColor(Color.WHITE);
		text.setShadowLayer(2f, 1f, 1f, Color.BLACK);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, mWidthScreen / 20f);
		layout.addView(text, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		return layout;
	}

	private static void remove(View view) {
		if (view != null && view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}
}
