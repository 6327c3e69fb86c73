/*
 * Frame container backed by an inflated data-binding layout. assemble inflates it with the
 * injected context and applies the factory's default FrameLayoutStyle. Children are added and
 * removed through ChildViews, which detaches a child from its old parent and reruns its bindings,
 * so its layout attributes apply to this frame.
 */
package com.pelmeria.android.ui.layout.frame;

import android.content.Context;
import android.view.LayoutInflater;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.ChildViews;
import com.pelmeria.ifxshop.databinding.FrameLayoutUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = FrameLayoutUI.class)
public class DefaultFrameLayoutUI extends ComponentUIBase implements FrameLayoutUI, ComponentAssembly {
    @Inject
    private Context _context;
    private FrameLayoutUiBinding _binding;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _binding = FrameLayoutUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);
        applyStyle(factory.create(FrameLayoutStyle.class));
    }

    @Override
    public void applyStyle(FrameLayoutStyle style) {
        _binding.setStyle(style);
        // When attached, bindings run now; otherwise they are only invalidated for a later pass
        // once a parent exists.
        if (hasParent()) {
            _binding.executePendingBindings();
        } else {
            _binding.invalidateAll();
        }
    }

    @Override
    public void addChild(ComponentUI child) {
        // An index of -1 makes ChildViews append the child after all existing ones.
        ChildViews.add(_binding.frameLayout, child, -1);
    }

    @Override
    public void addChildAtIndex(ComponentUI child, int index) {
        ChildViews.add(_binding.frameLayout, child, index);
    }

    @Override
    public void removeChild(ComponentUI child) {
        ChildViews.remove(_binding.frameLayout, child);
    }

    @Override
    public void removeAllChildren() {
        // Clears every child view at once without going through ChildViews.
        _binding.frameLayout.removeAllViews();
    }
}
