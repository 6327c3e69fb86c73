package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.Sync;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncInfo;
import com.pelmeria.android.ifxcore.SyncListener;
import com.pelmeria.android.ifxcore.domain.DomainKey;

import java.util.Date;

/**
 * The core's sync service. Domain keys of other DomainKey implementations are converted to
 * JNIDomainKeys; the proxy pool keeps these copies so they are closed with the resource manager.
 */
@Proxy
public class JNISync extends JNIObject implements Sync {

    private JNIObjectPool _proxyPool = new JNIObjectPool();

    protected JNISync(long peer) {
        super(peer);
    }

    /**
     * Closes everything in the current pool before switching.
     */
    public void setProxyPool(JNIObjectPool proxyPool) {
        _proxyPool.closeAll();
        _proxyPool = proxyPool;
    }

    @Override
    public native void addSyncListener(SyncListener listener);

    @Override
    public native void removeSyncListener(SyncListener listener);

    @Override
    public SyncHandle syncDomains(DomainKey... keys) {
        return syncDomainsNative(toJNI(keys), false);
    }

    @Override
    public SyncHandle syncDomains(Domain... domains) {
        DomainKey[] keys = new DomainKey[domains.length];
        for (int i = 0; i < domains.length; i++) {
            keys[i] = domains[i].getKey();
        }
        return syncDomains(keys);
    }

    @Override
    public SyncHandle syncDomainsSimulation(DomainKey... keys) {
        return syncDomainsNative(toJNI(keys), true);
    }

    @Override
    public boolean domainsNeedUpSync(DomainKey... keys) {
        return domainsNeedUpSyncNative(toJNI(keys));
    }

    @Override
    public Date lastSuccessfulSyncTime(DomainKey key) {
        return lastSuccessfulSyncTimeNative(toJNI(key)[0]);
    }

    @Override
    public native boolean cancelSync(SyncHandle handle);

    @Override
    public SyncInfo getSyncInfoForDomainKey(DomainKey key) {
        return getSyncInfoNative(toJNI(key)[0]);
    }

    private JNIDomainKey[] toJNI(DomainKey... keys) {
        JNIDomainKey[] jniKeys = JNIDomainKey.arrayWithKeys(keys);
        for (int i = 0; i < keys.length; i++) {
            if (jniKeys[i] != keys[i]) {
                _proxyPool.add(jniKeys[i]);
            }
        }
        return jniKeys;
    }

    /**
     * @return the handle of the started sync, or null if it was queued behind a running one.
     */
    private native SyncHandle syncDomainsNative(JNIDomainKey[] keys, boolean simulation);
    private native boolean domainsNeedUpSyncNative(JNIDomainKey[] keys);
    private native Date lastSuccessfulSyncTimeNative(JNIDomainKey key);
    private native SyncInfo getSyncInfoNative(JNIDomainKey key);
}
