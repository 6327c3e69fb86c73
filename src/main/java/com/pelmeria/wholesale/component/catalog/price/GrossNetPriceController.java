/*
 * Builds a two-line price view and keeps it in step with one observed Price. assemble must run
 * first: it creates the PriceFormatter and the two stacked text views, the second drawn struck
 * through. setPrice moves the observer registration from the old price to the new one, and each
 * price update or display-unit change reformats through the shared formatter and writes both
 * lines. An unavailable price blanks the current line and hides the old-price line.
 */
package com.pelmeria.wholesale.component.catalog.price;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmeria.android.component.catalog.tableviewcells.price.PriceFormatter;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Price block of the article detail: the current price (gross or net, as the price says) with
 * its display unit, and the struck-through old price of a rebate.
 */
@Product(path = "commerce/wholesale", productId = GrossNetPriceController.class)
public class GrossNetPriceController implements ComponentAssembly, PriceObserver {

    @Inject
    private Context _context;

    private PriceFormatter _formatter;
    private ComponentUI _component;
    private TextView _priceView;
    private TextView _oldPriceView;
    private Price _price;
    private Unit _priceDisplayUnit;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // One formatter serves every update: update() loads it with the price and unit, then the
        // getters read the formatted strings from it.
        _formatter = factory.create(PriceFormatter.class);
        LinearLayout layout = new LinearLayout(_context);
        layout.setOrientation(LinearLayout.VERTICAL);
        _priceView = new TextView(_context);
        _oldPriceView = new TextView(_context);
        // OR-ing keeps the view's existing paint flags and only adds the strike-through.
        _oldPriceView.setPaintFlags(_oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        layout.addView(_priceView);
        layout.addView(_oldPriceView);
        _component = new ComponentUIBase(layout);
    }

    public ComponentUI getComponent() {
        return _component;
    }

    public void setPrice(Price price) {
        // The same reference does nothing, so repeated calls never add the observer twice; the old
        // price is released first so it stops driving this view.
        if (_price != price) {
            if (_price != null) _price.removeObserver(this);
            _price = price;
            if (_price != null) _price.addObserver(this, true);
        }
    }

    public void setPriceDisplayUnit(Unit priceDisplayUnit) {
        // The unit is stored even while no price is set; updateView then returns early and the
        // unit applies on the next price update.
        _priceDisplayUnit = priceDisplayUnit;
        updateView();
    }

    @Override
    public void onPriceUpdated(Price price) {
        updateView();
    }

    @Override
    public void onPriceUnavailable(Ident id, int state, int error) {
        _priceView.setText(null);
        _oldPriceView.setVisibility(View.GONE);
    }

    private void updateView() {
        // Without a price there is nothing to format, and the views keep what they last showed.
        if (_price == null) return;
        _formatter.update(_price, _priceDisplayUnit);
        _priceView.setText(_formatter.getFormattedPrice());
        String oldPrice = _formatter.getFormattedOldPrice();
        _oldPriceView.setText(oldPrice);
        // GONE rather than INVISIBLE, so a price without an old price takes no space for the
        // missing line.
        _oldPriceView.setVisibility(oldPrice == null ? View.GONE : View.VISIBLE);
    }
}
