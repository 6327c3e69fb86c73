package com.pelmeria.android.model.entitylist;

import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity list over the models of a list of observables. Only available models are published,
 * in the order of the observables, once every model has a state.
 */
public class ResourceModelEntityList<T extends ResourceModel<?>> extends MutableEntityList<T> {

    public void setEntitiesObservables(List<? extends ResourceModelObservable<? extends T, ?>> observables) {
        List<T> models = new ArrayList<>(observables != null ? observables.size() : 0);
        if (observables != null) {
            for (ResourceModelObservable<? extends T, ?> observable : observables) {
                T model = observable.getUnsafeModel();
                if (model != null) {
                    models.add(model);
                }
            }
        }
        setEntities(models);
    }
}
