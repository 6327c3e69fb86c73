/*
 * Builds the full availability cell: a container holds a left column and then a centered image.
 * The left column holds a header row, a description text and an availability entry. Text, image
 * and visibility calls are forwarded to those parts. assemble must run before any other method,
 * because it creates every part that the setters and applyStyle dereference. One image resource
 * feeds both the header widget and the centered image, and hideStockValue switches which of the
 * two is shown.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.cell;

import android.view.View;

import com.pelmeria.android.component.catalog.articledetail.availability.detail.listitem.entry.AvailabilityEntryUI;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.item.keyvalue.KeyValueItemUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product( path="commerce", productId=ArticleAvailabilityUI.class )
public class DefaultArticleAvailabilityUI implements ArticleAvailabilityUI , ComponentAssembly {

	private LinearLayoutUI _container;
	private LinearLayoutUI _leftColumn;
	private KeyValueItemUI _header;
	private TextUI _description;
	private AvailabilityEntryUI _availabilityEntry;
	
	private ImageUI _centerWidget;

	@Override
	public void assemble(ComponentFactory cf, AssemblyContext context) {
		
		_container = cf.create(LinearLayoutUI.class);
		
		_leftColumn = cf.create(LinearLayoutUI.class);
		_container.addElement(_leftColumn);
		
		_header = cf.create(KeyValueItemUI.class);
		_description = cf.create(TextUI.class);
		_availabilityEntry = cf.create(AvailabilityEntryUI.class);
		_leftColumn.addElement(_header);
		_leftColumn.addElement(_description);
		_leftColumn.addElement(_availabilityEntry);
		
		_centerWidget = cf.create(ImageUI.class);
		_container.addElement(_centerWidget);
		
		// Defaults set during assembly are the availability key label, the disclosure image and
		// the factory's default style; later setWidget or applyStyle calls overwrite them.
		_header.setKey(R.string.availability);
		setWidget(R.drawable.disclosure);
		applyStyle(cf.create(ArticleAvailabilityStyle.class));
	}

	@Override
	public void applyStyle(ArticleAvailabilityStyle style) {
		_container.applyStyle(style.getContainerStyle());
		_leftColumn.applyStyle(style.getLeftColumnStyle());
		_header.applyStyle(style.getHeaderStyle());
		_description.applyStyle(style.getDescriptionStyle());
		_availabilityEntry.applyStyle(style.getAvailabilityEntryStyle());
		_centerWidget.applyStyle(style.getCenterWidgetStyle());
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
	public void setDescription(CharSequence description) {
		_description.setText(description);
	}

	@Override
	public void setWidget(int widgetId) {
		_header.setWidget(widgetId);
		_centerWidget.setImageResourceId(widgetId);
	}
	
	@Override
	public void hideStockValue(boolean hide) {
		_header.hideWidget(hide);
		_availabilityEntry.hideStockValue(hide);
		// Runs opposite to the header widget: hide=true hides the header widget and the stock
		// value but shows the centered image, while hide=false shows them and removes the image
		// with GONE so it takes no space.
		_centerWidget.setVisibility(hide?View.VISIBLE:View.GONE);
	}
}
