/*
 * Result of a load: the resource id, the key, the loaded object and a further AsyncResult.
 */
package com.pelmeria.android.ifxcore.resource;

import com.pelmeria.android.ifxcore.concurrency.AsyncResult;
import com.pelmeria.android.ifxcore.identifier.Ident;

public interface LoadResult {
    int getResourceId();

    Ident getKey();

    Object getLoadedObject();

    AsyncResult<Object> getFollowUp();
}
