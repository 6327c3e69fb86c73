/*
 * Article frame style that spans its parent's width on an opaque white background, set after the
 * base assembly.
 */
package com.pelmeria.android.component.common.cellgroup.cell.articles;

import com.pelmeria.android.style.StyleBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Full width on white.
 */
@Product(path = "commerce", productId = ArticleItemStyle.class)
public class DefaultArticleItemStyle extends StyleBase implements ArticleItemStyle {
    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        super.assemble(factory, context);
        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT.
        setWidth(-1);
        setBackgroundColor(0xffffffff);
    }
}
