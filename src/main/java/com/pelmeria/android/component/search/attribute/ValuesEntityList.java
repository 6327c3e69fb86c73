package com.pelmeria.android.component.search.attribute;

import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeObserver;
import com.pelmeria.android.component.search.attribute.model.Value;
import com.pelmeria.android.component.search.attribute.model.ValuesAttribute;
import com.pelmeria.android.model.entitylist.EntityList;

import java.util.ArrayList;
import java.util.List;

/**
 * The visible values of an attribute, refreshed on every attribute update. With initial sorting
 * the values selected when the list is built come first, and that order is kept afterwards so
 * rows do not jump while the user ticks them.
 */
public class ValuesEntityList extends EntityList<Value> implements AttributeObserver {

    private final ValuesAttribute _attribute;
    private List<Integer> _initialOrder;

    public ValuesEntityList(ValuesAttribute attribute, boolean useInitialSorting) {
        _attribute = attribute;
        if (useInitialSorting) {
            _initialOrder = new ArrayList<>();
            for (Value value : attribute.getValues()) {
                if (value.isSelected()) _initialOrder.add(value.getValueId());
            }
            for (Value value : attribute.getValues()) {
                if (!value.isSelected()) _initialOrder.add(value.getValueId());
            }
            setComparator((a, b) -> Integer.compare(indexOf(a), indexOf(b)));
        }
        attribute.addObserver(this, true);
    }

    @Override
    public void onAttributeUpdated(Attribute attribute) {
        setEntities(_attribute.getVisibleValues());
    }

    private int indexOf(Value value) {
        int index = _initialOrder.indexOf(value.getValueId());
        return index < 0 ? Integer.MAX_VALUE : index;
    }
}
