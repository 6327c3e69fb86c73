/*
 * Provides the number picker's container style: a full-width, vertical linear layout with a fixed
 * height and background color, built in assemble. getContainerStyle returns null until assemble
 * has run.
 */
package com.pelmeria.android.component.common.picker;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.widget.LinearLayout.VERTICAL;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = NumberPickerStyle.class)
public class DefaultNumberPickerStyle implements NumberPickerStyle, ComponentAssembly {

	private LinearLayoutStyle _linearLayoutStyle;

	@Override
	public LinearLayoutStyle getContainerStyle() {
		return _linearLayoutStyle;
	}

	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context) {
		_linearLayoutStyle = factory.create(LinearLayoutStyle.class);
		_linearLayoutStyle.setWidth(MATCH_PARENT);
		// Callers may override this; the quantity picker controller replaces the height and width
		// in landscape.
		_linearLayoutStyle.setHeight(240.0f);
		_linearLayoutStyle.setOrientation(VERTICAL);
		_linearLayoutStyle.setBackgroundColor(0xFFE0E0E0);
	}
}
