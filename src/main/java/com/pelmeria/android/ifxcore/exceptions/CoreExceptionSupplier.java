/*
 * Builds an exception of the given type from a CoreError; CoreExceptionFactory keeps one per
 * domain and code.
 */
package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;

public interface CoreExceptionSupplier<ExceptionType extends Exception> {
	ExceptionType create(CoreError error);
}
