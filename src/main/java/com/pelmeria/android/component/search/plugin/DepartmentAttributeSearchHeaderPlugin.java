package com.pelmeria.android.component.search.plugin;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.viewcontroller.ViewControllerTransition;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Adds the search and filter header to a phone result list.
 */
@ProductId
public interface DepartmentAttributeSearchHeaderPlugin {

    void init(ListView listView, TouchEventRelativeLayout touchEventRelativeLayout, EventHandler eventHandler,
              TrackContext context, ViewController viewController);

    void setSearchBarAlwaysVisible(boolean showAlways);

    void onDisappear(ViewControllerTransition pendingTransition);

    void hideKeyboard();

    boolean onBackPressed();

    boolean onOptionsItemSelected(MenuItem item);

    boolean onPrepareOptionsMenu(Menu menu);

    void setAttributeSearchModel(AttributeSearchModel attributeSearchModel);

    void setDepartment(Department department);

    void showKeyboard();

    void startFiltering();
}
