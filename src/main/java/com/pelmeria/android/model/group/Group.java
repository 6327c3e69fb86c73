/*
 * Pairs a group id with its elements; equality and hashing use both, so two groups are equal only
 * when their ids and their element lists, in order, are equal.
 */
package com.pelmeria.android.model.group;

import java.util.List;
import java.util.Objects;

/**
 * The elements that share one group id, in their original order.
 */
public class Group<K, T> {
    private final K _id;
    private final List<T> _elements;

    public Group(K id, List<T> elements) {
        _id = id;
        // Stores the given list itself, so later changes to it show through getElements and affect
        // equality.
        _elements = elements;
    }

    public K getId() {
        return _id;
    }

    public List<T> getElements() {
        return _elements;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Group)) return false;
        Group<?, ?> group = (Group<?, ?>) o;
        return Objects.equals(_id, group._id) && Objects.equals(_elements, group._elements);
    }

    @Override
    public int hashCode() {
        return Objects.hash(_id, _elements);
    }
}
