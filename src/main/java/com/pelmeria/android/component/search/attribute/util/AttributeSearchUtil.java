/*
 * Helpers that create attribute searches over given attribute indexes and configure how many keys
 * each search collects and in what order. The create variants differ only in the
 * occurrence-counting flag, and both can restrict results to a list of initial keys. The text
 * searches call collectKeys after adding criteria and before starting the search.
 */
package com.pelmeria.android.component.search.attribute.util;

import com.pelmeria.android.component.search.attribute.model.factory.AttributeSearchCriterionFactory;
import com.pelmeria.android.component.search.attribute.model.sort.AttributeSearchSortStrategy;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.jni.search.JNIAttributeSearch;
import com.pelmeria.android.ifxcore.jni.search.comparator.JNIMultiAttributeComparator;
import com.pelmeria.android.ifxcore.jni.search.values.JNIKeyAttributeValues;
import com.pelmeria.android.ifxcore.search.AttributeSearch;
import com.pelmeria.android.ifxcore.search.comparators.AttributeComparator;
import com.pelmeria.android.ifxcore.search.criteria.SearchCriterion;

import java.util.List;

public class AttributeSearchUtil {

    public static void collectKeys(String query, int maxMatches, AttributeSearch attributeSearch,
                                   AttributeSearchSortStrategy sortStrategy) {
        // Zero or negative limits leave key collection unconfigured, which is why callers read
        // collected keys only when maxMatches is positive.
        if (maxMatches > 0) {
            AttributeComparator sortKeysAttribute = sortStrategy.attributeSortForTextSearchValue(query);

            // Without a comparator specific to the query, results are ordered by the strategy's
            // single attribute in the direction it chooses.
            if (sortKeysAttribute == null) {
                JNIMultiAttributeComparator comparator = JNIMultiAttributeComparator.create();
                comparator.addAttribute(sortStrategy.getAttributeId(),
                        sortStrategy.sortAscending());
                sortKeysAttribute = comparator;
            }
            // At most maxMatches keys are collected; callers read the remainder through
            // excessKeys.
            attributeSearch.collectKeysWithLimit(maxMatches, sortKeysAttribute);
        }
    }

    public static AttributeSearch createWithCountOccurrences(int[] attributesToSearchIn) {
        return createWithCountOccurrences(attributesToSearchIn, null);
    }

    public static AttributeSearch createWithCountOccurrences(int[] attributesToSearchIn, List<Ident> initialKeys) {
        AttributeSearch attributeSearch = create(attributesToSearchIn, initialKeys);
        attributeSearch.setCountOccurrences(true);
        return attributeSearch;
    }

    public static AttributeSearch createWithoutCountOccurrences(int[] attributesToSearchIn) {
        return createWithoutCountOccurrences(attributesToSearchIn, null);
    }

    public static AttributeSearch createWithoutCountOccurrences(int[] attributesToSearchIn, List<Ident> initialKeys) {
        AttributeSearch attributeSearch = create(attributesToSearchIn, initialKeys);
        attributeSearch.setCountOccurrences(false);
        return attributeSearch;
    }

    private static AttributeSearch create(int[] attributesToSearchIn, List<Ident> initialKeys) {

        AttributeSearch attributeSearch = JNIAttributeSearch.attributeSearchWithIndex(attributesToSearchIn);
        // Null means no restriction; otherwise the keys become a keys-in criterion, added before
        // any criteria the caller adds.
        if (initialKeys != null) {
            JNIKeyAttributeValues keyAttributeValues = JNIKeyAttributeValues.createWithIdents(initialKeys);
            SearchCriterion searchCriterion = AttributeSearchCriterionFactory.INSTANCE.keysInSearchCriterion(keyAttributeValues);
            attributeSearch.addCriterion(searchCriterion);
        }
        return attributeSearch;
    }
}
