package mobi.cylerix.instafood.menu;

import air.byss.mobi.instafoodfree.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import mobi.cylerix.instafood.interfaces.IMainMenuListener;
import mobi.cylerix.instafood.interfaces.IReleaseable;

/**
 * One bottom main menu. The constructor puts the layout into the container (in place of the
 * previous menu) and binds its buttons to the listener through bindButtons. The type of the
 * controller tells MainFragment which screen is shown.
 */
public abstract class AbstractMainMenuController implements IReleaseable {

	protected IMainMenuListener mListener;

	private ViewGroup mContainer;

	/**
	 * The buttons bound by bindButtons, in the order they were bound.
	 */
	private final List<View> mButtons = new ArrayList<View>();

	public AbstractMainMenuController(Context context, ViewGroup container, int layoutRes, IMainMenuListener listener) {
		mListener = listener;
		mContainer = container;

		mContainer.removeAllViews();
		LayoutInflater.from(context).inflate(layoutRes, mContainer, true);

		bindButtons();
	}

	/**
	 * Binds each button of the menu with bind(id, listener).
	 */
	protected abstract void bindButtons();

	/**
	 * The place, camera settings and skin set buttons that both camera menus have.
	 */
	protected final void bindCameraButtons() {
		bind(R.id.btnLocate, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onMainMenuLocate();
			}
		});

		bind(R.id.btnCameraSettings, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onMainMenuCameraSettings();
			}
		});

		bind(R.id.btnMore, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onMainMenuMore();
			}
		});
	}

	/**
	 * A button the layout does not have is skipped, so one controller serves every variant of
	 * its layout.
	 */
	protected final View bind(int id, View.OnClickListener onClickListener) {
		View button = mContainer.findViewById(id);
		if (button != null) {
			button.setOnClickListener(onClickListener);
			mButtons.add(button);
		}

		return button;
	}

	/**
	 * A button that stays usable while the others are off (e.g. the one that stops recording).
	 */
	protected boolean isAlwaysClickable(View button) {
		return false;
	}

	public void setClickable(boolean isClickable) {
		for (View button : mButtons) {
			boolean value = isClickable || isAlwaysClickable(button);

			button.setEnabled(value);
			button.setClickable(value);
		}
	}

	/**
	 * Unbinds the buttons and takes the menu out of the container. A second call does nothing.
	 */
	@Override
	public void release() {
		for (View button : mButtons) {
			button.setOnClickListener(null);
		}
		mButtons.clear();

		if (mContainer != null) {
			mContainer.removeAllViews();
			mContainer = null;
		}

		mListener = null;
	}
}
