// Stands in for the Facebook SDK 3.x (sign-in service) GraphObject: a view on one JSON object of
// a stand-in Graph reply (or one built to be sent), kept in an org.json JSONObject.
package com.facebook.model;

import org.json.JSONObject;

public interface GraphObject {

	JSONObject getInnerJSONObject();

	/** The value, with JSON objects as GraphObjects and JSON null as null. */
	Object getProperty(String propertyName);

	void setProperty(String propertyName, Object propertyValue);

	final class Factory {

		private Factory() {
		}

		public static <T extends GraphObject> T create(Class<T> graphObjectClass) {
			return create(new JSONObject(), graphObjectClass);
		}

		/** Any GraphObject interface of this package, over the given JSON object. */
		public static <T extends GraphObject> T create(JSONObject json, Class<T> graphObjectClass) {
			return graphObjectClass.cast(new JsonGraphObject(json));
		}
	}
}
