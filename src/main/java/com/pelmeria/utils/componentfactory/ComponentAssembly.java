package com.pelmeria.utils.componentfactory;

/**
 * A product that builds its parts after construction and injection. The component factory calls
 * {@link #assemble} once for every newly created product, after the {@code @Inject} fields are set and before
 * the patches registered for the product id are applied.
 */
public interface ComponentAssembly {
    /**
     * @param factory the factory to create parts with; its products see this product in their hierarchy
     * @param assemblyContext the context of this product (its hierarchy ends with this product's id)
     */
    void assemble(ComponentFactory factory, AssemblyContext assemblyContext);
}
