/*
 * Collects search criteria into one list through chained calls and hands that list out from build.
 * attribute turns a numeric attribute into a set-intersection criterion in list mode or a
 * raw-value range criterion otherwise, and a values attribute into a set-intersection criterion.
 * Text searches go through an AttributeSearchTextSearchStrategy against the single search index id
 * passed to the constructor. Criteria appear in the order the builder methods are called.
 */
package com.pelmeria.android.component.search.attribute.model;

import android.text.TextUtils;
import android.util.Log;

import com.pelmeria.android.component.search.attribute.model.factory.AttributeSearchCriterionFactory;
import com.pelmeria.android.ifxcore.jni.search.values.JNISetAttributeValues;
import com.pelmeria.android.ifxcore.search.criteria.SearchCriterion;
import com.pelmeria.android.ifxcore.search.values.AttributeValues;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder which helps to build search criteria lists for attributes.
 */
public class AttributeSearchCriteriaBuilder {

    /**
     * build returns this same list, so calls made after build still append to the list already
     * handed out.
     */
    private List<SearchCriterion> _searchCriteria = new ArrayList<>();
    private final int _searchIndexId;

    public AttributeSearchCriteriaBuilder(int searchIndexId) {

        _searchIndexId = searchIndexId;

    }

    public AttributeSearchCriteriaBuilder addIfNotNull(SearchCriterion element) {

        if(element != null)
        {
            _searchCriteria.add(element);
        }
        return this;
    }

    public AttributeSearchCriteriaBuilder attribute(Attribute attribute) {
        if (attribute instanceof NumericAttribute) {

            NumericAttribute numericAttribute = (NumericAttribute) attribute;
            if (numericAttribute.isListMode()) {

                // A null selection adds nothing, but an empty selection still produces an
                // intersection criterion over an empty set, because getValueIds returns a non-null
                // object for an empty list.
                AttributeValues setAttributeValues = getValueIds(numericAttribute.getSelectedValues());

                if (setAttributeValues != null) {

                    SearchCriterion searchCriterion = AttributeSearchCriterionFactory.INSTANCE.searchCriterionIntersects(attribute.getAttributeId(), setAttributeValues);
                    _searchCriteria.add(searchCriterion);
                }
            } else {

                NumericRange selectedRange = numericAttribute.getSelectedRange();
                if (selectedRange != null) {

                    // Both range ends are converted from the displayed scale to raw ints with
                    // toRawValue before building the range criterion.
                    int min = numericAttribute.toRawValue(selectedRange.getFrom());
                    int max = numericAttribute.toRawValue(selectedRange.getTo());

                    SearchCriterion searchCriterion = AttributeSearchCriterionFactory.INSTANCE.searchCriterionRange(attribute.getAttributeId(), min, max, true);
                    _searchCriteria.add(searchCriterion);

                }
            }

        } else if (attribute instanceof ValuesAttribute) {

            AttributeValues setAttributeValues = getValueIds(((ValuesAttribute) attribute).getSelectedValues());

            if (setAttributeValues != null) {

                SearchCriterion searchCriterion = AttributeSearchCriterionFactory.INSTANCE.searchCriterionIntersects(attribute.getAttributeId(), setAttributeValues);
                _searchCriteria.add(searchCriterion);
            }

        } else {

            // Attributes of other types only cause an error log and the builder is returned
            // unchanged; a null attribute reaches this branch and throws NullPointerException from
            // getClass.
            Log.e("IFXShop", "Invalid attribute: " + attribute.getClass().getName());

        }
        return this;
    }

    public List<SearchCriterion> build() {
        return _searchCriteria;
    }

    public AttributeSearchCriteriaBuilder searchMatch(String searchString, AttributeSearchTextSearchStrategy textSearchStrategy) {

        // searchMatch and searchQuery differ only in whether searchText wraps the text in pipes.
        return searchText(searchString, textSearchStrategy, true);

    }

    public AttributeSearchCriteriaBuilder searchQuery(String searchString, AttributeSearchTextSearchStrategy textSearchStrategy) {

        return searchText(searchString, textSearchStrategy, false);

    }

    public AttributeSearchCriteriaBuilder searchText(String searchString, AttributeSearchTextSearchStrategy textSearchStrategy, boolean searchMatch) {

        // A null or empty string adds nothing and never calls the strategy.
        if (!TextUtils.isEmpty(searchString)) {

            // For example "red" becomes "|red|" when searchMatch is true. The strategy always
            // receives false for mustMatchSearchPhrase, so the pipe wrapping is the only
            // difference between the two modes here.
            String searchTextValue = searchMatch ? "|" + searchString + "|" : searchString;

            SearchCriterion searchCriterion = textSearchStrategy.buildCriterionForTextSearchValue(new int[]{ _searchIndexId }, searchTextValue, false);

            _searchCriteria.add(searchCriterion);
        }

        return this;
    }

    private AttributeValues getValueIds(List<Value> valueList) {

        JNISetAttributeValues setAttributeValues = null;
        if (valueList != null) {
            // The id array keeps the list's order, one slot per value; a null list yields null and
            // the caller then adds no criterion.
            int[] valueIds = new int[valueList.size()];
            int i = 0;
            for (Value value : valueList) {
                valueIds[i++] = value.getValueId();
            }
            setAttributeValues = JNISetAttributeValues.createWithValues(valueIds);
        }
        return setAttributeValues;
    }
}
