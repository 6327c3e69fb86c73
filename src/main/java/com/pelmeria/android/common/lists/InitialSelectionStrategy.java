package com.pelmeria.android.common.lists;

import java.util.List;

/**
 * Chooses the entities selected at first while nothing is selected.
 */
public interface InitialSelectionStrategy<T> {
    /** The entities to select, or null for none. */
    List<T> getInitialSelection(List<T> entities);
}
