/*
 * Holds an attribute's enum values in a fixed array order with the attribute's label, and lazily
 * builds an int-keyed lookup by value id. The first getEnumValueMap call stamps each value with
 * its array position as display order. getSortedEnumValues calls that map first and then sorts a
 * requested subset back into array order.
 */
package com.pelmeria.android.ifxcore.search.attribute.meta;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.IntHashMap;

public class AttributeEnumValuesContainer {

    public AttributeEnumValuesContainer(AttributeEnumValue[] attributeEnumValues, String attributeLabel) {
        _attributeEnumValues = attributeEnumValues;
        _attributeLabel = attributeLabel;
    }


    public IntHashMap<AttributeEnumValue> getEnumValueMap() {
        // Built once. Display orders are set only here, so sorting by them works only after this
        // has run.
        if (_valueMap == null) {
            _valueMap = new IntHashMap<>();
            int i = 0;
            for (AttributeEnumValue value : _attributeEnumValues) {
                value.setDisplayOrder(i++);
                _valueMap.put(value.getValueId(), value);
            }
        }
        return _valueMap;
    }

/** return list of values in same order as our attributeEnumValues set */
    public List<AttributeEnumValue> getSortedEnumValues(int[] valueIds) {
        List<AttributeEnumValue> attributeEnumValues = new ArrayList<>();
        IntHashMap<AttributeEnumValue> map = getEnumValueMap();
        // Unknown ids are logged and skipped, and a repeated id adds the same value twice. With
        // values A, B, C having ids 10, 20, 30, the request {30, 10, 99} logs 99 and returns [A,
        // C].
        for (int i : valueIds) {
            AttributeEnumValue value = map.get(i);
            if (value != null) {
                attributeEnumValues.add(value);
            } else {
                Log.e("IFXCore", "Value " + i + " does not exist in attribute " + _attributeLabel);
            }
        }
        //sort according to order we specified
        Collections.sort(attributeEnumValues, (o1, o2) -> {
            int displayOrderFirst = o1.getDisplayOrder();
            int displayOrderSecond = o2.getDisplayOrder();
            return displayOrderFirst - displayOrderSecond;
        });
        return attributeEnumValues;
    }

    public List<AttributeEnumValue> getEnumValues() {
        // A fixed-size view backed by the array: set writes through to it, and add or remove
        // throw.
        return Arrays.asList(_attributeEnumValues);
    }


    private String _attributeLabel;
    private AttributeEnumValue[] _attributeEnumValues;
    private IntHashMap<AttributeEnumValue> _valueMap;
}
