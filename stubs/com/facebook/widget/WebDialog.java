// Stands in for the Facebook SDK 3.x (sign-in service) WebDialog, a Facebook web page in a dialog.
// No Facebook page is here: the plain dialog, once shown, completes at once with the recipients
// it was given in the "to" parameter (comma-separated ids) as "to[0]", "to[1]", ...; with no
// recipients it completes as cancelled, and without an open session with an error.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

public class WebDialog extends Dialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private final Session session;
	private final String action;
	private final Bundle parameters;
	private OnCompleteListener listener;

	WebDialog(Context context, Session session, String action, Bundle parameters) {
		super(context);
		this.session = session;
		this.action = action;
		this.parameters = parameters == null ? new Bundle() : parameters;
		setTitle(action);
	}

	@Override
	public void show() {
		super.show();
		Bundle values = null;
		FacebookException error = null;
		if (session == null || !session.isOpened()) {
			error = new FacebookException("The dialog " + action + " needs an open session");
		} else {
			String to = parameters.getString("to");
			int count = 0;
			values = new Bundle();
			for (String id : to == null ? new String[0] : to.split(",")) {
				if (id.trim().length() > 0) {
					values.putString("to[" + count++ + "]", id.trim());
				}
			}
			if (count == 0) {
				values = null;
				error = new FacebookOperationCanceledException("The dialog " + action + " had no recipients");
			}
		}
		dismiss();
		if (listener != null) {
			listener.onComplete(values, error);
		}
	}

	public static class Builder {

		private final WebDialog dialog;

		public Builder(Context context, Session session, String action, Bundle parameters) {
			dialog = new WebDialog(context, session, action, parameters);
		}

		public Builder setOnCompleteListener(OnCompleteListener listener) {
			dialog.listener = listener;
			return this;
		}

		public WebDialog build() {
			return dialog;
		}
	}
}
