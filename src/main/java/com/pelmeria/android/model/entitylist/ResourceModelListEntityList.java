/*
 * Mirrors a ResourceModelList: registers itself as that list's observer and hands its models to
 * the base list on each update, so filters and comparators apply on top.
 */
package com.pelmeria.android.model.entitylist;

import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.service.core.CoreService;

import java.util.List;

public class ResourceModelListEntityList<T extends ResourceModel<?>> extends EntityList<T> implements ResourceModelList.Observer {

    private ResourceModelList<T> _modelList;

    public ResourceModelListEntityList(ResourceModelList<T> modelList) {
        setResourceModelList(modelList);
    }

    public ResourceModelListEntityList(int modelType) {
        //noinspection unchecked
        setResourceModelList((ResourceModelList<T>) CoreService.INSTANCE.getModels().getAllModels(modelType));
    }

    @Override
    public void onModelListUpdated(ResourceModelList<?> modelList) {
        //noinspection unchecked
        super.setEntities((List<T>) modelList.getModels());
    }

    @Override
    public void setEntities(List<T> entities) {
        // Because this throws, any inherited path that ends in setEntities, such as setEntityList
        // or onEntityListUpdated, raises this exception. Updates enter only through
        // super.setEntities.
        throw new RuntimeException("Setting entities is not supported");
    }

    protected ResourceModelList<T> getResourceModelList() {
        return _modelList;
    }

    private void setResourceModelList(ResourceModelList<T> modelList) {
        _modelList = modelList;
        modelList.addObserver(this, true);
    }
}
