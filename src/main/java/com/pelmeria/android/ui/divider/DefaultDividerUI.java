/*
 * The default divider view. Assembly builds a FrameLayout that holds one child line view, then
 * applies a factory-made divider style. The frame takes the style's size, padding and background,
 * and the child line takes its height and color.
 */
package com.pelmeria.android.ui.divider;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.pelmeria.android.style.CustomBindings;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * The line is a view inside a frame that carries the style's size and padding.
 */
@Product(path = "commerce", productId = DividerUI.class)
public class DefaultDividerUI extends ComponentUIBase implements DividerUI, ComponentAssembly {
    @Inject
    private Context _context;
    private View _line;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // _context is injected before assemble runs, so the views can be created here.
        FrameLayout frame = new FrameLayout(_context);
        _line = new View(_context);
        frame.addView(_line);
        setRoot(frame);
        // This must come last, because applyStyle reads both getRoot() and _line.
        applyStyle(factory.create(DividerStyle.class));
    }

    @Override
    public void applyStyle(DividerStyle style) {
        View frame = getRoot();
        // These calls keep negative sizes as layout constants and convert the others from dp.
        CustomBindings.setLayoutWidth(frame, style.getWidth());
        CustomBindings.setLayoutHeight(frame, style.getHeight());
        CustomBindings.setPaddingTop(frame, style.getPaddingTop());
        CustomBindings.setPaddingBottom(frame, style.getPaddingBottom());
        CustomBindings.setPaddingLeft(frame, style.getPaddingLeft());
        CustomBindings.setPaddingRight(frame, style.getPaddingRight());
        frame.setBackground(style.getBackground());
        // The line fills the frame's width inside its padding; for example a 1 dp height at
        // density 3 gives a 3 px high line.
        _line.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, StyleUtil.dpToPixel(style.getDividerHeight())));
        _line.setBackgroundColor(style.getDividerColor());
    }
}
