/*
 * Menu item that copies an existing position into the basket using the quantity and other input
 * the user entered. applyValue writes the remark onto the position, then validates the quantity
 * against the picker's step and limits. When the quantity is accepted, it tracks an export and
 * calls applyWith. applyWith fills the position from the input, sets the quantity, copies the
 * position to the basket and fires PositionAddedToBasketEvent with the source position.
 */
package com.pelmeria.android.component.common.positionedit.optionmenu;

import com.pelmeria.android.component.common.positionedit.PositionEditUserInputModel;
import com.pelmeria.android.component.common.positionedit.QuantityValidator;
import com.pelmeria.android.component.common.positionedit.event.PositionAddedToBasketEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = AddPositionToBasketMenuItemController.class, path = "commerce")
public class DefaultAddPositionToBasketMenuItemController extends PickerOptionMenuItemControllerBase implements AddPositionToBasketMenuItemController {

    /**
     * The source position; applyWith mutates it before it is copied, so the caller's object
     * carries the new input afterwards.
     */
    protected Position _position;

    public DefaultAddPositionToBasketMenuItemController() {
        // Uses the same item id, 101, and the same label as the article variant.
        super(101, R.string.add);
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
        ListUtil.copyToBasket(_position);
        fireEvent(new PositionAddedToBasketEvent(_position));
    }

    @Override
    public boolean isItemEnabled(int quantity, Role currentRole) {
        // Unlike the article variant, a quantity above the picker maximum also disables the item.
        return quantity > 0 && currentRole.hasPermission(Permission.UPDATE_BASKET) && quantity <= _quantityPickerModel.getMaximumQuantity();
    }

    @Override
    protected void applyValue() {
        int quantity = _quantity.getValue();
        Ident articleId = getArticleIdForPosition(_position);
        // The remark is set before validation, so it stays on the position even if the correction
        // dialog is cancelled.
        _position.setUserRemark(_textModel.getValue());

        int quantityStep = _quantityPickerModel.getQuantityStep();
        int minimumQuantity = _quantityPickerModel.getMinimumQuantity();
        int maximumQuantity = _quantityPickerModel.getMaximumQuantity();

        QuantityValidator validator = new QuantityValidator(quantityStep, minimumQuantity, maximumQuantity);
        // The callback runs at once for a valid quantity and only after OK otherwise; articleId is
        // captured beforehand and is null for positions that are not article positions.
        validator.validateQuantity(_context, quantity, (validatedQuantity, valueWasChanged) -> {
            trackAction(articleId, validatedQuantity);
            applyWith(validatedQuantity);
        });
    }

    @Override
    protected TrackAction getTrackActionForQuantity(int quantity) {
        return TrackAction.ExportToBasket;
    }
}
