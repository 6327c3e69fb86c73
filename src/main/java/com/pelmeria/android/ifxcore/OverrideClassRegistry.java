package com.pelmeria.android.ifxcore;

import com.pelmeria.utils.common.ValidationUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Substitutes classes: wherever a base class is to be instantiated, its registered subclass is
 * used instead.
 */
public class OverrideClassRegistry {

    private final Map<Class<?>, Class<?>> _overrides = new ConcurrentHashMap<>();

    /**
     * @return the class registered for clazz, or clazz itself (null for null).
     */
    @SuppressWarnings("unchecked")
    public <T> Class<? extends T> getOverrideClass(Class<T> clazz) {
        Class<?> override = clazz != null ? _overrides.get(clazz) : null;
        return override != null ? (Class<? extends T>) override : clazz;
    }

    /**
     * Registers subclass for baseClass; a later registration replaces an earlier one.
     */
    public <T> void setOverrideClass(Class<T> baseClass, Class<? extends T> subclass) {
        ValidationUtil.validateNotNull(baseClass, "baseClass");
        ValidationUtil.validateNotNull(subclass, "subclass");
        if (!baseClass.isAssignableFrom(subclass)) {
            throw new IllegalArgumentException(subclass + " does not inherit from " + baseClass);
        }
        _overrides.put(baseClass, subclass);
    }
}
