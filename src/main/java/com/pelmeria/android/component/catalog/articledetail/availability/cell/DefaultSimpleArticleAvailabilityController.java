/*
 * Fills the simple availability cell from a StockHelper. The supply name becomes the label, and a
 * StockVisualizationModel chosen from the stock state supplies the stock text and the indicator
 * color. updateView is the entry point: it stores the helper and re-inits the model factory with
 * it, and the display methods reject a null helper until it has run. The color is written into the
 * controller's style object and reaches the UI only when updateView re-applies that style as its
 * last step.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.cell;

import android.content.Context;

import com.pelmeria.android.component.catalog.articledetail.availability.StockVisualizationModel;
import com.pelmeria.android.component.catalog.articledetail.availability.StockVisualizationModelFactory;
import com.pelmeria.android.model.shop.delivery.DeliveryCategory;
import com.pelmeria.android.util.stock.StockHelper;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product( path="commerce", productId=SimpleArticleAvailabilityController.class )
public class DefaultSimpleArticleAvailabilityController implements SimpleArticleAvailabilityController, ComponentAssembly {

	@Inject
	private Context _context;

	private SimpleArticleAvailabilityUI _articleAvailabilityUI;
	private ArticleAvailabilityStyle _style;
	private StockHelper _stockHelper;
	private StockVisualizationModelFactory _stockVisualizationModelFactory;

	@Override
	public void assemble(ComponentFactory cf, AssemblyContext context) {
		_articleAvailabilityUI = cf.create(SimpleArticleAvailabilityUI.class);
		_style = cf.create(ArticleAvailabilityStyle.class);
		_stockVisualizationModelFactory = cf.create(StockVisualizationModelFactory.class);
	}

	@Override
	public ComponentUI getCell() {
		return _articleAvailabilityUI;
	}

	@Override
    public final void updateView(boolean availabilityChanged, StockHelper stockHelper) {
    	_stockHelper = stockHelper;
    	_stockVisualizationModelFactory.init(_stockHelper);
    	displayLabel();
    	displayStock();
    	_articleAvailabilityUI.applyStyle(_style);
    }
    
    @Override
    public boolean isEnabled() {
    	// Returns false whatever the stock state.
    	return false;
    }

    protected void displayLabel() {
    	ValidationUtil.validateNotNull(_stockHelper, "_stockHelper");
    	setLabel(_stockHelper.getSupplyName());
    }

	protected void displayStock() {
    	ValidationUtil.validateNotNull(_stockHelper, "_stockHelper");
    	StockVisualizationModel model;
    	// Computed before the stock check, but the method checks availability itself and yields
    	// null when stock is not available, so its result is only used in the else branch.
    	DeliveryCategory deliveryCategory = getFastestDeliveryCategoryAvailable();
    	if(!_stockHelper.isStockAvailable()) {
    		//Stock not yet available, use summary
    		model = _stockVisualizationModelFactory.createModelForSum();
    	} else {
    		if(deliveryCategory != null) {
    			//Show the fastest delivery category
    			model = _stockVisualizationModelFactory.createModelForDeliveryCategory(deliveryCategory);
    		} else {
    			//No delivery for the minimum quantity
    			model = _stockVisualizationModelFactory.createModelForSum();
    			// Keeps the summary model's color but replaces its text with the unavailable
    			// string and sets the state to LOADING.
    			model = new StockVisualizationModel(model.color, getString(R.string.article_unavailable), StockVisualizationModel.StockState.LOADING);
    		}
    	} 
    	setColor(model.color);
    	setStock(model.stock);
    	setStockVisibility(true);
    }

    protected DeliveryCategory getFastestDeliveryCategoryAvailable() {
    	// Returns the first category in the helper's list order that can deliver a quantity of 1.
    	// It returns null when there is no helper, when stock is not available or when no category
    	// qualifies. For example, with categories [A, B] where only B can deliver one unit, the
    	// result is B.
    	if(_stockHelper != null && _stockHelper.isStockAvailable()) {
        	for(DeliveryCategory deliveryCategory : _stockHelper.getDeliveryCategories()) {
        		if(_stockHelper.isAvailableForDeliveryCategory(deliveryCategory.getId(), 1)) {
        			return deliveryCategory;
        		}
        	}
        }
    	return null;
    }
        
    protected final void setLabel(String label) {
    	_articleAvailabilityUI.setName(label);
    }

    protected final void setStock(String stock) {
    	_articleAvailabilityUI.setStock(stock);
    }

    protected final void setStock(int resId) {
    	_articleAvailabilityUI.setStock(getString(resId));
    }

    protected final void setColor(int color) {
    	// Changes the style held by this controller rather than the view, so the new color appears
    	// only after the next applyStyle, which updateView performs.
    	_style.getAvailabilityEntryStyle().getIndicatorStyle().setTextColor(color);
    }

    protected final StockHelper getStockHelper() {
    	return _stockHelper;
    }

    protected final String getString(int resId) {
    	return _context.getResources().getString(resId);
    }

    protected final String getString(int resId, Object... args){
    	return _context.getResources().getString(resId, args);
    }


    protected void setStockVisibility(boolean visible){
        _articleAvailabilityUI.hideStockValue(!visible);
    }
}
