/*
 * Maps an element to the id of the group it belongs in.
 */
package com.pelmeria.android.model.group;

public interface Grouper<K, T> {
    K getGroupId(T element);
}
