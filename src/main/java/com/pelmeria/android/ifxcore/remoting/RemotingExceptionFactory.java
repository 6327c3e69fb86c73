/*
 * Maps an RPC response to the CoreException a caller should see. It returns null when the response
 * is not cancelled and carries no technical error. Cancellation is checked first and wins over any
 * error; otherwise the error domain chooses between URL network codes, HTTP status codes and a
 * plain CoreException.
 */
package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.exceptions.APIMismatchException;
import com.pelmeria.android.ifxcore.exceptions.AuthenticationException;
import com.pelmeria.android.ifxcore.exceptions.BackendUnavailableException;
import com.pelmeria.android.ifxcore.exceptions.BadResponseException;
import com.pelmeria.android.ifxcore.exceptions.CommunicationCancellationException;
import com.pelmeria.android.ifxcore.exceptions.ConnectionException;
import com.pelmeria.android.ifxcore.exceptions.ConnectionRefusedException;
import com.pelmeria.android.ifxcore.exceptions.ConnectionTimeoutException;
import com.pelmeria.android.ifxcore.exceptions.ServerBusyException;
import com.pelmeria.android.ifxcore.exceptions.ServerMaintenanceException;
import com.pelmeria.android.ifxcore.exceptions.UnexpectedServerException;
import com.pelmeria.android.ifxcore.jni.URLError;

public class RemotingExceptionFactory
{
  public CoreException exceptionForResponse(RPCResponse response)
  {
    CoreException result = null;
    CoreError techError = response.getTechnicalError();
    if (response.isCancelled()) {
      result = new CommunicationCancellationException(response.isConnectionEstablished());
    }
    else if (techError != null) {
      String upperCode = techError.getDomain();
      // The domain must match exactly, including case, and a null domain makes the string switch
      // throw NullPointerException.
      switch (upperCode) {
        case "URL":
          result = exceptionForNetworkError(techError, response.isConnectionEstablished());
          break;
        case "HTTP":
          result = exceptionForHTTPError(techError, response.isConnectionEstablished());
          break;
        default:
          result = new CoreException(techError);
      }
    }

    return result;
  }

  private CoreException exceptionForHTTPError(CoreError error, boolean isConnectionEstablished) {
    CoreException result = null;
    // 403 means authentication, 502 backend unavailable, 503 maintenance, 410 and 501 API
    // mismatch, and 513 server busy. Any other code, for example 500, becomes
    // UnexpectedServerException with the connection flag.
    switch (error.getCode()) {
      case 403:
        result = new AuthenticationException(error);
        break;
      case 502:
        result = new BackendUnavailableException(error);
        break;
      case 503: result = new ServerMaintenanceException(error); break;
      case 410:
      case 501:
        result = new APIMismatchException(error);
        break;
      case 513: result = new ServerBusyException(error); break;
      default:
        result = new UnexpectedServerException(error, isConnectionEstablished);
        break;
    }

    return result;
  }

  private CoreException exceptionForNetworkError(CoreError error, boolean isConnectionEstablished) {
    CoreException result = null;
    // The numeric code is converted to a URLError constant, and any constant not listed below
    // falls to a plain ConnectionException.
    URLError type = URLError.fromCode(error.getCode());

    switch (type) {
      case CannotConnectToHost:
        // The match is case-sensitive, so only a lowercase "refused" in the message selects
        // ConnectionRefusedException.
        if (error.getMessage().contains("refused"))
          result = new ConnectionRefusedException(error);
        else
          result = new ConnectionException(error);
        break;
      case TimedOut:
        result = new ConnectionTimeoutException(error, isConnectionEstablished);
        break;
      case BadServerResponse:
      case CannotDecodeContentData:
        result = new BadResponseException(error);
        break;
      // A cancelled URL error maps to the same exception as a cancelled response and keeps the
      // connection flag.
      case Cancelled:
        result = new CommunicationCancellationException(isConnectionEstablished);
        break;
      default:
        result = new ConnectionException(error);
    }

    return result;
  }
}
