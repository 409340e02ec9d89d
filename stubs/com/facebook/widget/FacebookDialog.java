// Stands in for the Facebook SDK 3.x (sign-in service) FacebookDialog, the native share dialog of
// the Facebook app. That app is not here, so presenting only starts a pending call; an activity
// result with its request code (through UiLifecycleHelper.onActivityResult) answers it.
package com.facebook.widget;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.model.OpenGraphAction;

import java.io.File;
import java.util.List;

public class FacebookDialog {

	/** The request code an activity result must carry to answer a pending call. */
	static final int REQUEST_CODE = 0xfacf;

	public interface Callback {
		void onError(PendingCall pendingCall, Exception error, Bundle data);

		void onComplete(PendingCall pendingCall, Bundle data);
	}

	public static class PendingCall {

		private final int requestCode;

		PendingCall(int requestCode) {
			this.requestCode = requestCode;
		}

		public int getRequestCode() {
			return requestCode;
		}
	}

	private FacebookDialog() {
	}

	public PendingCall present() {
		return new PendingCall(REQUEST_CODE);
	}

	/** The action would go to the Facebook app, which is not here. */
	public static class OpenGraphActionDialogBuilder {

		public OpenGraphActionDialogBuilder(Activity activity, OpenGraphAction action,
				String actionType, String previewPropertyName) {
		}

		/** The files would go to the Facebook app with the action, as the object's images. */
		public OpenGraphActionDialogBuilder setImageAttachmentFilesForObject(String objectProperty,
				List<File> bitmapFiles) {
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog();
		}
	}
}
