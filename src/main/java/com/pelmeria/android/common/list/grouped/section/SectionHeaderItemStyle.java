/*
 * Product id for the style of a section header: one style for its container and one for its title.
 */
package com.pelmeria.android.common.list.grouped.section;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface SectionHeaderItemStyle {
    LinearLayoutStyle getContainerStyle();

    TextStyle getTitleStyle();
}
