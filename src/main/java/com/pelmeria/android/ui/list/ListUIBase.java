/*
 * List component built from a frame that stacks a RecyclerView with an empty-list view on top,
 * driven by one RecyclerAdapter. assemble must run before any other call, since it creates the
 * children, the adapter and the layout manager that every other method uses. applyStyle splits one
 * ListStyle three ways: divider values go to an item decoration, a copy with full width and height
 * goes to the recycler, and size, weight and background go to the frame. setModels passes the
 * models to the adapter and switches which child is visible.
 */
package com.pelmeria.android.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.list.emptylist.EmptyListUI;
import com.pelmeria.android.ui.recycler.RecyclerStyle;
import com.pelmeria.android.ui.recycler.RecyclerUI;
import com.pelmeria.android.ui.recycler.adapter.RecyclerAdapter;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemViewHolder;
import com.pelmeria.android.ui.recycler.decor.DefaultDividerItemDecoration;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ListUIBase extends ComponentUIBase implements ListUI, ComponentAssembly {
    /**
     * The frame whose root becomes this component's root; it holds both the recycler and the
     * empty-list view.
     */
    private FrameLayoutUI _layoutUI;
    private FrameLayoutStyle _frameLayoutStyle;
    private RecyclerUI _recyclerUI;
    private EmptyListUI _emptyListView;
    private RecyclerAdapter _adapter;
    @Inject
    private Context _context;
    /**
     * Created lazily by updateDivider and set back to null when a style asks for no divider; null
     * means no divider decoration is attached.
     */
    private DefaultDividerItemDecoration _dividerItemDecoration;
    /**
     * Kept separately from the decoration so the setting is applied again whenever a decoration is
     * created later.
     */
    private boolean _hideLastDivider = false;

    private RecyclerStyle _recyclerStyle;
    @Inject
    private ComponentFactory _factory;
    private ItemTouchHelper _helper;

    /**
     * A RecyclerView orientation constant, passed to the default linear layout manager and to the
     * divider decoration.
     */
    private int _orientation;

    public ListUIBase(int orientation) {
        _orientation = orientation;
    }

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _layoutUI = factory.create(FrameLayoutUI.class);
        _frameLayoutStyle = factory.create(FrameLayoutStyle.class);
        _recyclerUI = factory.create(RecyclerUI.class);
        // A separate style object is kept for the recycler because applyStyle overwrites its size
        // after copying the list style.
        _recyclerStyle = factory.create(RecyclerStyle.class);
        _layoutUI.addChild(_recyclerUI);
        _emptyListView = factory.create(EmptyListUI.class);
        // Added after the recycler, so the empty-list view sits over it inside the frame.
        _layoutUI.addChild(_emptyListView);
        // Uses the injected factory field, not the factory parameter.
        _adapter = new RecyclerAdapter(_factory);

        setLayoutManager(createDefaultLayoutManager());
        // setLayoutManager will call recycler UI set adapter so lets
        // do the following calls after that
        setRoot(_layoutUI.getRoot());
    }

    @Override
    public void applyStyle(ListStyle style) {
        // check divider
        final int dividerColor = style.getDividerColor();
        final float dividerSize = style.getDividerSize();
        // Runs before the style copies below; it only touches the item decoration, not the style
        // objects.
        updateDivider(_orientation, dividerColor, dividerSize);

        // required width/height properties for RecyclerUI
        _recyclerStyle.copyFrom(style);
        // Forces the recycler to fill the frame whatever size the list style asks for. The
        // requested width and height go to the frame below instead, so the list's outer size is
        // decided in one place.
        _recyclerStyle.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        _recyclerStyle.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        _recyclerUI.applyStyle(_recyclerStyle);

        _frameLayoutStyle.setWidth(style.getWidth());
        _frameLayoutStyle.setHeight(style.getHeight());
        _frameLayoutStyle.setWeight(style.getWeight());
        _frameLayoutStyle.setBackgroundDrawable(style.getBackground());

        _layoutUI.applyStyle(_frameLayoutStyle);
    }

    @Override
    public void setDiffCallback(DiffUtil.ItemCallback<ItemModel> itemModelItemCallback) {
        _adapter.setDiffCallback(itemModelItemCallback);
    }


    @Override
    public void setModels(List<? extends ItemModel> models) {
        _adapter.submitModels(models);
        // The recycler becomes INVISIBLE rather than GONE, so it keeps its layout space, while the
        // empty view is fully removed when there are items. For example, an empty list shows only
        // the empty view; a single model hides it and shows the recycler.
        _recyclerUI.setVisibility(models.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        _emptyListView.setVisibility(models.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSwipeHandler(ItemTouchHelper.SimpleCallback simpleCallback) {
        // Detaches the previous helper first, so only the newest callback handles swipes on the
        // recycler.
        if (_helper != null) {
            _helper.attachToRecyclerView(null);
        }

        _helper = new ItemTouchHelper(simpleCallback);

        // Assumes the recycler component's root view is the RecyclerView itself.
        _helper.attachToRecyclerView((RecyclerView) _recyclerUI.getRoot());
    }

    @Override
    public void setSwipeToDeleteCallback(Function1<ItemViewHolder, Unit> deletedCallback) {
        setSwipeHandler(new SwipeToDelete(deletedCallback, _context));
    }

    @Override
    public void setEventHandler(EventHandler handler) {
        _adapter.setEventHandler(handler);
    }

    @Override
    public void enableLongClick(boolean enable) {
        _adapter.setLongClickEnabled(enable);
    }

    @Override
    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        _recyclerUI.addItemDecoration(decoration);
    }

    @Override
    public void removeItemDecoration(RecyclerView.ItemDecoration decoration) {
        _recyclerUI.removeItemDecoration(decoration);
    }

    @Override
    public void setEmptyListComponent(ComponentUI convertToComponentUI) {
        _emptyListView.setBackgroundUI(convertToComponentUI);
    }

    @Override
    public void setEmptyListText(int emptyListTextResId) {
        _emptyListView.setText(emptyListTextResId);
    }

    @Override
    public void setEmptyListText(CharSequence emptyListText) {
        _emptyListView.setText(emptyListText);
    }

    @Override
    public void setHideLastDivider(boolean value) {
        // The value is stored even with no divider yet; updateDivider passes it to any decoration
        // it creates or updates.
        if (_hideLastDivider != value) {
            _hideLastDivider = value;

            if (_dividerItemDecoration != null) {
                _dividerItemDecoration.setHideLastDivider(value);
            }
        }
    }

    protected RecyclerView.LayoutManager createDefaultLayoutManager() {
        // linear layout in the list's orientation
        return new LinearLayoutManager(_context, _orientation, false);
    }

    /**
     * Every layout manager change also sets the adapter on the recycler again, which is why
     * assemble and setUniformItemHeight call this rather than the recycler directly.
     */
    protected void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // update the layout manager and set the adapter
        _recyclerUI.setLayoutManager(layoutManager);
        _recyclerUI.setAdapter(_adapter);
    }

    protected RecyclerAdapter getAdapter() {
        return _adapter;
    }

    protected Context getContext() {
        return _context;
    }

    /**
     * A divider is kept if either value asks for one. Size 0 with a transparent colour removes it;
     * size 1 with a transparent colour, or size 0 with a visible colour, keeps it. An existing
     * decoration keeps the orientation it was created with, and only its hide-last flag, size and
     * colour are updated.
     */
    private void updateDivider(int orientation, int dividerColor, float dividerSize) {
        if (dividerSize > 0 || dividerColor != Color.TRANSPARENT) {
            // create it if it doesn't exist
            if (_dividerItemDecoration == null) {
                // orientation only needs to be set once
                initializeDividerDecoration(orientation, dividerColor, dividerSize);
            }

            _dividerItemDecoration.setHideLastDivider(_hideLastDivider);
            _dividerItemDecoration.setDividerSize(dividerSize);
            _dividerItemDecoration.setDividerColor(dividerColor);
        } else {
            clearDividerDecoration();
        }
    }

    private void clearDividerDecoration() {
        _recyclerUI.removeItemDecoration(_dividerItemDecoration);
        // Clearing the field means the next style that asks for a divider builds and attaches a
        // new decoration.
        _dividerItemDecoration = null;
    }

    private void initializeDividerDecoration(int orientation, int dividerColor, float dividerSize) {
        // The decoration is added to the recycler right after creation, so a non-null field always
        // means it is attached.
        _dividerItemDecoration = new DefaultDividerItemDecoration(orientation, dividerColor, dividerSize);
        _recyclerUI.addItemDecoration(_dividerItemDecoration);
    }
}
