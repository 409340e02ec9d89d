// Stands in for the Facebook SDK 3.x (sign-in service) GraphUser: reads a user ("me") from the
// JSON of a stand-in Graph reply.
package com.facebook.model;

public interface GraphUser extends GraphObject {

	String getId();

	String getName();

	String getFirstName();
}
