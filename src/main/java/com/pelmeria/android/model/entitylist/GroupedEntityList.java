/*
 * Orders entities group by group before handing them to the base list. It also keeps the groups of
 * the published, filtered and sorted view available through getGroups.
 */
package com.pelmeria.android.model.entitylist;

import com.pelmeria.android.model.group.Group;
import com.pelmeria.android.model.group.Grouper;
import com.pelmeria.android.model.group.Groups;

import java.util.ArrayList;
import java.util.List;

public class GroupedEntityList<K extends Comparable<K>, T> extends EntityList<T> {

    private static final boolean LOG_DEBUG = false;

    private Grouper<K, T> _grouper;
    private List<Group<K, T>> _groups;

    public GroupedEntityList(EntityList<T> entityList, Grouper<K, T> grouper) {
        // The grouper is set before subscribing because subscribing delivers the source's entities
        // at once, and that delivery already groups them.
        _grouper = grouper;
        setEntityList(entityList);
    }

    public synchronized void setGrouper(Grouper<K, T> grouper) {
        _grouper = grouper;
        // Re-runs grouping on all entities, not on the published view, which the filter may have
        // narrowed.
        setEntities(_entities);
    }

    public synchronized List<Group<K, T>> getGroups() {
        return _groups;
    }

    @Override
    public void setEntities(List<T> entities) {
        // The flattened list, for example [a1, a2, b1] for groups a and b, becomes this list's
        // source.
        super.setEntities(updateGroups(entities));
    }

    private List<T> updateGroups(List<T> entities) {
        List<T> groupedList = new ArrayList<>(entities.size());

        if(_grouper != null) {
            _groups = Groups.group(entities, _grouper);
            for(Group<K, T> group : _groups) {
                groupedList.addAll(group.getElements());
            }
        }
        else {
            // Without a grouper the input passes through unchanged and _groups keeps its previous
            // value.
            groupedList = entities;
        }

        return groupedList;
    }

    @Override
    protected void updateEntitiesAndNotify() {
        boolean changed = filterAndSortEntities();
        if(isReady()) {
            // Regroups the published view so getGroups matches the filtered, sorted entities; only
            // that side effect is used here.
            updateGroups(getEntities());
            if(changed) {
                notifyObservers();
            }
        }
    }
}
