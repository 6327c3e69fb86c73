/*
 * Stacks section views vertically inside a WorldScrollView, which is the root of this UI. assemble
 * must run first: it keeps the factory and builds the scroll view with its vertical container.
 * addSection detaches a view from any current parent before adding it, and the titled variant adds
 * a factory-made TextUI styled by createTitleStyle followed by the section, as two separate
 * children. Subclasses override createTitleStyle to change how titles look, and visibility is read
 * and set on the scroll view.
 */
package com.pelmeria.wholesale.component.world;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.component.world.WorldScrollView;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * The world screen: sections stacked in a vertical scroll view that leaves horizontal drags to
 * the sections. A section may have a title above it.
 */
@Product(productId = WorldViewUI.class, path = "commerce/wholesale")
@ProductId
public class WorldViewUI implements ComponentUI, ComponentAssembly {

    @Inject
    protected Context _context;

    /**
     * Kept from assemble so titles, and subclasses, can create components later.
     */
    protected ComponentFactory _factory;
    private WorldScrollView _scrollView;
    private LinearLayout _sections;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _factory = factory;
        _scrollView = new WorldScrollView(_context);
        // The content fills the viewport, so the root's height is the screen space of the world.
        _scrollView.setFillViewport(true);
        _sections = new LinearLayout(_context);
        _sections.setOrientation(LinearLayout.VERTICAL);
        _scrollView.addView(_sections, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void addSection(ComponentUI section) {
        View view = section.getRoot();
        // An Android view can have only one parent, and adding it while attached elsewhere throws,
        // so it is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        _sections.addView(view);
    }

    public void addSection(int titleResId, ComponentUI section) {
        TextUI title = _factory.create(TextUI.class);
        title.applyStyle(createTitleStyle());
        title.setText(titleResId);
        // Added before the section so the title sits directly above it.
        addSection(title);
        addSection(section);
    }

    public void removeAllSections() {
        // Titles go too, since each is a child of its own.
        _sections.removeAllViews();
    }

    protected TextStyle createTitleStyle() {
        // A new style per call, so every title gets its own instance with the default padding.
        TextStyle style = _factory.create(PrimaryTextStyle.class);
        style.setPadding(AppTheme.getDefaultPadding());
        return style;
    }

    @Override
    public View getRoot() {
        return _scrollView;
    }

    @Override
    public int getVisibility() {
        return _scrollView.getVisibility();
    }

    @Override
    public void setVisibility(int visibility) {
        _scrollView.setVisibility(visibility);
    }
}
