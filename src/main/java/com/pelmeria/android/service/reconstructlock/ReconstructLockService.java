package com.pelmeria.android.service.reconstructlock;

import android.content.Context;

/**
 * Blocks navigation that rebuilds screens (deep links, push messages) while a login or a sync
 * must finish first. Locks nest: the service stays locked until every lock is released, and its
 * message is the one of the latest lock.
 */
public class ReconstructLockService {

    private static int _lockCount;
    private static String _lockMessage;

    /**
     * @param messageId the string resource telling the user what has to finish first.
     */
    public static synchronized void lockReconstruct(int messageId, Context context) {
        _lockCount++;
        _lockMessage = context.getString(messageId);
    }

    public static synchronized void unlockReconstruct(Context context) {
        if (_lockCount > 0) {
            _lockCount--;
        }
        if (_lockCount == 0) {
            _lockMessage = null;
        }
    }

    public static synchronized boolean isReconstructLocked() {
        return _lockCount > 0;
    }

    /**
     * Starts without locks; locks held by a previous run of the services do not carry over.
     */
    public void start() {
        clearLocks();
    }

    /**
     * Releases every lock still held when the services stop.
     */
    public void stop() {
        clearLocks();
    }

    private static synchronized void clearLocks() {
        _lockCount = 0;
        _lockMessage = null;
    }

    /**
     * @return why reconstructing is locked, or an empty text when it is not.
     */
    public static synchronized String getLockMessage() {
        return _lockMessage != null ? _lockMessage : "";
    }
}
