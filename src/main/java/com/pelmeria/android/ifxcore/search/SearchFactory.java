/*
 * Creates search objects: attribute searches over one or more index ids, graph descendant searches
 * over an IndexGraph, index builders and index graphs.
 */
package com.pelmeria.android.ifxcore.search;

import com.pelmeria.android.ifxcore.search.util.IndexBuilder;
import com.pelmeria.android.ifxcore.search.values.AttributeValues;

public interface SearchFactory {
    AttributeSearch createAttributeSearchWithIndex(int... indexIds);

    GraphDescendentsSearch createGraphDescendentsSearch(IndexGraph indexGraph, AttributeValues keyValues, byte targetType);

    IndexBuilder createIndexBuilder();

    IndexGraph createIndexGraph();
}
