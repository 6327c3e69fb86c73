package com.pelmeria.android.ifxcore.model;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.List;

// --------------------------------------------------------------------------------------------------------------------
//
// Interface ResourceModelManager
//
// The interface for the resource model manager.
//
// --------------------------------------------------------------------------------------------------------------------

public interface ResourceModelManager {

  /**
   * Creates a model for the resource type specified by the `resourceId` and the keys of the model created
   * by the provided arguments `args` in form of IFXExtraData.
   * The newly created model will be returned, but might not yet be available, depending on the implementation.
   * If the model already exists, the existing model will be returned.
   * The model will be returned immediately, even if it is not yet loaded completely.
   */
  <T extends ResourceModel<?>> T createModel(int resourceId, Ident ident, Object args);

  /**
   * Creates a temporary model for the resource type specified by the `resourceId` using the given arguments.
   * The model will not be stored in the cache, i.e. it will not be kept and has to be stored manually
   * using the `storeModels` methods.
   * If the model already exists, the existing model will be returned.
   * Properties for the model are not loaded automatically.
   */
  <T extends ResourceModel<?>> T createTempModel(int resourceId, Object args);

  /**
   * Updates an existing temporary model with the given arguments.
   */
  <T extends ResourceModel<?>> T updateTempModel(T model, Object args);

  /**
   * Returns the existing model for the resource type specified by the `resourceId` and the keys of the model created by the provided arguments `args`.
   * If no such model exists, `null` is returned.
   * Any errors that occur during fetching will be stored in the model.
   */
  <T extends ResourceModel<?>> T getModel(int resourceId, Ident ident);

  /**
   * Returns the existing model for the resource type specified by the `resourceId` and the keys of the model created by the provided arguments `args`.
   * If no such model exists, `null` is returned.
   * Any errors that occur during fetching will be stored in the model.
   * Additionally, the options contain the options for the model load.
   */
  <T extends ResourceModel<?>> T getModel(int resourceId, Ident ident, int options);

  /**
   * Returns an existing model for the resource type specified by the `resourceId` and the keys of the model created by the provided arguments `args`.
   * If the model does not exists, it will be created and loaded synchronously.
   * The method will return only if the model is available, not loading or in error.
   * `null` will only be returned if an error occurred during fetching.
   * If a bad timestamp error occurs, the model will have an assigned error object and can't be used directly.
   * In this case the problem can only be solved by updating the time and date of the device.
   */
  <T extends ResourceModel<?>> T getModelSynchronously(int resourceId, Ident ident);

  /**
   * Returns all existing model for the resource type specified by the `resourceId`.
   * In rare cases, the returned models might need to be loaded since the URL handlers might not be available at the time of creation.
   * If an error occurred during fetching,  the returned model will have an assigned error object.
   */
  <T extends ResourceModel<?>> ResourceModelList<T> getAllModels(int resourceId);

  /**
   * Returns all existing model for the resource type specified by the `resourceId`.
   * In rare cases, the returned models might need to be loaded since the URL handlers might not be available at the time of creation.
   * If an error occurred during fetching,  the returned model will have an assigned error object.
   * Additionally, the options contain the options for the model load.
   */
  <T extends ResourceModel<?>> ResourceModelList<T> getAllModels(int resourceId, int options);

  /**
   * Returns all existing models for the resource type specified by the `resourceId` given by the list of `keys`.
   * If a model does not exist, a new model will be created and loaded automatically.
   * If an error occurred during fetching, the returned model(s) will have an assigned error object.
   */
  <T extends ResourceModel<?>> ResourceModelsLoad<T> getModels(int resourceId, List<Ident> keys);

  /**
   * Returns all existing models for the resource type specified by the `resourceId` given by the list of `keys`.
   * If a model does not exist, a new model will be created and loaded automatically.
   * If an error occurred during fetching, the returned model will have an assigned error object.
   * Additionally, the options contain the options for the model load.
   */
  <T extends ResourceModel<?>> ResourceModelsLoad<T> getModels(int resourceId, List<Ident> keys, int options);

  /**
   * Returns true if an existing model for the given resource type specified by the `resourceId` and the keys of the model created by the provided arguments `args` exists.
   */
  boolean existsModel(int resourceId, Ident ident);

  /**
   * Lets the resource model manager know that the given model should be kept due to user interaction.
   * Note: The resource model manager does not cache models.
   * But models loaded using the bulk or all request will be throw away by default.
   * This method will keep them instead.
   */
  void storeModel(ResourceModel<?> model);

  /**
   * Lets the resource model manager know that the given models should be kept due to user interaction.
   * Note: The resource model manager does not cache models.
   * But models loaded using the bulk or all request will be throw away by default.
   * This method will keep them instead.
   */
  void storeModels(List<ResourceModel<?>> models);

  /**
   * Lets the resource model manager know that the given model can be deleted, since it is not kept by the user any more.
   */
  void deleteModel(ResourceModel<?> model);

  /**
   * Lets the resource model manager know that the given models can be deleted, since they are not kept by the user any more.
   */
  void deleteModels(List<ResourceModel<?>> models);

  /**
   * Notifies the resource model manager, that all models for the given resource type are no longer needed
   * and can be discarded.
   */
  void deleteAllModels(int resourceId);

  /**
   * Clears the persistent cache.
   * This does not remove models that are currently in use.
   * Models which are in use should be removed using the `deleteModel:` and `deleteModels:` methods.
   */
  void clearCache();

  /**
   * Cancels the model load for all resources that are identified by the given `resourceId` and model `key`.
   * Models in state "loading" will be marked as failed due to a user cancellation.
   */
  void cancelLoadModel(int resourceId, Ident ident);

  /**
   * Sets an re-authentication handler, which will be called in case a re-authentication is required.
   * This might also happen when starting the app when previously started sync requests via WebSocket after the session
   * expired.
   */
  void setReauthenticationHandler(ResourceModelManagerReauthenticationHandler reauthenticationHandler);
}
