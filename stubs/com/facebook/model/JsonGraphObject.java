// Stands in for the Facebook SDK 3.x (sign-in service) graph object implementation: one class
// that reads and writes every GraphObject interface of this package on an org.json JSONObject.
package com.facebook.model;

import com.facebook.FacebookException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves as any of the package's graph interfaces over one shared JSONObject: nested
 * objects come back as new views on that same JSON, JSON null as null, and missing coordinates as
 * NaN.
 */
final class JsonGraphObject implements GraphUser, GraphPlace, GraphLocation, OpenGraphAction,
		OpenGraphObject {

	private final JSONObject json;

	JsonGraphObject(JSONObject json) {
		this.json = json;
	}

	@Override
	public JSONObject getInnerJSONObject() {
		return json;
	}

	@Override
	public Object getProperty(String propertyName) {
		Object value = json.opt(propertyName);
		if (value == JSONObject.NULL) {
			return null;
		}
		return value instanceof JSONObject ? new JsonGraphObject((JSONObject) value) : value;
	}

	@Override
	public void setProperty(String propertyName, Object propertyValue) {
		try {
			json.put(propertyName, propertyValue instanceof GraphObject
					? ((GraphObject) propertyValue).getInnerJSONObject() : propertyValue);
		} catch (JSONException e) {
			throw new FacebookException(e.getMessage());
		}
	}

	private String string(String propertyName) {
		Object value = getProperty(propertyName);
		return value == null ? null : value.toString();
	}

	@Override
	public String getId() {
		return string("id");
	}

	@Override
	public String getName() {
		return string("name");
	}

	@Override
	public String getFirstName() {
		return string("first_name");
	}

	@Override
	public String getCategory() {
		return string("category");
	}

	@Override
	public GraphLocation getLocation() {
		JSONObject location = json.optJSONObject("location");
		return location == null ? null : new JsonGraphObject(location);
	}

	@Override
	public String getStreet() {
		return string("street");
	}

	@Override
	public String getCity() {
		return string("city");
	}

	@Override
	public String getCountry() {
		return string("country");
	}

	@Override
	public double getLatitude() {
		return json.optDouble("latitude");
	}

	@Override
	public double getLongitude() {
		return json.optDouble("longitude");
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
