// Stands in for the Facebook SDK 3.x (sign-in service) GraphLocation: reads a place's "location"
// object from the JSON of a stand-in Graph reply.
package com.facebook.model;

public interface GraphLocation extends GraphObject {

	String getStreet();

	String getCity();

	String getCountry();

	/** NaN when missing. */
	double getLatitude();

	/** NaN when missing. */
	double getLongitude();
}
