/*
 * Handles a long press on a position list row by opening a context menu with a delete entry and,
 * when a strategy allows it, a change-quantity entry. The list comes from the pressed
 * PositionListView, and a deletion is tracked for analytics, then removed and saved. init must
 * supply the context before any long press, and the track setters supply the category and context
 * used for delete events.
 */
package com.pelmeria.android.component.common.positionlists;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.MenuItem;
import com.pelmeria.android.component.common.positionedit.PositionDialogFactory;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Registers this class with the component factory as the "commerce" product for
 * PositionLongClickListener.
 */
@Product(path = "commerce", productId = PositionLongClickListener.class)
public class DefaultPositionLongClickListener implements PositionLongClickListener
{
	private static final boolean LOG_DEBUG = App.LOG_DEBUG;

	protected Context _context;
	private TrackCategory _trackCategory;
	private TrackContext _trackContext;

	@Override
	public void init(Context context)
	{
		_context = context;
	}

	@Override
	public void setTrackCategory(TrackCategory trackCategory)
	{
		_trackCategory = trackCategory;
	}

	@Override
	public void setTrackContext(TrackContext trackContext)
	{
		_trackContext = trackContext;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Get position list
		PositionListView positionListView = (PositionListView)parent;
		PositionList positionList = positionListView.getPositionList();
		
		App app = App.getInstance();
		// Returns true and consumes the press whenever the list has entries and is not in edit
		// mode, even if no menu is shown; otherwise returns false.
		if (positionList.count() > 0 && !positionListView.isEditMode()) {
			Context context = _context;
			Object item = positionListView.getAdapter().getItem(position);
			if (item instanceof PositionCellModel) {
				final Position selectedPosition = ((PositionCellModel) item).getPosition();
				final ContextMenu menu = new ContextMenu(context);

				// Add a delete item
				if (app.getAccount().getCurrentRole().hasPermission(Permission.UPDATE_SHOPPINGLIST) || positionListView.getListType() != 256) {
					MenuItem deleteItem = menu.add(R.string.delete);
					deleteItem.setEnabled(selectedPosition.isDeletable());
					// Tracking runs before removal so the position's article and quantity can
					// still be read, then save persists the list.
					deleteItem.setOnMenuItemClickListener(menuItem -> {
						trackDeleteAction(app, selectedPosition);
						positionList.deletePosition(selectedPosition);
						positionList.save();
					});

					// A strategy created for each press decides from the position and list type
					// whether quantity may be changed.
					if (Factory.instance.create(PositionContextMenuStrategy.class, context)
							.showChangeQuantity(selectedPosition, positionListView.getListType())) {
						MenuItem changeQuantityItem = menu.add(R.string.change_quantity);
						changeQuantityItem.setEnabled(selectedPosition.isModifiable());
						// The edit dialog uses the list view's own track category and context, not
						// this listener's fields.
						changeQuantityItem.setOnMenuItemClickListener(menuItem ->
								Factory.instance.create(PositionDialogFactory.class, _context)
										.showPositionEditDialog(_context, selectedPosition,
												positionListView.getTrackCategory(), positionListView.getTrackContext(),
												null)
						);
					}
					menu.createDialog().show();
				}
			}
			else if (LOG_DEBUG) {
				Log.w("IFXShop", "PositionLongClickListener.onItemLongClick(): unsupported item " + (item != null ? item.getClass().getName() : null));
			}

			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Only standard article positions send a removal event, with their article id and quantity.
	 */
	private void trackDeleteAction(App app, Position selectedPosition) {
		if (selectedPosition instanceof StandardArticlePosition) {
			StandardArticlePosition articlePosition = (StandardArticlePosition)selectedPosition;
			app.getTracker().trackEvent(_trackCategory, _trackContext,
					TrackAction.PositionRemove, articlePosition.getArticleId(), articlePosition.getQuantity());
		}
	}


}
