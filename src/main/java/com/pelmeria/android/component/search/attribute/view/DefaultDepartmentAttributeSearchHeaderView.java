/*
 * Builds a department filter header inside a given parent layout and drives it through
 * AttributeSearchHeaderViewManager. init creates the header, the edit container and the filter
 * list, hands them to the manager and registers itself as its listener. Every header state change
 * ends any editing session and then updates the title, back icon and toolbar background through
 * updateActionBar. setAttributeSearchModel loads the department when its id changes, and the
 * observer methods re-register and retitle. init must run before the other public methods, which
 * all use the views or the manager it creates.
 */
package com.pelmeria.android.component.search.attribute.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.search.attribute.AttributeEditingSession;
import com.pelmeria.android.component.search.attribute.AttributeListView;
import com.pelmeria.android.component.search.attribute.NumericAttributeView;
import com.pelmeria.android.component.search.attribute.ValuesAttributeView;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.NumericAttribute;
import com.pelmeria.android.component.search.attribute.model.ValuesAttribute;
import com.pelmeria.android.component.search.attribute.util.EditViewLayout;
import com.pelmeria.android.component.search.attribute.view.header.AttributeHeaderView;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.ui.toolbar.ToolbarStyle;
import com.pelmeria.android.ui.toolbar.ToolbarUI;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * The default attribute search header view for departments.
 */
@Product(
		path = "commerce",
		productId = DepartmentAttributeSearchHeaderView.class)
public class DefaultDepartmentAttributeSearchHeaderView implements
		DepartmentAttributeSearchHeaderView,
		AttributeSearchHeaderViewStateChangedListener, DepartmentObserver,
		ComponentAssembly {
	private AttributeHeaderView _attributeHeaderView;
	private AttributeListView _attributeListView;
	private AttributeSearchHeaderViewManager _attributeSearchHeaderViewManager;
	private AttributeSearchModel _attributeSearchModel;
	@Inject
	private Context _context;
	private Department _department;
	private ViewGroup _editViewContainer;
	private AttributeEditingSession _editingSession;
	/**
	 * Holds the back-icon mode that was in effect before the first temporary change; null means
	 * nothing is saved.
	 */
	private Integer _originalBackNavigationIconMode;
	/**
	 * Toolbar background saved before the filter colour was applied; null means no temporary
	 * background is active.
	 */
	private Drawable _originalNavigationBarBackground;
	/**
	 * Title of the view controller at init, used in the default state when there is no department.
	 */
	private String _originalTitle;
	private ToolbarStyle _toolbarStyle;
	private ViewController _viewController;

	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context) {
		// Setup navigation bar style
		_toolbarStyle = factory.create(ToolbarStyle.class, _context);
	}

	@Override
	public void init(EventHandler eventHandler, ViewGroup parent,
			ViewController viewController) {
		_viewController = viewController;

		// The parent must contain a ViewGroup with id header; the header view and edit container
		// go into it, while the filter list goes directly into parent.
		ViewGroup header = (ViewGroup) parent.findViewById(R.id.header);
		// Make sure the header content doesn't get focus.
		header.setFocusableInTouchMode(true);
		header.setFocusable(true);

		_attributeHeaderView = new AttributeHeaderView(_context);
		_attributeHeaderView.setEventHandler(eventHandler);
		// All three views start GONE; the manager's constructor then makes only the header
		// visible.
		_attributeHeaderView.setVisibility(View.GONE);
		header.addView(_attributeHeaderView);

		// Create the edit view
		_editViewContainer = new EditViewLayout(_context);
		_editViewContainer.setBackgroundColor(ThemeUtil.resolveAttributeColor(
				_context, R.attr.attributeMainBackgroundColor));
		_editViewContainer.setVisibility(View.GONE);
		header.addView(_editViewContainer);

		// Setup the filter list view items
		LinearLayout filterLayout = new LinearLayout(_context);
		filterLayout.setVisibility(View.GONE);
		_attributeListView = new AttributeListView(_context, eventHandler);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		filterLayout.addView(_attributeListView, lp);

		TextView emptyView = new TextView(_context);
		emptyView.setText(R.string.no_filters);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setTextColor(ThemeUtil.resolveAttributeColor(_context,
				R.attr.attributeTextPrimaryColor));
		emptyView.setBackgroundColor(ThemeUtil.resolveAttributeColor(_context,
				R.attr.attributeMainBackgroundColor));
		filterLayout.addView(emptyView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		_attributeListView.setEmptyView(emptyView);
		// The filter layout is sized with RelativeLayout params to fill the parent.
		parent.addView(filterLayout, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		// The manager's constructor sets the compact state before setListener runs, so
		// updateActionBar is not called during init.
		_attributeSearchHeaderViewManager = new AttributeSearchHeaderViewManager(
				_context, _attributeHeaderView, _editViewContainer,
				filterLayout);
		_attributeSearchHeaderViewManager.setListener(this);

		_originalTitle = _viewController.getTitle();

		header.setBackgroundResource(ThemeUtil.resolveAttributeResourceId(
				_context, R.attr.attributeHeaderBackground));
	}

	@Override
	public void onDepartmentUnavailable(Ident ident, int state, int error) {
		// ignore
	}

	@Override
	public void onDepartmentUpdated(Department department) {
		// The same department arriving again keeps its existing observer registration, so
		// re-registration happens only on a real change.
		if (_department != department) {
			// Remove from old department
			if (_department != null) {
				_department.removeObserver(this);
			}

			_department = department;

			if (_department != null) {
				department.addObserver(this, true);
			}
		}

		// The title is set only in the default states, so a department update does not overwrite
		// the edit or list titles.
		if (_department != null && (isCompact() || isExpanded())) {
			_viewController.setTitle(_department.getName());
		}
	}

	@Override
	public void onHeaderViewStateChanged(int state) {
		// Any real state change ends the session, including leaving the edit view for the list or
		// the header.
		if (_editingSession != null) {
			_editingSession.end();
			_editingSession = null;
		}

		updateActionBar();
	}

	@Override
	public void compact() {
		_attributeSearchHeaderViewManager.compact();
	}

	@Override
	public void editAttribute(Attribute attribute) {
		View editView;

		// Only ValuesAttribute and NumericAttribute can be edited; any other type, or null,
		// throws.
		if (attribute instanceof ValuesAttribute) {
			ValuesAttribute valuesAttribute = (ValuesAttribute) attribute;
			ValuesAttributeView valuesAttributeView = new ValuesAttributeView(
					_context, valuesAttribute, true);
			editView = valuesAttributeView.getView();
		} else if (attribute instanceof NumericAttribute) {
			NumericAttributeView numericAttributeView = new NumericAttributeView(
					_context, (NumericAttribute) attribute);
			editView = numericAttributeView.getView();
		} else {
			throw new RuntimeException("Unsupported attribute: " + attribute);
		}

		// Editing a second attribute while already editing is not a state change, so the listener
		// would not end the old session; it is ended here explicitly.
		if (_editingSession != null) {
			_editingSession.end();
			_editingSession = null;
		}

		// This must come before the new session. A state change ends the current session through
		// onHeaderViewStateChanged, so reversing the order would end the new session at once.
		_attributeSearchHeaderViewManager.showEditAttributeView(editView,
				attribute.getTitle());

		_editingSession = new AttributeEditingSession(attribute,
				_attributeSearchModel);
		_editingSession.start();
	}

	@Override
	public void expand() {
		_attributeSearchHeaderViewManager.expand();
	}

	@Override
	public View getSearchView() {
		return _attributeHeaderView.getSearchView();
	}

	@Override
	public boolean isAttributeListShown() {
		return _attributeSearchHeaderViewManager.isList();
	}

	@Override
	public boolean isCompact() {
		return _attributeSearchHeaderViewManager.isCompact();
	}

	@Override
	public boolean isEditing() {
		return _attributeSearchHeaderViewManager.isEditing();
	}

	@Override
	public boolean isExpanded() {
		return _attributeSearchHeaderViewManager.isExpanded();
	}

	@Override
	public void setAttributeSearchModel(AttributeSearchModel searchModel) {
		_attributeListView.setAttributeSearchModel(searchModel);
		_attributeHeaderView.setAttributeSearchModel(searchModel);
		_attributeSearchModel = searchModel;

		// A null model or a model without a department id drops the current department; the title
		// is left unchanged here.
		if (searchModel == null || searchModel.getDepartmentId() == null) {
			removeObserverFromDepartment();
			return;
		}

		// Only do lookup if we have a new department
		if (_department == null
				|| !_department.getId().equals(searchModel.getDepartmentId())) {
			// The old department is unregistered before the load, and this component is passed to
			// Department.load as the observer.
			removeObserverFromDepartment();
			Department.load(searchModel.getDepartmentId(), this);
		}
	}

	@Override
	public void setDepartment(Department department) {
		// Unlike onDepartmentUpdated, this only swaps observer registration and does not update
		// the title.
		if (_department != department) {
			// Remove from old department
			if (_department != null) {
				_department.removeObserver(this);
			}

			_department = department;

			if (_department != null) {
				_department.addObserver(this, true);
			}
		}
	}

	@Override
	public void showAttributeList() {
		_attributeSearchHeaderViewManager.showAttributeList();
	}

	@Override
	public void setAlwaysShowSearchBar(boolean alwaysShow) {
		_attributeHeaderView.setSearchBarAlwaysVisible(alwaysShow);
	}

	private void removeNavigationIcon() {
		// Mode 0: no back navigation icon
		setTemporaryBackNavigationIconMode(0);
	}

	private void removeObserverFromDepartment() {
		if (_department != null) {
			_department.removeObserver(this);
			_department = null;
		}
	}

	private void restoreOriginalNavigationIcon() {
		// Only a saved mode above -1 is restored, and it is then cleared so the next temporary
		// change saves afresh.
		if (_originalBackNavigationIconMode != null
				&& _originalBackNavigationIconMode > -1) {
			_viewController.getNavigationController()
					.setBackNavigationIconMode(_originalBackNavigationIconMode);
			_originalBackNavigationIconMode = null;
		}
	}

	private void setTemporaryBackNavigationIconMode(int backNavIconType) {
		int currentIcon = _viewController.getNavigationController()
				.getBackNavigationIconMode();
		// The current mode is saved only if it is not 0 and nothing is saved yet. For example,
		// with original mode 2, editing sets 1 and saves 2; the list sets 0 and keeps 2; returning
		// to default restores 2. An original mode of 0 is never saved, so no restore happens for
		// it.
		if (currentIcon != 0
				&& _originalBackNavigationIconMode == null) {
			_originalBackNavigationIconMode = currentIcon;
		}

		_viewController.getNavigationController().setBackNavigationIconMode(
				backNavIconType);
	}

	private void restoreOriginalNavigationBackground() {
		if (_originalNavigationBarBackground != null) {
			_toolbarStyle.setBackgroundDrawable(_originalNavigationBarBackground);
			updateToolbar();

			_originalNavigationBarBackground = null;
		}
	}

	private void setTemporaryNavigationBackground() {
		// The background is saved only once, so switching between edit and list never saves the
		// filter colour as the original.
		if (_originalNavigationBarBackground == null) {
			_originalNavigationBarBackground = _toolbarStyle.getBackground();

			_toolbarStyle
					.setBackgroundResourceId(R.color.department_attribute_filter_navbar_color);
			updateToolbar();
		}
	}

	private void updateToolbar() {
		// If the view controller has no bar of its own, the navigation controller's bar for its
		// current view controller is used; with neither, the style is not applied.
		ToolbarUI toolbar = _viewController.getNavigationBar();
		if (toolbar == null) {
			NavigationController nav = _viewController
					.getNavigationController();

			toolbar = nav.getNavigationBar(nav.getCurrentViewController());
		}

		if (toolbar != null) {
			toolbar.applyStyle(_toolbarStyle);
		}
	}

	private void updateActionBar() {
		if (_attributeSearchHeaderViewManager.isEditing()) {
			// The title comes from the edit container's tag set by showEditAttributeView; a
			// missing tag here would throw.
			String title = _editViewContainer.getTag().toString();
			_viewController.setTitle(title);

			_viewController.invalidateOptionsMenu();
			setTemporaryBackNavigationIconMode(1);
			setTemporaryNavigationBackground();
		} else if (_attributeSearchHeaderViewManager.isList()) {
			_viewController.setTitle(_context
					.getString(R.string.attribute_selection));
			_viewController.invalidateOptionsMenu();
			removeNavigationIcon();
			setTemporaryNavigationBackground();
		} else {
			// Back in the header state, the department name is shown if known, otherwise the title
			// captured at init, and both temporary navigation settings are restored.
			if (_department != null) {
				_viewController.setTitle(_department.getName());
			} else {
				_viewController.setTitle(_originalTitle);
			}

			_viewController.invalidateOptionsMenu();

			restoreOriginalNavigationIcon();
			restoreOriginalNavigationBackground();
		}
	}
}
