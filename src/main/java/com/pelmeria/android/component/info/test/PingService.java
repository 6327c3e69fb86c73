/*
 * Declares the remote calls the test screen makes: seven argument-less pings, an echo that returns
 * a PingEcho, and one call that may throw PingException. Implementations can be cancelled.
 */
package com.pelmeria.android.component.info.test;

import com.pelmeria.android.ifxcore.remoting.Cancelable;

public interface PingService extends Cancelable {

    void ping();

    void longRunningPing();

    void authenticatedPing();

    void upgradeServerPing();

    void maintenancePing();

    PingEcho echoPing(PingEcho arg);

    void busyPing();

    void backendUnavailablePing();

    void businessExceptionPing(String displayMessage) throws PingException;

}
