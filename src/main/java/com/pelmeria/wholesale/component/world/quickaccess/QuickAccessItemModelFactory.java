/*
 * Contract that returns the quick access item models to show for a given authorization role.
 */
package com.pelmeria.wholesale.component.world.quickaccess;

import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.utils.componentfactory.ProductId;

import java.util.List;

@ProductId
public interface QuickAccessItemModelFactory {
    List<QuickAccessItemModel> getQuickAccessItemModels(Role role);
}
