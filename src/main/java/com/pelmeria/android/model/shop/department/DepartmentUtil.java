/*
 * Finds the first entry under a department and loads it synchronously, trying the first child
 * department before the first article. Returns null when the department is null, not available, or
 * has no children and no articles.
 */
package com.pelmeria.android.model.shop.department;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.Article;

public class DepartmentUtil
{
	public static Object getFirstChild(Department department)
	{
		Ident childId = null;
		if (department != null && department.isAvailable())
		{
			Ident[] depIds = department.getChildrenIds();
			if (depIds != null && depIds.length > 0)
			{
				childId = depIds[0];
				return Department.loadSynchronously(childId);
			}
			else
			{
				Ident[] articleIds = department.getArticleIds();
				if (articleIds != null && articleIds.length > 0)
				{
					childId = articleIds[0];
					return Article.loadSynchronously(childId);
				}
			}
		}
		return null;
	}
}
