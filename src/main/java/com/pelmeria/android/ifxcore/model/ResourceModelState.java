package com.pelmeria.android.ifxcore.model;

// --------------------------------------------------------------------------------------------------------------------
//
// Class ResourceModelState
//
// State of a resource model object.
// The state has the following fields:
//   available: it is true, if the model contains a valid state and data.
//   loading:   it is true, if the model is currently loading.
//   canceled:  it is true, if the model has been explicitly canceled.
//   deleted:   it is true, if the unused model has been deleted.
//   error:     it it non-zero, if an error occurred loading the model.
//
// --------------------------------------------------------------------------------------------------------------------
public class ResourceModelState {

  // -- public constants

  public static final int STATE_FLAG_AVAILABLE = 1;
  /**
   * The flags are distinct powers of two, so getStateInt can OR them into one mask and the int
   * constructor can test each bit separately.
   */
  public static final int STATE_FLAG_LOADING = 2;
  public static final int STATE_FLAG_DELETED = 4;
  public static final int STATE_FLAG_CANCELED = 8;
  public static final int STATE_FLAG_HAS_ERROR = 16;

  // -- constructors

  public ResourceModelState(boolean available, boolean loading, boolean deleted, boolean canceled, int error) {
    _available = available;
    _loading = loading;
    _deleted = deleted;
    _canceled = canceled;
    _error = error;
  }

  /**
   * Decodes a mask such as getStateInt produces, e.g. 3 gives available and loading.
   * STATE_FLAG_HAS_ERROR is not read; the error code comes only from the separate argument.
   */
  public ResourceModelState(int stateInt, int error) {
    _available = (stateInt & STATE_FLAG_AVAILABLE) > 0;
    _loading = (stateInt & STATE_FLAG_LOADING) > 0;
    _deleted = (stateInt & STATE_FLAG_DELETED) > 0;
    _canceled = (stateInt & STATE_FLAG_CANCELED) > 0;
    _error = error;
  }

  // -- public methods

  public boolean isAvailable() {
    return _available;
  }

  public boolean isDeleted() {
    return _deleted;
  }

  public boolean isCanceled() {
    return _canceled;
  }

  public boolean isLoading() {
    return _loading;
  }

  public int getError() {
    return _error;
  }

  public boolean hasError() {
    return _error != 0;
  }

  /**
   * Loading alone does not count as unavailable, so a model that is still loading is neither
   * available nor unavailable.
   */
  public boolean isUnavailable() {
    return hasError() || _canceled || _deleted;
  }

  /**
   * Example: available with error 5 gives 1 | 16 = 17. The mask keeps only whether there is an
   * error, not its code.
   */
  public int getStateInt() {
    int r = 0;
    if (_available)
      r = r | STATE_FLAG_AVAILABLE;
    if (_loading)
      r = r | STATE_FLAG_LOADING;
    if (_canceled)
      r = r | STATE_FLAG_CANCELED;
    if (_deleted)
      r = r | STATE_FLAG_DELETED;
    if (hasError())
      r = r | STATE_FLAG_HAS_ERROR;
    return r;
  }

  @Override
  public String toString() {
    return "State [available=" + _available + ", loading=" + _loading + ", canceled=" + _canceled
        + ", deleted=" + _deleted + ", error=" + _error + "]";
  }

  // -- public fields

  public boolean _available;
  public boolean _loading;
  public boolean _canceled;
  public boolean _deleted;
  public int _error;
}
