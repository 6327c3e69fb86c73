package com.pelmeria.utils.componentfactory;

/**
 * Builds a component factory rooted at a base directory: products are looked up at the base directory's
 * {@link ProductPath} first, then at each of its parents. Subclasses register further products and patches in
 * {@link #registerProducts}, calling {@code super.registerProducts} first.
 */
public class DefaultComponentFactoryBuilder implements ComponentFactoryBuilder {

    /** The base directory used by the no-argument constructor. */
    public static final String DEFAULT_BASE_DIRECTORY = "commerce";

    private final String _baseDirectory;

    public DefaultComponentFactoryBuilder() {
        this(DEFAULT_BASE_DIRECTORY);
    }

    /**
     * @param baseDirectory the root product path of the factory, e.g. {@code "commerce/wholesale"}
     */
    public DefaultComponentFactoryBuilder(String baseDirectory) {
        if (baseDirectory == null) throw new IllegalArgumentException("baseDirectory is null");
        _baseDirectory = baseDirectory;
    }

    public String getBaseDirectory() {
        return _baseDirectory;
    }

    /**
     * Creates a patch registry, calls {@link #registerProducts} and returns a factory rooted at the base
     * directory over {@code repositoryBuilder}.
     */
    @Override
    public ComponentFactory buildComponentFactory(TreeProductRepositoryBuilder repositoryBuilder) {
        if (repositoryBuilder == null) throw new IllegalArgumentException("repositoryBuilder is null");
        ComponentPatchRegistryImpl patchRegistry = new ComponentPatchRegistryImpl();
        registerProducts(repositoryBuilder, patchRegistry);
        return new TreeComponentFactory(repositoryBuilder, new ProductPath(_baseDirectory), patchRegistry);
    }

    /**
     * Hook for registering products and patches in code. Does nothing here.
     */
    protected void registerProducts(TreeProductRepositoryBuilder productBuilder, ComponentPatchRegistryImpl patchRegistry) {
    }
}
