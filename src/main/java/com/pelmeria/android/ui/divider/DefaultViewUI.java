/*
 * A view built from an inflated data binding layout; applying a style hands it to the binding and
 * refreshes the views either at once or later.
 */
package com.pelmeria.android.ui.divider;

import android.content.Context;
import android.view.LayoutInflater;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.ViewUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * Assembly inflates the binding, registers it with the base class and applies a factory-made view
 * style.
 */
@Product(path = "commerce", productId = ViewUI.class)
public class DefaultViewUI extends ComponentUIBase implements ViewUI, ComponentAssembly {
    @Inject
    private Context _context;
    private ViewUiBinding _binding;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _binding = ViewUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);
        applyStyle(factory.create(ViewStyle.class));
    }

    @Override
    public void applyStyle(ViewStyle style) {
        _binding.setStyle(style);
        // With a parent, the bindings are evaluated at once so that the views update now.
        if (hasParent()) {
            _binding.executePendingBindings();
        } else {
            // Without a parent, every binding is marked dirty and is evaluated on a later pass.
            _binding.invalidateAll();
        }
    }
}
