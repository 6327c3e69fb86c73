/*
 * Puts a resource model in group 0 when its id equals the default id given at construction, and in
 * group 1 otherwise.
 */
package com.pelmeria.android.component.checkout.steps.deliverymethod.viewcontroller;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.group.Grouper;

/**
 * Puts the default entity in group 0, ahead of all others in group 1.
 */
public class DefaultEntityGrouper<T extends ResourceModel<?>> implements Grouper<Integer, T> {

    public static final int GROUP_DEFAULT = 0;
    public static final int GROUP_OTHERS = 1;

    private final Ident _defaultId;

    public DefaultEntityGrouper(Ident defaultId) {
        _defaultId = defaultId;
    }

    @Override
    public Integer getGroupId(T entity) {
        // With a null default id every entity lands in GROUP_OTHERS, and a null entity id never
        // matches.
        return _defaultId != null && _defaultId.equals(entity.getId()) ? GROUP_DEFAULT : GROUP_OTHERS;
    }
}
