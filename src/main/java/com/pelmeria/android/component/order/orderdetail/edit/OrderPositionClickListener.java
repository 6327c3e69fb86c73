/*
 * Handles taps in an order's position list. Rows backed by a position go to the base
 * PositionClickListener. Other rows are handled here: a ListItem performs its own click if it is
 * enabled, and anything else is ignored.
 */
package com.pelmeria.android.component.order.orderdetail.edit;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.common.positionlists.PositionClickListener;
import com.pelmeria.android.component.common.positionlists.PositionListView;
import com.pelmeria.android.service.analytics.TrackContext;

public class OrderPositionClickListener extends PositionClickListener {

	static final boolean LOG_DEBUG = App.LOG_DEBUG;

	public OrderPositionClickListener(App app,
			Context context, NavigationController navigationController,
			TrackContext trackContext) {
		super(app, context, navigationController, trackContext);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (LOG_DEBUG) {
			Log.d("IFXShop", "OrderPositionClickListener.onItemClick(): position=" + position);
		}

		// The cast assumes this listener is only attached to a PositionListView; any other
		// AdapterView throws ClassCastException.
		PositionListView positionListView = (PositionListView) adapterView;

		// Null means the row at this index has no position behind it.
		Object thisPosition = positionListView.getPosition(position);

		if (thisPosition == null) {

			// rows without a position (e.g. extra list items) handle their own clicks
			Object object = adapterView.getAdapter().getItem(position);
			if (object instanceof ListItem) {
				ListItem listItem = (ListItem) object;
				// Disabled items are skipped, so their click does nothing.
				if (listItem.isEnabled()) {
					listItem.performClick();
				}
			}

			// Returning here keeps rows without a position away from the base listener.
			return ;
		}

		super.onItemClick(adapterView, view, position, id);
	}

}
