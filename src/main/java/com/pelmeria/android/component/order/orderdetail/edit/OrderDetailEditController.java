/*
 * Declares what the order detail edit screen needs from its controller: a UI component, init with
 * activity and navigation, model updates, a selection reset, a toolbar callback, and event
 * forwarding through EventSource.
 */
package com.pelmeria.android.component.order.orderdetail.edit;

import android.app.Activity;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.common.positionlists.PositionListEditToolBar;
import com.pelmeria.android.event.EventSource;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface OrderDetailEditController extends EventSource{

	ComponentUI getComponent();

	void reset();
	/**
	 * Installs the controller's toolbar as the given view controller's bottom bar and shows the
	 * list.
	 */
	void updateView(ViewController ordersController, OrderDetailEditPositionList list);

	void init(Activity activity, NavigationController navigationController);

	void setToolbarActionCallback(PositionListEditToolBar.Callback callback);

}
