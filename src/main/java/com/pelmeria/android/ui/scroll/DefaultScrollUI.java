/*
 * Scroll component: assemble inflates its layout through data binding with the injected context,
 * hands the binding to the base class and applies a style from the factory. The component then
 * holds one child component at a time.
 */
package com.pelmeria.android.ui.scroll;

import android.content.Context;
import android.view.LayoutInflater;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.ChildViews;
import com.pelmeria.ifxshop.databinding.ScrollUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = ScrollUI.class)
public class DefaultScrollUI extends ComponentUIBase implements ScrollUI, ComponentAssembly {
    @Inject
    private Context _context;
    private ScrollUiBinding _binding;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _binding = ScrollUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);
        applyStyle(factory.create(ScrollStyle.class));
    }

    @Override
    public void applyStyle(ScrollStyle style) {
        _binding.setStyle(style);
        // With a parent, the pending bindings run at once; otherwise they are all marked dirty, to
        // be rebound later.
        if (hasParent()) {
            _binding.executePendingBindings();
        } else {
            _binding.invalidateAll();
        }
    }

    @Override
    public void addComponent(ComponentUI component) {
        // Clearing first makes the new component replace the old one as the only child.
        _binding.scrollView.removeAllViews();
        ChildViews.add(_binding.scrollView, component, -1);
    }
}
