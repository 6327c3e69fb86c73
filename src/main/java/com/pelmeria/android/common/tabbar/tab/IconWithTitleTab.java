/*
 * Implements a tab whose bar item is an inflated layout with a title and an icon, and whose
 * content is a view controller. The factory injects the context, then configure must run before
 * any other method, because it inflates the item and stores the content. Lifecycle, back and
 * destroy calls go straight to the content controller.
 */
package com.pelmeria.android.common.tabbar.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.databinding.TabUiBinding;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * A tab whose bar item shows an icon above a title.
 */
@ProductId
@Product(path = "commerce", productId = IconWithTitleTab.class)
public class IconWithTitleTab implements Tab {
    @Inject
    private Context _context;
    private TabUiBinding _binding;
    private ViewController _content;

    public void configure(int titleId, int iconId, ViewController content) {
        // Inflated with no parent; the tab bar attaches the root itself.
        _binding = TabUiBinding.inflate(LayoutInflater.from(_context));
        _binding.title.setText(titleId);
        _binding.icon.setImageResource(iconId);
        _content = content;
    }

    @Override
    public View getTabItem() {
        return _binding.getRoot();
    }

    @Override
    public void setTitle(CharSequence title) {
        _binding.title.setText(title);
    }

    @Override
    public ViewController getContentController() {
        return _content;
    }

    @Override
    public ComponentUI getContent() {
        // Wraps the controller's current view in a new component on each call.
        return new ComponentUIBase(_content.getView());
    }

    @Override
    public void onAppear(ViewControllerTransition transition) {
        _content.onAppear(transition);
    }

    @Override
    public void onDisappear(ViewControllerTransition transition) {
        _content.onDisappear(transition);
    }

    @Override
    public boolean onBackPressed() {
        // Returns the content's answer, so the tab handles back only when its content does.
        return _content.onBackPressed();
    }

    @Override
    public void reset() {
        // Only a navigation controller can go back to its first screen; any other content is left
        // as it is.
        if (_content instanceof NavigationController) {
            ((NavigationController) _content).reset();
        }
    }

    @Override
    public void onDestroy() {
        _content.onDestroy();
    }
}
