/*
 * Receives the entity list each time that list reports an update.
 */
package com.pelmeria.android.model.entitylist;

public interface EntityListObserver<T> {
    void onEntityListUpdated(EntityList<T> entityList);
}
