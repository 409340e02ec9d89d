// Stands in for the Facebook SDK 3.x (sign-in service) UiLifecycleHelper: ties the stand-in
// Session to an activity's life. The callback hears the active session while the activity is
// resumed; the session's state and permissions are kept across a saved instance state; a tracked
// FacebookDialog pending call is answered by the activity result with its request code.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

import java.util.ArrayList;

public class UiLifecycleHelper {

	private static final String KEY_APPLICATION_ID = "com.facebook.UiLifecycleHelper.applicationId";
	private static final String KEY_STATE = "com.facebook.UiLifecycleHelper.state";
	private static final String KEY_PERMISSIONS = "com.facebook.UiLifecycleHelper.permissions";

	private final Session.StatusCallback callback;
	private FacebookDialog.PendingCall pendingCall;

	/** The activity would host the Facebook screens; the local stand-in shows none. */
	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.callback = callback;
	}

	/** Brings back the saved session when none is active (the process was restarted). */
	public void onCreate(Bundle savedInstanceState) {
		if (Session.getActiveSession() == null && savedInstanceState != null
				&& savedInstanceState.containsKey(KEY_STATE)) {
			Session.setActiveSession(new Session(savedInstanceState.getString(KEY_APPLICATION_ID),
					SessionState.valueOf(savedInstanceState.getString(KEY_STATE)),
					savedInstanceState.getStringArrayList(KEY_PERMISSIONS)));
		}
	}

	public void onResume() {
		Session session = Session.getActiveSession();
		if (session != null) {
			session.addCallback(callback);
		}
	}

	public void onPause() {
		Session session = Session.getActiveSession();
		if (session != null) {
			session.removeCallback(callback);
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		Session session = Session.getActiveSession();
		if (session != null) {
			outState.putString(KEY_APPLICATION_ID, session.applicationId);
			outState.putString(KEY_STATE, session.getState().name());
			outState.putStringArrayList(KEY_PERMISSIONS, new ArrayList<String>(session.getPermissions()));
		}
	}

	/** Nothing will answer a pending call once the activity is gone. */
	public void onDestroy() {
		pendingCall = null;
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
		this.pendingCall = pendingCall;
	}

	/** RESULT_OK completes the tracked call with the result's extras; any other result cancels it. */
	public void onActivityResult(int requestCode, int resultCode, Intent data,
			FacebookDialog.Callback dialogCallback) {
		FacebookDialog.PendingCall call = pendingCall;
		if (call == null || requestCode != call.getRequestCode()) {
			return;
		}
		pendingCall = null;
		Bundle extras = data == null || data.getExtras() == null ? new Bundle() : data.getExtras();
		if (dialogCallback == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			dialogCallback.onComplete(call, extras);
		} else {
			dialogCallback.onError(call, new FacebookOperationCanceledException("The dialog was cancelled"), extras);
		}
	}
}
