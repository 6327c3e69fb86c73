/*
 * Extends IndexSearch with criteria-based searches over the indexes whose ids getIndexIds returns.
 * Criteria are added with addCriterion. The collect methods gather matching keys, optionally
 * capped by a result limit and given an AttributeComparator, and gather values for chosen
 * attributes. The collected accessors read back what was gathered. The totalMatches and excessKeys
 * counts report on the matches.
 */
package com.pelmeria.android.ifxcore.search;

import com.pelmeria.android.ifxcore.search.comparators.AttributeComparator;
import com.pelmeria.android.ifxcore.search.criteria.SearchCriterion;
import com.pelmeria.android.ifxcore.search.values.AttributeValues;
import com.pelmeria.android.ifxcore.search.values.KeyAttributeValues;

public interface AttributeSearch extends IndexSearch {
    void                        addCriterion(SearchCriterion criterion);
    AttributeValues             collectAttributeValues(short attributeId);
    KeyAttributeValues          collectKeys();
    KeyAttributeValues          collectKeysWithLimit(int resultLimit);
    KeyAttributeValues          collectKeysWithLimit(int resultLimit, AttributeComparator comparator);
    void                        collectTopNAttributeValues(final short topAttributeId);

/** when we don't specify an attribute value to group by, we just collect a bunch in default bin:   IdentConstants.DEFAULT_ATTRIBUTE_VALUE  */
    void                        collectTopNAttributeValues(final short topAttributeId, final short[] secondaryAttributeIds);

/** debug only */
    short[]                     collectedAttributes();
    KeyAttributeValues          collectedKeys();
    AttributeValues             collectedValuesForAttribute(short attributeId);

    int                         excessKeys();
    int[]                       getIndexIds();
    void                        setCountOccurrences(boolean val);
    int                         totalMatches();

}
