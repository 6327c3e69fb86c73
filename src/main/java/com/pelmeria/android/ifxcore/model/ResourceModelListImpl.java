/*
 * Holds the observable list of models for one resource id, together with its loading, loaded and
 * load-error state. Mutators never edit the current list in place: they copy it, build the new
 * contents and swap the result in through setModelsInternally. That swap marks the list loaded,
 * clears loading and the error, and posts event 0 to observers. Flag reads are synchronized on
 * this object, and getModels hands out a copy. With Descending insertion order, new models go to
 * the front, and lists passed to setModels are reversed.
 */
package com.pelmeria.android.ifxcore.model;

import android.util.Log;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.resource.MaintainInsertionOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class ResourceModelListImpl<R extends ResourceModel<?>> implements ResourceModelList<R>, Observable.Notifier<ResourceModelList.Observer>
{
    private int _resourceId;
    private List<R> _models;
    private Observable<Observer> _observable;
    private ResourceModelManager _resourceModelManager;
    private boolean _loading;
    private int _loadError;
    private boolean _loaded;
    private MaintainInsertionOrder _maintainInsertionOrder;

    ResourceModelListImpl(int resourceId, ResourceModelManager resourceModelManager, MaintainInsertionOrder maintainInsertionOrder)
    {
        _resourceId = resourceId;
        _resourceModelManager = resourceModelManager;

        _models = new ArrayList<>();
        _observable = new Observable<>(this);
        _maintainInsertionOrder = maintainInsertionOrder;
    }

    @Override
    public int getResourceId()
    {
        return _resourceId;
    }

    /**
     * Returns a copy, so callers can iterate or change it without affecting this list or running
     * into a swap.
     */
    @Override
    public List<R> getModels()
    {
        return new ArrayList<>(_models);
    }

    /**
     * Linear scan that compares identifiers with Objects.equals, so a null identifier matches a
     * model whose id is null.
     */
    @Override
    public boolean contains(Ident identifier)
    {
        boolean contains = false;

        for (R model : _models)
        {
            if (Objects.equals(model.getId(), identifier))
            {
                contains = true;
                break;
            }
        }

        return contains;
    }

    /**
     * Only asks the manager to delete, and this object is not changed here.
     */
    @Override
    public void deleteAll()
    {
        _resourceModelManager.deleteAllModels(_resourceId);
    }

    @Override
    public void addObserver(Observer observer)
    {
        _observable.addObserver(observer);
    }

    /**
     * Registers the observer and, when onlyOnChanges is true and the list has already loaded,
     * calls it once right away with this list. The one-argument overload never calls back at once.
     */
    @Override
    public void addObserver(Observer observer, boolean onlyOnChanges)
    {
        _observable.addObserver(observer);

        if (onlyOnChanges && _loaded)
        {
            observer.onModelListUpdated(this);
        }
    }

    @Override
    public void removeObserver(Observer observer)
    {
        _observable.removeObserver(observer);
    }

    @Override
    public synchronized boolean isLoaded()
    {
        return _loaded;
    }

    @Override
    public synchronized boolean isLoading()
    {
        return _loading;
    }

    @Override
    public synchronized int getLoadError()
    {
        return _loadError;
    }

    /**
     * Every event is delivered as a full list update, whatever its type or data.
     */
    @Override
    public void notifyObserver(Observer observer, int eventType, Object data)
    {
        observer.onModelListUpdated(this);
    }

    /**
     * When the order is Descending, the caller's list is reversed in place, so [a, b, c] is stored
     * as [c, b, a]. The list passed in becomes the live list.
     */
    void setModels(List<R> models)
    {
        if (_maintainInsertionOrder == MaintainInsertionOrder.Descending) Collections.reverse(models);

        setModelsInternally(models);
    }

    synchronized void setLoading()
    {
        _loading = true;
    }

    /**
     * Records the error and ends loading, but keeps the current models and the loaded flag, then
     * notifies observers.
     */
    void setLoadError(int loadError)
    {
        synchronized (this)
        {
            _loadError = loadError;
            _loading = false;
        }

        _observable.postNotifyObservers(0);
    }

    void addModel(R model)
    {
        List<R> newModels;
        boolean containsModel;

        // The copy and the identifier check happen together under the monitor. A model whose id is
        // already present is not added, yet the list is still swapped and observers are still
        // notified.
        synchronized (this)
        {
            newModels = new ArrayList<>(_models);
            containsModel = contains(model.getId());
        }

        if (!containsModel)
        {
            insertionOrderAwareAddModel(newModels, model);

            setModelsInternally(newModels);
        }
        else
        {
            setModelsInternally(newModels);
        }
    }

    void addModels(List<R> models)
    {
        List<R> newModels;

        synchronized (this)
        {
            newModels = new ArrayList<>(_models);
        }

        for(R model : models)
        {
            // Duplicates are detected with List.contains, which uses the models' equals rather
            // than their identifiers. Each new model is placed according to the insertion order,
            // so under Descending, adding [d, e] to [c, b] gives [e, d, c, b].
            if (!newModels.contains(model))
            {
                insertionOrderAwareAddModel(newModels, model);
            }
        }

        setModelsInternally(newModels);
    }

    void removeModel(Ident identifier)
    {
        List<R> newModels;

        synchronized (this)
        {
            newModels = new ArrayList<>();
            for (R model : _models)
            {
                // Uses model.getId().equals, so every model in the list needs a non-null id.
                if (!model.getId().equals(identifier))
                {
                    newModels.add(model);
                }
            }
        }

        setModelsInternally(newModels);
    }

    void removeModels(Set<Ident> identifiers)
    {
        List<R> newModels;

        synchronized (this)
        {
            newModels = new ArrayList<>();
            for (R model : _models)
            {
                // Drops every model whose id is in the set, and an empty set leaves the contents
                // as they were but still swaps and notifies.
                if (!identifiers.contains(model.getId()))
                {
                    newModels.add(model);
                }
            }
        }

        setModelsInternally(newModels);
    }

    /**
     * Empties the list but still marks it loaded, not loading and without error.
     */
    public void removeAll()
    {
        List<R> emptyModels = new ArrayList<>();
        setModelsInternally(emptyModels);
    }

    private void setModelsInternally(List<R> models)
    {
        Log.d("IFXCore", "ResourceModelList.setModelsInternally: " + models.size());
        synchronized (this)
        {
            _models = models;
            _loaded = true;
            _loading = false;
            _loadError = 0;
        }

        // Observers are notified after the monitor is released.
        _observable.postNotifyObservers(0);
    }

    private void insertionOrderAwareAddModel(List<R> newModels, R model)
    {
        // Descending inserts at index 0, so the newest model comes first, while any other order
        // appends at the end.
        if (_maintainInsertionOrder == MaintainInsertionOrder.Descending)
        {
            newModels.add(0, model);
        }
        else
        {
            newModels.add(model);
        }
    }
}
