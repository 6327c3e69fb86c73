package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.utils.reflect.AnnotationScanner;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Creates the Java proxy for a native object by its native class name. The names come from the
 * {@link Proxy} and {@link Proxies} annotations; a later registration of a name replaces an earlier
 * one.
 */
public class ProxyFactory {

    private static final Map<String, CoreProxySupplier<?>> _suppliers = new ConcurrentHashMap<>();

    public static void init(AnnotationScanner scanner) {
        for (Class<?> cls : scanner.getClassesWithAnnotations(Proxy.class, Proxies.class)) {
            register(cls);
        }
    }

    /**
     * Called by the core to wrap the native object at address.
     * @throws IllegalArgumentException if no proxy class is registered for the name.
     */
    public static Object createProxy(String proxyName, long address) {
        CoreProxySupplier<?> supplier = _suppliers.get(proxyName);
        if (supplier == null) {
            throw new IllegalArgumentException("No proxy class registered for " + proxyName);
        }
        return supplier.createProxy(address);
    }

    private static void register(Class<?> cls) {
        Proxies proxies = cls.getAnnotation(Proxies.class);
        Proxy proxy = cls.getAnnotation(Proxy.class);
        Constructor<?> constructor;
        try {
            constructor = cls.getDeclaredConstructor(long.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("Proxy class " + cls.getName() + " has no constructor taking a peer", e);
        }
        constructor.setAccessible(true);
        CoreProxySupplier<Object> supplier = address -> {
            try {
                return constructor.newInstance(address);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create proxy " + cls.getName(), e);
            }
        };
        if (proxy != null) {
            _suppliers.put(proxyName(cls, proxy), supplier);
        }
        if (proxies != null) {
            for (Proxy p : proxies.value()) {
                _suppliers.put(proxyName(cls, p), supplier);
            }
        }
    }

    private static String proxyName(Class<?> cls, Proxy proxy) {
        if (!proxy.value().isEmpty()) {
            return proxy.value();
        }
        String name = cls.getSimpleName();
        return name.startsWith("JNI") ? name.substring(3) : name;
    }
}
