package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.CoreConfig;
import com.pelmeria.android.ifxcore.protocol.RequestContext;

/**
 * JNICoreConfig
 *
 * The internal CoreConfig that is used to connect to the rest api.
 *
 */

@Proxy
public class JNICoreConfig extends JNIObject implements CoreConfig {

    /**
     * Wraps an existing native config peer. The peer is retained here and released when this proxy
     * is closed or collected.
     */
    protected JNICoreConfig(long peer) {
        super(peer);
    }

    /**
     * The requestContext used for every request to the rest api.
     * @return The RequestContext that should be used.
     */
    @Override
    public native RequestContext getRequestContext();

    /**
     * Sets the requestContext used for all communication to the rest api.
     * @param requestContext The new request context.
     */
    @Override
    public native void setRequestContext(RequestContext requestContext);

}
