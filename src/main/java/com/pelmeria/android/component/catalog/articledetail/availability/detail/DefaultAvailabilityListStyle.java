/*
 * Availability list style that runs the base style assembly and then copies the settings of a
 * factory-created vertical list style into itself.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.detail;

import com.pelmeria.android.ui.list.ListStyleBase;
import com.pelmeria.android.ui.list.VerticalListStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product( path="commerce", productId=AvailabilityListStyle.class )
public class DefaultAvailabilityListStyle extends ListStyleBase implements AvailabilityListStyle {

	@Override
	public void assemble(ComponentFactory cf, AssemblyContext context) {
		super.assemble(cf, context);
		VerticalListStyle verticalListStyle = cf.create(VerticalListStyle.class);
		// Done after super.assemble, so the base assembly cannot undo what copyFrom writes.
		copyFrom(verticalListStyle);
	}

}
