package com.pelmeria.android.component.catalog.tableviewcells.articlebutton;

import android.view.View;

import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.Position;

/**
 * Button in a catalog or position row that shows the basket state and acts on a tap through its
 * click strategy.
 */
public interface ArticleButton {

    void setArticle(Article.Observable article);

    void setPosition(Position position);

    void setClickStrategy(ArticleButtonClickStrategy clickStrategy);

    View getView();
}
