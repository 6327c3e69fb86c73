package com.pelmeria.android.ifxcore.jni;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Java proxy of a native class, so ProxyFactory can create it for the core. The class needs
 * a constructor taking the native peer (long).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Proxy {

    /**
     * The native class name. Empty means the Java simple name without its "JNI" prefix, e.g.
     * "DomainKey" for JNIDomainKey.
     */
    String value() default "";
}
