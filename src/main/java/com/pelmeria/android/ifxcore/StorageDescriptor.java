/*
 * Empty marker type: it declares no methods, so any class can implement it.
 */
package com.pelmeria.android.ifxcore;

public interface StorageDescriptor{
}
