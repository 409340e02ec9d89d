// Stands in for the Facebook SDK 3.x (sign-in service) FacebookOperationCanceledException: the
// stand-in reports it when the local user cancels a sign-in, a permission request or a dialog.
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {

	private static final long serialVersionUID = 1L;

	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}
