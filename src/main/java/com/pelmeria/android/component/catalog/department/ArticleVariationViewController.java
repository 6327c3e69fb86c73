package com.pelmeria.android.component.catalog.department;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Product id of the content screen of a department whose articles are variations.
 */
@ProductId
public interface ArticleVariationViewController extends DepartmentViewController {
}
