/*
 * Adapts an AttributeSearchModel for a ListView, showing only the attributes that are enabled.
 * When the model has active attributes, two extra rows come before them: row 0 is a "remove all
 * attributes" action and row 1 is blank. The attributes are then shifted by two positions. The
 * adapter observes the model, rebuilds its filtered list and flag on each update, and refreshes
 * the list view. A remove icon on each attribute that has a selection resets that attribute and
 * reports the change back to the model.
 */
package com.pelmeria.android.component.search.attribute;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelObserver;
import com.pelmeria.android.component.search.attribute.model.AttributeTrackingInformation;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for the enabled attributes of an attribute search model.
 */
public class AttributesAdapter extends BaseAdapter implements AttributeSearchModelObserver {
    /**
     * This is the number of leading non-attribute rows, at positions 0 and 1, that appear while
     * the model has active attributes.
     */
    private static final int ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT = 2;
    
    private Context _context;
    /**
     * Holds only enabled attributes; it is replaced, not edited, on each model update.
     */
    private List<Attribute> _attributes;
    private AttributeSearchModel _model;
    private boolean _hasActiveAttributes;

    public AttributesAdapter(Context context) {
        _context = context;
        _attributes = new ArrayList<>();
        _hasActiveAttributes = false;
    }

    @Override
    public int getCount() {
        // Example: with 3 enabled attributes and active attributes present, the count is 3 + 2 =
        // 5; with none active, it is 3.
        int count = _attributes.size();

        if (_hasActiveAttributes) {
            count += ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT;
        }

        return
            count
        ;
    }

    @Override
    public Object getItem(int position) {
        Object result;

        if (_hasActiveAttributes) {
            if (position < ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT) {
                // A leading row's item is its own position boxed as an Integer, not an Attribute;
                // getView relies on this through its instanceof check.
                result = position;
            } else {
                // Example: with active attributes, position 4 maps to attribute index 2.
                result =
                    _attributes.get(
                        position - ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT
                    )
                ;
            }
        } else {
            result =
                _attributes.get(position)
            ;
        }

        return
            result;
    }

    @Override
    public long getItemId(int position) {
        long itemId;

        if (_hasActiveAttributes) {
            if (position < ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT) {
                // Leading rows use their position, 0 or 1, as their id; attribute rows use their
                // attribute id.
                itemId = position;
            } else {
                Attribute attribute =
                    _attributes.get(position - ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT)
                ;

                itemId =
                    attribute.getAttributeId()
                ;
            }
        } else {
            Attribute attribute =
                _attributes.get(position);

            itemId =
                attribute.getAttributeId();
        }

        return
            itemId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // A recycled view is reused; a new one is inflated without a parent.
        if (view == null) {
            LayoutInflater inflater;

            inflater =
                LayoutInflater.from(_context);

            view =
                inflater.inflate(R.layout.list_item_attribute, null);
        }

        TextView text1 =
            (TextView)view.findViewById(R.id.text1);

        TextView text2 =
            (TextView)view.findViewById(R.id.text2);

        View remove =
            view.findViewById(R.id.remove);

        // Both views start hidden on every bind, because a recycled view may still show a previous
        // row's selection text and remove icon.
        text2.setVisibility(View.GONE);
        remove.setVisibility(View.GONE);

        Object item = getItem(position);

        // Attribute rows are filled from the attribute. A non-attribute row at position 0 is the
        // remove-all row, and the other leading row, position 1, stays blank.
        if (item instanceof Attribute) {
            updateAttributeItemView((Attribute)item, text1, text2, remove);
        } else if (position == 0) {
            text1.setText(R.string.remove_all_attributes);
            // The remove-all row always uses the accent colour, because activated is passed as
            // true.
            text1.setTextColor(getTextColor(true, true));
        } else {
            // The text is cleared so that a recycled view shows nothing in the blank row.
            text1.setText(null);
        }

        return
            view
        ;
    }

    @Override
    public boolean isEnabled(int position) {
        boolean result;

        if (_hasActiveAttributes) {
            if (position < ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT) {
                // Of the two leading rows, only row 0 (remove all) can be clicked.
                result = (position == 0);
            } else {
                // Attribute rows use the attribute's own enabled flag, with the same two-row
                // offset as getItem.
                result =
                    _attributes.get(position - ACTIVE_ATTRIBUTES_ADDITIONAL_ITEMS_COUNT).isEnabled();
            }
        } else {
            result =
                _attributes.get(position).isEnabled();
        }

        return
            result;
    }

    @Override
    public void onAttributeSearchModelUpdated(AttributeSearchModel model) {
        // Disabled attributes are skipped, and a null attribute list from the model yields an
        // empty adapter.
        List<Attribute> attributes = new ArrayList<>();
        List<Attribute> modelAttributes = model.getAttributes();

        if (modelAttributes != null) {
            for (Attribute attribute: modelAttributes) {
                if (!attribute.isEnabled()) {
                    continue;
                }

                attributes.add(attribute);
            }
        }

        _attributes = attributes;
        _hasActiveAttributes = model.hasActiveAttributes();

        // Called after both fields are updated, so the list rereads the new count and rows
        // together.
        notifyDataSetChanged();
    }

    /**
     * Switching models detaches from the previous one first. Passing the same model again does
     * nothing, and passing null only detaches.
     */
    public void setAttributeSearchModel(AttributeSearchModel model) {
        if (_model != model) {
            if (_model != null) {
                _model.removeObserver(this);
            }

            _model = model;

            if (_model != null) {
                _model.addObserver(this, true);
            }
        }
    }

    /**
     * Activated wins over enabled: activated uses the accent colour, otherwise enabled uses the
     * primary colour, and anything else uses the disabled colour.
     */
    private int getTextColor(boolean enabled, boolean activated) {
        return
            ThemeUtil.resolveAttributeColor(
                _context,
                activated ? R.attr.attributeAccentColor : enabled ? R.attr.attributeTextPrimaryColor : R.attr.attributeTextDisabledColor
            )
        ;
    }

    /**
     * In this method, remove is the second text view, which shows the selection description, and
     * removeIcon is the clickable remove view.
     */
    private void updateAttributeItemView(Attribute attribute, TextView title, TextView remove, View removeIcon) {
        boolean hasSelectedValues = attribute.hasSelectedValues();

        if (hasSelectedValues) {
            String selectionDescription = attribute.getSelectionDescription();

            remove.setVisibility(View.VISIBLE);
            remove.setText(selectionDescription);
            removeIcon.setVisibility(View.VISIBLE);
            removeIcon.setClickable(true);

            // The click handler resets this attribute's selection, builds RemoveFilter tracking
            // data from the model's category and context, and reports the change. It reads _model,
            // so setAttributeSearchModel must have been called with a non-null model. A stale
            // handler on a recycled view stays unreachable, because getView hides the icon for
            // rows without a selection.
            removeIcon.setOnClickListener((View button) -> {
                attribute.resetSelection();

                TrackContext trackContext = _model.getTrackContext();
                TrackCategory trackCategory = _model.getTrackCategory();

                AttributeTrackingInformation trackingInformation = new AttributeTrackingInformation(
                    trackCategory,
                    trackContext,
                    TrackAction.RemoveFilter,
                    attribute,
                    true
                );

                _model.didChangeAttribute(attribute, trackingInformation);
            });
        }

        // An attribute with selected values is drawn in the accent colour, through the activated
        // branch.
        title.setTextColor(getTextColor(attribute.isEnabled(), hasSelectedValues));
        title.setText(attribute.getTitle());
    }
}
