/*
 * Image component backed by an inflated data-binding layout. assemble inflates it with the
 * injected context, registers the binding with ComponentUIBase and applies the factory's default
 * ImageStyle. The image setters act directly on the bound image view.
 */
package com.pelmeria.android.ui.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.ImageUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = ImageUI.class)
public class DefaultImageUI extends ComponentUIBase implements ImageUI, ComponentAssembly {
    @Inject
    private Context _context;
    private ImageUiBinding _binding;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // _context must already be injected when assemble runs, or inflation has no context.
        _binding = ImageUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);
        applyStyle(factory.create(ImageStyle.class));
    }

    @Override
    public void applyStyle(ImageStyle style) {
        _binding.setStyle(style);
        // With a parent, the bindings run at once. Without one they are only invalidated, so they
        // run later, as ChildViews does after attaching the view, when the layout params belong to
        // the parent.
        if (hasParent()) {
            _binding.executePendingBindings();
        } else {
            _binding.invalidateAll();
        }
    }

    @Override
    public void setImageResourceId(int resId) {
        _binding.image.setImageResource(resId);
    }

    @Override
    public Drawable getImageDrawable() {
        return _binding.image.getDrawable();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        _binding.image.setImageDrawable(drawable);
    }
}
