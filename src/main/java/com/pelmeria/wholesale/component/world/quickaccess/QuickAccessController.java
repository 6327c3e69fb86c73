/*
 * Contract for a quick access list obtained from the component factory: it takes a parent view
 * controller and a list style, and exposes the UI component that shows the list.
 */
package com.pelmeria.wholesale.component.world.quickaccess;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.ui.list.ListStyle;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface QuickAccessController {

    void setParentViewController(ViewController viewController);

    void applyStyle(ListStyle listStyle);

    ComponentUI getListUI();
}
