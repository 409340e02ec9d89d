// Stands in for the Facebook SDK 3.x (sign-in service) FacebookException: the failure the
// stand-in session and dialogs report instead of a Facebook one.
package com.facebook;

public class FacebookException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FacebookException(String message) {
		super(message);
	}
}
