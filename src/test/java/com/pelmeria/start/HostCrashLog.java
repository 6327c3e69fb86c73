package com.pelmeria.start;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * The host's last word on a crash in an app thread: a device logs it and ends the app's process. Here every test's app
 * shares one JVM, and App Center's crash handler ends the process itself when no handler stands below it; so the
 * host stands below it and logs the crash.
 */
public class HostCrashLog extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("[host] uncaught in thread " + thread.getName() + ":");
            e.printStackTrace();
        });
    }
}
