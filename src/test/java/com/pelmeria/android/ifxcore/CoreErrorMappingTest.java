/*
 * Checks that error mapping turns CoreError values into exception types in two ways.
 * CoreExceptionFactory picks storage exceptions by domain and code, once it has been initialised
 * with an annotation scan of the ifxcore package. RemotingExceptionFactory reads a remote-call
 * response's technical error and cancelled flag. The response helper builds a minimal response,
 * and remote() passes one uncancelled error through a fresh factory and returns the class of the
 * exception it picks.
 */
package com.pelmeria.android.ifxcore;

import android.app.Application;

import com.pelmeria.android.ifxcore.exceptions.APIMismatchException;
import com.pelmeria.android.ifxcore.exceptions.AuthenticationException;
import com.pelmeria.android.ifxcore.exceptions.CommunicationCancellationException;
import com.pelmeria.android.ifxcore.exceptions.ConnectionException;
import com.pelmeria.android.ifxcore.exceptions.ConnectionRefusedException;
import com.pelmeria.android.ifxcore.exceptions.ConnectionTimeoutException;
import com.pelmeria.android.ifxcore.exceptions.CoreExceptionFactory;
import com.pelmeria.android.ifxcore.exceptions.ServerMaintenanceException;
import com.pelmeria.android.ifxcore.exceptions.UnexpectedServerException;
import com.pelmeria.android.ifxcore.exceptions.storage.RemoteAuthException;
import com.pelmeria.android.ifxcore.exceptions.storage.RemoteTransportException;
import com.pelmeria.android.ifxcore.remoting.RPCResponse;
import com.pelmeria.android.ifxcore.remoting.RemotingExceptionFactory;
import com.pelmeria.utils.reflect.AnnotationScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Core error codes and remote-call errors become the exceptions the app's error handlers switch on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreErrorMappingTest {

    /**
     * Anonymous RPCResponse that overrides just these three getters. It returns the given error
     * and cancelled flag, and it reports every connection as established.
     */
    private static RPCResponse response(CoreError error, boolean cancelled) {
        return new RPCResponse() {
            public CoreError getTechnicalError() { return error; }
            public boolean isCancelled() { return cancelled; }
            public boolean isConnectionEstablished() { return true; }
        };
    }

    /**
     * The CoreError's last argument is null and the response is not cancelled. Calling getClass()
     * on the result throws if the factory returns null, so use this only for errors that map to an
     * exception.
     */
    private static Class<?> remote(String domain, int code, String message) {
        return new RemotingExceptionFactory()
                .exceptionForResponse(response(new CoreError(domain, code, message, null), false)).getClass();
    }

    @Test
    public void storageCodesBecomeTheirAnnotatedExceptions() {
        // The factory finds its exception classes through this scan, so the scanner must be
        // started and handed to init before any lookup.
        AnnotationScanner scanner = new AnnotationScanner(RuntimeEnvironment.getApplication(), "com.pelmeria.android.ifxcore");
        scanner.start();
        CoreExceptionFactory.init(scanner);
        assertTrue(CoreExceptionFactory.getExceptionForError(new CoreError("IFXStorageError", 100020, "", null))
                instanceof RemoteTransportException);
        assertTrue(CoreExceptionFactory.getExceptionForError(new CoreError("IFXStorageError", 100024, "", null))
                instanceof RemoteAuthException);
        // A storage code with no matching class (4711) falls back to plain CoreException. The
        // exact class is compared, not instanceof, so a subclass here would fail.
        assertEquals(CoreException.class,
                CoreExceptionFactory.getExceptionForError(new CoreError("IFXStorageError", 4711, "", null)).getClass());
    }

    @Test
    public void httpStatusesAndUrlErrorsMapToRemoteExceptions() {
        // HTTP statuses: 403 is authentication, 503 maintenance, 410 API mismatch, and 500 the
        // general unexpected-server case.
        assertEquals(AuthenticationException.class, remote("HTTP", 403, ""));
        assertEquals(ServerMaintenanceException.class, remote("HTTP", 503, ""));
        assertEquals(APIMismatchException.class, remote("HTTP", 410, ""));
        assertEquals(UnexpectedServerException.class, remote("HTTP", 500, ""));
        // The same URL code, -1004, is split by its message. The text "connection refused" gives
        // ConnectionRefusedException and any other text the general ConnectionException.
        assertEquals(ConnectionRefusedException.class, remote("URL", -1004, "connection refused"));
        assertEquals(ConnectionException.class, remote("URL", -1004, "no route"));
        assertEquals(ConnectionTimeoutException.class, remote("URL", -1001, ""));
        // A cancelled response yields the cancellation exception even though it carries an HTTP
        // 500 error, so the cancelled flag wins over the status.
        assertEquals(CommunicationCancellationException.class, new RemotingExceptionFactory()
                .exceptionForResponse(response(new CoreError("HTTP", 500, "", null), true)).getClass());
        // No error and no cancellation gives no exception at all.
        assertNull(new RemotingExceptionFactory().exceptionForResponse(response(null, false)));
    }
}
