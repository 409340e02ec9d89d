// Stands in for the Facebook SDK 3.x (sign-in service) OpenGraphObject: an Open Graph object
// built as plain JSON properties, its "type" set by Factory.createForPost.
package com.facebook.model;

public interface OpenGraphObject extends GraphObject {

	final class Factory {

		private Factory() {
		}

		public static OpenGraphObject createForPost(String type) {
			OpenGraphObject object = GraphObject.Factory.create(OpenGraphObject.class);
			object.setProperty("type", type);
			return object;
		}
	}
}
