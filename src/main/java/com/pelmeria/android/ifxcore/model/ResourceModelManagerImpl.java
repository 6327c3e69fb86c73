/*
 * Hands callers resource models at once from a shared cache, while the resource manager fills them
 * in later through the listener callbacks on this same object. Read calls look up or create cached
 * models through getModelInternal and mark them loading. They then queue single, bulk or load-all
 * requests with this object as listener, passing an owner such as a ResourceModelsLoadImpl, which
 * the callbacks update. Store and delete calls run synchronously against the resource manager and
 * then bring the cached all-models list and the model flags into line. When a sync finishes,
 * changed cached instances are reloaded. Authentication failures go to an optional
 * reauthentication handler before falling back to per-model error codes. Each resource id must be
 * registered with registerResource before models of it are created or loaded.
 */
package com.pelmeria.android.ifxcore.model;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.ResourceAvailability;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.ResourceState;
import com.pelmeria.android.ifxcore.ResourcesListener;
import com.pelmeria.android.ifxcore.StorageError;
import com.pelmeria.android.ifxcore.SyncChanges;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncListener;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentTemp;
import com.pelmeria.android.ifxcore.resource.MaintainInsertionOrder;
import com.pelmeria.android.ifxcore.resource.Resource;
import com.pelmeria.utils.common.IfxAssert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

/**
 * Serves as both the model API and the listener for every request it issues: each loadInstance,
 * loadBulkInstances and loadAllInstances call passes this, so results come back through the
 * resource* methods below.
 */
public class ResourceModelManagerImpl implements ResourceModelManager, ResourcesListener, SyncListener {

    private static final String TAG = "IFXCore";

    /**
     * Read once per instance; it gates only the verbose debug output, while the warnings and the
     * load-all failure log are written regardless.
     */
    private final boolean LOG_DEBUG = IfxAssert.isDebug();

    private final ResourceModelManagerProvider _resourceModelManagerProvider;

    /**
     * Per-resource store of models keyed by ident, plus at most one all-models list per resource;
     * it is emptied only through clearCache, which stop also calls.
     */
    private ResourceModelCache _cache;
    private ResourceManager _rm;
    /**
     * Registry from resource id to its configuration. instantiateModel throws for an unknown id,
     * but updateResourceModel and onResourceInstanceUpdated use the lookup result directly, so
     * registration has to happen before any model traffic for that id.
     */
    private HashMap<Integer, Resource> _resources;

    private ResourceModelsReloader _modelsReloader;

    /**
     * Optional; while it is null, authentication failures are turned into ordinary load error
     * codes instead of triggering a new session.
     */
    private ResourceModelManagerReauthenticationHandler _reauthenticationHandler = null;

    public ResourceModelManagerImpl(ResourceManager rm, ResourceModelManagerProvider resourceModelManagerProvider) {
        _cache = new ResourceModelCache();
        _rm = rm;
        _resources = new HashMap<>();
        _resourceModelManagerProvider = resourceModelManagerProvider;
    }

    /**
     * Starts the reloader, when asked, before subscribing to sync events; stop undoes both steps
     * in reverse.
     */
    public void start(@NonNull Application application, boolean startModelsReloader) {
        if (startModelsReloader) {
            startModelsReloader(application);
        }
        _rm.addSyncListener(this);
    }

    /**
     * Unsubscribes first so that later sync notifications no longer reach this instance, then
     * drops every cached model, so the next getModel builds fresh model objects.
     */
    public void stop(@NonNull Application application) {
        _rm.removeSyncListener(this);
        stopModelsReloader(application);
        clearCache();
    }

    public void onApplicationEnteredForeground(@NonNull Application application) {
        startModelsReloader(application);
    }

    public void onApplicationEnteredBackground(@NonNull Application application) {
        stopModelsReloader(application);
    }

    /**
     * Idempotent: while a reloader exists, further calls, including repeated foreground events, do
     * nothing. stopModelsReloader nulls the field so that the next start creates a new one.
     */
    public void startModelsReloader(@NonNull Application application) {
        if (_modelsReloader == null) {
            _modelsReloader = new ResourceModelsReloader(this);
            _modelsReloader.start(application);
        }
    }

    public void stopModelsReloader(@NonNull Application application) {
        if (LOG_DEBUG) Log.d(TAG, "Stopping refresh timer");
        if (_modelsReloader != null) {
            _modelsReloader.stop(application);
            _modelsReloader = null;
        }
    }

    @Override
    public void setReauthenticationHandler(@Nullable ResourceModelManagerReauthenticationHandler handler) {
        _reauthenticationHandler = handler;
    }

    @NonNull
    @Override
    public <T extends ResourceModel<?>> T getModel(int resourceId, @NonNull Ident ident) {
        // A max age of -1 means a request is sent only when getModelInternal reports that a load
        // is required.
        return getModel(resourceId, ident, -1);
    }

    @NonNull
    @Override
    public <T extends ResourceModel<?>> T getModel(int resourceId, @NonNull Ident ident, int maxAgeSec) {
        if (LOG_DEBUG) Log.d(TAG, "getModel(): resourceId=" + resourceId + ", id=" + ident + ", maxAge=" + maxAgeSec);

        ModelResult<T> result = getModelInternal(resourceId, ident);
        T model = result.model;

        if (result.loadRequired || maxAgeSec >= 0) {
            _rm.loadInstance(resourceId, ident, null, maxAgeSec, this, model);
        } else if (LOG_DEBUG) {
            Log.d(TAG, "getModel(): returning model from cache: " + model);
        }

        return model;
    }

    @Override
    public void cancelLoadModel(int resourceId, @NonNull Ident ident) {
        if (LOG_DEBUG) Log.d(TAG, "cancelLoadModel(): resourceId=" + resourceId + ", id=" + ident);
        // The outcome arrives through resourceLoadCancelled, which marks the cached model
        // cancelled; resourceLoadCancelFailed does nothing.
        _rm.loadInstanceCancel(resourceId, ident, this, null);
    }

    @Nullable
    @Override
    public <T extends ResourceModel<?>> T getModelSynchronously(int resourceId, @NonNull Ident ident) {
        if (LOG_DEBUG)
            Log.d(TAG, "getModelSynchronously(): resourceId=" + resourceId + ", id=" + ident);
        // Integer.MAX_VALUE makes maxAgeSec non-negative, so getModel always issues a request
        // here, passing the largest age allowance. The call then blocks in waitUntilLoaded and
        // yields null when the model ends up unavailable.
        T model = getModel(resourceId, ident, Integer.MAX_VALUE);
        // The returned object is used instead of the one passed in, because a load can swap the
        // cached model for one of another class (see updateResourceModel).
        model = (T) model.waitUntilLoaded();
        if (model.isAvailable()) {
            return model;
        } else {
            return null;
        }
    }

    @NonNull
    @Override
    public <T extends ResourceModel<?>> ResourceModelsLoad<T> getModels(final int resourceId, @NonNull List<Ident> idents) {
        return getModels(resourceId, idents, -1);
    }

    @NonNull
    @Override
    public <T extends ResourceModel<?>> ResourceModelsLoad<T> getModels(final int resourceId, @NonNull List<Ident> idents, int maxAgeSec) {

        if (LOG_DEBUG)
            Log.d(TAG, "getModels(): resourceId=" + resourceId + ", id=" + Arrays.toString(idents.toArray()));

        List<T> models = new ArrayList<T>(idents.size());
        List<Ident> missingIdents = new ArrayList<Ident>();
        for (Ident ident : idents) {
            ModelResult<T> result = getModelInternal(resourceId, ident);
            T model = result.model;
            if (result.loadRequired || maxAgeSec >= 0) {
                missingIdents.add(ident);
            }
            models.add(model);
        }

        // Given as the load owner so that resourceLoadedBulk, resourceLoaded and
        // resourceLoadFailed can push the arriving models into it.
        ResourceModelsLoadImpl<T> modelsLoad = new ResourceModelsLoadImpl<T>(models);
        if (!missingIdents.isEmpty()) {
            Ident[] idents2 = missingIdents.toArray(new Ident[missingIdents.size()]);
            _rm.loadBulkInstances(resourceId, idents2, null, -1, this, modelsLoad);
        }

        return modelsLoad;
    }

    @NonNull
    @Override
    public <T extends ResourceModel<?>> ResourceModelList<T> getAllModels(int resourceId) {
        return getAllModels(resourceId, -1);
    }

    @NonNull
    @Override
    public <T extends ResourceModel<?>> ResourceModelList<T> getAllModels(int resourceId, int maxAgeSec) {
        if (LOG_DEBUG) Log.d(TAG, "getModels(): resourceId=" + resourceId);

        boolean loadRequired = false;

        ResourceModelListImpl allModels = _cache.getAllModels(resourceId);
        if (allModels == null) {
            MaintainInsertionOrder order = getInsertionOrder(resourceId);
            allModels = new ResourceModelListImpl(resourceId, this, order);
            _cache.setAllModels(allModels);
            loadRequired = true;
        } else if (maxAgeSec >= 0) {
            loadRequired = true;
        }

        if (loadRequired) {
            allModels.setLoading();
            // No owner is passed; the result lands in resourceLoadedAll, which replaces the list
            // contents, or in resourceLoadAllFailed.
            _rm.loadAllInstances(resourceId, null, maxAgeSec, this, null);
        }

        //noinspection unchecked
        return allModels;
    }

    @Nullable
    @Override
    public <T extends ResourceModel<?>> T createModel(int resourceId, @NonNull Ident ident, @NonNull Object instance) {
        ResourceModel<?> model = _cache.getModel(resourceId, ident);
        if (model == null) {
            // Check if the instance is already available on the server and -if not- store the instance
            ResourceAvailability availability;
            try {
                ResourceState state = _rm.loadInstanceStateSynchronously(resourceId, ident);
                availability = state.getAvailability();
            } catch (CoreException e) {
                throw new RuntimeException("Could not load state: resourceId=" + resourceId + ", id=" + ident, e);
            }
            if (availability == ResourceAvailability.NOT_AVAILABLE) {
                model = instantiateModel(resourceId, ident, instance);
                // setModelIfAbsent hands back the existing entry when another thread won, so the
                // identity check tells whether this new model became the cached one.
                if (_cache.setModelIfAbsent(resourceId, ident, model) == model) {
                    // The ident-based overload looks the model up again in the cache and may
                    // return a replacement of a different class.
                    model = updateResourceModel(resourceId, ident, instance, false);
                } else {
                    model = null;
                }
            }
        } else {
            if (model.setLoadingIfNeeded()) {
                model = updateResourceModel(resourceId, ident, instance, false);
            } else {
                model = null;
            }
        }
        if (LOG_DEBUG && model == null) {
            Log.w(TAG, "Cannot create model with id " + ident + " because a model with the same id already exists");
        }

        //noinspection unchecked
        return (T) model;
    }

    @NonNull
    @Override
    public <T extends ResourceModel<?>> T createTempModel(int resourceId, @NonNull Object instance) {
        // Temp models are never cached, so no load callback can reach them; updateTempModel
        // therefore uses the model-based overload with updateCache false.
        Ident id = new IdentTemp();
        ResourceModel<?> model = instantiateModel(resourceId, id, instance);
        model.setResourceInstance(instance, false);

        //noinspection unchecked
        return (T) model;
    }

    @NonNull
    @Override
    public <T extends ResourceModel<?>> T updateTempModel(@NonNull T tempModel, @NonNull Object instance) {
        return updateResourceModel(tempModel, instance, false, false);
    }

    @Override
    public boolean existsModel(int resourceId, @NonNull Ident ident) {
        // Only AVAILABLE counts as existing; a null state or any other availability gives false,
        // and a CoreException is rethrown unchecked.
        ResourceAvailability availability;
        try {
            ResourceState state = _rm.loadInstanceStateSynchronously(resourceId, ident);
            availability = state != null ? state.getAvailability() : null;
        } catch (CoreException e) {
            throw new RuntimeException("Could not load state: resourceId=" + resourceId + ", id=" + ident, e);
        }
        boolean exists = availability == ResourceAvailability.AVAILABLE;
        if (LOG_DEBUG) {
            Log.d(TAG, "existsModel(): resourceId=" + resourceId + ", id=" + ident + " exists: " + exists);
        }
        return exists;
    }

    @Override
    public void storeModel(@NonNull ResourceModel<?> model) {
        // Runs synchronously and throws unchecked when the instance is null or the store fails; in
        // either case the cached list and the original snapshot stay as they were.
        int resourceId = model.getResourceId();
        Ident id = model.getId();
        Object obj = model.getInstance();
        if (obj == null) {
            throw new RuntimeException("instance of model " + model.getCombinedId() + " is null");
        }
        if (LOG_DEBUG) {
            Log.d(TAG, "storeModel(): " + model.getCombinedId() + ": " + obj);
        }
        try {
            // store the instance
            _rm.storeInstanceSynchronously(resourceId, id, obj);

            // maintain the list of loaded models
            ResourceModelListImpl list = _cache.getAllModels(resourceId);
            if (list != null) {
                list.addModel(model);
            }

            // Runs only after a successful store, making the stored instance the model's new
            // baseline.
            model.updateOriginal();

            // May queue a reload of a cached model of the linked resource; see
            // onResourceInstanceUpdated.
            onResourceInstanceUpdated(resourceId, id);

        } catch (CoreException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    @Override
    public void storeModels(@NonNull List<ResourceModel<?>> models) {
        if (LOG_DEBUG) {
            Log.d(TAG, "storeModels():");
        }
        if (models.isEmpty()) return;

        int resourceId = models.get(0).getResourceId();

        // create the map in the same order as the models
        LinkedHashMap<Ident, Object> instances = new LinkedHashMap<>();
        List<ResourceModel<?>> newModels = new ArrayList<>();
        List<ResourceModel<?>> existingModels = new ArrayList<>();
        ResourceModelList<?> list = _cache.getAllModels(resourceId);
        for (ResourceModel<?> model : models) {
            if (model.getResourceId() != resourceId) {
                throw new IllegalArgumentException("Cannot store models which belong to different resources");
            }
            Ident ident = model.getId();
            instances.put(ident, model.getInstance());
            if (LOG_DEBUG) {
                Log.d(TAG, "  store " + model.getCombinedId() + ": " + model.getInstance());
            }

            // Without a cached all-models list every model counts as new. Only models counted as
            // existing get updateOriginal after the store.
            if (list != null && list.contains(ident)) {
                existingModels.add(model);
            } else {
                newModels.add(model);
            }
        }

        // On a CoreException nothing below runs, so the list, the originals and the dependent
        // reloads are left unchanged.
        try {
            // store the instances
            _rm.storeBulkInstancesSynchronously(resourceId, instances);

            // maintain the list of loaded models
            if (list != null) {
                ((ResourceModelListImpl) list).addModels(models);
            }
            for (ResourceModel<?> model : existingModels) {
                model.updateOriginal();
            }
            for (ResourceModel<?> model : models) {
                onResourceInstanceUpdated(resourceId, model.getId());
            }

        } catch (CoreException e) {
            throw new RuntimeException("Could not store models: " + e.getMessage(), e);
        }
    }

    @Override
    public void deleteModel(@NonNull ResourceModel<?> model) {
        if (LOG_DEBUG) {
            Log.d(TAG, "deleteModel(): " + model.getCombinedId());
        }

        int resourceId = model.getResourceId();
        Ident id = model.getId();

        try {
            _rm.deleteInstanceSynchronously(resourceId, id);
        } catch (CoreException e) {
            CoreError error = e.getError();
            if (error != null && error.getCode() == StorageError.NOT_FOUND) {
                // model already deleted
            } else {
                throw new RuntimeException(e.getMessage(), e);
            }
        }

        // maintain the list of loaded models
        ResourceModelList<?> list = _cache.getAllModels(resourceId);
        if (list != null && list.contains(id)) {
            ((ResourceModelListImpl) list).removeModel(id);
        }

        model.setDeleted();
    }

    @Override
    public void deleteModels(@NonNull List<ResourceModel<?>> models) {
        if (LOG_DEBUG) {
            Log.d(TAG, "deleteModels(): ");
        }
        if (models.isEmpty()) return;

        int resourceId = models.get(0).getResourceId();

        // Track models managed in a all models object (if exists)
        ResourceModelList<?> list = _cache.getAllModels(resourceId);

        // create the set with the idents of the models to delete
        Set<Ident> idents = new HashSet<>();
        for (ResourceModel<?> model : models) {
            if (model.getResourceId() != resourceId) {
                throw new IllegalArgumentException("Cannot delete models which belong to different resources");
            }
            if (LOG_DEBUG) {
                Log.d(TAG, "  delete " + model.getCombinedId());
            }
            idents.add(model.getId());
        }

        try {
            // delete the instances
            _rm.deleteBulkInstancesSynchronously(resourceId, idents.toArray(new Ident[idents.size()]));

            // maintain the list of loaded models
            if (list != null) {
                ((ResourceModelListImpl) list).removeModels(idents);
            }
            for (ResourceModel<?> model : models) {
                model.setDeleted();
                _cache.removeModel(resourceId, model.getId());
            }

        } catch (CoreException e) {
            throw new RuntimeException("Could not delete models: " + e.getMessage(), e);
        }
    }

    @Override
    public void deleteAllModels(int resourceId) {
        _rm.deleteResourceSynchronously(resourceId);
        ResourceModelList list = _cache.getAllModels(resourceId);
        if (list != null) {
            for (ResourceModel<?> model : (List<ResourceModel<?>>) list.getModels()) {
                model.setDeleted();
            }
            ((ResourceModelListImpl) list).removeAll();
        } else {
            for (ResourceModel<?> model : _cache.getModels(resourceId)) {
                model.setDeleted();
            }
            _cache.removeModels(resourceId);
        }
    }

    /**
     * A second registration with the same resource id replaces the first.
     */
    public void registerResource(Resource resource) {
        _resources.put(resource.getResourceId(), resource);
    }

    public Resource getResource(int resourceId) {
        return _resources.get(resourceId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    protected <T extends ResourceModel<?>> T instantiateModel(int resourceId, @NonNull Ident id, @Nullable Object instance) {
        Resource resource = _resources.get(resourceId);
        if (resource == null) {
            throw new RuntimeException("Resource " + resourceId + " not configured");
        }
        ResourceModel<?> model = resource.instantiateModel(instance);
        model.setId(id);
        model.setResourceModelManagerProvider(_resourceModelManagerProvider);
        return (T) model;
    }

    @Override
    public void clearCache() {
        _cache.clear();
    }

    @Override
    public void resourceLoaded(int resourceId, @NonNull Ident id, @NonNull Object obj, boolean moreExpected, @Nullable Object loadsOwner) {
        if (LOG_DEBUG) Log.d(TAG, "resourceLoaded(): resourceId=" + resourceId + ", id=" + id + ", hasFollowUp=" + moreExpected + ", object=" + obj);

        // Identify the model instance and update it
        Ident originalId = id.getOriginalIdent();
        // Returns null with a warning when no model with that ident is cached.
        ResourceModel<?> model = updateResourceModel(resourceId, originalId, obj, moreExpected);

        if (loadsOwner != null && loadsOwner instanceof ResourceModelsLoadImpl) {
            ((ResourceModelsLoadImpl) loadsOwner).update(model);
        }

        if (!moreExpected) {
            onResourceInstanceUpdated(resourceId, originalId);
        }
    }

    @Override
    public void resourceLoadFailed(int resourceId, @NonNull Ident id, @NonNull CoreError error, @Nullable Object loadsOwner) {
        if (LOG_DEBUG) Log.d(TAG, "resourceLoadFailed(): resourceId=" + resourceId + ", id=" + id + ", error=" + error);

        if (isAuthenticationError(error)) {
            handleAuthenticationError(error, resourceId, Collections.singletonList(id));
        } else {
            handleLoadError(error, resourceId, id);
        }

        if (loadsOwner instanceof ResourceModelsLoadImpl) {
            ResourceModel<?> model = _cache.getModel(resourceId, id);
            //noinspection unchecked
            ((ResourceModelsLoadImpl) loadsOwner).update(model);
        }
    }

    @Override
    public void resourceLoadCancelled(int resourceId, @NonNull Ident id, @Nullable Object loadsOwner) {
        // Only a model still in the cache is marked; unknown idents are ignored.
        ResourceModel<?> model = _cache.getModel(resourceId, id);
        if (model != null) {
            model.setCancelled();
        }
    }

    @Override
    public void resourceLoadCancelFailed(int resourceId, @NonNull Ident id, @NonNull CoreError error, @Nullable Object loadsOwner) {

    }

    @Override
    public void resourceLoadProgress(int resourceId, @NonNull Ident id, float progress, int bytesDownloaded, int bytesToDownload, @Nullable Object loadsOwner) {
        ResourceModel<?> model = _cache.getModel(resourceId, id);
        if (model != null) {
            model.setResourceInstanceProgress(progress, bytesDownloaded, bytesToDownload);
        }
    }

    @Override
    public void resourceLoadedAll(int resourceId, @NonNull HashMap<Ident, Object> objects, @Nullable Object loadsOwner) {
        if (LOG_DEBUG) {
            Log.d(TAG, "resourceLoadedAll(): resourceId=" + resourceId + ", count=" + objects.size());
            for (Map.Entry<Ident, Object> e : objects.entrySet()) {
                Ident id = e.getKey();
                Object obj = e.getValue();
                Log.d(TAG, "id=" + id + ", object=" + obj);
            }
        }

        // Maintain the list of loaded models
        List<ResourceModel<?>> models = new ArrayList<>();
        for (Map.Entry<Ident, Object> e : objects.entrySet()) {
            Ident id = e.getKey();
            Object obj = e.getValue();
            ResourceModel<?> model = _cache.getModel(resourceId, id);

            if (model == null) {
                model = instantiateModel(resourceId, id, obj);
                _cache.setModel(resourceId, id, model);
            }

            // Update the model
            model = updateResourceModel(resourceId, id, obj, false);
            // updateResourceModel may return a replacement of a different class, so the returned
            // model is the one collected.
            models.add(model);
        }

        // Set the models loaded
        ResourceModelList<?> list = _cache.getAllModels(resourceId);
        if (list != null) {
            // Set all models that have been loaded in the previous
            // load all (before setting the new ones!)
            List oldModels = list.getModels();

            // Set the new list
            ((ResourceModelListImpl) list).setModels(models);

            // Delete all models that are no longer there
            for (ResourceModel<?> oldModel : ((List<ResourceModel<?>>) oldModels)) {
                if (!objects.containsKey(oldModel.getId())) {
                    // this model has been deleted remotely
                    oldModel.setDeleted();
                }
            }
        }
    }

    @Override
    public void resourceLoadAllFailed(int resourceId, @NonNull CoreError error, @Nullable Object loadsOwner) {
        Log.d(TAG, "Load ALL failed for resource " + resourceId + ", error " + error);

        ResourceModelListImpl<?> list = _cache.getAllModels(resourceId);
        if (list != null) {
            if (_reauthenticationHandler != null && isAuthenticationError(error)) {
                _reauthenticationHandler.reauthenticateSession(restarted -> {
                    if (restarted) {
                        _rm.loadAllInstances(resourceId, null, 0, this, this);
                    } else {
                        int errorCode = getLoadError(resourceId, error);
                        list.setLoadError(errorCode);
                    }
                    return Unit.INSTANCE;
                });
            } else {
                int errorCode = getLoadError(resourceId, error);
                list.setLoadError(errorCode);
            }
        }
    }

    @Override
    public void resourceDeleteFailed(int resourceId, @NonNull Ident id, @NonNull CoreError error, @Nullable Object loadsOwner) {

    }

    @Override
    public void resourceDeleteAllFailed(int resourceId, @NonNull CoreError error, @Nullable Object loadsOwner) {

    }

    @Override
    public void resourceDeleteBulkFailed(int resourceId, @NonNull List<Ident> ids, @NonNull CoreError error, @Nullable Object loadsOwner) {

    }

    @Override
    public void resourceDeleted(int resourceId, @NonNull Ident id, @Nullable Object loadsOwner) {

    }

    @Override
    public void resourceDeletedAll(int resourceId, @NonNull List<Ident> ids, @Nullable Object loadsOwner) {

    }

    @Override
    public void resourceDeletedBulk(int resourceId, @NonNull List<Ident> ids, @Nullable Object loadsOwner) {

    }

    @Override
    public void resourceStored(int resourceId, @NonNull Ident id, @Nullable Object loadsOwner) {

    }

    @Override
    public void resourceStoredBulk(int resourceId, @NonNull List<Ident> ids, @Nullable Object loadsOwner) {

    }

    @Override
    public void resourceStoreFailed(int resourceId, @NonNull Ident id, @NonNull CoreError error, @Nullable Object loadsOwner) {

    }

    @Override
    public void resourceStoreBulkFailed(int resourceId, @NonNull List<Ident> ids, @NonNull CoreError error, @Nullable Object loadsOwner) {

    }

    @Override
    public void resourceLoadedAllKeys(int resourceId, @NonNull List<Ident> ids, @Nullable Object loadsOwner) {

    }

    @Override
    public void resourceLoadAllKeysFailed(int resourceId, @NonNull CoreError error, @Nullable Object loadsOwner) {

    }

    @Override
    public void resourceLoadedBulk(int resourceId, @NonNull HashMap<Ident, Object> objects, @NonNull List<Ident> unresolvedIdents, @NonNull HashMap<Ident, CoreError> errs, @Nullable Object loadsOwner) {
        if (LOG_DEBUG) {
            Log.d(TAG, "resourceLoadedBulk(): resourceId=" + resourceId);
            Log.d(TAG, "  loaded instances: " + objects.size());
            for (Map.Entry<Ident, Object> e : objects.entrySet()) {
                Ident id = e.getKey();
                Object obj = e.getValue();
                Log.d(TAG, "    id=" + id + ", object=" + obj);
            }
            Log.d(TAG, "  keys with follow up: " + unresolvedIdents.size());
            for (Ident ident : unresolvedIdents) {
                Log.d(TAG, "    id=" + ident);
            }
            Log.d(TAG, "  bulk load errors: " + errs.size());
            for (Map.Entry<Ident, CoreError> entry : errs.entrySet()) {
                Log.d(TAG, "    id=" + entry.getKey() + ", error=" + entry.getValue());
            }
        }
        List<ResourceModel<?>> models = new ArrayList<>();
        for (Map.Entry<Ident, Object> e : objects.entrySet()) {
            Ident id = e.getKey();
            Object obj = e.getValue();
            boolean hasFollowUp = unresolvedIdents.contains(id);
            ResourceModel<?> model = updateResourceModel(resourceId, id, obj, hasFollowUp);
            models.add(model);

            if (!hasFollowUp) {
                onResourceInstanceUpdated(resourceId, id);
            }
        }
        // Handle load errors
        handleLoadErrors(errs, resourceId);

        if (loadsOwner instanceof ResourceModelsLoadImpl) {
            //noinspection unchecked
            ((ResourceModelsLoadImpl) loadsOwner).update(models);
        }
    }

    @Override
    public void resourceLoadedState(int resourceId, @NonNull Ident id, @NonNull ResourceState state, @Nullable Object loadsOwner) {

    }

    @Override
    public void resourceLoadStateFailed(int resourceId, @NonNull Ident id, @NonNull CoreError error, @Nullable Object loadsOwner) {

    }

    @Override
    public void syncStarted(@NonNull SyncHandle handle) {
    }

    @Override
    public void syncUpProgressed(@NonNull SyncHandle handle) {
    }

    @Override
    public void syncDownStarted(@NonNull SyncHandle handle) {
    }

    @Override
    public void syncDownProgressed(@NonNull SyncHandle handle) {
    }

    @Override
    public void syncFinished(@NonNull SyncHandle handle) {
        if (LOG_DEBUG) {
            Log.d(TAG, "ResourceModelManager.syncFinished(), domainKeys: " + Arrays.toString(handle.getDomainKeys()) + "  finished: " + Arrays.toString(handle.getDomainsFinished()));
        }

        // Reload changed instances that are loaded into models
        for (DomainKey domainKey : handle.getDomainsFinished()) {
            SyncChanges changes = handle.getDownChanges();

            // Handle all resources
            for (int resourceId : handle.getDownChanges().getResourceIds(domainKey)) {
                // Reload instances that have been created/changed (only if anything has happened to the resource)
                if (changes.getChangeCount(domainKey, resourceId) > 0) {
                    List<Ident> idents2load = new ArrayList<>();

                    // If all models are currently loaded then reload the entire resource
                    ResourceModelListImpl modelList = _cache.getAllModels(resourceId);
                    if (modelList != null) {
                        if (LOG_DEBUG) Log.d(TAG, "resource " + resourceId + ": all models cached -> reloading all");

                        modelList.setLoading();
                        _rm.loadAllInstances(resourceId, null, -1, this, null);
                        // Instances have been loaded already, i.e., checking remaining changes is not required
                        continue;
                    }

                    // Otherwise reload only the instances that are in the cache
                    boolean deleteAllMentioned = changes.isCleared(domainKey, resourceId);
                    for (Ident ident : _cache.getKeys(resourceId)) {
                        // Handle instance updates
                        if (changes.isInstanceUpdated(ident, domainKey, resourceId)) {
                            if (LOG_DEBUG) {
                                Log.d(TAG, "instance updated: " + resourceId + "|" + ident);
                            }
                            idents2load.add(ident);
                        }
                        // Handle instance deletes
                        else if (deleteAllMentioned || changes.isInstanceDeleted(ident, domainKey, resourceId)) {
                            if (LOG_DEBUG) Log.d(TAG, "instance deleted: " + resourceId + "|" + ident);
                            ResourceModel<?> model = _cache.getModel(resourceId, ident);
                            if (model != null) {
                                model.setDeleted();
                                // The model is flagged deleted and also queued for reload when the
                                // resource's strategy asks for it.
                                if (needsReloadOnDelete(resourceId)) {
                                    // Treat as create/update.
                                    idents2load.add(ident);
                                }
                            }
                        }
                    }

                    // If instances need to be reloaded then fire the request
                    if (!idents2load.isEmpty()) {
                        Ident[] idents = idents2load.toArray(new Ident[0]);
                        if (LOG_DEBUG) Log.d(TAG, "bulk load resource instances: " + Arrays.toString(idents));
                        _rm.loadBulkInstances(resourceId, idents, null, -1, this, null);
                    }
                }
            }
        }
    }

    @Override
    public void syncDomainStarted(@NonNull SyncHandle handle, @NonNull DomainKey domainKey) {
    }

    @Override
    public void syncDomainFinished(@NonNull SyncHandle handle, @NonNull DomainKey domainKey) {
    }

    @Override
    public void syncFailed(@NonNull SyncHandle handle) {
    }

    /// Private / internal

    ResourceModelCache getCache() {
        return _cache;
    }

    @NonNull
    HashMap<Integer, Resource> getResources() {
        return _resources;
    }

    private boolean needsReloadOnDelete(int resourceId) {
        // True only for a registered resource whose update sync strategy has id 4 and which has no
        // large objects.
        Resource resource = _resources.get(resourceId);
        return resource != null &&
                resource.getUpdateSyncStrategy() != null &&
                resource.getUpdateSyncStrategy().getId() == 4 &&
                !resource.getHasLargeObjects();
    }

    /**
     * Only cached models receive the error code; errors for idents without a model are dropped.
     */
    private void handleLoadError(@NonNull CoreError error, int resourceId, @NonNull Ident id) {
        ResourceModel<?> model = _cache.getModel(resourceId, id);
        if (model != null) {
            int errorCode = getLoadError(resourceId, id, error);
            model.setResourceInstanceError(errorCode);
        }
    }

    /**
     * Ordinary errors are applied one by one. All authentication errors are then gathered into a
     * single reauthentication attempt, using the error of the first such ident for any fallback
     * codes.
     */
    private void handleLoadErrors(@NonNull Map<Ident, CoreError> errs, int resourceId) {
        // handle all errors in which only some models are affected,
        // then handle the auth errors which apply to all models
        List<Ident> authenticationErrorIds = new ArrayList<>();
        for (Map.Entry<Ident, CoreError> entry : errs.entrySet()) {
            Ident id = entry.getKey();
            CoreError error = entry.getValue();
            if (isAuthenticationError(error)) {
                authenticationErrorIds.add(id);
            } else {
                // update occurs synchronously
                handleLoadError(error, resourceId, id);
            }
        }
        if (!authenticationErrorIds.isEmpty()) {
            handleAuthenticationError(errs.get(authenticationErrorIds.get(0)), resourceId, authenticationErrorIds);
        }
    }

    /**
     * Without a handler, each id gets the code from getLoadError, which is 7 for REMOTE_AUTH. With
     * one, a restarted session reloads the ids through reloadResource, and a failed restart
     * applies the same error codes.
     */
    private void handleAuthenticationError(@NonNull CoreError error, int resourceId, @NonNull List<Ident> ids) {
        Log.d(TAG, "Authentication error for models with resourceId " + resourceId + "and ids: " + ids.toString());

        ResourceModelManagerReauthenticationHandler handler = _reauthenticationHandler;
        if (handler == null) {
            Log.w(TAG, "Can't handle authentication error: reauthenticationHandler is null -> using default load error handling instead");
            for (Ident id : ids) {
                handleLoadError(error, resourceId, id);
            }
            return;
        }

        handler.reauthenticateSession(restarted -> {
            if (restarted) { // Request sent -> models will be updated asynchronously
                reloadResource(_resources.get(resourceId), ids);
            } else {
                for (Ident id : ids) {
                    handleLoadError(error, resourceId, id);
                }
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Matches only errors whose domain is exactly "IFXStorageError" and whose code is REMOTE_AUTH.
     */
    private boolean isAuthenticationError(@NonNull CoreError error) {
        return "IFXStorageError".equals(error.getDomain()) && error.getCode() == StorageError.REMOTE_AUTH;
    }

    /**
     * Pairs the model with whether the caller must issue the load request itself, so that
     * concurrent callers do not request the same model twice.
     */
    private static class ModelResult<T extends ResourceModel<?>> {
        public T model;
        boolean loadRequired;
    }

    @NonNull
    private <T extends ResourceModel<?>> ModelResult<T> getModelInternal(int resourceId, @NonNull Ident ident) {
        ModelResult<T> result = new ModelResult<>();

        // Check if the model is already in the cache
        ResourceModel<?> model = _cache.getModel(resourceId, ident);

        if (model == null) {

            // Model not yet in cache -> create a new model and add it to the cache

            // Instantiate a "dummy" model, with a null instance.
            // This will only instantiate the model, but the object instance
            // will effectively be loaded in the next step
            model = instantiateModel(resourceId, ident, null); // null resource instance

            // Store the model (if not yet present)
            // 1. if the store succeeds then this is the first attempt to store the model
            // 2. if another thread was faster than us storing the model, then setModelIfAbsent() returns the model from the
            //    other thread, i.e., we do not continue fetching the value
            ResourceModel<?> cachedModel = _cache.setModelIfAbsent(resourceId, ident, model);
            if (cachedModel == model) {
                result.loadRequired = true;
                model.setLoading();
            } else {
                model = cachedModel;
                result.loadRequired = false; // another thread was faster
            }

        } else {
            // Model found in the cache
            if (model.setLoadingIfNeeded()) {
                result.loadRequired = true;
            } else {
                result.loadRequired = false;
            }
        }
        result.model = (T) model;
        return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    private <T extends ResourceModel<?>> T updateResourceModel(int resourceId, @NonNull Ident id, @Nullable Object obj, boolean hasFollowUp) {
        // Returns null, after logging a warning, when no model is cached under that ident, so
        // callers can receive null here.
        ResourceModel<?> model = _cache.getModel(resourceId, id);
        if (model != null) {
            model = updateResourceModel(model, obj, hasFollowUp, true /* update the cache */);
        } else {
            Log.w(TAG, "Cannot update resource model " + resourceId + "|" + id + ": model not found in the cache");
        }

        return (T) model;
    }

    /**
     * Assign the given resource instance to the given model.
     * If the instance type is different from the model class then a new model instance
     * with the corresponding model class is instantiated and the old model instance
     * is replaced by the new model instance.
     *
     * @param model      the model to be updated
     * @param obj        the resource instance to be assigned to the model
     * @param hasFollowUp whether further data for this instance is still expected
     * @param updateCache flag that indicates whether the cache of this resource model manager should be updated
     *                    in case the model was substituted by another model
     * @return the model to which the resource instance was assigned.
     * If the model class has not changed then this model is the same as the given model,
     * otherwise a new model is created.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    private <T extends ResourceModel<?>> T updateResourceModel(@NonNull T model, @Nullable Object obj, boolean hasFollowUp, boolean updateCache) {

        int resourceId = model.getResourceId();
        Ident id = model.getId();

        Resource resource = _resources.get(resourceId);
        // The resource picks the model class from the delivered instance, so one resource can map
        // different instance types to different model classes.
        Class<? extends ResourceModel<?>> modelClass = (Class<? extends ResourceModel<?>>) resource.getModelClass(obj);
        if (modelClass == null) {
            throw new RuntimeException("Model class not registered for " + obj.getClass().getCanonicalName());
        }

        // Check whether the figured model class has changed
        ResourceModel<?> modelOld = null;
        // A class change builds the replacement through the no-arg constructor, copies the id,
        // resource id and provider, and moves the observers across. The cache entry is swapped
        // only when updateCache is true, as temp models are never cached.
        if (!modelClass.equals(model.getClass())) {
            if (LOG_DEBUG) {
                Log.d(TAG, "Type of model " + model.getCombinedId() + " has changed -> switch the model class to " + modelClass.getCanonicalName());
            }
            try {
                // Instantiate the new model, and adopt the observers from the current model
                ResourceModel<?> modelNew = modelClass.newInstance();
                modelNew.setId(id);
                modelNew.setResourceId(resourceId);
                modelNew.setResourceModelManagerProvider(_resourceModelManagerProvider);
                modelNew.adoptObservers(model);

                if (updateCache) {
                    // Store the model in the cache
                    _cache.setModel(resourceId, id, modelNew);
                }

                modelOld = model;
                model = (T) modelNew;
            } catch (Exception e) {
                throw new RuntimeException("Could not instantiate model for resource " + resource.getName() + ": " + e.getMessage(), e);
            }
        }

        // Assign the given object to the model
        model.setResourceInstance(obj, hasFollowUp);

        if (modelOld != null) {
            // Notify the old model that it has been replaced by another model
            modelOld.substituteBy(model);
        }
        return model;
    }

    /**
     * Notification for the resource model manager when a resource instance has
     * been updated in the storage service.
     *
     * This method allows to support the alsoUpdateResourceId.
     *
     * @param resourceId Resource Id of the resource instance that was stored.
     * @param ident Id of the resource instance that was stored.
     */
    private void onResourceInstanceUpdated(int resourceId, @NonNull Ident ident) {
        // Only a linked model that is already cached is refreshed, with this as owner, which the
        // load callbacks do not treat as a ResourceModelsLoadImpl.
        Resource resource = _resources.get(resourceId);
        if (resource.getHasAlsoUpdateResource()) {
            int alsoUpdateResourceId = resource.getAlsoUpdateResourceId();
            Ident alsoIdent = resource.getAlsoUpdateKey(ident);
            ResourceModel<?> model = _cache.getModel(alsoUpdateResourceId, alsoIdent);
            if (model != null) {
                _rm.loadInstance(alsoUpdateResourceId, alsoIdent, null, -1, this, this);
            }
        }
    }

    /**
     * Overload for list-level failures; it only builds the log description and then defers to the
     * shared mapping.
     */
    private int getLoadError(int resourceId, CoreError error) {
        String description = "models(resource=" + resourceId + ")";
        return getLoadError(resourceId, description, error);
    }

    private int getLoadError(int resourceId, Ident id, CoreError error) {
        String description = "model " + resourceId + "|" + id;
        return getLoadError(resourceId, description, error);
    }

    /**
     * Maps storage errors to integer codes: for example, NOT_FOUND gives 1, REMOTE_PERMANENT and
     * REMOTE_OTHER both give 5, REMOTE_AUTH gives 7, any other storage code gives 6, and any
     * non-storage domain gives 8 whatever its code.
     */
    private int getLoadError(int resourceId, String description, CoreError error) {
        int loadError;
        final String domain = error.getDomain();
        if ("IFXStorageError".equals(domain)) {
            switch (error.getCode()) {
                //NOT_FOUND error
                case StorageError.NOT_FOUND:
                    if (LOG_DEBUG) Log.d(TAG, "Model " + description + " not found");
                    loadError = 1;
                    break;

                //NETWORK error
                case StorageError.REMOTE_TRANSPORT:
                    if (LOG_DEBUG)
                        Log.d(TAG, "Unable to load " + description + " due to network error: " + error);
                    loadError = 2;
                    break;

                //MAINTENANCE error
                case StorageError.REMOTE_TEMPORARY:
                    if (LOG_DEBUG)
                        Log.d(TAG, "Unable to load " + description + " due to server maintenance");
                    loadError = 3;
                    break;

                //BUSY error
                case StorageError.REMOTE_BUSY:
                    if (LOG_DEBUG)
                        Log.d(TAG, "Unable to load " + description + " due to busy server");
                    loadError = 4;
                    break;

                //GATEWAY error and SERVER error
                case StorageError.REMOTE_PERMANENT:
                case StorageError.REMOTE_OTHER:
                    if (LOG_DEBUG)
                        Log.d(TAG, "Unable to load " + description + " due to server error: " + error);
                    loadError = 5;
                    break;

                //AUTH NOT AUTHENTICATED error
                case StorageError.REMOTE_AUTH:
                    if (LOG_DEBUG)
                        Log.d(TAG, "Unable to load " + description + " due to authentication error: " + error);
                    loadError = 7;
                    break;

                default:
                    if (LOG_DEBUG)
                        Log.d(TAG, "Unable to load " + description + " due to storage error: " + error);
                    loadError = 6;
                    break;
            }
        } else {
            if (LOG_DEBUG)
                Log.d(TAG, "Unable to load " + description + " due to unknown error");
            loadError = 8;
        }
        if (LOG_DEBUG)
            Log.d(TAG, "Load error: " + loadError);
        return loadError;
    }

    /**
     * Chooses the reload by the resource's configured URLs. With an all-URL the whole resource is
     * reloaded and the ident list is ignored; with a bulk URL the idents are sent in batches of
     * 100; otherwise one request goes out per ident. Each request passes this as the owner.
     */
    void reloadResource(@NonNull Resource resource, @NonNull List<Ident> idents) {
        int resourceId = resource.getResourceId();
        if (resource.getAllUrl() != null) {
            // In case of an existing model list, mark it as reloading
            ResourceModelListImpl list = _cache.getAllModels(resourceId);
            if (list != null) list.setLoading();
            // Reload the entire resource
            _rm.loadAllInstances(resourceId, null, -1, this, this);
        } else if (resource.getBulkUrl() != null) {
            // Load the models in batches
            for (Ident[] idents2load : slice(idents, 100)) {
                _rm.loadBulkInstances(resourceId, idents2load, null, -1, this, this);
            }
        } else {
            // Reload the resources one by one
            for (Ident ident : idents) {
                _rm.loadInstance(resourceId, ident, null, -1, this, this);
            }
        }
    }

    /**
     * Slice the given list of idents.
     *
     * @param idents the idents to slice
     * @param size   the maximum number of idents per slice
     * @return a list of arrays
     */
    private List<Ident[]> slice(List<Ident> idents, int size) {
        // numSlices counts the idents still to be sliced. For example, 250 idents at size 100 give
        // arrays of 100, 100 and 50 from [0,100), [100,200) and [200,250); an empty list gives no
        // arrays. Each subList view is copied into its own array.
        List<Ident[]> slices = new ArrayList<>();
        List<Ident> slice;
        int numSlices = idents.size();
        int start = 0;
        while (numSlices > 0) {
            int nextSliceSize = Math.min(size, numSlices);
            int end = start + nextSliceSize;
            slice = idents.subList(start, end);
            slices.add(slice.toArray(new Ident[slice.size()]));
            numSlices -= nextSliceSize;
            start = end;
        }
        return slices;
    }

    /**
     * Unregistered resources default to Off, so getAllModels can still build a list for them.
     */
    private MaintainInsertionOrder getInsertionOrder(int resourceId) {
        MaintainInsertionOrder order = MaintainInsertionOrder.Off;
        Resource resource = _resources.get(resourceId);
        if (resource != null) {
            order = resource.getMaintainInsertionOrder();
        }
        return order;
    }

}
