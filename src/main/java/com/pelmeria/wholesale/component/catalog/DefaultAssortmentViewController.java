/*
 * Shows the wholesale assortment as a department grid. Creating the view starts loading the home
 * model, with this controller passed as the HomeObserver. When the home arrives, its top
 * department ids are put into a fresh intent under "departmentIds" and the grid view is refreshed.
 * Appearing records an assortment-selection app view, and the inherited per-department view
 * tracking is overridden with an empty method.
 */
package com.pelmeria.wholesale.component.catalog;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.component.catalog.department.DepartmentGridViewController;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.home.Home;
import com.pelmeria.android.model.shop.home.HomeObserver;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.service.analytics.WHTrackCategory;
import com.pelmeria.wholesale.service.analytics.WHTrackContext;

@Product(productId = AssortmentViewController.class,
		path = "commerce/wholesale")
public class DefaultAssortmentViewController extends DepartmentGridViewController implements HomeObserver, AssortmentViewController {

    private Home _home;

    @Override
    public void onAppear() {
        super.onAppear();
        getApp().getTracker().trackAppView(WHTrackCategory.AssortmentSelection, WHTrackContext.World);
    }

    /**
     * Left empty, so from this class the screen records only the assortment app view sent in
     * onAppear.
     */
    @Override
    protected void trackDepartmentView() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // The home is requested before the grid view is built; the grid gets its department ids
        // only later, when onHomeUpdated calls loadRootDepartment.
        Home.load(this);
        View view = super.onCreateView(inflater);

        setTitle(R.string.sortiment);
        return view;
    }

    @Override
    public void onHomeUpdated(Home home) {
        _home = home;
        loadRootDepartment();
    }

    @Override
    public void onHomeUnavailable(Ident homeId, int state, int error) {
        // do nothing
    }

    private void loadRootDepartment() {
		// Nothing happens until a home has been delivered; the controller's intent is then
		// replaced by a new one carrying only the departmentIds extra.
		if (_home != null) {
			Ident[] topDepartmentIds = _home.getTopDepartmentIds();
			Intent intent = new Intent();
			intent.putExtra("departmentIds", topDepartmentIds);
			setIntent(intent);
			updateView();
		}
    }
}
