package com.pelmeria.utils.reflect;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps resource names to the classes annotated with {@link NamedResource}. Thread-safe.
 */
public class NamedResourceRegistry {
    private final Map<String, Class<?>> _classes = new ConcurrentHashMap<>();

    public NamedResourceRegistry() {
    }

    /**
     * Registers every class the scanner finds with a {@link NamedResource} annotation. A later class with the
     * same name replaces an earlier one.
     * @param scanner the annotation scanner
     */
    public void init(AnnotationScanner scanner) {
        for (Class<?> cls : scanner.getClassesWithAnnotations(NamedResource.class)) {
            register(cls);
        }
    }

    /**
     * Registers {@code cls} under {@link #getResourceName(Class)}.
     */
    public void register(Class<?> cls) {
        _classes.put(getResourceName(cls), cls);
    }

    /**
     * Returns the class registered under {@code name}.
     * @param name the resource name
     * @return the class, or null if no class is registered under that name
     */
    public Class<?> getClassForName(String name) {
        return name == null ? null : _classes.get(name);
    }

    /**
     * Returns all registrations (a snapshot).
     */
    public Map<String, Class<?>> getRegisteredClasses() {
        return Collections.unmodifiableMap(new HashMap<>(_classes));
    }

    /**
     * Returns the name a class is registered under: the non-empty {@link NamedResource#value()}, otherwise the
     * simple class name.
     */
    public static String getResourceName(Class<?> cls) {
        NamedResource annotation = cls.getAnnotation(NamedResource.class);
        if (annotation != null && annotation.value().length() > 0) {
            return annotation.value();
        }
        return cls.getSimpleName();
    }
}
