/*
 * Phone root controller for the wholesale path that sends external reconstruct events for articles
 * and departments into the catalog tab. Each handler switches to the "catalog" tab, closes the
 * news entry dialog and shows the tab bar. It then navigates through a CatalogNavigator that is
 * built fresh on each call over that tab's navigation controller.
 */
package com.pelmeria.wholesale.component;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.PhoneRootViewController;
import com.pelmeria.android.component.RootViewController;
import com.pelmeria.android.component.catalog.CatalogNavigator;
import com.pelmeria.android.component.externalcall.events.ReconstructArticleEvent;
import com.pelmeria.android.component.externalcall.events.ReconstructDepartmentEvent;
import com.pelmeria.android.component.news.NewsEntryDialogManager;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.utils.componentfactory.Product;

@Product(path= "commerce/wholesale",productId = RootViewController.class)
public class WHPhoneRootViewController extends PhoneRootViewController {

	@Override
	protected boolean handleReconstructArticleEvent(ReconstructArticleEvent event) {
		Article article = event.getArticle();
		if(article != null) {
			setCurrentTab("catalog");
			NewsEntryDialogManager.INSTANCE.closeDialog();
			showTabBar();
			getCatalogNavigator().navigateToArticle(article, event.getTrackContext());
		}
		// Returns true whether or not the event carried an article; with a null article nothing
		// else happens.
		return true;
	}

	@Override
	protected boolean handleReconstructDepartmentEvent(ReconstructDepartmentEvent event) {
		Department department = event.getDepartment();
		if (department != null) {
			setCurrentTab("catalog");
			NewsEntryDialogManager.INSTANCE.closeDialog();
			showTabBar();
			getCatalogNavigator().navigateToDepartment(department, event.getTrackContext());
		}
		// Returns true whether or not the event carried a department; with a null department
		// nothing else happens.
		return true;
	}

	/**
	 * Builds a new navigator on every call and uses the first controller on the catalog stack as
	 * its base, so get(0) needs at least one controller on that stack.
	 */
	private CatalogNavigator getCatalogNavigator() {
		NavigationController navigationController = getNavController("catalog");
		CatalogNavigator catalogNavigator = new CatalogNavigator(getApp(), getActivity(), navigationController);
		catalogNavigator.setBaseViewController(navigationController.getViewControllers().get(0));
		return catalogNavigator;
	}
}
