/*
 * Empty marker interface that declares no methods at all.
 */
package com.pelmeria.android.ifxcore;

public interface Device {}
