/*
 * Maps a CoreError's (domain, code) pair to a supplier that builds the matching Java exception.
 * init takes the classes the scanner finds with ErrorCode and registers each one that also has an
 * ErrorDomain, through its CoreError constructor. It then adds the DevError mappings from
 * JavaExceptionErrors. getExceptionForError looks up the error's pair and falls back to a plain
 * CoreException. Every method reads or writes the one static HashMap.
 */
package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.utils.reflect.AnnotationScanner;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import kotlin.Pair;

public class CoreExceptionFactory {
	/**
	 * Keyed by (domain, code); kotlin Pair compares both parts by value, so a freshly built key
	 * finds an entry stored earlier.
	 */
	private static final HashMap<Pair<String, Integer>, CoreExceptionSupplier<?>> _exceptionSuppliers
			= new HashMap<>();

	public static void init(AnnotationScanner scanner) {
		register(scanner.getClassesWithAnnotations(ErrorCode.class));

		// Runs after the scan, so its DevError entries replace any scanned class registered for
		// the same pairs.
		JavaExceptionErrors.initExceptions();
	}

	public static void register(Iterable<Class<?>> exceptions) {
		for (Class<?> exception : exceptions) {
			register(exception);
		}
	}

	public static void register(Class<?> exception) {
		ErrorCode ec = exception.getAnnotation(ErrorCode.class);
		ErrorDomain ed = exception.getAnnotation(ErrorDomain.class);

		// ErrorDomain is @Inherited, so a subclass that declares only ErrorCode still passes this
		// check: CryptException registers as ("IFXStorageError", 100010). A class missing either
		// annotation is skipped without error.
		if (ec == null || ed == null) {
			return;
		}

		try {
			// setAccessible lets a non-public CoreError constructor be used. A class without such
			// a constructor fails registration at once with IllegalStateException, not later at
			// lookup.
			Constructor<?> constructor = exception.getDeclaredConstructor(CoreError.class);
			constructor.setAccessible(true);

			setExceptionForError(ed.value(), ec.value(), (e) -> {
				try {
					return (CoreException)constructor.newInstance(e);
				} catch (IllegalAccessException | InstantiationException | InvocationTargetException ex) {
					// Reflection failures surface when the exception is created, wrapped in an
					// unchecked RuntimeException; this includes an exception thrown by the
					// constructor itself.
					throw new RuntimeException(ex);
				}
			});
		} catch (NoSuchMethodException ex) {
			throw new IllegalStateException("Constructor for " + exception.getSimpleName() + " not found. Every core " +
					"exception class must have a constructor accepting " +
					"a CoreError.", ex);
		}
	}

	public static void setExceptionForError(String domain, int code,
	                                        CoreExceptionSupplier<?> exceptionSupplier) {
		// put replaces any earlier supplier for the same pair, so the last registration wins.
		_exceptionSuppliers.put(new Pair<>(domain, code), exceptionSupplier);
	}

	public static Exception getExceptionForError(CoreError e) {
		CoreExceptionSupplier<?> supplier = _exceptionSuppliers.get(new Pair<>(e.getDomain(), e.getCode()));

		if (supplier != null)
			return supplier.create(e);

		// Any pair with no registered supplier yields a CoreException that wraps the error.
		return new CoreException(e);
	}
}
