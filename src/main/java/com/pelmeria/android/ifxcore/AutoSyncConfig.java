package com.pelmeria.android.ifxcore;

import com.pelmeria.android.ifxcore.domain.DomainKey;

public interface AutoSyncConfig {

    double getInitialDelay();

    double getSyncInterval();

    /**
     * Returns the timeout used when a sync is triggered by a local change.
     */
    double getTriggerTimeout();

    /**
     * Return the domain keys of auto sync.
     */
    DomainKey[] getDomainKeys();

    void setSyncWhenAppIsInBackground();

    /**
     * Interval and initial delay are set together; the trigger setter likewise pairs its timeout
     * with its own initial delay.
     */
    void setSyncInterval(final double interval, final double initialDelay);

    void setSyncOnLocalChangeTrigger(final double timeout, final double initialDelay);

}
