// Stands in for the Facebook SDK 3.x (sign-in service) Session. Instead of signing in with
// Facebook it opens at once for a local user, grants the read and publish permissions asked for,
// and reports each state change to its callbacks on the main thread. When the system property
// facebook.login is "cancel", the local user cancels each sign-in and permission request instead.
package com.facebook;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	private static Session activeSession;

	final String applicationId;
	private SessionState state;
	private final List<String> permissions = new ArrayList<String>();
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();

	Session(String applicationId, SessionState state, List<String> permissions) {
		this.applicationId = applicationId;
		this.state = state;
		if (permissions != null) {
			this.permissions.addAll(permissions);
		}
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public boolean isClosed() {
		return state.isClosed();
	}

	SessionState getState() {
		return state;
	}

	/** The permissions granted so far. */
	public List<String> getPermissions() {
		return Collections.unmodifiableList(new ArrayList<String>(permissions));
	}

	/** Opens a new session for the local user with the read permissions asked for. */
	public void openForRead(OpenRequest request) {
		if (state != SessionState.CREATED) {
			throw new UnsupportedOperationException("Session: only a new session can be opened, this one is " + state);
		}
		addCallback(request.callback);
		if (isCancelled()) {
			changeState(SessionState.CLOSED_LOGIN_FAILED,
					new FacebookOperationCanceledException("The user cancelled the sign-in"));
		} else {
			permissions.addAll(request.permissions);
			changeState(SessionState.OPENED, null);
		}
	}

	/** Adds the publish permissions asked for to an open session. */
	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		if (!isOpened()) {
			throw new UnsupportedOperationException("Session: new permissions need an open session, this one is " + state);
		}
		if (isCancelled()) {
			changeState(state, new FacebookOperationCanceledException("The user cancelled the permission request"));
			return;
		}
		for (String permission : request.permissions) {
			if (!permissions.contains(permission)) {
				permissions.add(permission);
			}
		}
		changeState(SessionState.OPENED_TOKEN_UPDATED, null);
	}

	void addCallback(StatusCallback callback) {
		if (callback != null && !callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	private static boolean isCancelled() {
		return "cancel".equals(System.getProperty("facebook.login"));
	}

	/** Sets the state now and tells the callbacks on the main thread, as a sign-in result would. */
	private void changeState(final SessionState newState, final Exception exception) {
		state = newState;
		final List<StatusCallback> targets = new ArrayList<StatusCallback>(callbacks);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (StatusCallback callback : targets) {
					callback.call(Session.this, newState, exception);
				}
			}
		});
	}

	public static final class Builder {

		private String applicationId;

		/** The stand-in keeps no token cache, so it needs nothing from the context. */
		public Builder(Context context) {
		}

		public Builder setApplicationId(String applicationId) {
			this.applicationId = applicationId;
			return this;
		}

		public Session build() {
			return new Session(applicationId, SessionState.CREATED, null);
		}
	}

	/** The fragment would host the sign-in screen; the local stand-in shows none. */
	public static final class OpenRequest {

		private StatusCallback callback;
		private final List<String> permissions = new ArrayList<String>();

		public OpenRequest(Fragment fragment) {
		}

		public OpenRequest setCallback(StatusCallback statusCallback) {
			callback = statusCallback;
			return this;
		}

		public OpenRequest setPermissions(String... permissions) {
			this.permissions.clear();
			this.permissions.addAll(Arrays.asList(permissions));
			return this;
		}
	}

	public static final class NewPermissionsRequest {

		private final List<String> permissions;

		public NewPermissionsRequest(Fragment fragment, String... permissions) {
			this.permissions = Arrays.asList(permissions);
		}
	}
}
