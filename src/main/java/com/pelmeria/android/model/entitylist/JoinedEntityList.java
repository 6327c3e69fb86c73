/*
 * Publishes the concatenation of several entity lists' views, in constructor argument order, and
 * rebuilds the whole join whenever any of them changes.
 */
package com.pelmeria.android.model.entitylist;

import java.util.ArrayList;
import java.util.List;

public class JoinedEntityList<T> extends EntityList<T> {

    private final EntityList<T>[] _entityLists;

    @SafeVarargs
    public JoinedEntityList(EntityList<T>... entityLists) {
        _entityLists = entityLists;

        for(EntityList<T> entityList : entityLists) {
            // Subscribes without an immediate callback; the single joinLists call below builds the
            // first view.
            entityList.addObserver(this, false);
        }

        joinLists();
    }

    @Override
    public void onEntityListUpdated(EntityList<T> entityList) {
        joinLists();
    }

    private void joinLists() {
        List<T> joinedList = new ArrayList<>();
        for (EntityList<T> entityList : _entityLists) {
            joinedList.addAll(entityList.getEntities());
        }
        setEntities(joinedList);
    }
}
