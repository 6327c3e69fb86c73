/*
 * Runtime-visible class annotation giving the numeric code that CoreExceptionFactory pairs with
 * ErrorDomain. It is not @Inherited, so each class must declare its own code.
 */
package com.pelmeria.android.ifxcore.exceptions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ErrorCode {
	int value();
}
