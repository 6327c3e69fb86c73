/*
 * Wraps a department for a list and names AssortmentItem as the item class that renders it.
 */
package com.pelmeria.wholesale.component.world.assortment.item;

import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModelBase;

/**
 * One top department of the assortment list.
 */
public class AssortmentItemModel extends ItemModelBase {

    private final Department _department;

    public AssortmentItemModel(Department department) {
        _department = department;
        setProductId(AssortmentItem.class);
    }

    public Department getDepartment() {
        return _department;
    }
}
