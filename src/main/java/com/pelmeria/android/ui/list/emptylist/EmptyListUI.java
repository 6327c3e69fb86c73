/*
 * Product contract for the empty-list placeholder: callers set or restyle its message, toggle the
 * message's visibility and supply a background component.
 */
package com.pelmeria.android.ui.list.emptylist;

import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface EmptyListUI extends ComponentUI {

    void applyStyle(TextStyle style_);

    int getTextVisibility();

    void setBackgroundUI(ComponentUI ui_);

    void setText(int resId);

    void setText(CharSequence text_);

    void setTextVisibility(int visibility_);
}
