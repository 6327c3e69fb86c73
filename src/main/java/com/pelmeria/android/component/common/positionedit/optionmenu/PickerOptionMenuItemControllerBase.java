/*
 * Shared base for option-menu items that apply the position-edit input. init stores the input and
 * picker models, takes the account's current role and subscribes to quantity and role changes.
 * Each of those changes, and each menu preparation, recomputes the item's title and enabled state
 * through the subclass's isItemEnabled. A click on the matching item id calls the subclass's
 * applyValue, and subclasses report results and analytics through fireEvent and trackAction. init
 * must run before the menu item exists, because the state update reads the models.
 */
package com.pelmeria.android.component.common.positionedit.optionmenu;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.items.edittext.EditTextModel;
import com.pelmeria.android.component.common.positionedit.PositionEditUserInputModel;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.model.shop.quantity.QuantityObserver;
import com.pelmeria.android.model.user.account.Account;
import com.pelmeria.android.model.user.position.ArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.annotations.Inject;

public abstract class PickerOptionMenuItemControllerBase implements PickerOptionMenuItemController, QuantityObserver, RoleObserver {

    /**
     * Menu id that onPrepareOptionsMenu assigns and onOptionsItemSelected matches against.
     */
    private final int _itemId;
    private int _labelResId;
    /**
     * Title shown in place of the label when deletion is allowed and the quantity is 0.
     */
    private int _deleteLabelResId;
    private int _iconResId;
    private PositionEditUserInputModel _userInputModel;
    protected QuantityPickerModel _quantityPickerModel;
    private EventHandler _eventHandler;
    private TrackCategory _trackCategory;
    private TrackContext _trackContext;

    /**
     * Taken from the user input model in init; its value drives both the menu state and
     * applyValue.
     */
    protected Quantity _quantity;
    protected EditTextModel _textModel;

    @Inject
    protected Context _context;

    private MenuItem _menuItem;
    /**
     * Null until init or a role update arrives; while it is null the item stays disabled.
     */
    private Role _role;

    protected PickerOptionMenuItemControllerBase(int itemId, int labelResId) {
        _itemId = itemId;
        _labelResId = labelResId;
        // 0 means no icon, so onPrepareOptionsMenu skips setIcon.
        _iconResId = 0;
        _deleteLabelResId = R.string.delete;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == _itemId) {
            // Clicks on other item ids are ignored, and no click is consumed, so other handlers
            // still receive it.
            applyValue();
        }
        // Note: Menu result never consumes the click.
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Order 2 and no group; the state is synced right after creation because earlier updates
        // returned early while no item existed.
        _menuItem = menu.add(Menu.NONE, _itemId, 2, _labelResId);
        if (_iconResId != 0) {
            _menuItem.setIcon(_iconResId);
        }
        _menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        updateMenuItemState();
        // Note: This controller always creates a menu item.
        return true;
    }

    @Override
    public void onRoleUpdated(Role role) {
        _role = role;
        updateMenuItemState();
    }

    @Override
    public void onQuantityUpdated(Quantity quantity, int oldValue) {
        updateMenuItemState();
    }

    public void setLabelResId(int labelResId) {
        _labelResId = labelResId;
    }

    public void setIconResId(int iconResId) {
        _iconResId = iconResId;
    }

    @Override
    public void setTrackCategory(TrackCategory trackCategory) {
        _trackCategory = trackCategory;
    }

    @Override
    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }

    @Override
    public TrackCategory getTrackCategory() {
        return _trackCategory;
    }

    @Override
    public TrackContext getTrackContext() {
        return _trackContext;
    }

    protected abstract void applyValue();

    protected final PositionEditUserInputModel getUserInputModel() {
        return _userInputModel;
    }

    protected final QuantityPickerModel getQuantityPickerModel() {
        return _quantityPickerModel;
    }

    /**
     * Events are dropped when init was given no handler.
     */
    protected final void fireEvent(Event event) {
        if (_eventHandler != null) {
            _eventHandler.handleEvent(event);
        }
    }

    protected void init(PositionEditUserInputModel userInputModel, QuantityPickerModel quantityPickerModel, EventHandler eventHandler) {
        _userInputModel = userInputModel;
        // The quantity and remark models are cached here because registerObservers and the
        // subclasses read them directly.
        _quantity = _userInputModel.getQuantity();
        _textModel = _userInputModel.getRemark();
        _quantityPickerModel = quantityPickerModel;
        _eventHandler = eventHandler;

        // Seeded with the current role so the item can be enabled before any role update arrives.
        _role = App.getInstance().getAccount().getCurrentRole();
        registerObservers(App.getInstance().getAccount());
    }

    protected abstract void applyWith(int quantity);

    protected abstract boolean isItemEnabled(int quantity, Role currentRole);

    protected abstract TrackAction getTrackActionForQuantity(int quantity);

    protected void trackAction(Ident articleId, int quantity) {
        TrackCategory trackCategory = getTrackCategory();
        TrackContext trackContext = getTrackContext();
        TrackAction trackAction = getTrackActionForQuantity(quantity);
        // A null action from the subclass suppresses the event; the article id is optional and
        // only set when it is known.
        if (trackAction != null) {
            TrackActionEvent trackActionEvent = new TrackActionEvent(trackCategory, trackContext, trackAction);
            trackActionEvent.setQuantity(quantity);
            if (articleId != null) {
                trackActionEvent.setArticleId(articleId);
            }
            fireEvent(trackActionEvent);
        }
    }

    protected Ident getArticleIdForPosition(Position position) {
        Ident result;
        // Only an ArticlePosition carries an article id; other positions are tracked without one.
        if (position instanceof ArticlePosition) {
            result = ((ArticlePosition)position).getArticleId();
        } else {
            result = null;
        }
        return result;
    }

    private void registerObservers(Account account) {
        _quantity.addObserver(this, true);
        account.addRoleObserver(this, true);
    }

    private void updateMenuItemState() {
        if (_menuItem != null) {
            // E.g. with deletion allowed and quantity 0 the title becomes the delete label; any
            // other case restores the configured label.
            if (_quantityPickerModel.canDelete() && _quantity.getValue() == 0) {
                _menuItem.setTitle(_deleteLabelResId);
            } else {
                _menuItem.setTitle(_labelResId);
            }

            boolean itemEnabled = false;
            if (_role != null) {
                itemEnabled = isItemEnabled(_quantity.getValue(), _role);
            }
            _menuItem.setEnabled(itemEnabled);
        }
    }
}
