/*
 * Holds one loaded resource instance with its load state (loading, available, canceled, deleted,
 * error code, progress) and publishes changes to that state. Loaders call setResourceInstance,
 * setResourceInstanceError, setCancelled or setDeleted, which update the flags under the model's
 * own monitor. dispatchOnStateChanged then snapshots a ResourceModelState, wakes threads blocked
 * in waitUntilLoaded through notifyAll, and passes the snapshot to onStateChanged and, if one
 * exists, to the state-change observable. The same monitor guards every state field and serves as
 * the wait set. Editable copies keep a link to their original, so updateOriginal can push an
 * edited instance back to the root of that chain.
 */
package com.pelmeria.android.ifxcore.model;

import android.util.Log;

import com.pelmeria.android.ifxcore.IFXCloneable;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.jni.JNIDataBuffer;
import com.pelmeria.android.ifxcore.model.cache.Cacheable;
import com.pelmeria.android.ifxcore.resource.ResourceDelegateImpl;
import com.pelmeria.android.ifxcore.util.Substitutable;
import com.pelmeria.utils.collections.Listeners;

public abstract class ResourceModel<R> implements ResourceModelLoadError, Substitutable<ResourceModel<R>>, Cacheable
{
    /**
     * Message code used whenever a state snapshot is posted to the observable.
     */
    public static final int MESSAGE_UPDATED = 0;

    private static final String LOG_TAG = "ResourceModel";
    private static final boolean LOG_DEBUG = false;

    private boolean _loading;
    private boolean _available;
    private boolean _canceled;
    private boolean _deleted;
    /**
     * Zero means no error. Codes come from loaders, and this class itself sets 8 when the instance
     * is null or a synchronous wait times out.
     */
    private int _error;
    private float _progress;
    private int _loadedBytes;
    private int _totalBytes;

    private int _resourceId;
    private Ident _id;
    private R _instance;

    private ResourceModelManagerProvider _resourceModelManagerProvider;
    /**
     * Set only on copies made by copyForEditing, where it points to the model the copy was made
     * from.
     */
    private ResourceModel<R> _originalModel;
    private long _refreshTime;
    private Object _referenceMonitor;

    private ResourceModelStateChangeObservable _stateChangeObservable;
    /**
     * Last snapshot built or received. getState reuses it until the next dispatch or setState
     * replaces it.
     */
    private ResourceModelState _stateCopy;

    /**
     * Set by substituteBy, and waitUntilLoaded returns it in place of this model.
     */
    private ResourceModel<R> _substitutionModel;
    private final Listeners<SubstitutionListener<ResourceModel<R>>> _substitutionListeners = new Listeners<>();

    /**
     * Time-to-live reported through Cacheable, 30 unless setTtl changes it.
     */
    private double _ttl = 30;

    /**
     * copyForEditing builds copies with getClass().newInstance(), so this class and every subclass
     * need an accessible no-argument constructor.
     */
    public ResourceModel()
    {

    }

    public ResourceModel(int resourceId, Ident identifier, ResourceModelManagerProvider resourceModelManagerProvider)
    {
        _resourceId = resourceId;
        _id = identifier;
        _resourceModelManagerProvider = resourceModelManagerProvider;
    }

    @Override
    public double getTtl()
    {
        return _ttl;
    }

    @Override
    public void setTtl(double ttl)
    {
        _ttl = ttl;
    }

    @Override
    public void setReferenceMonitor(Object referenceMonitor)
    {
        _referenceMonitor = referenceMonitor;
    }

    @Override
    public void addSubstitutionListener(SubstitutionListener<ResourceModel<R>> listener)
    {
        _substitutionListeners.add(listener);
    }

    @Override
    public void removeSubstitutionListener(SubstitutionListener<ResourceModel<R>> listener)
    {
        _substitutionListeners.remove(listener);
    }

    public Ident getId()
    {
        return _id;
    }

    public void setId(Ident identifier)
    {
        _id = identifier;
    }

    /**
     * Joins the resource id and the identifier's string form, so resource id 4 with an identifier
     * printing abc gives 4|abc.
     */
    public String getCombinedId()
    {
        return getResourceId() + "|" + getId();
    }

    protected R getInstance()
    {
        return _instance;
    }

    protected void setInstance(R instance)
    {
        _instance = instance;
    }

    public int getError()
    {
        return _error;
    }

    protected void setError(int error)
    {
        _error = error;
    }

    public float getProgress()
    {
        return _progress;
    }

    public int getLoadedBytes()
    {
        return _loadedBytes;
    }

    public int getTotalBytes()
    {
        return _totalBytes;
    }

    public int getResourceId()
    {
        return _resourceId;
    }

    public void setResourceId(int resourceId)
    {
        _resourceId = resourceId;
    }

    public void save()
    {
        // Needs a manager provider, set by the three-argument constructor, by
        // setResourceModelManagerProvider or by copyForEditing.
        getResourceModelManager().storeModel(this);
    }

    public void delete()
    {
        getResourceModelManager().deleteModel(this);
    }

    public void cancelLoad()
    {
        getResourceModelManager().cancelLoadModel(getResourceId(), getId());
    }

    public void setResourceInstance(Object instance, boolean isIncomplete)
    {
        if (LOG_DEBUG) Log.d(LOG_TAG, "setResourceInstance: " + instance + " on " + getDebugDescription());

        synchronized (this)
        {
            //noinspection unchecked
            _instance = (R) instance;
            // A non-null instance marks the model available and clears canceled, deleted and
            // error. isIncomplete keeps the model loading, so waitUntilLoaded keeps blocking.
            if (instance != null)
            {
                _loading = isIncomplete;
                _available = true;
                _canceled = false;
                _deleted = false;
                _error = 0;
            }
            else
            {
                // A null instance is recorded as error 8 and unavailable, and the canceled and
                // deleted flags are left as they were.
                _loading = false;
                _available = false;
                _error = 8;
            }
        }

        // Dispatched after the monitor is released, so the hook and the observers are not called
        // while the lock is held.
        dispatchOnStateChanged();
    }

    public void setResourceInstanceProgress(float progress, int loadedBytes, int totalzBytes)
    {
        // Do not dispatch this change through the state change observable.

        if (ResourceModel.LOG_DEBUG)
        {
            Log.d(ResourceModel.LOG_TAG, "setResourceInstanceProgress [" + getResourceId() + "]" +
                " [" + getId() + "]: Resource is loading: progress=" + progress + ", loaded=" + loadedBytes + ", totalbytes=" + totalzBytes);
            Log.d(ResourceModel.LOG_TAG, " current loading error-state on this model: " + _error);
        }

        // Progress is stored under the monitor but is reported only to the onProgressChanged hook.
        // It reaches no observer and does not wake waitUntilLoaded.
        synchronized (this)
        {
            _progress = progress;
            _loadedBytes = loadedBytes;
            _totalBytes = totalzBytes;
        }

        onProgressChanged();
    }

    public void setResourceInstanceError(int error)
    {
        if (LOG_DEBUG)  Log.d(LOG_TAG, "setResourceInstanceError: " + error + " on " + getDebugDescription());

        synchronized (this)
        {
            // Codes 2, 3, 5 and 7 are treated as transient, and the model stays available if it
            // already holds an instance. For example, error 3 on a model with an instance leaves
            // isAvailable true while hasError turns true, whereas error 4 makes the model
            // unavailable.
            boolean isTransientError = error == 2 || error == 3 || error == 5 || error == 7;

            _error = error;
            _loading = false;

            if (!isTransientError)
            {
                // prevent user from seeing old model
                _available = false;
            } else
            {
                // preserve page state over transient errors
                if (_instance == null)
                {
                    _available = false;
                }
            }
        }

        dispatchOnStateChanged();
    }

    public void setCancelled()
    {
        if (LOG_DEBUG) Log.d(LOG_TAG, "setCancelled on " + getDebugDescription());

        synchronized (this)
        {
            // Loading and the error code are left unchanged, and only canceled and availability
            // are changed.
            _canceled = true;
            _available = false;
        }
        dispatchOnStateChanged();
    }

    public void setDeleted()
    {
        if (LOG_DEBUG) Log.d(LOG_TAG, "setDeleted on " + getDebugDescription());

        synchronized (this)
        {
            _deleted = true;
            _available = false;
        }
        dispatchOnStateChanged();
    }

    public synchronized boolean isLoading()
    {
        return _loading;
    }

    /**
     * Sets the flag without dispatching or notifying, so observers only see it in the next
     * snapshot.
     */
    public synchronized void setLoading()
    {
        _loading = true;

        if (LOG_DEBUG) Log.d(LOG_TAG, "setLoading on: " + getDebugDescription());
    }

    public synchronized boolean isAvailable()
    {
        if (LOG_DEBUG) Log.d(LOG_TAG, "available " + _available + " on " + getDebugDescription());
        return _available;
    }

    /**
     * The available flag is not read here, so a model with a transient error can report both
     * isAvailable and isUnavailable as true.
     */
    public synchronized boolean isUnavailable() { return  hasError() || _canceled || _deleted; }

    public synchronized boolean isDeleted()
    {
        if (LOG_DEBUG) Log.d(LOG_TAG, "deleted " + _deleted + " on " + getDebugDescription());
        return _deleted;
    }

    public synchronized boolean isCanceled()
    {
        if (LOG_DEBUG) Log.d(LOG_TAG, "canceled " + _canceled + " on " + getDebugDescription());
        return _canceled;
    }

    public synchronized boolean hasError()
    {
        if (LOG_DEBUG) Log.d(LOG_TAG, "error " + _error + " on " + getDebugDescription());
        return _error != 0;
    }

    public synchronized ResourceModelState getState()
    {
        if (LOG_DEBUG) Log.d(LOG_TAG, "getState: " + getDebugDescription());

        // The snapshot is built on the first call only. Later calls return the same object until a
        // dispatch or setState replaces it.
        if (_stateCopy == null)
        {
            _stateCopy = createState();
            if (LOG_DEBUG) Log.d(LOG_TAG, "getState => created new state copy");
        }

        return _stateCopy;
    }

    /**
     * Adopts an externally built state as a whole, including as the cached snapshot, and wakes
     * waiters. Progress fields are left untouched, and state must be non-null.
     */
    public void setState(ResourceModelState state)
    {
        if (LOG_DEBUG) Log.d(LOG_TAG, "setState: " + state + " " + getDebugDescription());

        synchronized (this)
        {
            _stateCopy = state;
            _available = state.isAvailable();
            _canceled = state.isCanceled();
            _deleted = state.isDeleted();
            _loading = state.isLoading();
            _error = state.getError();

            // Release threads waiting for the state synchronized on this...
            notifyAll();
        }

        onStateChanged(state);

        // The observable is read into a local once, so a concurrent adoptObservers cannot swap it
        // between the null check and the post.
        ResourceModelStateChangeObservable observable = _stateChangeObservable;
        if (observable != null)
        {
            if (LOG_DEBUG) Log.d(LOG_TAG, "setState => notifyObservers");
            observable.postNotifyObservers(MESSAGE_UPDATED, state);
        }
    }

    /**
     * The getters called here are synchronized as well, which works because Java monitors are
     * reentrant.
     */
    protected synchronized ResourceModelState createState()
    {
        boolean available = isAvailable();
        boolean loading = isLoading();
        boolean deleted = isDeleted();
        boolean canceled = isCanceled();
        int error = getError();

        return new ResourceModelState(available, loading, deleted, canceled, error);
    }

    protected void dispatchOnStateChanged()
    {
        if (LOG_DEBUG) Log.d(LOG_TAG, "dispatchOnStateChanged " + getDebugDescription());

        ResourceModelState state;

        synchronized (this)
        {
            state = createState();
            _stateCopy = state;

            // Release any threads waiting for this to complete and let them know what the state is on this...
            notifyAll();
        }

        onStateChanged(state);

        ResourceModelStateChangeObservable observable = _stateChangeObservable;
        if (observable != null)
        {
            if (LOG_DEBUG) Log.d(LOG_TAG, "dispatchOnStateChanged => notifyObservers");
            observable.postNotifyObservers(MESSAGE_UPDATED, state);
        }
    }

    /**
     * The copy carries over only the id, resource id, manager provider and availability. The
     * instance is deep-copied through copyInstance, and the copy points back to this model through
     * its originalModel field. Any failure, including a missing no-argument constructor, is
     * rethrown as a RuntimeException that names the combined id.
     */
    public ResourceModel<R> copyForEditing()
    {
        if (LOG_DEBUG) Log.d(LOG_TAG, "copyForEditing: " + getDebugDescription());

        ResourceModel<R> copy;

        try
        {
            copy = (ResourceModel<R>)getClass().newInstance();

            copy._id = _id;
            copy._resourceId = _resourceId;
            copy._resourceModelManagerProvider = _resourceModelManagerProvider;
            copy._available = _available;
            copy._originalModel = this;

            copy._instance = copyInstance(_instance);
            // Builds the copy's own snapshot from the copied fields, with loading, canceled,
            // deleted and error at their defaults. The copy starts with no observable.
            copy.dispatchOnStateChanged();
        }
        catch (Exception exception)
        {
            throw new RuntimeException("cannot copy model: " + getCombinedId() + ": " + exception.getMessage(), exception);
        }

        if (LOG_DEBUG) Log.d(LOG_TAG, "copyForEditing => " + copy.getDebugDescription());
        return copy;
    }

    /**
     * Does nothing unless this model is a copy. Otherwise it follows originalModel links to the
     * first model that has none and gives that model a copy of this instance, marked complete. For
     * C copied from B copied from A, the loop visits B, then A, and stops, so A receives the
     * instance.
     */
    public void updateOriginal()
    {
        if (getOriginalModel() != null)
        {
            R newInstance = getInstance();

            ResourceModel<R> originalModel = this;

            do
            {
                originalModel = originalModel.getOriginalModel();
            }
            while (originalModel.getOriginalModel() != null);

            originalModel.setResourceInstance(copyInstance(newInstance), false);
        }
    }

    private R copyInstance(R instance)
    {
        try
        {
            R copy;

            // IFXCloneable instances are cloned directly. Any other instance is written into a
            // native data buffer by the resource's delegate and read back, which requires the
            // provider to return a ResourceModelManagerImpl.
            if (instance instanceof IFXCloneable)
            {
                @SuppressWarnings("unchecked")
                R copyInstance = ((IFXCloneable<R>)instance).clone();
                copy = copyInstance;
            }
            else
            {
                // Copy by serializing into a native buffer and reading the instance back
                ResourceDelegateImpl delegate = (ResourceDelegateImpl) ((ResourceModelManagerImpl)_resourceModelManagerProvider.get()).
                        getResource(_resourceId).
                        <R>getResourceDelegate();
                JNIDataBuffer buffer = new JNIDataBuffer();
                delegate.serializeInstance(instance, buffer.getWriter());
                copy = (R) delegate.createInstance(buffer.getReader());
                // The native buffer is released explicitly after the read.
                buffer.destroy();
            }

            return copy;
        }
        catch (Exception exception)
        {
            throw new RuntimeException("cannot copy instance: " + instance + ": " + exception.getMessage(), exception);
        }
    }

    public boolean setLoadingIfNeeded()
    {
        if (LOG_DEBUG) Log.d(LOG_TAG, "setLoadingIfNeeded");


        boolean wasReset = false;


        synchronized (this)
        {
            // Only a failed, canceled or deleted model is reset, to loading with progress and byte
            // counts cleared, and then true is returned after the dispatch. A healthy or already
            // loading model is left alone and false is returned.
            if (hasError() || _canceled || _deleted)
            {
                _loading = true;
                _error = 0;
                _canceled = false;
                _deleted = false;
                _loadedBytes = 0;
                _totalBytes = 0;
                _progress = 0;
                wasReset = true;

            }
        }

        if (wasReset)
        {
            dispatchOnStateChanged();
        }


        return wasReset;
    }

    /**
     * Waits (synchronous) until the model is no longer loading. Must be invoked from a background-thread, not from the UI-thread.
     *
     * @return The substitution model if there is one, otherwise this model.
     */
    public synchronized ResourceModel<R> waitUntilLoaded()
    {
        if (LOG_DEBUG) Log.d(LOG_TAG, "waitUntilLoaded: " + getDebugDescription());

        // nanoTime is used so that changes to the wall clock do not affect the timeout.
        long startTime = System.nanoTime();

        // The flag is checked again after every wake-up, so spurious wake-ups and notifications
        // that leave the model loading go back to waiting. While waiting, wait releases the
        // monitor so loaders can update the state.
        while (_loading)
        {
            try
            {
                if (LOG_DEBUG) Log.d(LOG_TAG, "WAITING FOR NOTIFICATION BY SUBSTITUTION OR LOAD COMPLETED on: " + getDebugDescription());

                wait(5000);

                // Once 5 seconds have passed in total (5000 ms times 1,000,000 is 5,000,000,000
                // ns), the wait gives up, records error 8 and clears loading so the loop ends.
                if (System.nanoTime() - startTime >= 5000L * 1000000)
                {
                    // Enable loading model again, in the hope we somehow recover from this...
                    Log.w("IFXCore", "Timeout during synchronous load of " + getCombinedId());
                    _loading = false;
                    _error = 8;
                }
            }
            catch (InterruptedException e)
            {
                // The interrupt is logged at most, and the loop goes on waiting.
                if (LOG_DEBUG) Log.d(LOG_TAG, "waitUntilLoaded (InterruptedException): " + getDebugDescription());
            }
        }

        // A substitute set through substituteBy takes precedence over this model.
        ResourceModel<R> resolvedModel = _substitutionModel != null ? _substitutionModel : this;

        if (LOG_DEBUG) Log.d(LOG_TAG, "waitUntilLoaded => " + resolvedModel.getDebugDescription());
        return resolvedModel;
    }

    /**
     * Takes over the origin's observable, which the origin creates if needed, and repoints it at
     * this model, so listeners registered on the origin now receive this model's states.
     */
    public synchronized void adoptObservers(ResourceModel<?> origin)
    {
        if (LOG_DEBUG) Log.d(LOG_TAG, "adoptObservers from " + origin + " [origin][" + origin.getResourceId() + "|" + origin.getId() + "] on " + getDebugDescription());

        _stateChangeObservable = origin.getStateChangeObservable();
        _stateChangeObservable.setModel(this);
    }

    /**
     * Records the replacement, ends loading and wakes waiters so that waitUntilLoaded returns the
     * substitute. Substitution listeners are notified while the monitor is still held, and the
     * unchecked cast accepts a model of any instance type.
     */
    public synchronized void substituteBy(ResourceModel<?> substitution)
    {
        if (LOG_DEBUG) Log.d(LOG_TAG, "substituteBy: " + getDebugDescription() + " BY " + substitution.getDebugDescription());

        @SuppressWarnings("unchecked")
        ResourceModel<R> substitutionUnsafe = (ResourceModel<R>)substitution;
        _substitutionModel = substitutionUnsafe;
        _loading = false;
        notifyAll();

        notifySubstitution(_substitutionModel);
    }

    public synchronized void addStateChangeListener(ResourceModelStateChangeListener listener, boolean onlyOnChanges)
    {
        if (LOG_DEBUG) Log.d(LOG_TAG, "addStateChangeListener: " + getDebugDescription() + " " + listener);
        // onlyOnChanges is passed to the observable unchanged.
        getStateChangeObservable().addObserver(listener, onlyOnChanges);
    }

    public void removeStateChangeListener(ResourceModelStateChangeListener listener)
    {
        if (LOG_DEBUG) Log.d(LOG_TAG, "removeStateChangeListener: " + getDebugDescription() + " " + listener);
        getStateChangeObservable().removeObserver(listener);
    }

    /**
     * Created on first use, and adoptObservers can replace it with another model's observable.
     */
    public synchronized ResourceModelStateChangeObservable getStateChangeObservable()
    {
        if (_stateChangeObservable == null)
        {
            if (LOG_DEBUG) Log.d(LOG_TAG, "creating stateChangeObservable");
            _stateChangeObservable = new ResourceModelStateChangeObservable(this);
        }

        return _stateChangeObservable;
    }

    /**
     * Throws NullPointerException if no provider has been set.
     */
    protected ResourceModelManager getResourceModelManager()
    {
        return _resourceModelManagerProvider.get();
    }

    public void setResourceModelManagerProvider(ResourceModelManagerProvider resourceModelManagerProvider)
    {
        _resourceModelManagerProvider = resourceModelManagerProvider;
    }

    public ResourceModel<R> getOriginalModel()
    {
        return _originalModel;
    }

    public long getRefreshTime()
    {
        return _refreshTime;
    }

    public void setRefreshTime(long refreshTime)
    {
        _refreshTime = refreshTime;
    }

    @Override
    public String toString()
    {
        R instance = getInstance();
        return "instance {" + getCombinedId() + "}: " + (instance == null ? "instance is null" : instance);
    }

    /**
     * not for production code
     */
    private String getDebugDescription()
    {
        return "[" + getCombinedId() + "]";
    }

    /**
     * Hook for subclasses, called after every dispatched or adopted state and outside the monitor.
     */
    protected void onStateChanged(ResourceModelState state)
    {

    }

    /**
     * Hook for subclasses, called after every progress update and outside the monitor.
     */
    protected void onProgressChanged()
    {

    }

    /**
     * substituteBy calls this while still holding the model's monitor.
     */
    private void notifySubstitution(final ResourceModel<R> model)
    {
        _substitutionListeners.notify(listener -> listener.onSubstitutedBy(model));
    }
}
