// Stands in for the Facebook SDK 3.x (sign-in service) GraphPlace: reads one place row of a
// stand-in Graph place search reply (id, name, category, location).
package com.facebook.model;

public interface GraphPlace extends GraphObject {

	String getId();

	String getName();

	String getCategory();

	/** Null when the row has no location. */
	GraphLocation getLocation();
}
