/*
 * Turns a selected child into an id and hands that id to a list controller's setActivatedId. Only
 * Department and Article children yield an id; null or any other object leaves the controller
 * untouched.
 */
package com.pelmeria.android.component.catalog.department;

import com.pelmeria.android.component.catalog.ModelListController;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;

public class ModelListControllerUtil {

	public static void selectChild(Object selectedChild,
			ModelListController modelListController) {
		Ident selectedChildId = null;
		if (selectedChild instanceof Department)
			selectedChildId = ((Department) selectedChild).getId();
		else if (selectedChild instanceof Article)
			selectedChildId = ((Article) selectedChild).getId();
		if (selectedChildId != null)
			modelListController.setActivatedId(selectedChildId);
	}

}
