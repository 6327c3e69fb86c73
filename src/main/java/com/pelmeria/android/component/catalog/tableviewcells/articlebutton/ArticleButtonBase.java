/*
 * Supplies the shared behaviour of a basket-style button hosted in a parent view group. It
 * inflates a layout into that parent, makes the parent the click target, and holds the current
 * article and position in two observable swappers. Article, position, list and role callbacks all
 * end in the abstract updateButton, which each subclass implements to pick the drawable, quantity
 * text, text colour and enabled state. Clicks go to the injected click strategy together with the
 * article and position, each reduced to null unless available. Subclass constructors call
 * registerObservers after setting their own fields, so callbacks that reach updateButton find
 * those fields set.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebutton;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.common.availability.AvailabilityVisualizationStrategy;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Each swapper below is built with this instance as its observer, which is how article and
 * position updates come back to the callbacks here.
 */
public abstract class ArticleButtonBase implements ArticleButton, View.OnClickListener,ArticleObserver,PositionObserver, ListObserver, RoleObserver {

    protected final static boolean LOG_DEBUG = false;

    private final View _view;
    protected Context _context;
    protected ViewGroup _parent;
    protected ImageView _iconView;
    protected TextView _quantityView;
    protected AvailabilityVisualizationStrategy _visualizationStrategy;
    protected ArticleButtonClickStrategy _clickStrategy;

    private final ObservableSwapper<Article, ArticleObserver> _articleObservableSwapper = new ObservableSwapper<Article, ArticleObserver>(this);
    private final ObservableSwapper<Position, PositionObserver> _positionObservableSwapper = new ObservableSwapper<Position, PositionObserver>(this);

    public ArticleButtonBase(Context context, ViewGroup parent) {

        _context = context;
        _parent = parent;

        _parent.setClickable(true);
        _parent.setOnClickListener(this);

        // With attachToRoot set to true, LayoutInflater returns the parent itself, so _view is the
        // parent group; hiding it in onRoleUpdated therefore hides the whole parent.
        _view = createView(context, parent);

        // These overridable factories run inside the super constructor, before any subclass field
        // is initialised, so overrides must not depend on subclass state.
        _iconView = createIconView(_view);
        _quantityView = createQuantityView(_view);
    }

    @Override
    public void setArticle(Article.Observable article) {
        // The swapper keeps the unwrapped model, and getArticle later reads it back from there.
        _articleObservableSwapper.swapAndNotify(article.getUnsafeModel());
    }

    @Override
    public void setPosition(Position position) {
        _positionObservableSwapper.swapAndNotify(position);
    }

    @Override
    public void onClick(View v) {
        // getArticle and getPosition return null when their model is unset or unavailable, so the
        // strategy receives nulls in those cases.
        getClickStrategy().onClick(getContext(), getArticle(), getPosition());
    }

    @Override
    public void onListUpdated(PositionList positionList) {
        updateButton();
    }

    @Override
    public void onPositionUpdated(Position position) {
        updateButton();
    }

    @Override
    public void onArticleUpdated(Article article) {
        updateButton();
    }

    /**
     * Without basket read permission the button is hidden and not redrawn; a later role update
     * that grants the permission shows it and redraws it at once.
     */
    @Override
     public void onRoleUpdated(Role role) {
            if (role.hasPermission(Permission.READ_BASKET)) {
                _view.setVisibility(View.VISIBLE);
                updateButton();
            } else {
                _view.setVisibility(View.GONE);
            }

    }

    @Override
    public void setClickStrategy(ArticleButtonClickStrategy clickStrategy) {
        _clickStrategy = clickStrategy;
    }

    @Override
    public View getView() {
        return _view;
    }

    public ArticleButtonClickStrategy getClickStrategy() {
        return _clickStrategy;
    }

    public void setVisualizationStrategy(AvailabilityVisualizationStrategy strategy) {
        _visualizationStrategy = strategy;
    }

    protected abstract  void updateButton();

    protected View createView (Context context, ViewGroup parent) {
        return  LayoutInflater.from(context).inflate(R.layout.article_button, parent, true);
    }

    /**
     * If the layout has no button_icon, a detached image view is used instead, so subclasses can
     * set drawables without null checks even though nothing is displayed.
     */
    protected ImageView createIconView(View view) {
        ImageView iconView = view.findViewById(R.id.button_icon);
        if (iconView == null) {
            iconView = new AppCompatImageView(_context);
        }

        // A non-clickable child leaves the touch to the parent, which owns the click listener.
        iconView.setClickable(false);
        return iconView;
    }

    protected TextView createQuantityView(View view) {
        TextView quantityView = view.findViewById(R.id.quantity);
        // There is no fallback here, so the inflated layout must contain R.id.quantity.
        quantityView.setClickable(false);

        return quantityView;
    }

    protected App getApp() {
        return App.getInstance();
    }

    protected Context getContext() {
        return _context;
    }

    protected AvailabilityVisualizationStrategy getVisualizationStrategy() {
        // Created lazily through the factory on first use, unless setVisualizationStrategy
        // supplied one earlier.
        if (_visualizationStrategy == null) {
            _visualizationStrategy =
                    Factory.instance.create(AvailabilityVisualizationStrategy.class, _context);
        }

        return _visualizationStrategy;
    }

    /**
     * Only the icon and the clickable parent follow the flag; the quantity view is left unchanged.
     */
    protected void setEnabled(boolean enabled) {
        _iconView.setEnabled(enabled);
        _parent.setEnabled(enabled);
    }

    protected void registerObservers() {
        App app = getApp();
        // Registers with the shared basket and with the account's role; the role callback is what
        // decides visibility.
        app.getBasket().addObserver(this, true);
        app.getAccount().addRoleObserver(this, true);

    }

    protected Position getPosition() {
        Position position = _positionObservableSwapper.get();

        // An unavailable position is treated like no position, so subclasses need only a null
        // check.
        if ((position != null) && (position.isAvailable())) {
            return position;
        } else {
            return null;
        }
    }

    protected Article getArticle() {
        Article article = _articleObservableSwapper.get();

        if ((article != null) && (article.isAvailable())) {
            return article;
        } else {
            return null;
        }
    }

    /**
     * Unavailability of the article, list or position causes no redraw here; BasketPositionButton
     * overrides the article case.
     */
    @Override
    public void onArticleUnavailable(Ident id, int state, int error) {
        // ignored
    }

    @Override
    public void onListUnavailable(byte[] id, int reason, int error) {
        // ignored
    }

    @Override
    public void onPositionUnavailable(Ident id, int state, int error) {
        // ignored
    }

}
