package com.pelmeria.utils.componentfactory;

/**
 * A {@link DefaultProductFactory} which creates its product only once: every later call to {@link #create()}
 * returns the same product. Each individual {@link SingletonProductFactory} instance (created with either
 * {@link #withClass(Class)} or {@link #withProduct(Object)}) holds its own product instance.
 */
@SuppressWarnings({"unchecked", "WeakerAccess"})
public class SingletonProductFactory extends DefaultProductFactory {

    // With withClass this stays null until the first create(). With withProduct it is set at
    // construction.
    private ProductCreationResult _singleton;

    private SingletonProductFactory(Class<?> productClass) {
        super(productClass);
    }

    private SingletonProductFactory(Object product) {
        this(product.getClass());
        // Because the result is preset, create() never calls super.create() for this instance.
        _singleton = new ProductCreationResult<>(product, false);
    }

    /**
     * Returns the singleton instance. The product is created on the first call; later calls return
     * a result holding the same product.
     * @return the creation result holding the singleton instance
     */
    @Override
    public synchronized <T> ProductCreationResult<T> create() {
        // Synchronized so that concurrent first calls create only one product.
        ProductCreationResult result = _singleton;
        if (result == null) {
            // The first call returns the superclass result itself. Later calls return the stored
            // result, which wraps the same product.
            result = super.create();
            _singleton = new ProductCreationResult<>(result.getProduct(), false);
        }
        return result;
    }

    @Override
    public String toString() {
        return "SingletonProductFactory{" +
                "_productClass=" + getProductClass().getName() +
                "_product=" + (_singleton != null ? _singleton.getProduct() : null) +
                '}';
    }

    /** {@inheritDoc} */
    @Override
    public <T> Class<T> getProductClass() {
        // Only delegates to the superclass.
        return super.getProductClass();
    }

    /**
     * Creates the {@link ProductFactory} from the specified <code>productClass</code>.
     * The product will be created on the first call to {@link #create()}.
     * @param productClass the product class
     */
    public static SingletonProductFactory withClass(Class<?> productClass) {
        return new SingletonProductFactory(productClass);
    }

    /**
     * Creates the {@link ProductFactory} from the specified <code>instance</code>.
     * The {@link #create()} method will always return the specified <code>instance</code>.
     * @param instance the object instance which will be returned everytime {@link #create()} is called
     */
    public static SingletonProductFactory withProduct(Object instance) {
        return new SingletonProductFactory(instance);
    }


}
