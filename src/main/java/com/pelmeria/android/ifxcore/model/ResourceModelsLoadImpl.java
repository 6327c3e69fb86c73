/*
 * Holds the models of a list load and sorts them into available, loading and error lists. update
 * swaps in newer models matched by id, then rebuilds those lists. It marks the first batch done,
 * marks the load done once no model is loading, and posts a notification to observers. Each flag
 * has its own monitor object, so threads waiting on one flag are woken only by that flag's
 * notifyAll.
 */
package com.pelmeria.android.ifxcore.model;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// --------------------------------------------------------------------------------------------------------------------
//
// Class ResourceModelsLoadImpl
//
// List of models resulting from a list load task.
//
// --------------------------------------------------------------------------------------------------------------------

public class ResourceModelsLoadImpl<R extends ResourceModel<?>> implements ResourceModelsLoad<R> {

  // -- constructors

  public ResourceModelsLoadImpl(List<R> models) {
    _models = models;
    _firstBatchDoneCondition = new Object();
    _doneCondition = new Object();
    createLists();
    // If nothing is loading at construction, both flags start true, so the await methods return at
    // once.
    if (_unavailableModelsLoading.isEmpty()) {
      _firstBatchDone = true;
      _done = true;
    }
    // The notifier ignores id and data and hands this load to each observer.
    _observable = new Observable<>((listener, id, data) -> listener.onResourceModelsLoadUpdated(this));
  }

  // -- public methods

  @Override
  public List<R> getModels() {
    return _models;
  }

  public synchronized List<R> getAvailableModels() {
    return _availableModels;
  }

  public synchronized List<R> getUnavailableModelsLoading() {
    return _unavailableModelsLoading;
  }

  public synchronized List<R> getUnavailableModelsWithError() {
    return _unavailableModelsWithError;
  }

  public boolean isFirstBatchDone() {
    synchronized (_firstBatchDoneCondition) {
      return _firstBatchDone;
    }
  }

  private void setFirstBatchDone() {
    synchronized (_firstBatchDoneCondition) {
      if (!_firstBatchDone) {
        _firstBatchDone = true;
        _firstBatchDoneCondition.notifyAll();
      }
    }
  }

  public boolean isDone() {
    synchronized (_doneCondition) {
      return _done;
    }
  }

  private void setDone() {
    synchronized (_doneCondition) {
      if (!_done) {
        _done = true;
        _doneCondition.notifyAll();
      }
    }
  }

  public void awaitFirstBatchDone() {
    synchronized (_firstBatchDoneCondition) {
      // The loop guards against spurious wakeups, and interrupts are swallowed, so waiting goes on
      // until the flag is set.
      while (!_firstBatchDone) {
        try {
          _firstBatchDoneCondition.wait();
        } catch (InterruptedException ignored) {
        }
      }
    }
  }

  public void awaitDone() {
    synchronized (_doneCondition) {
      while (!_done) {
        try {
          _doneCondition.wait();
        } catch (InterruptedException ignored) {
        }
      }
    }
  }

  @SuppressWarnings("unchecked")
  public synchronized void update(R model) {
    List<R> l = new ArrayList<>();
    l.add(model);
    update(l);
  }

  @SuppressWarnings("unchecked")
  public synchronized void update(List<R> models) {
    // Incoming models are keyed by id, and with duplicate ids the last one wins. Entries whose ids
    // are not among them stay as they were: for example, [a, b, c] updated with [b'] gives [a, b',
    // c].
    Map<Ident, R> modelsMap = new HashMap<>();
    for (R model : models) {
      modelsMap.put(model.getId(), model);
    }
    // now update the list
    for (int i = 0; i < _models.size(); ++i) {
      Ident key = _models.get(i).getId();
      if (modelsMap.containsKey(key))
        ((List) _models).set(i, modelsMap.get(key));
    }
    // recompute lists
    createLists();
    // Any update marks the first batch done, even if every model is still loading.
    setFirstBatchDone();
    if (_unavailableModelsLoading.isEmpty()) {
      setDone();
    }
    _observable.postNotifyObservers(0);
  }

  @Override
  public void addObserver(Observer listener) {
    _observable.addObserver(listener);
    // A new observer is called at once with the current state.
    listener.onResourceModelsLoadUpdated(this);
  }

  @Override
  public void removeObserver(Observer listener) {
    _observable.removeObserver(listener);
  }

  // -- private methods

  private synchronized void createLists() {
    _availableModels = new ArrayList<>();
    _unavailableModelsLoading = new ArrayList<>();
    _unavailableModelsWithError = new ArrayList<>();
    for (R m : _models) {
      if (m.isAvailable()) {
        _availableModels.add(m);
      } else {
        // A model that is neither available nor loading, such as a canceled one, goes to the error
        // list whatever its error code.
        if (m.isLoading())
          _unavailableModelsLoading.add(m);
        else
          _unavailableModelsWithError.add(m);
      }
    }
  }

  // -- private fields

  private final Object _firstBatchDoneCondition;
  private boolean _firstBatchDone;

  private final Object _doneCondition;
  private boolean _done;

  private List<R> _models;

  private List<R> _availableModels;
  private List<R> _unavailableModelsLoading;
  private List<R> _unavailableModelsWithError;

  private Observable<ResourceModelsLoad.Observer> _observable;
}
