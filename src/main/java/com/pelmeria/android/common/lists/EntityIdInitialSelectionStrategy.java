/*
 * Picks the initial selection from a list of resource models by matching their id, falling back to
 * the first entity when configured to.
 */
package com.pelmeria.android.common.lists;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;

import java.util.Collections;
import java.util.List;

/**
 * Selects the entity with the given id; without such an entity the first one, if asked to.
 */
public class EntityIdInitialSelectionStrategy<T extends ResourceModel<?>> implements InitialSelectionStrategy<T> {
    private final Ident _id;
    private final boolean _selectFirstOtherwise;

    public EntityIdInitialSelectionStrategy(Ident id, boolean selectFirstOtherwise) {
        _id = id;
        _selectFirstOtherwise = selectFirstOtherwise;
    }

    @Override
    public List<T> getInitialSelection(List<T> entities) {
        for (T entity : entities) {
            // A null id matches nothing, so the search falls through to the fallback.
            if (_id != null && _id.equals(entity.getId())) {
                return Collections.singletonList(entity);
            }
        }
        // Example: with no match, the flag true and entities [a, b], the result is [a]; an empty
        // list or a false flag gives null, meaning no selection.
        return _selectFirstOtherwise && !entities.isEmpty() ? Collections.singletonList(entities.get(0)) : null;
    }
}
