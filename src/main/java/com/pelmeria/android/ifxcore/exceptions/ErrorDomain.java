/*
 * Runtime-visible class annotation naming an error domain. Being @Inherited, it passes to
 * subclasses such as the storage exceptions unless they declare their own.
 */
package com.pelmeria.android.ifxcore.exceptions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ErrorDomain {
	String value();
}
