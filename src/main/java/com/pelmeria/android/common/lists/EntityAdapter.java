package com.pelmeria.android.common.lists;

/**
 * An adapter whose rows show entities.
 */
public interface EntityAdapter<T> {
    T getEntity(int position);
}
