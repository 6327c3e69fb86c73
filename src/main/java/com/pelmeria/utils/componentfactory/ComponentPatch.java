package com.pelmeria.utils.componentfactory;

/**
 * Changes a newly created product after it has been assembled. Patches are registered per product id in a
 * {@link ComponentPatchRegistryImpl} and applied in registration order.
 * @param <T> the product type
 */
public interface ComponentPatch<T> {
    void applyTo(T product, ComponentFactory factory, AssemblyContext assemblyContext);
}
