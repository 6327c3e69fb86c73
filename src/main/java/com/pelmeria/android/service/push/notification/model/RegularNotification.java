/*
 * A notification that carries a title, a text and an action URI, filled from the string map of a
 * push message; the base class reads its own keys first.
 */
package com.pelmeria.android.service.push.notification.model;

import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.Map;

/**
 * A message shown to the user: a title, a text and optionally a link to open.
 */
@ProductId
@Product(path = "commerce", productId = RegularNotification.class)
public class RegularNotification extends Notification {

    private String _title;
    private String _text;
    private String _actionURI;

    @Override
    public void fromData(Map<String, String> data) {
        super.fromData(data);
        // Keys missing from the map leave the matching getter returning null.
        _title = data.get("title");
        _text = data.get("text");
        _actionURI = data.get("actionURI");
    }

    public String getTitle() {
        return _title;
    }

    public String getText() {
        return _text;
    }

    public String getActionURI() {
        return _actionURI;
    }
}
