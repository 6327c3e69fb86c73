/*
 * Product id for the header view; the component factory supplies the implementation. Callers hand
 * it an event handler, a parent and a view controller through init, then a model and a department.
 * The remaining methods switch between and query the compact, expanded, editing and attribute-list
 * states, and set whether the search bar is always shown.
 */
package com.pelmeria.android.component.search.attribute.view;

import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Header above a phone department list with the search bar, the active filters, the attribute
 * list and the attribute editor.
 */
@ProductId
public interface DepartmentAttributeSearchHeaderView {

    void init(EventHandler eventHandler, ViewGroup parent, ViewController viewController);

    void compact();

    void expand();

    void editAttribute(Attribute attribute);

    View getSearchView();

    boolean isAttributeListShown();

    boolean isCompact();

    boolean isEditing();

    boolean isExpanded();

    void setAttributeSearchModel(AttributeSearchModel searchModel);

    void setDepartment(Department department);

    void showAttributeList();

    void setAlwaysShowSearchBar(boolean alwaysShow);
}
