/*
 * Identifier built from a process-wide counter. Each construction takes the next integer, starting
 * at 0, and passes its decimal text to JNIIdent's string constructor; the synchronized counter
 * gives concurrent constructions distinct numbers.
 */
package com.pelmeria.android.ifxcore.identifier;

/** An incremental identifier */
public class IdentTemp extends JNIIdent {
	private static final long serialVersionUID = 20150526L;
	private static int _globalId = 0;

	public IdentTemp() {
		super(Integer.toString(nextId()));
	}

	private static synchronized int nextId() {
		return _globalId++;
	}
}
