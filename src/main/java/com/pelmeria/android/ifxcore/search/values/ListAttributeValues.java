/*
 * Extends AttributeValues with an indexable, iterable sequence of typed elements that accepts
 * additions.
 */
package com.pelmeria.android.ifxcore.search.values;

import java.util.Iterator;

public interface ListAttributeValues<T> extends Iterable<T>, AttributeValues {
    public void add(T value);
    public T get(int idx);
    @Override
    public Iterator<T> iterator();
    public int size();
}
