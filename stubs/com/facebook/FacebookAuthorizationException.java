// Stands in for the Facebook SDK 3.x (sign-in service) FacebookAuthorizationException: a refused
// sign-in. The local stand-in session grants what is asked, so it is only the type callers test.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {

	private static final long serialVersionUID = 1L;

	public FacebookAuthorizationException(String message) {
		super(message);
	}
}
