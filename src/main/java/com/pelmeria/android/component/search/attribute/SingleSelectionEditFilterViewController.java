/*
 * Edits an attribute while allowing only one selected value, working on the values attribute
 * itself or on the one inside a numeric attribute. The value selected at construction is
 * remembered. After each selection change that value is unchecked if the user added another, or
 * rechecked if the user cleared it. The change then goes to the search model as in the parent, and
 * the editor navigates back. Numeric attributes are always shown in list mode through the parent
 * constructor.
 */
package com.pelmeria.android.component.search.attribute;

import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelData;
import com.pelmeria.android.component.search.attribute.model.NumericAttribute;
import com.pelmeria.android.component.search.attribute.model.Value;
import com.pelmeria.android.component.search.attribute.model.ValuesAttribute;

import java.util.List;

public class SingleSelectionEditFilterViewController extends EditFilterViewController {

    private Attribute _attribute;
    private Value _originalValue;

    public SingleSelectionEditFilterViewController(final Attribute attribute) {
        this(null, attribute);
    }

    public SingleSelectionEditFilterViewController(final AttributeSearchModelData<?> attributeSearchModelData, final Attribute attribute) {
        super(attributeSearchModelData, attribute, true);
        _attribute = attribute;
        storeOriginalValue();
    }

    @Override
    public void onSelectionChanged(Attribute attribute) {
        // Detached while adjusting, so the setSelected calls in selectOnlyNewValue do not call
        // back into this method.
        _attribute.setSelectionChangedListener(null);
        selectOnlyNewValue();
        _attribute.setSelectionChangedListener(this);
        super.onSelectionChanged(attribute);
        // Every accepted change closes the editor.
        getNavigationController().back();
    }

    private void storeOriginalValue() {
        final ValuesAttribute valuesAttribute = getValuesAttribute();
        if (valuesAttribute != null) {
            List<Value> selectedValues = valuesAttribute.getSelectedValues();
            // With nothing selected, _originalValue keeps its previous value, which is null at
            // construction.
            if (selectedValues.size() >= 1) {
                _originalValue = selectedValues.get(0);
            }
        }
    }

    private void selectOnlyNewValue() {
        final ValuesAttribute valuesAttribute = getValuesAttribute();
        if (valuesAttribute != null) {
            int selectedValuesCont = valuesAttribute.getSelectedValues().size();
            if (_originalValue != null) {
                // More than one selected means a new value was added beside the original, so the
                // original is unchecked. None selected means the original was unchecked, so it is
                // checked again. Exactly one is left as it is.
                if (selectedValuesCont > 1) {
                    valuesAttribute.getValue(_originalValue.getValueId()).setSelected(false, true);
                } else if (selectedValuesCont == 0) {
                    valuesAttribute.getValue(_originalValue.getValueId()).setSelected(true, true);
                }
            }
            // The current single selection becomes the reference for the next change.
            storeOriginalValue();
        }
    }

    private ValuesAttribute getValuesAttribute() {
        ValuesAttribute valuesAttribute = null;
        if (_attribute instanceof ValuesAttribute) {
            valuesAttribute = (ValuesAttribute) _attribute;
        } else if (_attribute instanceof NumericAttribute) {
            // Numeric attributes keep their values attribute inside; any other type yields null
            // and the single-selection logic is skipped.
            valuesAttribute = ((NumericAttribute) _attribute).getValuesAttribute();
        }
        return valuesAttribute;
    }
}
