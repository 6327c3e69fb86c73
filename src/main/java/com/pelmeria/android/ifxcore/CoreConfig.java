/*
 * Holds the RequestContext as a core setting that can be read and replaced.
 */
package com.pelmeria.android.ifxcore;

import com.pelmeria.android.ifxcore.protocol.RequestContext;

public interface CoreConfig {

    RequestContext getRequestContext();

    void setRequestContext(final RequestContext requestContext);

}
