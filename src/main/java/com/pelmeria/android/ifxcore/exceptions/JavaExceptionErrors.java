/*
 * Maps the DevError domain onto standard Java exceptions, using each constant's ordinal as the
 * code.
 */
package com.pelmeria.android.ifxcore.exceptions;

import com.pelmeria.android.ifxcore.CoreError;

public enum JavaExceptionErrors {
	IllegalArgument,
	IllegalState;

	static void initExceptions() {
		// Codes are the ordinals, IllegalArgument 0 and IllegalState 1, so reordering or inserting
		// constants changes which code maps to which exception. Only the error's message is
		// carried over.
		CoreExceptionFactory.setExceptionForError("DevError", IllegalArgument.ordinal(),
				(e) -> new IllegalArgumentException(e.getMessage()));
		CoreExceptionFactory.setExceptionForError("DevError", IllegalState.ordinal(),
				(e) -> new IllegalStateException(e.getMessage()));
	}
}
