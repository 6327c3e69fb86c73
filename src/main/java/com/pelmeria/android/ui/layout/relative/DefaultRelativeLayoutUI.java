/*
 * Relative layout component: assemble inflates its layout through data binding, hands the binding
 * to the base class and applies a style made by the factory. Each child is added with its own
 * relative layout params.
 */
package com.pelmeria.android.ui.layout.relative;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.RelativeLayoutUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = RelativeLayoutUI.class)
public class DefaultRelativeLayoutUI extends ComponentUIBase implements RelativeLayoutUI, ComponentAssembly {
    @Inject
    private Context _context;
    private RelativeLayoutUiBinding _binding;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // The injected context must already be set here, because the inflater is built from it.
        _binding = RelativeLayoutUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);
        applyStyle(factory.create(RelativeLayoutStyle.class));
    }

    @Override
    public void applyStyle(RelativeLayoutStyle style) {
        _binding.setStyle(style);
        // With a parent, the pending bindings run at once; otherwise every binding is only marked
        // dirty, to be rebound later.
        if (hasParent()) {
            _binding.executePendingBindings();
        } else {
            _binding.invalidateAll();
        }
    }

    @Override
    public void addComponent(ComponentUI component, RelativeLayout.LayoutParams params) {
        View view = component.getRoot();
        // A view can have only one parent, so it is removed from any earlier group first; addView
        // would throw otherwise.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        _binding.relativeLayout.addView(view, params);
    }
}
