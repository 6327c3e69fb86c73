package com.pelmeria.android.ifxcore.model;

import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * Tells the observers of a resource model on the main thread when it becomes available (updated)
 * or unavailable. Subclasses map these events to their observer interface.
 */
public abstract class ResourceModelObservable<M extends ResourceModel<?>, L> extends Observable<L>
        implements ModelObservable<L>, Observable.Notifier<L> {

    private M _model;

    public ResourceModelObservable(M model) {
        setNotifier(this);
        _model = model;
    }

    /**
     * @return the model, whatever its state.
     */
    public synchronized M getUnsafeModel() {
        return _model;
    }

    /**
     * @return the model if it is available, otherwise null.
     */
    public synchronized M getModel() {
        return _model != null && _model.isAvailable() ? _model : null;
    }

    public synchronized void setModel(M model) {
        _model = model;
    }

    public ResourceModelState getState() {
        return getUnsafeModel().getState();
    }

    public Ident getId() {
        return getUnsafeModel().getId();
    }

    public void addStateChangeListener(ResourceModelStateChangeListener listener, boolean notifyInitialValue) {
        getUnsafeModel().addStateChangeListener(listener, notifyInitialValue);
    }

    /**
     * With notify set, the observer is told at once about the current state unless the model is
     * still loading.
     */
    @Override
    public void addObserver(L observer, boolean notify) {
        addObserver(observer);
        if (notify) {
            notifyObserver(observer, ResourceModel.MESSAGE_UPDATED);
        }
    }

    public void notifyOnStateChanged(ResourceModelState state) {
        postNotifyObservers(ResourceModel.MESSAGE_UPDATED, state);
    }

    /**
     * @param data the state to report; null for the model's current state.
     */
    @Override
    public void notifyObserver(L observer, int id, Object data) {
        M model = getUnsafeModel();
        ResourceModelState state = data != null ? (ResourceModelState) data : model.getState();
        if (state.isAvailable()) {
            notifyModelUpdated(observer, model);
        } else if (state.isUnavailable()) {
            notifyModelUnavailable(observer, model.getId(), state.getStateInt(), state.getError());
        }
    }

    protected abstract void notifyModelUpdated(L observer, M model);

    /**
     * Does nothing unless overridden.
     * @param state the ResourceModelState flags.
     */
    protected void notifyModelUnavailable(L observer, Ident id, int state, int error) {
    }
}
