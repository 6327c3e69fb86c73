/*
 * Shows the top departments as tiles in a grid, and leaves their rendering and taps to a
 * WorldDepartmentGridController. The grid view is built in assemble, but the grid controller only
 * exists after setEventHandler. Ids set before that are kept in _topDepartmentIds and shown once
 * both the handler and the ids are present. showDepartments is the only place that pushes ids to
 * the grid, and it skips ids equal to those it last showed.
 */
package com.pelmeria.wholesale.component.world.assortment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.world.WorldDepartmentGridController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.Arrays;

/**
 * Grid of the top department tiles, as high as the space the world leaves to it but at least one
 * row of tiles high.
 */
@Product(productId = AssortmentController.class, path = "commerce/wholesale")
public class DefaultAssortmentController implements AssortmentController, ComponentAssembly {

    /**
     * Lower bound in dp for the grid height, used both when the grid is created and in
     * setAvailableSize.
     */
    private static final float MIN_HEIGHT = 200;

    @Inject
    private Context _context;

    private GridView _gridView;
    private ComponentUIBase _assortment;
    private WorldDepartmentGridController _gridController;
    private Ident[] _topDepartmentIds;
    /**
     * Ids last handed to the grid controller; null means nothing is shown yet, so the next
     * showDepartments call always pushes.
     */
    private Ident[] _shownDepartmentIds;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // The layout is inflated without a parent, so the view has no layout params until they are
        // set just below, with the height starting at MIN_HEIGHT converted to pixels.
        _gridView = (GridView) LayoutInflater.from(_context).inflate(R.layout.department_gridview, null);
        _gridView.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, StyleUtil.dpToPixel(MIN_HEIGHT)));
        _assortment = new ComponentUIBase(_gridView);
    }

    @Override
    public void setEventHandler(EventHandler eventHandler) {
        // The handler is cast to ViewController, so passing any other EventHandler throws a
        // ClassCastException here. Clearing _shownDepartmentIds makes the new grid controller
        // receive the current ids even if they equal the ones the previous controller showed.
        _gridController = new WorldDepartmentGridController(_context, _gridView, (ViewController) eventHandler);
        _shownDepartmentIds = null;
        showDepartments();
    }

    @Override
    public ComponentUI getAssortment() {
        return _assortment;
    }

    @Override
    public void setTopDepartmentIds(Ident[] topDepartmentIds) {
        _topDepartmentIds = topDepartmentIds;
        showDepartments();
    }

    @Override
    public void setAvailableSize(float availableSize) {
        ViewGroup.LayoutParams params = _gridView.getLayoutParams();
        // Clamps before converting to pixels, e.g. 150 gives 200 dp and 320 stays 320 dp.
        params.height = StyleUtil.dpToPixel(Math.max(availableSize, MIN_HEIGHT));
        _gridView.setLayoutParams(params);
    }

    private void showDepartments() {
        // Arrays.equals compares element by element, so a fresh array holding the same ids does
        // not reload the grid.
        if (_gridController == null || _topDepartmentIds == null
            || Arrays.equals(_topDepartmentIds, _shownDepartmentIds)) {
            return;
        }
        _shownDepartmentIds = _topDepartmentIds;
        // The grid shows the children of a department, so the top departments become the
        // children of an ad-hoc one.
        _gridController.setDepartment(
            Department.createAdHocDepartment(null, null, _topDepartmentIds).getObservable());
    }
}
