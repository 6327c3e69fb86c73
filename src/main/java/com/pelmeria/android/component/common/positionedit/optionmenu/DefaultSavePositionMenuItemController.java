/*
 * Save menu item for an existing position, which can also delete the position when the picker
 * allows deletion. A click with quantity 0 and deletion allowed tracks a removal and fires a
 * DeleteEvent without saving. Otherwise the remark is written and the quantity validated, and
 * applyWith then fills the position from the input, sets the quantity, saves it and fires
 * PositionEditedEvent. Editing is allowed only for positions that are not read-only and that are
 * either in the basket or handled by a role with basket permission.
 */
package com.pelmeria.android.component.common.positionedit.optionmenu;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.positionedit.PositionEditUserInputModel;
import com.pelmeria.android.component.common.positionedit.QuantityValidator;
import com.pelmeria.android.component.common.positionedit.event.PositionEditedEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.DeleteEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = SavePositionMenuItemController.class, path = "commerce")
public class DefaultSavePositionMenuItemController extends PickerOptionMenuItemControllerBase implements SavePositionMenuItemController {

    protected Position _position;

    public DefaultSavePositionMenuItemController() {
        // Item id 102 keeps this item apart from the add items, which use 101.
        super(102, R.string.Save);
    }

    @Override
    public void init(Position position, PositionEditUserInputModel userInputModel, QuantityPickerModel quantityPickerModel, EventHandler eventHandler) {
        ValidationUtil.validateNotNull(position, "position");
        ValidationUtil.validateNotNull(userInputModel, "userInputModel");
        ValidationUtil.validateNotNull(quantityPickerModel, "quantityPickerModel");
        super.init(userInputModel, quantityPickerModel, eventHandler);
        _position = position;
    }

    @Override
    public void applyWith(int quantity) {
        ListUtil.fillPositionFromUserInput(_position, getUserInputModel());
        _position.setQuantity(quantity);
        _position.savePosition();
        fireEvent(new PositionEditedEvent(_position));
    }

    @Override
    public boolean isItemEnabled(int quantity, Role currentRole) {
        // With deletion allowed, 0 counts as valid, e.g. quantity 0 enables the item and the base
        // class switches its title to the delete label; otherwise only positive quantities
        // qualify.
        boolean canSavePosition = getQuantityPickerModel().canDelete() ? quantity >= 0 : quantity > 0;
        return canSavePosition && isPositionEditable(currentRole);
    }

    @Override
    protected TrackAction getTrackActionForQuantity(int quantity) {
        // Quantity 0 is reported as a removal and any other value as a quantity edit; the delete
        // path relies on this when it tracks 0.
        return quantity == 0 ? TrackAction.PositionRemove : TrackAction.PositionQuantityEdit;
    }

    @Override
    protected void applyValue() {
        int quantity = _quantity.getValue();
        Ident articleId = getArticleIdForPosition(_position);
        // The delete branch skips validation and saving entirely; the DeleteEvent leaves the
        // removal to whoever handles it.
        if (quantity == 0 && _quantityPickerModel.canDelete()) {
            trackAction(articleId, quantity);
            fireEvent(new DeleteEvent());
        } else {
            _position.setUserRemark(_textModel.getValue());
            QuantityValidator validator = new QuantityValidator(_quantityPickerModel.getQuantityStep(),
                _quantityPickerModel.getMinimumQuantity(),
                _quantityPickerModel.getMaximumQuantity());
            validator.validateQuantity(_context, quantity, (validatedQuantity, valueWasChanged) -> {
                // Only a changed quantity is tracked; saving still happens when the quantity is
                // unchanged, e.g. to store a new remark.
                if (validatedQuantity != _position.getQuantity()) {
                    trackAction(articleId, validatedQuantity);
                }
                applyWith(validatedQuantity);
            });
        }
    }

    protected boolean isPositionEditable(Role currentRole) {
        // A read-only position is never editable; a basket position needs no permission, while any
        // other position needs UPDATE_BASKET.
        return !isPositionReadOnly() && (isBasketPosition() || currentRole.hasPermission(Permission.UPDATE_BASKET));
    }

    protected boolean isPositionReadOnly() {
        return _position != null && _position.isReadOnly();
    }

    protected boolean isBasketPosition() {
        if (_position == null) {
            return false;
        } else {
            PositionList positionList = _position.getPositionList();
            // The list is compared by identity with the app's basket; a position with no list is
            // not treated as a basket position.
            return positionList != null && positionList == App.getInstance().getBasket();
        }
    }

}
