// Stands in for the Facebook SDK 3.x (sign-in service) Response: the reply of a stand-in Graph
// call sent to the base in the system property facebook.graph.url, as JSON or as an error.
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {

	private final Request request;
	private final int statusCode;
	private final GraphObject graphObject;
	private final FacebookRequestError error;

	Response(Request request, int statusCode, GraphObject graphObject, FacebookRequestError error) {
		this.request = request;
		this.statusCode = statusCode;
		this.graphObject = graphObject;
		this.error = error;
	}

	public Request getRequest() {
		return request;
	}

	/** The reply's JSON object, or null when the call failed. */
	public GraphObject getGraphObject() {
		return graphObject;
	}

	/** Null when the call succeeded. */
	public FacebookRequestError getError() {
		return error;
	}

	@Override
	public String toString() {
		return "{Response: responseCode: " + statusCode + ", graphObject: " + graphObject
				+ ", error: " + error + "}";
	}
}
