/*
 * Controller contract, resolved through the component factory, for a menu item that puts an
 * article into the basket; it adds a setup call to the picker menu item.
 */
package com.pelmeria.android.component.common.positionedit.optionmenu;

import com.pelmeria.android.component.common.positionedit.PositionEditUserInputModel;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Controller type for menu items that add an article into the basket.
 */
@ProductId
public interface AddArticleToBasketMenuItemController extends PickerOptionMenuItemController {

    /**
     * Supplies the article plus the user input, the picker limits and the event handler that the
     * item reads when it is clicked.
     */
    void init(Article standardArticle, PositionEditUserInputModel userInputModel, QuantityPickerModel quantityPickerModel, EventHandler eventHandler);

}
