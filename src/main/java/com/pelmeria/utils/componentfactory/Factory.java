package com.pelmeria.utils.componentfactory;

import android.content.Context;

/**
 * Base of the component factories. {@link #instance} holds the application's factory; it is set by the
 * application when its factory is built (and again whenever it is rebuilt).
 */
public abstract class Factory {
    /** The application's component factory. */
    public static ComponentFactory instance;

    /**
     * Creates (or, for singletons, returns) the product registered for {@code productId}.
     * @param productId the product id
     * @param context the context injected into the product and its parts; null keeps the factory's context
     * @return the product
     * @throws ProductNotFoundException if no product is registered for the id
     */
    public abstract <T> T create(Class<T> productId, Context context);
}
