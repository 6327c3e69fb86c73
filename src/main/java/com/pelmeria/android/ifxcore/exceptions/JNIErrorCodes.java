package com.pelmeria.android.ifxcore.exceptions;

/**
 * Codes within the "JNI" error domain, used as ErrorCode values.
 */
interface JNIErrorCodes {
	/**
	 * Unknown error.
	 */
	int Unknown = 0;

	/**
	 * Attempted to access a proxy without a peer.
	 */
	int DanglingProxy = 1;
}
