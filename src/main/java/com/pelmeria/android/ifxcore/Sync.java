package com.pelmeria.android.ifxcore;

import com.pelmeria.android.ifxcore.domain.DomainKey;

import java.util.Date;

/**
 * A sync started here is identified by the SyncHandle it returns, and cancelSync takes that
 * handle.
 */
public interface Sync {

    void addSyncListener(SyncListener listener);
    void removeSyncListener(SyncListener listener);

    /**
     * Sync a domain
     */
    SyncHandle syncDomains(DomainKey... keys);
    /**
     * These are varargs, so calling with no arguments passes an empty array. Both overloads return
     * a SyncHandle.
     */
    SyncHandle syncDomains(Domain... domain);
    
    /**
     * Checks whether any of the given domains has local changes to upload.
     *
     * @param domainKeys id/version for the domains to search for changes
     */
    boolean domainsNeedUpSync(DomainKey... domainKeys);

    /**
     * Returns the date and time of the last successful completion of a sync task for the given domain.
     *
     * @param domainKey Domain Key needing information
     * @return Date and time of last successful completion for tasks of the given domain.
     */
    Date lastSuccessfulSyncTime(DomainKey domainKey);

    /**
     * Cancel a local open transaction
     * @param ident id of transaction to cancel
     */
    boolean cancelSync(SyncHandle ident);

    /**
    * Get sync status info for a domain
    * @param domainKey localId of domain to get sync status for
    * @return sync status info for this domain
    */
    SyncInfo getSyncInfoForDomainKey(DomainKey domainKey);

    /**
     * Sync simulation.
     * Start the sync execution.
     * Will issue a transaction id and issue calls to listeners as the
     * sync proceeds. During sync simulation, the server response is ignored.
     */
    SyncHandle syncDomainsSimulation(DomainKey... items);
}
