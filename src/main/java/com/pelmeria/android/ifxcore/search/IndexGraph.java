package com.pelmeria.android.ifxcore.search;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.search.values.KeyAttributeValues;

/**
 * Relations are added with int keys and byte type codes, but lookups take Ident keys.
 */
public interface IndexGraph {

    void addRelation(int sourceKey, short attributeId, byte sourceType, byte targetType);

    /**
     * Argument order is reversed here: the target key and type come first.
     */
    void addReverseRelation(int targetKey, short attributeId, byte targetType, byte sourceType);

    GraphDescendentsSearch descendentsOf(byte targetType, Ident targetKey);

    GraphDescendentsSearch descendentsOf(byte sourceType, KeyAttributeValues startingKeys);

    void reset();

    /**
     * Returning false from visit skips only that instance's own descendents.
     */
    void visitDescendentsOf(byte baseType, Ident baseKey, Visitor visitor);

    interface Visitor {
        /**
         *
         * @param sourceType type of instance just visited
         * @param sourceKey sourceKey for instance just visited
         * @return boolean - if false then prevent any sub-descendents from also being visited
         */
        boolean visit(byte sourceType, Ident sourceKey);

    }
}
