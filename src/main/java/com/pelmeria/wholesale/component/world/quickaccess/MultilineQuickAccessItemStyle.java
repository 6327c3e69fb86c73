/*
 * Extends the default quick access item style so that each title takes two lines. After the parent
 * assembly runs, the title is set to match its parent's width with exactly two centred lines, and
 * the container gets a fixed device-dependent width.
 */
package com.pelmeria.wholesale.component.world.quickaccess;

import android.view.Gravity;
import android.view.ViewGroup;

import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;

public class MultilineQuickAccessItemStyle extends DefaultQuickAccessItemStyle {

    public MultilineQuickAccessItemStyle() {

    }

    @Override
    public void assemble(ComponentFactory productFactory, AssemblyContext context) {
        // The parent runs first, so the two setup steps below adjust its result rather than being
        // overwritten by it.
        super.assemble(productFactory, context);
        setupTitleStyle();
        setupContainerStyle();
    }

    private void setupTitleStyle() {
        TextStyle titleStyle = getTitleStyle();
        titleStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Equal minimum and maximum line counts keep the title at two lines, whether its text is
        // short or long.
        titleStyle.setMinLines(2);
        titleStyle.setMaxLines(2);
        titleStyle.setGravity(Gravity.CENTER);
    }

    private void setupContainerStyle() {
        float imageTileWidth = StyleUtil.getValueForDevice(71, 92);
        getContainerStyle().setWidth(imageTileWidth);
    }


}
