/*
 * Supplies list rows for the values of a values attribute, drawing them from a ValuesEntityList
 * that can be filtered and optionally keeps its first sort order. Each row is a themed radio
 * button bound to the value's selection model, plus the value's name and occurrence count. The
 * adapter observes the entity list and refreshes the list view whenever the entity list reports an
 * update.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.pelmeria.android.common.drawable.TintableStateListDrawable;
import com.pelmeria.android.common.lists.items.RadioButtonController;
import com.pelmeria.android.component.search.attribute.model.Value;
import com.pelmeria.android.component.search.attribute.model.ValuesAttribute;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.filter.Filter;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;

public class ValuesAdapter extends BaseAdapter implements EntityListObserver<Value> {

    private final Context _context;
    private final ValuesAttribute _attribute;
    private final ValuesEntityList _valueEntityList;

    /**
     * Counts above this are shown as ">50000" instead of the number.
     */
    private final static int MAX_COUNT = 50000;


    // --- constructors ---

    public ValuesAdapter(Context context, ValuesAttribute attribute, boolean useInitialSorting) {
        super();
        _context = context;
        _attribute = attribute;
        _valueEntityList = new ValuesEntityList(_attribute, useInitialSorting);
        _valueEntityList.addObserver(this, false);
    }

    // --- BaseAdapter implementation ---


    @Override
    public int getCount() {
        return _valueEntityList.getEntities().size();
    }

    @Override
    public Value getItem(int position) {
        return (Value) _valueEntityList.getEntities().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the value id, so row ids stay tied to values when filtering changes positions.
        return getItem(position).getValueId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Value value = getItem(position);
        RadioButtonController itemController;


        // Builds the row and its RadioButtonController only once and keeps the controller in the
        // view tag, so recycled rows reuse it.
        if (convertView == null) {
            convertView = LayoutInflater.from(_context).inflate(R.layout.list_item_attribute_value, null);

            RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.radiobutton);
            ColorStateList tintColor = AppCompatResources.getColorStateList(_context,
                    ThemeUtil.resolveAttributeResourceId(_context, R.attr.attributeRadioButtonColor));
            TintableStateListDrawable drawable = new TintableStateListDrawable(_context, R.drawable.radiobutton_drawable, tintColor);
            radioButton.setButtonDrawable(drawable);

            itemController = new RadioButtonController(_context, radioButton);
            convertView.setTag(itemController);
        } else {
            itemController = (RadioButtonController) convertView.getTag();
        }


        // Rebinds on every call, so a recycled row shows the selection state of its current value
        // and not the previous one.
        itemController.setSelectionModel(value.getSelectionModel());

        final TextView textView = (TextView) convertView.findViewById(R.id.text);
        textView.setText(value.getName());

        final TextView countView = (TextView) convertView.findViewById(R.id.count);
        int count = value.getOccurrences();
        // Example: 60000 occurrences show ">50000", while exactly 50000 shows "50000".
        countView.setText(count > MAX_COUNT ? ">" + MAX_COUNT : String.valueOf(count));

        return convertView;
    }

    // --- EntityListObserver implementation ---

    @Override
    public void onEntityListUpdated(EntityList<Value> valueEntityList) {
        // Any change in the entity list, such as a new filter result, redraws the rows.
        notifyDataSetChanged();
    }


    public void setFilter(Filter<Value> valueFilter) {
        // Filtering happens in the entity list; the rows change when that list reports an update
        // through onEntityListUpdated.
        _valueEntityList.setFilter(valueFilter);
    }
}
