/*
 * Builds, once in assemble, the acceptance message text style that getMessageStyle returns. The
 * text fills the width on a white background, is centred and padded, and auto-sizes between the
 * theme's small font size and 40. Its height follows the content but is capped at a third of the
 * screen.
 */
package com.pelmeria.android.component.checkout.steps.placeorder.viewcontroller;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.text.AutoSizeTextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = AcknowledgeMessageStyle.class)
public class DefaultAcknowledgeMessageStyle implements AcknowledgeMessageStyle, ComponentAssembly {
    private AutoSizeTextStyle _messageStyle;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _messageStyle = factory.create(AutoSizeTextStyle.class);
        _messageStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        _messageStyle.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Caps the height at a third of the screen; on a 1920-pixel-high screen the message is at
        // most 640 high.
        _messageStyle.setMaxHeight(StyleUtil.getScreenHeight() / 3.0F);
        _messageStyle.setBackgroundColor(Color.WHITE);
        _messageStyle.setGravity(Gravity.CENTER);
        _messageStyle.setLayoutGravity(Gravity.CENTER);
        _messageStyle.setEllipsize(TextUtils.TruncateAt.END);
        _messageStyle.setPadding(new Padding(50.0F));

        _messageStyle.setFontFamily("sans-serif-light");
        // The small font size is cast to int, so any fraction is dropped before it becomes the
        // auto-size minimum.
        _messageStyle.setMinTextSize((int)AppTheme.getSmallFontSize());
        _messageStyle.setMaxTextSize(40);

        // Lines are not limited, so the height cap together with end ellipsizing is what bounds
        // long messages.
        _messageStyle.setMaxLines(Integer.MAX_VALUE);
    }

    @Override
    public AutoSizeTextStyle getMessageStyle() {
        return _messageStyle;
    }
}
