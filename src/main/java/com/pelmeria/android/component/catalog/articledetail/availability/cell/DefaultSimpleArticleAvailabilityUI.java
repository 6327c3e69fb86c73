/*
 * Builds the compact availability cell: a vertical container with a header row whose widget is
 * hidden, followed by an availability entry that receives the name and stock text. assemble
 * creates the parts and applies the factory's default style, so it must run before any setter.
 * This cell has no description or image, and hiding the stock value affects only the entry.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.cell;

import android.view.View;
import android.widget.LinearLayout;

import com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry.AvailabilityEntryUI;
import com.pelmeria.android.ui.item.keyvalue.KeyValueItemUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product( path="commerce", productId=SimpleArticleAvailabilityUI.class )
public class DefaultSimpleArticleAvailabilityUI implements SimpleArticleAvailabilityUI, ComponentAssembly {

	private LinearLayoutUI _container;
	private KeyValueItemUI _header;
	private AvailabilityEntryUI _availabilityEntry;
	
	@Override
	public void assemble(ComponentFactory cf, AssemblyContext context) {
		
		_container = cf.create(LinearLayoutUI.class);
		
		_header = cf.create(KeyValueItemUI.class);
		_header.setKey(R.string.availability);
		// The header shows only the availability key; nothing in this class shows its widget
		// again.
		_header.hideWidget(true);
		_container.addElement(_header);
		
		_availabilityEntry = cf.create(AvailabilityEntryUI.class);
		_container.addElement(_availabilityEntry);
		
		applyStyle(cf.create(ArticleAvailabilityStyle.class));
	}

	@Override
	public void applyStyle(ArticleAvailabilityStyle style) {
		LinearLayoutStyle layoutStyle = style.getContainerStyle();
		// Writes vertical orientation into the container style taken from the passed style before
		// applying it, overriding whatever orientation that style held.
		layoutStyle.setOrientation(LinearLayout.VERTICAL);
		_container.applyStyle(layoutStyle);
		_header.applyStyle(style.getHeaderStyle());
		_availabilityEntry.applyStyle(style.getAvailabilityEntryStyle());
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
	public void setName(CharSequence name) {
		_availabilityEntry.setName(name);
	}

	@Override
	public void setStock(CharSequence stock) {
		_availabilityEntry.setStock(stock);
	}

	@Override
	public void hideStockValue(boolean hide) {
		_availabilityEntry.hideStockValue(hide);
	}
}
