/*
 * Tests one element; filtering keeps the elements for which this returns true.
 */
package com.pelmeria.android.model.filter;

public interface Filter<T> {
    boolean matches(T data);
}
