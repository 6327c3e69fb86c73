/*
 * Shows an order's positions in an edit-mode list with a bottom toolbar, for the order detail edit
 * screen. assemble builds the list view, cell factory and toolbar. init then wires in the
 * activity, navigation, click handling and this object as the list's adapter factory. updateView
 * stores the model and shows it if the list exists, and init replays a model that arrived earlier.
 * Events are forwarded to whichever handler was set last. Because the view fields are created in
 * assemble, it must run before init, updateView, reset or setToolbarActionCallback.
 */
package com.pelmeria.android.component.order.orderdetail.edit;

import android.app.Activity;
import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.common.positionlists.PositionAdapter;
import com.pelmeria.android.component.common.positionlists.PositionAdapterFactory;
import com.pelmeria.android.component.common.positionlists.PositionListEditToolBar;
import com.pelmeria.android.component.common.positionlists.PositionListEntityList;
import com.pelmeria.android.component.common.positionlists.PositionListView;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = OrderDetailEditController.class)
public class DefaultOrderDetailEditController implements OrderDetailEditController, ComponentAssembly,
		EventHandler, PositionAdapterFactory {

	/**
	 * Read through getContext while assemble builds the list view and toolbar, so it must be set
	 * before assemble runs.
	 */
	@Inject
	private Context _context;

	/**
	 * Null until assemble; getComponent, reset, init and createBottomBar all dereference it.
	 */
	protected PositionListView _positionListView;
	/**
	 * Replaced each time the list view asks buildPositionAdapter for a new adapter.
	 */
	protected OrderDetailEditPositionAdapter _positionAdapter;
	protected PositionListEditToolBar _toolbar;

	/**
	 * Last model passed to updateView, kept so init can hand it to the list view if updateView
	 * came first.
	 */
	private OrderDetailEditPositionList _positionList = null;

	private NavigationController _navigationController;
	private EventHandler _eventHandler;
	private CatalogCellFactory _factory;

	@Override
	public ComponentUI getComponent() {
		return new ComponentUIBase(_positionListView);
	}

	@Override
	public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
		_positionListView = new PositionListView(getContext());
		_positionListView.setBackgroundColor(0xFFF5F5F5);
		_positionListView.setDividerHeight(0);
		// Edit mode makes rows selectable through the list view's selection model, which reset and
		// the adapter both use.
		_positionListView.setEditMode(true);

		// The cell factory is created here but only initialized in init, so init must follow
		// assemble.
		_factory = Factory.instance.create(CatalogCellFactory.class, _context);
		_factory.setListType(16);
		_factory.setTrackInfo(TrackCategory.Order, TrackContext.Order);
		_positionListView.setCellFactory(_factory);

		// The toolbar is bound to the list view, so it is built only after the list view exists.
		createBottomBar();
	}

	@Override
	public void reset() {
		// Marks every row as selected through the same selection model the adapter was given.
		_positionListView.getSelectionModel().setAllSelected(true);
	}

	@Override
	public boolean handleEvent(Event event) {
		// Returns false when no handler is set; otherwise the set handler's result decides.
		return _eventHandler != null && _eventHandler.handleEvent(event);
	}

	@Override
	public void setEventHandler(EventHandler eventHandler) {
		_eventHandler = eventHandler;
	}

	@Override
	public PositionAdapter buildPositionAdapter(Context context, PositionList list, CellFactory factory) {
		// Called by the list view because init registers this object as its adapter factory. The
		// adapter shares the list view's selection model, so selections made here and in reset
		// reach the rows.
		PositionListEntityList entityList = new PositionListEntityList(list);
		_positionAdapter = new OrderDetailEditPositionAdapter(context, entityList,
				_positionListView.getSelectionModel(), factory, this);
		return _positionAdapter;
	}

	@Override
	public void updateView(ViewController viewController, OrderDetailEditPositionList model) {
		// Needs the toolbar from createBottomBar, so assemble must have run.
		viewController.setBottomBar(_toolbar.getView());
		_positionList = model;
		// The model is stored even without a list view; init shows it later.
		if(_positionListView != null) {
			_positionListView.setPositionList(model);
		}
	}

	@Override
	public void init(Activity activity, NavigationController navigationController) {
		_navigationController = navigationController;
		_factory.init(activity, this);
		// From here on the list view builds its adapters through buildPositionAdapter.
		_positionListView.setPositionAdapterFactory(this);
		_positionListView.setPositionClickListener(new OrderPositionClickListener(App.getInstance(), _context,
				navigationController, TrackContext.Order));
		_positionListView.setNavigationController(navigationController);
		// Shows a model that updateView stored before init ran.
		if (_positionList != null) {
			_positionListView.setPositionList(_positionList);
		}

	}

	@Override
	public void setToolbarActionCallback(PositionListEditToolBar.Callback callback){
		// Fails with a NullPointerException if called before assemble has created the toolbar.
		_toolbar.setCallback(callback);
	}

	public void createBottomBar() {
		_toolbar = new PositionListEditToolBar(getContext(), _positionListView,
				null, TrackCategory.OrderEdit, TrackContext.Order);
		// Only the delete button is hidden; the toolbar is shown immediately, before any callback
		// is attached.
		_toolbar.setDeleteButtonVisible(false);
		_toolbar.show();
	}

	private Context getContext() {
		return _context;
	}

	private NavigationController getNavigationController() {
		return _navigationController;
	}

}
