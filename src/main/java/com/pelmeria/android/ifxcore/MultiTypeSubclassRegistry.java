package com.pelmeria.android.ifxcore;

import com.pelmeria.utils.common.ValidationUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Plain HashMaps with no locking, so concurrent registration and lookup need outside
 * synchronization.
 */
public class MultiTypeSubclassRegistry {

    // Members ///////////////////////////////////////////////////////////////////////////////////////////////

    private Map<Class<?>, Set<Class<?>>> _subclassesForClass = new HashMap<>();

    // Public ////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Returns all classes registered as subclasses of the given class via {@link #addSubclass(Class, Class)}.
     * The order of the elements in the set is undetermined.
     *
     * @param type the base class for which the registered subclasses are requested
     * @return a new set of the registered subclasses, empty if none are registered
     */
    public Set<Class<?>> getSubclasses(final Class<?> type) {
        ValidationUtil.validateNotNull(type, "baseClass");

        // A fresh copy on each call, so callers can change it without touching the registry.
        final Set<Class<?>> clazzes = new HashSet<>();
        final Set<Class<?>> subclasses = _subclassesForClass.get(type);
        if (subclasses != null) {
            clazzes.addAll(subclasses);
        }

        return clazzes;
    }

    /**
     * Registers a subclass for the given {@code baseClass}.
     *
     * @param baseClass the base class of the new type
     * @param subclass the new type, a subclass of {@code baseClass}
     * @throws IllegalArgumentException if the subclass does not inherit from baseClass
     * ({@code baseClass.isAssignableFrom(subclass)} returns false)
     */
    public void addSubclass(final Class<?> baseClass, final Class<?> subclass) {
        ValidationUtil.validateNotNull(baseClass, "baseClass");
        ValidationUtil.validateNotNull(subclass, "subclass");
        // isAssignableFrom is true for the class itself, so a class may be registered under
        // itself.
        if (!baseClass.isAssignableFrom(subclass)) {
            throw new IllegalArgumentException(subclass + " does not inherit from " + baseClass);
        }
        // Sets ignore duplicates, so registering the same pair twice has no effect. Lookups are
        // not transitive: with C under B and B under A, asking for A gives only B.
        getOrCreateSubclassList(baseClass).add(subclass);
    }

    // Internals /////////////////////////////////////////////////////////////////////////////////////////////

    private Set<Class<?>> getOrCreateSubclassList(final Class<?> baseClass) {
        Set<Class<?>> list = _subclassesForClass.get(baseClass);
        if (list == null) {
            list = new HashSet<>();
            _subclassesForClass.put(baseClass, list);
        }
        return list;
    }
}
