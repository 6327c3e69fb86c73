package com.pelmeria.utils.componentfactory;

/**
 * Creates products by product id: looks the id up, constructs the product, injects its {@code @Inject} fields,
 * assembles it ({@link ComponentAssembly}) and applies the patches registered for the id.
 */
public abstract class ComponentFactory extends Factory {
    /**
     * Creates (or, for singletons, returns) the product registered for {@code productId}, with this factory's
     * context.
     * @throws ProductNotFoundException if no product is registered for the id
     */
    public abstract <T> T create(Class<T> productId);

    /**
     * Returns the class of the product registered for {@code productId} without creating anything.
     * @throws ProductNotFoundException if no product is registered for the id
     */
    public abstract <T> Class<? extends T> getClass(Class<T> productId);
}
