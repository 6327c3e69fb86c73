/*
 * Add-to-basket menu item for a bare article. A click reaches applyValue, which validates the
 * entered quantity against the picker's step and limits. Once the quantity is accepted, either
 * directly or after the correction dialog, the action is tracked and applyWith creates the basket
 * position and announces it with a PositionAddedToBasketEvent. init must run before the item is
 * shown or clicked.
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
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Menu item that adds an article into the basket.
 */
@Product(productId = AddArticleToBasketMenuItemController.class, path = "commerce")
public class DefaultAddArticleToBasketMenuItemController extends PickerOptionMenuItemControllerBase implements AddArticleToBasketMenuItemController {

    private Article _article;

    public DefaultAddArticleToBasketMenuItemController() {
        // onOptionsItemSelected matches on item id 101, and the add-position controller uses that
        // same id.
        super(101, R.string.add);
    }

    @Override
    public void init(Article article, PositionEditUserInputModel userInputModel, QuantityPickerModel quantityPickerModel, EventHandler eventHandler) {
        // The event handler is not checked, because fireEvent skips events when no handler is set.
        ValidationUtil.validateNotNull(article, "article");
        ValidationUtil.validateNotNull(userInputModel, "userInputModel");
        ValidationUtil.validateNotNull(quantityPickerModel, "quantityPickerModel");
        // The base init stores the models and registers the observers, and menu state depends on
        // this having happened.
        super.init(userInputModel, quantityPickerModel, eventHandler);
        _article = article;
    }

    @Override
    public void applyWith(int quantity) {
        // The event carries the position that ListUtil returns, because this controller holds only
        // the article.
        Position copiedPosition = ListUtil.addToBasket(_article, quantity, getUserInputModel());
        fireEvent(new PositionAddedToBasketEvent(copiedPosition));
    }

    @Override
    public boolean isItemEnabled(int quantity, Role currentRole) {
        // The item is disabled for zero or negative quantities or when the role lacks basket
        // permission; the maximum is not checked here, only by the validator on click.
        return quantity > 0 && currentRole.hasPermission(Permission.UPDATE_BASKET);
    }

    @Override
    final protected void applyValue() {
        // The quantity is read at click time, so the value validated is the one the picker shows
        // at that moment.
        int quantity = _quantity.getValue();
        Ident articleId = _article.getId();

        int quantityStep = _quantityPickerModel.getQuantityStep();
        int minimumQuantity = _quantityPickerModel.getMinimumQuantity();
        int maximumQuantity = _quantityPickerModel.getMaximumQuantity();

        QuantityValidator validator = new QuantityValidator(quantityStep, minimumQuantity, maximumQuantity);
        validator.validateQuantity(_context, quantity, (validatedQuantity, valueWasChanged) -> {
            trackAction(articleId, validatedQuantity);
            applyWith(validatedQuantity);
        });
    }

    @Override
    protected TrackAction getTrackActionForQuantity(int quantity) {
        // The action is always export-to-basket, whatever the quantity.
        return TrackAction.ExportToBasket;
    }

}
