/*
 * Hosts a ViewPager inflated from its data-binding layout and passes adapter and current-page
 * calls straight to it. Assembly inflates the layout with the injected context, so _context must
 * be injected before assemble runs; a default ViewPagerStyle from the factory is then applied.
 * Applying a style binds at once when the component has a parent, and otherwise invalidates all
 * bindings for a later pass.
 */
package com.pelmeria.android.ui.viewpager;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.viewpager.widget.PagerAdapter;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.ViewPagerUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = ViewPagerUI.class)
public class DefaultViewPagerUI extends ComponentUIBase implements ViewPagerUI, ComponentAssembly {
    @Inject
    private Context _context;
    private ViewPagerUiBinding _binding;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _binding = ViewPagerUiBinding.inflate(LayoutInflater.from(_context));
        setBinding(_binding);
        applyStyle(factory.create(ViewPagerStyle.class));
    }

    @Override
    public void applyStyle(ViewPagerStyle style) {
        _binding.setStyle(style);
        if (hasParent()) {
            _binding.executePendingBindings();
        } else {
            _binding.invalidateAll();
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        _binding.viewPager.setAdapter(adapter);
    }

    @Override
    public int getCurrentItem() {
        return _binding.viewPager.getCurrentItem();
    }

    @Override
    public void setCurrentItem(int item) {
        // Jumps to the page without the smooth-scroll animation.
        _binding.viewPager.setCurrentItem(item, false);
    }
}
