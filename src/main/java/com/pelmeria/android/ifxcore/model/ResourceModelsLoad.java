package com.pelmeria.android.ifxcore.model;

import java.util.List;

// --------------------------------------------------------------------------------------------------------------------
//
// Interface ResourceModelsLoad
//
// List of models resulting from a list load task.
// Entries of the list can be replaced by updated models, and the contents of the models can change.
//
// --------------------------------------------------------------------------------------------------------------------

public interface ResourceModelsLoad<R extends ResourceModel<?>> {

  /**
   * @return the models of this load.
   * The models are in the same order and number as the input models or keys, respectively.
   * It is guaranteed that all models are set; i.e. there it no entry with `null` in the list.
   * Note however that some of the models might be in loading state or report an error.
   */
  List<R> getModels();

  /**
   * Deprecated. Use getModels() instead.
   *
   * @return a list of all models that are available
   */
  @Deprecated
  List<R> getAvailableModels();

  /**
   * Deprecated. Use getModels() instead.
   *
   * @return all models that are currently loading
   */
  @Deprecated
  List<R> getUnavailableModelsLoading();

  /**
   * Deprecated. Use getModels() instead.
   *
   * @return a list of all models that are not available due to an error.
   */
  @Deprecated
  List<R> getUnavailableModelsWithError();

  /**
   * Deprecated. Use getModels() instead.
   *
   * @return true if the first set of all available models has been loaded
   */
  @Deprecated
  boolean isFirstBatchDone();

  /**
   * Waits for the first batch to be done.
   * Deprecated.
   */
  @Deprecated
  void awaitFirstBatchDone();

  /**
   * Deprecated. Use getModels() instead.
   *
   * Returns true if no model is loading anymore.
   * @return true if no model is loading anymore, i.e. all models are available or in error
   */
  @Deprecated
  boolean isDone();

  /**
   * Deprecated. Use getModels() instead.
   *
   * Waits until we're done, i.e. no model is loading anymore.
   */
  @Deprecated
  void awaitDone();

  /**
   * Type for models load observers.
   */
  interface Observer {
    /**
     * This method is called whenever there is any update on the data model load.
     * The calls may happen for each single model being loaded.
     *
     * @param modelsLoad the models load instance that was updated.
     */
    void onResourceModelsLoadUpdated(ResourceModelsLoad<?> modelsLoad);
  }

  /**
   * Deprecated. Use getModels() instead.
   *
   * Adds an observer to this model.
   * The observers will be notified about individual updated models.
   *
   * @param listener the listener to add.
   */
  @Deprecated
  void addObserver(Observer listener);

  /**
   * Deprecated. Use getModels() instead.
   *
   * Removes an observer from this model.
   *
   * @param listener the listener to remove.
   */
  @Deprecated
  void removeObserver(Observer listener);
}
