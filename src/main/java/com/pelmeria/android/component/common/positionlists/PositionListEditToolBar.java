/*
 * Builds a horizontal bar of two borderless buttons that act on the positions selected in a
 * PositionListView. The bar listens to the view's selection model and enables both buttons from
 * its current selection; it starts hidden until show is called. Each click reads the selection
 * afresh, copies it to the basket or deletes it from the view's list with analytics tracking, then
 * calls performed so the callback can react.
 */
package com.pelmeria.android.component.common.positionlists;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

import java.util.List;

/**
 * Bar under a position list in edit mode: it adds the selected positions to the basket (not shown
 * for the basket itself) or deletes them. The buttons work only while positions are selected; the
 * callback is told after each action.
 */
public class PositionListEditToolBar implements PositionListSelectionModel.Listener {
    public interface Callback {
        void onToolBarActionPerformed();
    }

    /**
     * List type number of the basket, compared with getListType to hide the add button.
     */
    private static final int LIST_TYPE_BASKET = 2;
    private final Context _context;
    private final PositionListView _listView;
    private final TrackCategory _trackCategory;
    private final TrackContext _trackContext;
    private final LinearLayout _view;
    private final Button _addButton;
    private final Button _deleteButton;
    private Callback _callback;

    public PositionListEditToolBar(Context context, PositionListView listView, Callback callback, TrackCategory trackCategory, TrackContext trackContext) {
        _context = context;
        _listView = listView;
        _callback = callback;
        _trackCategory = trackCategory;
        _trackContext = trackContext;
        _view = new LinearLayout(context);
        _view.setGravity(Gravity.CENTER_VERTICAL);
        // Buttons are added to the bar in creation order, add on the left and delete on the right,
        // each with weight 1.
        _addButton = button(R.string.add, this::addToBasket);
        _deleteButton = button(R.string.delete, this::delete);
        _addButton.setVisibility(listView.getListType() == LIST_TYPE_BASKET ? View.GONE : View.VISIBLE);
        _view.setVisibility(View.GONE);
        // Registering and then applying the current selection makes the enabled state right from
        // the start.
        listView.getSelectionModel().addListener(this);
        onSelectionChanged(listView.getSelectionModel());
    }

    private Button button(int textResId, Runnable action) {
        // Uses the platform's borderless button style as the default style attribute.
        Button button = new Button(_context, null, android.R.attr.borderlessButtonStyle);
        button.setText(textResId);
        button.setOnClickListener(v -> action.run());
        _view.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return button;
    }

    public View getView() {
        return _view;
    }

    /**
     * Replaces the callback; null stops notifications.
     */
    public void setCallback(Callback callback) {
        _callback = callback;
    }

    /**
     * GONE rather than INVISIBLE, so a lone add button takes the full width.
     */
    public void setDeleteButtonVisible(boolean visible) {
        _deleteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void show() {
        _view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        _view.setVisibility(View.GONE);
    }

    @Override
    public void onSelectionChanged(PositionListSelectionModel model) {
        boolean any = !model.getSelectedPositions().isEmpty();
        _addButton.setEnabled(any);
        _deleteButton.setEnabled(any);
    }

    private void addToBasket() {
        List<Position> positions = _listView.getSelectionModel().getSelectedPositions();
        // The toast and tracking happen only when copyToBasket reports more than zero positions;
        // the callback is told either way.
        if (ListUtil.copyToBasket(positions) > 0) {
            Toast.makeText(_context, R.string.added_to_basket, Toast.LENGTH_SHORT).show();
            App.getInstance().getTracker().trackListEvent(_trackCategory, _trackContext, TrackAction.ExportToBasket, positions);
        }
        performed();
    }

    private void delete() {
        List<Position> positions = _listView.getSelectionModel().getSelectedPositions();
        // Needs a list and a non-empty selection; tracking runs before deletePositions is called.
        if (_listView.getPositionList() != null && !positions.isEmpty()) {
            App.getInstance().getTracker().trackListEvent(_trackCategory, _trackContext, TrackAction.PositionRemove, positions);
            ListUtil.deletePositions(positions, _listView.getPositionList());
        }
        performed();
    }

    /**
     * Shared end of both actions; a null callback is skipped.
     */
    private void performed() {
        if (_callback != null) {
            _callback.onToolBarActionPerformed();
        }
    }
}
