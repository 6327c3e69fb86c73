package com.pelmeria.android.ifxcore;

import com.pelmeria.android.ifxcore.domain.DomainKey;

import java.util.ArrayList;
import java.util.List;

/**
 * One sync run, created by the core's Sync when it starts the run and updated while it runs.
 * Listeners read it; cancel() asks the owning Sync to stop the run.
 */
public class SyncHandle {

    private final Sync _sync;
    private final DomainKey[] _domainKeys;
    private final boolean _autoSync;
    private final boolean _initSync;
    private final boolean _simulation;
    private final List<DomainKey> _domainsFinished = new ArrayList<>();
    private final SyncChanges _downChanges = new SyncChanges();
    private float _downProgress;
    private CoreError _error;

    public SyncHandle(Sync sync, DomainKey[] domainKeys, boolean autoSync, boolean initSync, boolean simulation) {
        _sync = sync;
        _domainKeys = domainKeys;
        _autoSync = autoSync;
        _initSync = initSync;
        _simulation = simulation;
    }

    /**
     * @return the domains this run syncs.
     */
    public DomainKey[] getDomainKeys() {
        return _domainKeys.clone();
    }

    /**
     * @return the domains whose sync has finished so far, in finishing order.
     */
    public synchronized DomainKey[] getDomainsFinished() {
        return _domainsFinished.toArray(new DomainKey[0]);
    }

    /**
     * @return the changes the down phase brought, per domain and resource.
     */
    public SyncChanges getDownChanges() {
        return _downChanges;
    }

    /**
     * @return the down phase's progress, from 0 to 1.
     */
    public synchronized float getDownProgress() {
        return _downProgress;
    }

    /**
     * @return the error the run failed with (code from SyncError), or null.
     */
    public synchronized CoreError getError() {
        return _error;
    }

    public boolean isAutoSync() {
        return _autoSync;
    }

    /**
     * @return true for the first sync of a domain without local data.
     */
    public boolean isInitSync() {
        return _initSync;
    }

    public boolean isSimulation() {
        return _simulation;
    }

    public boolean cancel() {
        return _sync.cancelSync(this);
    }

    // Reported by the core while the run goes on.

    public synchronized void setDownProgress(float downProgress) {
        _downProgress = downProgress;
    }

    public synchronized void domainFinished(DomainKey domainKey) {
        _domainsFinished.add(domainKey);
    }

    public synchronized void setError(CoreError error) {
        _error = error;
    }
}
