// Stands in for the Facebook SDK 3.x (sign-in service) FacebookRequestError: why a stand-in Graph
// call failed (the server's error message, the HTTP status, or the I/O failure).
package com.facebook;

public class FacebookRequestError {

	private final int statusCode;
	private final String errorMessage;

	FacebookRequestError(int statusCode, String errorMessage) {
		this.statusCode = statusCode;
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	@Override
	public String toString() {
		return "{HttpStatus: " + statusCode + ", errorMessage: " + errorMessage + "}";
	}
}
