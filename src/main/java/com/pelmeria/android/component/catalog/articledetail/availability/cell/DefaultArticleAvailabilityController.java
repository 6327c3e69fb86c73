/*
 * Drives the availability cell. Each updateView gives the StockHelper to the model factory, asks
 * it for the overall model, and pushes the supply name, stock text and colour into the UI. The
 * controller records whether the stock has loaded, and isEnabled reports that to whoever decides
 * if a tap opens the stock per location.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.cell;

import com.pelmeria.android.component.catalog.articledetail.availability.StockVisualizationModel;
import com.pelmeria.android.component.catalog.articledetail.availability.StockVisualizationModelFactory;
import com.pelmeria.android.util.stock.StockHelper;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Full availability cell: supply name, the overall stock state in its colour, and a disclosure
 * to the stock per location once the stock is known.
 */
@Product(path = "commerce", productId = ArticleAvailabilityController.class)
public class DefaultArticleAvailabilityController implements ArticleAvailabilityController, ComponentAssembly {

    private ArticleAvailabilityUI _ui;
    private ArticleAvailabilityStyle _style;
    private StockVisualizationModelFactory _modelFactory;
    /**
     * False until the first updateView, and whenever the latest model is LOADING.
     */
    private boolean _enabled;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _ui = factory.create(ArticleAvailabilityUI.class);
        _style = factory.create(ArticleAvailabilityStyle.class);
        _modelFactory = factory.create(StockVisualizationModelFactory.class);
    }

    @Override
    public ComponentUI getCell() {
        return _ui;
    }

    @Override
    public void updateView(boolean availabilityChanged, StockHelper stockHelper) {
        // The factory reads the helper given here, so this call must come before
        // createModelForSum.
        _modelFactory.init(stockHelper);
        StockVisualizationModel model = _modelFactory.createModelForSum();
        _ui.setName(stockHelper.getSupplyName());
        _ui.setStock(model.stock);
        _enabled = model.state != StockVisualizationModel.StockState.LOADING;
        // While the stock is loading, the stock value is hidden.
        _ui.hideStockValue(!_enabled);
        // The colour is written into the shared style object before applyStyle. Swapping these two
        // steps would show the previous update's colour.
        _style.getAvailabilityEntryStyle().getIndicatorStyle().setTextColor(model.color);
        _ui.applyStyle(_style);
    }

    @Override
    public boolean isEnabled() {
        return _enabled;
    }
}
