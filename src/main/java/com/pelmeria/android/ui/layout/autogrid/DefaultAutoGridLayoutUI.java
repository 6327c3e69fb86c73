/*
 * Grid component backed by an inflated data-binding layout that contains an AutoGridLayout.
 * assemble inflates it with the injected context and applies the factory's default
 * AutoGridLayoutStyle. applyStyle feeds the grid metrics to the view in pixels and the remaining
 * attributes to the binding. addElement and removeAllElements manage the grid's children.
 */
package com.pelmeria.android.ui.layout.autogrid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.AutoGridLayoutUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = AutoGridLayoutUI.class)
public class DefaultAutoGridLayoutUI extends ComponentUIBase implements AutoGridLayoutUI, ComponentAssembly {
    @Inject
    private Context _context;
    private AutoGridLayoutUiBinding _binding;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _binding = AutoGridLayoutUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);
        applyStyle(factory.create(AutoGridLayoutStyle.class));
    }

    /** The grid metrics are not part of the layout binding, so they go to the view here. */
    @Override
    public void applyStyle(AutoGridLayoutStyle style) {
        AutoGridLayout grid = _binding.grid;
        // The dp values become pixels here, and each setter requests a layout, so the grid
        // measures again.
        grid.setItemSize(StyleUtil.dpToPixel(style.getItemWidth()), StyleUtil.dpToPixel(style.getItemHeight()));
        grid.setSpacing(StyleUtil.dpToPixel(style.getMinHorizontalSpacing()), StyleUtil.dpToPixel(style.getVerticalSpacing()));
        _binding.setStyle(style);
        // As in the other components, bindings run at once with a parent and are only invalidated
        // without one.
        if (hasParent()) {
            _binding.executePendingBindings();
        } else {
            _binding.invalidateAll();
        }
    }

    @Override
    public void addElement(ComponentUI element) {
        View view = element.getRoot();
        // An Android view can have only one parent, so it is detached from any previous container
        // before being added here.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        _binding.grid.addView(view);
    }

    @Override
    public void removeAllElements() {
        _binding.grid.removeAllViews();
    }
}
