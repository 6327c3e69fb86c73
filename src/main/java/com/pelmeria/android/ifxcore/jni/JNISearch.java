/*
 * Forwards Search calls to the core's native object. Most methods are native themselves. The three
 * that take a DomainKey first convert it with JNIDomainKey.withDomainKey, then call private native
 * counterparts that accept only the converted type.
 */
package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.concurrency.AsyncResult;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.search.IndexSearch;
import com.pelmeria.android.ifxcore.search.Search;
import com.pelmeria.android.ifxcore.search.values.KeyAttributeValues;
import com.pelmeria.android.ifxcore.search.values.ListAttributeValues;

/**
 * The core's search service over the index data of the loaded domains.
 */
@Proxy
public class JNISearch extends JNIObject implements Search {

    protected JNISearch(long peer) {
        super(peer);
    }

    @Override
    public native byte[] getIndexData(int indexId);

    @Override
    public void indexUpdated(int indexId, byte[] data, DomainKey domainKey) {
        // indexId and data pass through unchanged; only the key is converted.
        indexUpdatedNative(indexId, data, JNIDomainKey.withDomainKey(domainKey));
    }

    @Override
    public void loadDomainIndexes(DomainKey domainKey) {
        loadDomainIndexesNative(JNIDomainKey.withDomainKey(domainKey));
    }

    @Override
    public void unloadDomainIndexes(DomainKey domainKey) {
        unloadDomainIndexesNative(JNIDomainKey.withDomainKey(domainKey));
    }

    /**
     * Both attribute loads are answered by native code for the given index and attribute id, which
     * takes the keys as a ListAttributeValues of Ident.
     */
    @Override
    public native ListAttributeValues<KeyAttributeValues> loadIdentsForAttribute(int indexId, ListAttributeValues<Ident> keys,
                                                                                 short attributeId);

    @Override
    public native ListAttributeValues<Object> loadValuesForAttribute(int indexId, ListAttributeValues<Ident> keys, short attributeId);

    /**
     * @param timeoutSeconds 0 for no timeout.
     */
    @Override
    public native <T extends IndexSearch> AsyncResult<T> startSearch(T search, double timeoutSeconds);

    /**
     * Like getIndexData, this works by index id alone and takes no domain, unlike indexUpdated.
     */
    @Override
    public native void setIndexData(int indexId, byte[] data);

    /**
     * Kept private so callers reach native code only through the converting public methods.
     */
    private native void indexUpdatedNative(int indexId, byte[] data, JNIDomainKey domainKey);
    private native void loadDomainIndexesNative(JNIDomainKey domainKey);
    private native void unloadDomainIndexesNative(JNIDomainKey domainKey);
}
