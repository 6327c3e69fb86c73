/*
 * Shows a search field above a wrapping row of chips, one chip per active attribute of the bound
 * AttributeSearchModel. Once a model is set, the view registers as its observer, and each model
 * update rebuilds the chips and copies the model's search text into the field. Typing in the field
 * writes the text back into the model's text attribute and reports it through didChangeAttribute.
 * Compact mode hides each chip's selected values and can hide the search field. A chip's remove
 * control resets that attribute, and tapping the chip sends an EditFilterEvent to the event
 * handler.
 */
package com.pelmeria.android.component.search.attribute.view.header;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.pelmeria.android.common.widget.FlowLayout;
import com.pelmeria.android.component.search.attribute.event.EditFilterEvent;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelObserver;
import com.pelmeria.android.component.search.attribute.model.AttributeTrackingInformation;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.common.SoftKeyboardUtil;

import java.util.List;

/**
 * Search header with integrated search view and search attribute list, displaying all active
 * attributes in a grid at the top of a search results list.
 * 
 */
public class AttributeHeaderView extends LinearLayout implements AttributeSearchModelObserver {

    /**
     * When true, chips show only their title line; setCompact and createAttributeView both read
     * it.
     */
    private boolean _isCompact;

    private FlowLayout _flowLayout;
    private SearchView _searchView;

    /**
     * While true, setCompact never hides the search view.
     */
    private boolean _searchBarAlwaysVisible;
    private AttributeSearchModel _attributeSearchModel;
    private EventHandler _eventHandler;

    /**
     * Each constructor builds the search view and flow layout through init before assigning the
     * fixed view id, so every instance is fully populated once construction returns.
     */
    public AttributeHeaderView(final Context context) {
        super(context);
        init(context);
        setId(R.id.attributeHeaderView);
    }

    public AttributeHeaderView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setId(R.id.attributeHeaderView);
    }

    public AttributeHeaderView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        setId(R.id.attributeHeaderView);
    }

    public AttributeHeaderView(final Context context, final AttributeSet attrs, final int defStyleAttr,
            final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
        setId(R.id.attributeHeaderView);
    }


    @Override
    public void onAttributeSearchModelUpdated(final AttributeSearchModel attributeSearchModel) {
        // The query is only replaced when the field has no focus, so an update that arrives while
        // the user is typing does not overwrite what they are editing.
        boolean hasFocus = _searchView.hasFocus();
        if (!hasFocus) {
            _searchView.setQuery(attributeSearchModel.getTextAttribute().getSearchText(), false);
        }

        List<Attribute> activeAttributes = attributeSearchModel.getActiveAttributes();

        // Chips are rebuilt from scratch on every update. The flow layout is hidden when nothing
        // is active, so its 5dp padding takes up no space.
        _flowLayout.removeAllViews();
        _flowLayout.setVisibility(activeAttributes.isEmpty() ? GONE : VISIBLE);

        for (Attribute attribute : activeAttributes) {
            // Each chip captures the model and handler current at creation time in its click
            // listeners.
            View attributeView = createAttributeView(AttributeHeaderView.this, attribute, _attributeSearchModel,
                    _eventHandler);
            _flowLayout.addView(attributeView);
        }
    }

    /**
     * Only chips created after this call use the new handler. Chips that already exist keep the
     * handler they were built with.
     */
    public void setEventHandler(final EventHandler handler) {
        _eventHandler = handler;
    }

    /**
     * The search view stays visible unless all four conditions hold: not always-visible, compact,
     * no chips and an empty query. For example, compact mode with one active chip still shows it.
     * Chip value lines are toggled only when the compact flag actually changes.
     */
    public void setCompact(final boolean compact) {
        boolean compactUpdated = _isCompact != compact;
        _isCompact = compact;

        if (_searchBarAlwaysVisible || !compact || _flowLayout.getChildCount() > 0
                || !TextUtils.isEmpty(_searchView.getQuery())) {
            _searchView.setVisibility(VISIBLE);
        } else {
            _searchView.setVisibility(GONE);
        }

        if (compactUpdated) {
            updateAttributeViews();
        }
    }

    public View getSearchView() {
        return _searchView;
    }

    /**
     * Observer registration moves only when the model instance changes. Passing null just detaches
     * from the old model.
     */
    public void setAttributeSearchModel(final AttributeSearchModel attributeSearchModel) {
        if (_attributeSearchModel != attributeSearchModel) {
            if (_attributeSearchModel != null) {
                _attributeSearchModel.removeObserver(AttributeHeaderView.this);
            }
            _attributeSearchModel = attributeSearchModel;
            if (_attributeSearchModel != null) {
                _attributeSearchModel.addObserver(AttributeHeaderView.this, true);
            }
        }
    }

    /**
     * Turning this on shows the search view at once. Turning it off hides nothing until the next
     * setCompact call.
     */
    public void setSearchBarAlwaysVisible(final boolean showAlways) {
        _searchBarAlwaysVisible = showAlways;
        if (_searchBarAlwaysVisible) {
            _searchView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates one chip without attaching it, since the caller adds it to the flow. The ViewHolder
     * stored as the tag is what updateAttributeViews reads later, so every flow child must carry
     * one.
     */
    protected View createAttributeView(final ViewGroup parent, final Attribute attribute,
            final AttributeSearchModel attributeSearchModel, final EventHandler eventHandler) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.attribute_active_filter_item, parent, false);

        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);

        holder.titleView.setText(attribute.getTitle());
        String selectionDescription = attribute.getSelectionDescription();
        holder.valuesView.setText(selectionDescription);
        // Selected values are hidden in compact mode
        if (_isCompact) {
            holder.valuesView.setVisibility(View.GONE);
        }

        // The remove control clears the selection and reports it with RemoveFilter tracking. The
        // chip itself is not removed here.
        view.findViewById(R.id.remove).setOnClickListener((v) -> {
            attribute.resetSelection();
            TrackContext trackContext = attributeSearchModel.getTrackContext();
            TrackCategory trackCategory = attributeSearchModel.getTrackCategory();
            AttributeTrackingInformation trackingInformation = new AttributeTrackingInformation(trackCategory,
                    trackContext, TrackAction.RemoveFilter, attribute, true);
            attributeSearchModel.didChangeAttribute(attribute, trackingInformation);
        });

        // Tapping anywhere else on the chip asks the captured handler to open editing for this
        // attribute.
        view.setOnClickListener((v) -> {
            EditFilterEvent event = new EditFilterEvent(attributeSearchModel, attribute);
            eventHandler.handleEvent(event);
        });

        return view;
    }

    /**
     * Toggles the value line of each existing chip from _isCompact. It casts each child's tag to
     * ViewHolder, as set in createAttributeView.
     */
    private synchronized void updateAttributeViews() {
        for (int i = 0; i < _flowLayout.getChildCount(); i++) {
            View flowLayoutChild = _flowLayout.getChildAt(i);
            ViewHolder viewHolder = (ViewHolder) flowLayoutChild.getTag();
            viewHolder.valuesView.setVisibility(_isCompact ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The search view is inflated first, so in this vertical layout it sits above the flow layout.
     * The flow stays GONE until an update brings active attributes. The value 5 dp is converted to
     * pixels once and used for both padding and spacing.
     */
    private void init(final Context context) {
        this.setOrientation(VERTICAL);

        createSearchView();

        _flowLayout = new FlowLayout(context);
        int _px5dp = DisplayUtil.dipToPixel(getContext(), 5);
        _flowLayout.setPadding(_px5dp, _px5dp, _px5dp, _px5dp);
        _flowLayout.setHorizontalSpacing(_px5dp);
        _flowLayout.setVerticalSpacing(_px5dp);
        _flowLayout.setVisibility(GONE);
        addView(_flowLayout);
    }

    private View createSearchView() {
        // With attachToRoot true, inflate adds the layout to this view and returns this view, so
        // the search view is looked up inside it.
        ViewGroup parent = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.attribute_search_view, this,
                true);
        _searchView = (SearchView) parent.findViewById(R.id.search);
        _searchView.setIconifiedByDefault(false);
        _searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change is written into the model's text attribute and reported with
                // SearchText tracking and no attribute. Returning true marks the change as
                // handled.
                TrackContext trackContext = _attributeSearchModel.getTrackContext();
                TrackCategory trackCategory = _attributeSearchModel.getTrackCategory();
                AttributeTrackingInformation trackingInformation = new AttributeTrackingInformation(trackCategory,
                        trackContext, TrackAction.SearchText, null, false);
                _attributeSearchModel.getTextAttribute().setSearchText(newText);
                _attributeSearchModel.didChangeAttribute(_attributeSearchModel.getTextAttribute(), trackingInformation);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only hides the keyboard. Returning false leaves the SearchView's
                // default submit handling in place.
                SoftKeyboardUtil.hideKeyboard(getContext(), _searchView);
                return false;
            }
        });

        // Restore query now the search view is completely initialized
        if (_attributeSearchModel != null && _attributeSearchModel.getTextAttribute().hasSelectedValues()) {
            String searchText = _attributeSearchModel.getTextAttribute().getSearchText();
            _searchView.setQuery(searchText, false);
        }

        return parent;
    }

    /**
     * Caches a chip's title and selected-values text views so they need not be looked up again.
     */
    private static class ViewHolder {
        public final TextView titleView;
        public final TextView valuesView;

        private ViewHolder(final View view) {
            titleView = (TextView) view.findViewById(R.id.text1);
            valuesView = (TextView) view.findViewById(R.id.text2);
        }
    }
}
