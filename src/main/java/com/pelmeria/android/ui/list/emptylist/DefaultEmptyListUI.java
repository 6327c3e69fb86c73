/*
 * Builds an empty-list placeholder: a full-size frame layout that starts hidden and holds a
 * centered text showing a string resource, with room for an optional background component beneath
 * the text. The component factory calls assemble, which creates the layout and text, styles both,
 * and makes the layout's root this component's root. Every other method uses the fields that
 * assemble sets, so assemble must run first. Subclasses can override the two style factory methods
 * to change the default sizing and gravity.
 */
package com.pelmeria.android.ui.list.emptylist;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

@Product(
        path = "commerce",
        productId = EmptyListUI.class
)
public class DefaultEmptyListUI
        extends ComponentUIBase
        implements ComponentAssembly, EmptyListUI {

    /**
     * Background component held at index 0 of the layout; null until setBackgroundUI is first
     * called.
     */
    protected ComponentUI _backgroundUI;

    protected FrameLayoutUI _layoutUI;

    protected TextUI _textUI;

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {

        _layoutUI = componentFactory.create(FrameLayoutUI.class);
        _layoutUI.applyStyle(createDefaultFrameLayoutStyle(componentFactory));
        // The whole placeholder starts GONE, so it takes no space until a caller makes its root
        // visible.
        _layoutUI.setVisibility(View.GONE);

        _textUI = componentFactory.create(TextUI.class);
        _textUI.setText(R.string.list_is_empty);
        _layoutUI.addChild(_textUI);
        _textUI.applyStyle(createDefaultTextStyle(componentFactory));

        // Exposing the frame's root makes the layout, not the text, the view that callers attach.
        setRoot(_layoutUI.getRoot());
    }

    protected FrameLayoutStyle createDefaultFrameLayoutStyle(ComponentFactory componentFactory_) {
        FrameLayoutStyle s = componentFactory_.create(FrameLayoutStyle.class);
        s.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        s.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        return s;
    }

    protected TextStyle createDefaultTextStyle(ComponentFactory componentFactory_) {
        TextStyle s = componentFactory_.create(TextStyle.class);
        s.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        s.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Centering inside a match-parent text box puts the message in the middle of the area the
        // list would fill.
        s.setGravity(Gravity.CENTER);
        return s;
    }

    @Override
    public void applyStyle(TextStyle style_) {
        // Styles only the message text; the frame keeps the style it was given in assemble.
        _textUI.applyStyle(style_);
    }

    @Override
    public int getTextVisibility() {
        // Reports the text's own visibility, which is separate from the GONE state set on the
        // enclosing layout.
        return _textUI.getVisibility();
    }

    @Override
    public void setBackgroundUI(ComponentUI ui_) {
        // The previous background is removed before the new one is stored, so repeated calls
        // replace the background instead of stacking them.
        _layoutUI.removeChild(_backgroundUI);
        _backgroundUI = ui_;
        // Index 0 makes the background the first child of the frame, so it draws beneath the text
        // that was added earlier.
        _layoutUI.addChildAtIndex(ui_, 0);
    }

    @Override
    public void setText(int resId) {
        _textUI.setText(resId);
    }

    @Override
    public void setText(CharSequence text_) {
        _textUI.setText(text_);
    }

    @Override
    public void setTextVisibility(int visibility_) {
        _textUI.setVisibility(visibility_);
    }
}
