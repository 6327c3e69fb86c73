/*
 * Header row of a list. The TextView is built once in assemble, with bold type and padding, and
 * setModel only replaces its text, so one instance can be rebound to other department names. The
 * injected Context must already be set when assemble runs, because the view is built from it.
 */
package com.pelmeria.android.component.catalog.department;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * Header row that shows a department name above its article variations.
 */
@Product(path = "commerce", productId = DepartmentNameItem.class)
public class DepartmentNameItem implements Item<DepartmentNameItemModel>, ComponentAssembly {

    @Inject
    private Context _context;

    private TextView _view;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _view = new TextView(_context);
        _view.setTypeface(Typeface.DEFAULT_BOLD);
        // The 16 dp are converted to pixels for the screen. The bottom gets half of that, so if 16
        // dp map to 32 px, the padding is 32 px on three sides and 16 px at the bottom.
        int p = DisplayUtil.dipToPixel(_context, 16.0F);
        _view.setPadding(p, p, p, p / 2);
    }

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void setModel(DepartmentNameItemModel model) {
        _view.setText(model.name);
    }
}
