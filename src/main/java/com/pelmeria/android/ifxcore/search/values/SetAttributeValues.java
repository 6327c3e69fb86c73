/*
 * Adds no methods, so it distinguishes AttributeValues implementations by type alone.
 */
package com.pelmeria.android.ifxcore.search.values;

public interface SetAttributeValues extends AttributeValues {
}
