package com.pelmeria.android.component.catalog.department;

import com.pelmeria.android.component.catalog.ModelListController;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityList;

/**
 * Told when the list shown by a department controller changed, e.g. after a search.
 */
public interface DepartmentSearchResultListener {
    void onContentUpdated(EntityList<ResourceModel<?>> list, ModelListController controller);
}
