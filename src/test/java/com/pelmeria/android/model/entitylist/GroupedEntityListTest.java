/*
 * Checks a GroupedEntityList over a fresh EntityList grouped by n % 2. A filter set before the
 * entities limits what the groups hold. Changing the grouper while a filter hides entities does
 * not lose them once the filter is cleared.
 */
package com.pelmeria.android.model.entitylist;

import com.pelmeria.android.model.group.Group;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Groups of a filtered grouped list: plain logic, no app start. */
public class GroupedEntityListTest {

    @Test
    public void theGroupsHoldOnlyWhatTheFilterLetsThrough() {
        // The grouper n % 2 gives key 0 to even numbers and key 1 to odd ones.
        GroupedEntityList<Integer, Integer> list = new GroupedEntityList<>(new EntityList<>(), n -> n % 2);
        list.setFilter(n -> n < 10);
        list.setEntities(List.of(1, 2));
        // 11 is filtered out, so the published view stays [1, 2]
        list.setEntities(List.of(1, 2, 11));

        List<Integer> grouped = new ArrayList<>();
        for (Group<Integer, Integer> group : list.getGroups()) grouped.addAll(group.getElements());
        // The test expects the even group's elements (2) before the odd group's (1), and no group
        // contains 11.
        assertEquals(List.of(2, 1), grouped);
    }

    @Test
    public void aNewGrouperKeepsWhatTheFilterHides() {
        GroupedEntityList<Integer, Integer> list = new GroupedEntityList<>(new EntityList<>(), n -> n % 2);
        list.setEntities(List.of(1, 2, 11));
        list.setFilter(n -> n < 10);
        list.setGrouper(n -> n % 3);
        // Clearing the filter after the grouper change brings back all three entities, 11
        // included, so the hidden entity survived the regrouping.
        list.setFilter(null);
        assertEquals(3, list.getEntities().size());
    }
}
