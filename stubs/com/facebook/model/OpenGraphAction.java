// Stands in for the Facebook SDK 3.x (sign-in service) OpenGraphAction: an Open Graph action
// built as plain JSON properties (GraphObject.Factory.create(OpenGraphAction.class)).
package com.facebook.model;

public interface OpenGraphAction extends GraphObject {
}
