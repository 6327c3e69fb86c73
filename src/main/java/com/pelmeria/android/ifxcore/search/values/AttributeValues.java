/*
 * Declares queries over int-identified values: membership, count, array form and an unspecified
 * flag.
 */
package com.pelmeria.android.ifxcore.search.values;

public interface AttributeValues {
    public boolean hasValue(int id);
    public int[] toArray();
    public int valueCount();
    public boolean hasUnspecified();
}
