/*
 * An IndexSearch over an index graph that returns the keys of a given byte type.
 */
package com.pelmeria.android.ifxcore.search;

import com.pelmeria.android.ifxcore.search.values.KeyAttributeValues;

public interface GraphDescendentsSearch extends IndexSearch {

    KeyAttributeValues getKeysOfType(byte targetType);

}
