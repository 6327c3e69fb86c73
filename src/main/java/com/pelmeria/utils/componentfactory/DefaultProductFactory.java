/*
 * Reflectively instantiates one product class through its no-argument constructor, which is cached
 * after the first call, and marks each instance as new so the component factory injects, assembles
 * and patches it.
 */
package com.pelmeria.utils.componentfactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Creates a new product on every call through the product class's no-argument constructor, which may be
 * non-public.
 */
@SuppressWarnings("unchecked")
public class DefaultProductFactory implements ProductFactory {
    private final Class<?> _productClass;
    /**
     * Volatile so a constructor cached by one thread is seen by others; two threads may both look
     * it up, and each stores an equivalent constructor.
     */
    private volatile Constructor<?> _constructor;

    public DefaultProductFactory(Class<?> productClass) {
        if (productClass == null) {
            throw new IllegalArgumentException("productClass is null");
        }
        _productClass = productClass;
    }

    @Override
    public <T> ProductCreationResult<T> create() {
        // Always reports isNew as true, so no instance is shared and every call runs the full
        // injection, assembly and patching.
        return new ProductCreationResult<>((T) newInstance(), true);
    }

    @Override
    public <T> Class<T> getProductClass() {
        return (Class<T>) _productClass;
    }

    private Object newInstance() {
        try {
            Constructor<?> constructor = _constructor;
            if (constructor == null) {
                constructor = _productClass.getDeclaredConstructor();
                // Required for private or package-private constructors, which
                // getDeclaredConstructor returns but newInstance would otherwise reject.
                constructor.setAccessible(true);
                _constructor = constructor;
            }
            return constructor.newInstance();
        } catch (InvocationTargetException e) {
            // Unwraps the exception thrown by the product's own constructor so unchecked
            // exceptions and errors reach the caller unchanged; only checked causes are wrapped.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException("Could not create product " + _productClass.getName(), cause);
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Could not create product " + _productClass.getName(), e);
        }
    }

    @Override
    public String toString() {
        return "DefaultProductFactory{_productClass=" + _productClass.getName() + '}';
    }
}
