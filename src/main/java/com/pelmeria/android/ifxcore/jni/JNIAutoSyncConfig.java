package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.AutoSyncConfig;
import com.pelmeria.android.ifxcore.domain.DomainKey;

/**
 * JNIAutoSyncConfig
 *
 * Input configuration for the internal AutoSyncManager. As long as an instance of this class
 * is internally used by the AutoSyncManager any changes to the DomainKeys provided will
 * trigger syncs based on the timings provided.
 *
 */

@Proxy
public class JNIAutoSyncConfig extends JNIObject implements AutoSyncConfig {

    /**
     * Wraps an existing native config. The peer is retained here and released after this proxy
     * becomes unreachable, or earlier through close(). New configs come from withDomains. Its keys
     * must already be JNIDomainKeys, and JNIDomainKey.arrayWithKeys converts other DomainKey
     * implementations.
     */
    protected JNIAutoSyncConfig(long peer) {
        super(peer);
    }

    /**
     * @return The DomainKeys that should be synced based on this config.
     */
    @Override
    public native DomainKey[] getDomainKeys();

    /**
     * @return The delay before the initial sync.
     */
    @Override
    public native double getInitialDelay();

    /**
     * @return The sync interval.
     */
    @Override
    public native double getSyncInterval();

    /**
     * @return The interval after a sync to wait to trigger another.
     */
    @Override
    public native double getTriggerTimeout();

    /**
     * Changes the sync interval.
     * @param interval The interval to trigger (minimum interval).
     * @param initialDelay The time to wait before the first sync is triggered.
     */
    @Override
    public native void setSyncInterval(double interval, double initialDelay);

    /**
     * Changes the trigger delay and timeout.
     * @param triggerDelay The delay before a save triggers a sync.
     * @param triggerTimeout The timeout between two sync triggers.
     */
    @Override
    public native void setSyncOnLocalChangeTrigger(double triggerDelay, double triggerTimeout);

    /**
     * Triggers a sync every time the app is sent to the background.
     */
    @Override
    public native void setSyncWhenAppIsInBackground();

    /**
     * Creates an input configuration with the specific values.
     * @param domainValues The domain keys that should be synced.
     * @param syncInProgressChanges If true changes made while the App is syncing is going to trigger another sync.
     * @return The finished JNIAutoSyncConfig.
     */
    public static native JNIAutoSyncConfig withDomains(JNIDomainKey[] domainValues, boolean syncInProgressChanges);
}
