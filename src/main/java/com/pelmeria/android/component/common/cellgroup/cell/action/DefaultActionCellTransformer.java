/*
 * Turns an action cell from a page into a single list item showing its icon, title and text. If
 * the cell's action can be turned into an event, the item becomes clickable. It then carries that
 * event, followed by a page-action tracking event with the given category and context. Whether the
 * item is selectable depends only on the action's type.
 */
package com.pelmeria.android.component.common.cellgroup.cell.action;

import com.pelmeria.android.component.common.cellgroup.cell.action.event.ActionEventFactory;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.android.resources.action.EMailAction;
import com.pelmeria.android.resources.action.MapAction;
import com.pelmeria.android.resources.action.TelephoneAction;
import com.pelmeria.android.resources.action.URLAction;
import com.pelmeria.android.resources.page.ActionCell;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.Arrays;
import java.util.List;

@Product(
		path = "commerce",
		productId = ActionCellTransformer.class
)
public class DefaultActionCellTransformer implements ActionCellTransformer, ComponentAssembly {

	private ActionEventFactory _actionEventFactory;

	@Override
	public void assemble(final ComponentFactory factory, final AssemblyContext context) {
		_actionEventFactory = factory.create(ActionEventFactory.class);
	}

	@Override
	public List<ItemModel> transform(final Cell item, TrackCategory trackCategory, TrackContext trackContext) {
		// The cast assumes every cell passed here is an ActionCell; any other Cell type throws
		// ClassCastException.
		ActionCell cell = (ActionCell) item;

		ActionCellItemModel out = new ActionCellItemModel();
		out.icon = cell.getActionIcon();
		out.title = cell.getTitle();
		out.text = cell.getText();

		Action action = cell.getAction();
		if (action != null) {
			Event actionEvent = _actionEventFactory.createEvent(action);
			// If the event factory returns null for an action, the item stays unclickable and gets
			// no tracking event.
			if (actionEvent != null) {
				out.addEvent(actionEvent);
				out.clickable = true;

				TrackActionEvent trackEvent = new TrackActionEvent(TrackAction.PageAction);

				// A null category or context is simply not set on the tracking event.
				if (trackCategory != null) {
					trackEvent.setTrackCategory(trackCategory);
				}

				if (trackContext != null) {
					trackEvent.setTrackContext(trackContext);
				}

				out.addEvent(trackEvent);
			}
		}


		// This is worked out from the action even when no event was created, so an action without
		// an event can still be selectable.
		out.selectable = isSelectable(action);

		// Arrays.asList gives a fixed-size list holding the one item.
		return Arrays.asList((ItemModel) out);
	}

	/**
	 * True only for a present action that is not an email, map, telephone or URL action.
	 */
	private boolean isSelectable(Action action) {
		return action != null
				&& !(action instanceof EMailAction)
				&& !(action instanceof MapAction)
				&& !(action instanceof TelephoneAction)
				&& !(action instanceof URLAction);
	}

}
