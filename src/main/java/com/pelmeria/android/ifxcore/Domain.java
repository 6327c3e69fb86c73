package com.pelmeria.android.ifxcore;

import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.utils.common.ValidationUtil;

import java.util.Arrays;

/**
 * Describes a domain: a group of resources and indexes identified by a domain key.
 */
public class Domain {

    // Static members ////////////////////////////////////////////////////////////////////////////////////////

    public static final int NO_DOMAIN_ID = -1;

    // Members ///////////////////////////////////////////////////////////////////////////////////////////////

    private DomainKey _key;
    /**
     * Both arrays are kept and returned by reference, not copied, so changes made by the caller
     * show up here.
     */
    private int[] _resourceIds;
    private int[] _indexIds;

    // Construction //////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Initializes a new domain with the given domain key, resource Ids and index Ids.
     */
    public Domain(DomainKey domainKey, int[] resourceIds, int[] indexIds) {
        // The resource IDs and the key are checked for null; the index IDs are not, and toString
        // prints a null array as "null".
        ValidationUtil.validateNotNull(resourceIds, "resourceIds");
        ValidationUtil.validateNotNull(domainKey, "domainKey");

        _key = domainKey;
        _resourceIds = resourceIds;
        _indexIds = indexIds;
    }

    /**
     * Initializes a new domain with the given Id, resource IDs and index IDs.
     * The domain key is created from the passed ID.
     */
    public Domain(int domainId, int[] resourceIds, int[] indexIds) {
        // Goes through the key constructor, so the same null checks apply to the arrays.
        this(DomainKey.Companion.createWithId(domainId), resourceIds, indexIds);
    }

    // Public ////////////////////////////////////////////////////////////////////////////////////////////////

    public int[] getResourceIds() {
        return _resourceIds;
    }

    public int[] getIndexIds() {
        return _indexIds;
    }

    public DomainKey getKey() {
        return _key;
    }

    /**
     * @deprecated Use {@link #getKey()}.{@link DomainKey#getId()}
     */
    @Deprecated
    public int getId() {
        return getKey().getId();
    }

    /**
     * Returns a string containing this domain's key, resource IDs and index IDs.
     */
    @Override
    public String toString() {
        return "Domain{"
                + "_key=" + _key
                + ", _resourceIds=" + Arrays.toString(_resourceIds)
                + ", _indexIds=" + Arrays.toString(_indexIds)
                + '}';
    }
}
