package com.pelmeria.android.component.search.plugin;

import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.widget.TouchEventRelativeLayout;
import com.pelmeria.android.component.search.AttributeSearchResultConfiguration;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Adds the inline search and the filter button to a tablet department list.
 */
@ProductId
public interface DepartmentAttributeSearchTabletPlugin extends AttributeSearchResultConfiguration {

    void init(ViewController viewController, ListView listView, TouchEventRelativeLayout touchEventRelativeLayout,
              int listType, TrackCategory category, TrackContext initialTrackContext,
              EntityListObserver<ResourceModel<?>> entityListObserver);

    void setDepartment(Department department);

    void showSoftKeyboard();

    View getSearchView();
}
