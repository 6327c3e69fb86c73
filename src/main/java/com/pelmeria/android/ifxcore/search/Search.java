/*
 * Holds index data as byte arrays per index id and starts IndexSearch instances, returning an
 * AsyncResult typed as the search passed in. Index data can be set directly, updated for a
 * DomainKey, and loaded or unloaded per domain. Idents or values of one attribute can be read for
 * a list of keys.
 */
package com.pelmeria.android.ifxcore.search;

import com.pelmeria.android.ifxcore.concurrency.AsyncResult;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.search.values.KeyAttributeValues;
import com.pelmeria.android.ifxcore.search.values.ListAttributeValues;

public interface Search {
    byte[]                          getIndexData(int indexId);
    /**
     * The domain argument is ignored, and this simply returns getIndexData(indexId).
     */
    @Deprecated
    default byte[] getIndexData(int indexId, DomainKey domainKey) { return getIndexData(indexId); }
    void                            indexUpdated(int indexId, byte[] data, DomainKey domainKey);
    void                            loadDomainIndexes(DomainKey domainKey);

    ListAttributeValues<KeyAttributeValues>        loadIdentsForAttribute(int indexId, ListAttributeValues<Ident> keys, short attributeId);

    ListAttributeValues<Object>     loadValuesForAttribute(int indexId, ListAttributeValues<Ident> keys, short attributeId);
    /**
     * Passes a timeout of 0.0 seconds; what zero means is left to the two-argument form.
     */
    default <T extends IndexSearch> AsyncResult<T>                    startSearch(T search) { return startSearch(search, 0.0); }
    <T extends IndexSearch> AsyncResult<T>                    startSearch(T search, final double timeoutSeconds);

    void                            setIndexData(int indexId, byte[] array);
    void                            unloadDomainIndexes(DomainKey domainKey);
}
