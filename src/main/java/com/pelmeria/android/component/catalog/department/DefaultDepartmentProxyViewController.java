/*
 * Stands in for the real department screen until the department is known. When its view is created
 * it reads the department from the intent and observes it. On the first update it stops observing
 * and chooses either a plain department controller or the article variation controller, depending
 * on whether the department has variation attribute keys. It then creates that controller's view
 * inside the content frame and routes its events, navigation and search results through itself.
 * Lifecycle, menu, back, title and toolbar calls go to the content controller when one exists,
 * with base behavior as the fallback. The model query methods delegate without a null check, so
 * they need the content controller to exist.
 */
package com.pelmeria.android.component.catalog.department;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.component.catalog.ModelListController;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.toolbar.ToolbarUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path="commerce", productId=DepartmentProxyViewController.class)
public class DefaultDepartmentProxyViewController extends ViewControllerBase implements DepartmentProxyViewController, DepartmentObserver, DepartmentSearchController, DepartmentSearchResultListener {

    @Inject
    private ComponentFactory _factory;

    private DepartmentViewController _contentViewController;
    private FrameLayout _frame;
    private DepartmentSearchResultListener _departmentSearchResultListener;
    /**
     * The observed department handle from the intent. It is kept so onDestroy can unregister if no
     * update ever arrives.
     */
    private Department.Observable _department;

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.view_controller, null);
        _frame = (FrameLayout)root.findViewById(R.id.content_frame);
        DepartmentViewControllerExtrasExtractor extras = new DepartmentViewControllerExtrasExtractor(getIntent());
        _department = extras.getDepartment();
        _department.addObserver(this, true);
        return root;
    }

    @Override
    public void onDepartmentUpdated(final Department department) {
        // Unregistering before building the content means only one content controller is ever
        // created, however many later updates the department sends.
        department.removeObserver(this);
        _contentViewController = createContentViewController(department);
        _contentViewController.setIntent(getIntent());
        _contentViewController.setEventHandler(this); // set own event handler for proxying events
        _contentViewController.setNavigationController(getNavigationController());
        // The child is created with this controller's app, activity and context, and its root view
        // is placed inside the content frame.
        View childView = _contentViewController.create(getApp(), getActivity(), getContext());
        _frame.addView(childView);
        // Only children that are DepartmentSearchController get this proxy as their result
        // listener. onContentUpdated then relays their results outward.
        if (_contentViewController instanceof DepartmentSearchController) {
            ((DepartmentSearchController)_contentViewController).setDepartmentSearchResultListener(this);
        }
    }

    @Override
    public void onDepartmentUnavailable(Ident departmentId, int state, int error) {
        // ignore
    }

    @Override
    public boolean onBackPressed() {
        // Once content exists its answer is returned even when false; the base handling applies
        // only before content is created.
        if (_contentViewController != null) {
            return _contentViewController.onBackPressed();
        }
        return super.onBackPressed();
    }

    @Override
    public String getTitle() {
        // The title is null until the content controller exists.
        String title = null;
        if (_contentViewController != null) {
            title = _contentViewController.getTitle();
        }
        return title;
    }

    @Override
    public boolean hasNavigationBar() {
        boolean show = false;
        if (_contentViewController != null) {
            show = _contentViewController.hasNavigationBar();
        } else {
            // Before content exists, the base class decides whether a navigation bar is shown.
            show = super.hasNavigationBar();
        }
        return show;
    }

    @Override
    public ToolbarUI getNavigationBar() {
        ToolbarUI toolbar = null;
        if (_contentViewController != null) {
            toolbar = _contentViewController.getNavigationBar();
        }
        // The base toolbar is used both before content exists and when the content controller
        // supplies none.
        if (toolbar == null) {
            toolbar = super.getNavigationBar();
        }
        return toolbar;
    }

    @Override
    public void onAppear() {
        // Appear and disappear calls, with or without a transition, go only to the content
        // controller; the base handlers are not called here.
        if (_contentViewController != null) {
            _contentViewController.onAppear();
        }
    }

    @Override
    public void onAppear(ViewControllerTransition transition) {
        if (_contentViewController != null) {
            _contentViewController.onAppear(transition);
        }
    }

    @Override
    public void onDisappear() {
        if (_contentViewController != null) {
            _contentViewController.onDisappear();
        }
    }

    @Override
    public void onDisappear(ViewControllerTransition transition) {
        if (_contentViewController != null) {
            _contentViewController.onDisappear(transition);
        }
    }

    @Override
    public void onDestroy() {
        if (_department != null) {
            // The department is unregistered here in case it never sent an update and is still
            // being observed.
            _department.removeObserver(this);
        }
        if (_contentViewController != null) {
            _contentViewController.onDestroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (_contentViewController != null) {
            _contentViewController.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returns false while no content controller exists, so no menu is prepared.
        return _contentViewController != null && _contentViewController.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return _contentViewController != null && _contentViewController.onOptionsItemSelected(item);
    }

    @Override
    public ResourceModel getPresentedModel() {
        return _contentViewController.getPresentedModel();
    }

    @Override
    public TrackContext getTrackContext() {
        return _contentViewController.getTrackContext();
    }

    @Override
    public Object getFirstChild() {
        return _contentViewController.getFirstChild();
    }

    @Override
    public void setSelectedChild(Object model) {
        _contentViewController.setSelectedChild(model);
    }

    @Override
    public void setActivatedId(Ident id) {
        _contentViewController.setActivatedId(id);
    }

    @Override
    public void setDepartmentSearchResultListener(DepartmentSearchResultListener listener) {
        _departmentSearchResultListener = listener;
    }

    @Override
    public void onContentUpdated(EntityList<ResourceModel<?>> list, ModelListController controller) {
        DepartmentSearchResultListener l = _departmentSearchResultListener;
        if (l != null) {
            // Results are relayed with this proxy as the controller, so the outer listener sees
            // the proxy rather than the inner controller.
            l.onContentUpdated(list, this);
        }
    }

    protected DepartmentViewController createContentViewController(Department department) {
        // A department with no variation attribute keys gets the plain department controller; one
        // with at least one key gets the article variation controller.
        if (department.getArtVarAttrKeys().length == 0) {
            return _factory.create(DepartmentViewController.class);
        } else {
            return _factory.create(ArticleVariationViewController.class);
        }
    }
}
