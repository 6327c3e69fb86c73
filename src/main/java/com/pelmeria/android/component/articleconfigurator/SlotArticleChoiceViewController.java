/*
 * Lets the user pick the article for one slot of a configured-article position. Each of the slot's
 * article groups is observed from onCreateView. Once a group updates, its article list is observed
 * too, and every group or list callback rebuilds the whole choice list through updateView. Picking
 * an article, or the delete row of an optional slot, writes straight into the position's slot at
 * the given index and pops this screen. onDestroy removes the same observers, so loadArticleGroups
 * must give the same groups each time it is called.
 */
package com.pelmeria.android.component.articleconfigurator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.articleconfigurator.articlebutton.SelectArticleButton;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNameController;
import com.pelmeria.android.component.catalog.tableviewcells.article.ArticleNumberController;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleGroup;
import com.pelmeria.android.model.shop.article.ArticleGroupObserver;
import com.pelmeria.android.model.shop.article.ConfigArticleSlot;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;

import java.util.List;

/**
 * The choice for one slot of a configured-article position: the articles of each of the slot's
 * article groups under the group's name; an optional slot can also be emptied.
 */
public class SlotArticleChoiceViewController extends ViewControllerBase implements ArticleGroupObserver, EntityListObserver<Article> {

    private final ConfigArticlePosition _position;
    private final int _index;
    /**
     * The slot's configuration, read once in the constructor; its name becomes the title.
     */
    private final ConfigArticleSlot _slot;
    private LinearLayout _choicesView;

    public SlotArticleChoiceViewController(ConfigArticlePosition position, int index) {
        _position = position;
        _index = index;
        // The index must name an existing slot of the position, as getSlot is called right away.
        _slot = position.getSlot(index).getConfigArticleSlot();
        setTitle(_slot.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        _choicesView = new LinearLayout(getContext());
        _choicesView.setOrientation(LinearLayout.VERTICAL);
        ScrollView view = new ScrollView(getContext());
        view.addView(_choicesView);
        for (ArticleGroup.Observable group : _slot.loadArticleGroups()) {
            group.addObserver(this, true);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        for (ArticleGroup.Observable group : _slot.loadArticleGroups()) {
            group.removeObserver(this);
            ArticleGroup model = group.getUnsafeModel();
            // Only a loaded, available group had its article list observed in
            // onArticleGroupUpdated, so only then is that observer removed.
            if (model != null && model.isAvailable()) model.getArticleList().removeObserver(this);
        }
        super.onDestroy();
    }

    @Override
    public void onArticleGroupUpdated(ArticleGroup model) {
        // The group's articles can be listed once the group is known; their list calls back on every change.
        model.getArticleList().removeObserver(this);
        model.getArticleList().addObserver(this, true);
    }

    @Override
    public void onArticleGroupUnavailable(Ident objectId, int state, int error) {
        // Rebuilding drops an unavailable group, as updateView skips groups that are not loaded or
        // not available.
        updateView();
    }

    @Override
    public void onEntityListUpdated(EntityList<Article> entityList) {
        updateView();
    }

    private void updateView() {
        Context context = getContext();
        // Every call rebuilds the list from scratch from the current state of all groups.
        _choicesView.removeAllViews();
        // An optional slot gets a first row that empties the slot and closes the screen.
        if (_slot.isOptional()) {
            TextView none = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, _choicesView, false);
            none.setText(R.string.delete);
            none.setOnClickListener(v -> {
                _position.getSlot(_index).clear();
                getNavigationController().removeViewController(this);
            });
            _choicesView.addView(none);
        }
        for (ArticleGroup.Observable group : _slot.loadArticleGroups()) {
            ArticleGroup model = group.getUnsafeModel();
            // A group not yet loaded, or unavailable, adds no header and no rows. For example,
            // with group A loaded holding 3 articles and group B still loading, the list shows A's
            // name and 3 article rows.
            if (model == null || !model.isAvailable()) continue;
            TextView name = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, _choicesView, false);
            name.setText(model.getName());
            _choicesView.addView(name);
            List<Article> articles = model.getArticleList().getEntities();
            for (Article article : articles) {
                _choicesView.addView(createArticleView(context, article.getObservable()));
            }
        }
    }

    private View createArticleView(Context context, Article.Observable article) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_config_article, _choicesView, false);
        new ArticleNameController(context, (TextView) view.findViewById(R.id.name)).setArticle(article);
        new ArticleNumberController((TextView) view.findViewById(R.id.number)).setArticle(article);
        SelectArticleButton button = new SelectArticleButton(context, (ViewGroup) view.findViewById(R.id.button_frame));
        button.setArticle(article);
        button.setClickStrategy(new ArticleButtonClickStrategy() {
            @Override
            public void onClick(Context c, Article a, Position p) {
                // The row's own article, captured here, goes into the slot; the article and
                // position handed to onClick are not used.
                _position.getSlot(_index).setArticleObservable(article);
                // The outer instance is named because a bare this would mean the anonymous
                // strategy.
                getNavigationController().removeViewController(SlotArticleChoiceViewController.this);
            }
        });
        return view;
    }
}
