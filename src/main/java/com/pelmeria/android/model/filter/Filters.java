package com.pelmeria.android.model.filter;

import java.util.ArrayList;
import java.util.List;

public final class Filters {
    private Filters() {
    }

    /**
     * @return a new list with the elements the filter matches, in their order; all of them for a
     * null filter.
     */
    public static <T> List<T> filter(List<T> elements, Filter<T> filter) {
        List<T> result = new ArrayList<>(elements.size());
        for (T element : elements) {
            if (filter == null || filter.matches(element)) {
                result.add(element);
            }
        }
        return result;
    }
}
