package com.pelmeria.wholesale.component.world;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * The top of the world screen: the home's top image behind a carousel of its top news.
 */
@ProductId
public interface TopViewController {

    ViewController getParentViewController();

    void setParentViewController(ViewController parentViewController);

    ComponentUI getComponent();

    /**
     * Either id may be null: without a news group no carousel shows, without an image only the
     * background color.
     */
    void setTopViewIds(Ident topNewsGroupId, Ident topImageId);
}
