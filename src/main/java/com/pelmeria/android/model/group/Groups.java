package com.pelmeria.android.model.group;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class Groups {
    private Groups() {
    }

    /**
     * Splits the elements by their group id. Groups come in ascending id order; inside a group the
     * elements keep the order they had in the list.
     */
    public static <K extends Comparable<? super K>, T> List<Group<K, T>> group(List<T> elements, Grouper<K, T> grouper) {
        Map<K, List<T>> byId = new TreeMap<>();
        for (T element : elements) {
            K id = grouper.getGroupId(element);
            List<T> group = byId.get(id);
            if (group == null) {
                group = new ArrayList<>();
                byId.put(id, group);
            }
            group.add(element);
        }
        List<Group<K, T>> groups = new ArrayList<>(byId.size());
        for (Map.Entry<K, List<T>> entry : byId.entrySet()) {
            groups.add(new Group<>(entry.getKey(), entry.getValue()));
        }
        return groups;
    }
}
