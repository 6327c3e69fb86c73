/*
 * Registered under the commerce path as the RequestContext product. It supplies the installation
 * UUID as text taken from App, and a new empty map of custom properties on each call.
 */
package com.pelmeria.android;

import com.pelmeria.android.ifxcore.protocol.RequestContext;
import com.pelmeria.utils.componentfactory.Product;

import java.util.HashMap;
import java.util.Map;

@Product(path = "commerce",
         productId = RequestContext.class)
public class DefaultRequestContext implements RequestContext {

    @Override
    public String getInstallationId() {
        return App.getInstance().getInstallationId().toString();
    }

    @Override
    public Map<String, String> getCustomProperties() {
        return new HashMap<>();
    }

}
