package com.pelmeria.android.component.articleconfigurator;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Product id of the configurator screen: the slots of a configured-article position. A position of
 * no list is added to the basket, the editing copy of a list's position is saved to its list.
 */
@ProductId
public interface ArticleConfiguratorViewController extends ViewController {

    void setConfigArticlePosition(ConfigArticlePosition position);
}
