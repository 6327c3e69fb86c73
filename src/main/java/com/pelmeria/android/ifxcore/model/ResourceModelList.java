package com.pelmeria.android.ifxcore.model;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.List;

/**
 * All models of one resource, kept up to date by the ResourceModelManager.
 */
public interface ResourceModelList<R> {

    interface Observer {
        void onModelListUpdated(ResourceModelList<?> list);
    }

    int getResourceId();

    List<R> getModels();

    boolean contains(Ident identifier);

    void deleteAll();

    void addObserver(Observer observer);

    /**
     * @param onlyOnChanges if set and the list is loaded, the observer is told at once.
     */
    void addObserver(Observer observer, boolean onlyOnChanges);

    void removeObserver(Observer observer);

    boolean isLoaded();

    boolean isLoading();

    /**
     * @return the error of the last load, 0 for none.
     */
    int getLoadError();
}
