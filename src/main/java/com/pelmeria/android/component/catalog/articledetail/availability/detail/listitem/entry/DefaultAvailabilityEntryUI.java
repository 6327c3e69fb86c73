/*
 * Implements the availability list entry as a horizontal row of three text views (indicator, name
 * and stock) inside one linear container, built by the component factory through assemble.
 * Everything else goes through the container or the individual text views. So assemble must run
 * before any setter, getRoot or applyStyle call, because until then every field is null.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry;

import android.view.View;

import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = AvailabilityEntryUI.class)
public class DefaultAvailabilityEntryUI implements AvailabilityEntryUI, ComponentAssembly {

  private LinearLayoutUI _container;
  private TextUI _indicator;
  private TextUI _name;
  private TextUI _stock;

  /**
   * The creation order sets the row order: indicator first, then name, then stock. Reordering the
   * addElement calls reorders the visible row.
   */
  @Override
  public void assemble(ComponentFactory factory, AssemblyContext context) {
    _container = factory.create(LinearLayoutUI.class);

    _indicator = factory.create(TextUI.class);
    // The indicator's text is fixed here and never changed afterwards. Only its style from
    // applyStyle changes how it looks.
    _indicator.setText("⬤");
    _container.addElement(_indicator);

    _name = factory.create(TextUI.class);
    _container.addElement(_name);

    _stock = factory.create(TextUI.class);
    _container.addElement(_stock);

    // The default style is applied last, because applyStyle dereferences all four views and would
    // fail if it ran before they exist.
    AvailabilityEntryStyle style = factory.create(AvailabilityEntryStyle.class);
    applyStyle(style);
  }

  @Override
  public View getRoot() {
    return _container.getRoot();
  }

  @Override
  public void setVisibility(int visibility) {
    _container.setVisibility(visibility);
  }

  @Override
  public int getVisibility() {
    return _container.getVisibility();
  }

  @Override
  public void applyStyle(AvailabilityEntryStyle style) {
    _container.applyStyle(style.getContainerStyle());
    _indicator.applyStyle(style.getIndicatorStyle());
    _name.applyStyle(style.getNameStyle());
    _stock.applyStyle(style.getStockStyle());
  }

  @Override
  public void setName(CharSequence name) {
    _name.setText(name);
  }

  @Override
  public void setStock(CharSequence stock) {
    _stock.setText(stock);
  }

  /**
   * GONE rather than INVISIBLE, so a hidden stock value also frees its space in the row instead of
   * leaving a gap.
   */
  @Override
  public void hideStockValue(boolean hide) {
    _stock.setVisibility(hide ? View.GONE : View.VISIBLE);
  }

}
