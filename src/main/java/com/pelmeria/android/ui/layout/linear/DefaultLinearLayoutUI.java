/*
 * Linear container backed by an inflated data-binding layout. assemble inflates it with the
 * injected context and applies the factory's default LinearLayoutStyle. Elements are added and
 * removed through ChildViews, which moves a child's root view here and reruns its bindings against
 * this layout.
 */
package com.pelmeria.android.ui.layout.linear;

import android.content.Context;
import android.view.LayoutInflater;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.ChildViews;
import com.pelmeria.ifxshop.databinding.LinearLayoutUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = LinearLayoutUI.class)
public class DefaultLinearLayoutUI extends ComponentUIBase implements LinearLayoutUI, ComponentAssembly {
    @Inject
    private Context _context;
    private LinearLayoutUiBinding _binding;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _binding = LinearLayoutUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);
        applyStyle(factory.create(LinearLayoutStyle.class));
    }

    @Override
    public void applyStyle(LinearLayoutStyle style) {
        _binding.setStyle(style);
        // When attached, bindings run immediately; otherwise they are only invalidated and run on
        // a later pass.
        if (hasParent()) {
            _binding.executePendingBindings();
        } else {
            _binding.invalidateAll();
        }
    }

    @Override
    public void addElement(ComponentUI element) {
        ChildViews.add(_binding.linearLayout, element, -1);
    }

    @Override
    public void addElementAtPosition(ComponentUI element, int position) {
        // position is passed as the insertion index, so -1 behaves like addElement.
        ChildViews.add(_binding.linearLayout, element, position);
    }

    @Override
    public void removeElement(ComponentUI element) {
        ChildViews.remove(_binding.linearLayout, element);
    }

    @Override
    public void removeAllElements() {
        // Removes every child view directly, without going through ChildViews.
        _binding.linearLayout.removeAllViews();
    }
}
