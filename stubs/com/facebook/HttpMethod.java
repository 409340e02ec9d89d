// Stands in for the Facebook SDK 3.x (sign-in service) HttpMethod: the HTTP method a stand-in
// Request sends to the Graph base in the system property facebook.graph.url.
package com.facebook;

public enum HttpMethod {
	GET, POST
}
