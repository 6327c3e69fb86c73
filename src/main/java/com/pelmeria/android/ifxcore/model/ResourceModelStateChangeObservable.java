/*
 * Wraps one resource model and reports its state changes to listeners. The constructor installs
 * the object as its own notifier, so each notification passes through notifyObserver, which pairs
 * the current model with the state sent as data. setModel can swap the model under the object
 * lock.
 */
package com.pelmeria.android.ifxcore.model;

// --------------------------------------------------------------------------------------------------------------------
//
// Class ResourceModelStateChangeObservable
//
// Observable for resource model state changes.
//
// --------------------------------------------------------------------------------------------------------------------

public class ResourceModelStateChangeObservable extends Observable<ResourceModelStateChangeListener> implements Observable.Notifier<ResourceModelStateChangeListener> {

  // -- constructors

  public ResourceModelStateChangeObservable(ResourceModel<?> model) {
    setNotifier(this);
    _model = model;
  }

  // -- public methods

  public synchronized ResourceModel<?> getModel() {
    return _model;
  }

  public synchronized void setModel(ResourceModel<?> model) {
    _model = model;
  }

  public void addObserver(ResourceModelStateChangeListener listener, boolean notifyInitialValue) {
    super.addObserver(listener);
    if (notifyInitialValue) {
      ResourceModel<?> m;
      ResourceModelState s;
      // Model and state are read together under the lock, so a concurrent setModel cannot pair one
      // model with another model's state; the listener runs outside the lock.
      synchronized (this) {
        m = _model;
        s = m.getState();
      }
      listener.onStateChanged(m, s);
    }
  }

  // -- overwritten observable methods

  @Override
  public void notifyObserver(ResourceModelStateChangeListener listener, int id, Object data) {
    ResourceModel<?> m;
    synchronized (this) {
      m = _model;
    }
    // Data must be a ResourceModelState, or this cast fails.
    listener.onStateChanged(m, (ResourceModelState) data);
  }

  // -- private fields

  private ResourceModel<?> _model;
}
