/*
 * Model for one article resource held by the core service's registry, loadable singly, in batches
 * or synchronously. Observers attach to a lazily created Observable, which relays state changes as
 * onArticleUpdated or onArticleUnavailable. It also exposes the article's detail, price and stock
 * loads. Price and stock data come from per-article loaders. These are created on demand through
 * the component factory and keyed by the article id. When the registry replaces an instance,
 * adoptObservers moves the observable and both loaders onto the new one, so existing subscriptions
 * survive.
 */
package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelsLoad;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.model.shop.articledetail.ArticleDetailObserver;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceLoader;
import com.pelmeria.android.model.shop.price.PriceLoaderFactory;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.android.model.shop.stock.StockLoader;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.model.shop.stock.StockLoaderFactory;
import com.pelmeria.android.model.shop.stock.StockObserver;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Article extends ResourceModel<com.pelmeria.android.resources.article.Article> implements ModelObservable<ArticleObserver> {
    private Observable _observable;
    private PriceLoader _priceLoader;
    private StockLoader _stockLoader;

    @Override
    public com.pelmeria.android.resources.article.Article getInstance() {
        return super.getInstance();
    }

    @Override
    public void addObserver(ArticleObserver observer, boolean triggerUpdate) {
        getObservable().addObserver(observer, triggerUpdate);
    }

    @Override
    public void removeObserver(ArticleObserver observer) {
        getObservable().removeObserver(observer);
    }

    /**
     * Every state change, including unavailable ones, goes to the observable, which decides which
     * callback each observer receives.
     */
    @Override
    protected void onStateChanged(ResourceModelState state) {
        getObservable().notifyOnStateChanged(state);
    }

    /**
     * Runs under the instance lock. The old instance's observable is re-pointed at this model so
     * that later notifications carry the new data. The cached loaders move across so price and
     * stock loads are not recreated. The cast assumes the old instance is also an Article.
     */
    @Override
    public synchronized void adoptObservers(ResourceModel<?> oldInstance) {
        super.adoptObservers(oldInstance);

        _observable = ((Article)oldInstance).getObservable();
        _observable.setModel(this);

        _priceLoader = ((Article)oldInstance)._priceLoader;
        _stockLoader = ((Article)oldInstance)._stockLoader;
    }

    public static class Observable extends ResourceModelObservable<Article, ArticleObserver> {
        public Observable(Article model) {
            super(model);
        }

        @Override
        public void notifyModelUpdated(ArticleObserver observer, Article model) {
            observer.onArticleUpdated(model);
        }

        @Override
        public void notifyModelUnavailable(ArticleObserver observer, Ident objectId, int state, int error) {
            observer.onArticleUnavailable(objectId, state, error);
        }

        /**
         * These helpers act on the observable's current model through getUnsafeModel. After
         * adoptObservers, that is the newest instance.
         */
        public ArticleDetail.Observable loadArticleDetail(ArticleDetailObserver observer) {
            return getUnsafeModel().loadArticleDetail(observer);
        }

        public Price.Observable loadPrice(PriceObserver observer) {
            return getUnsafeModel().loadPrice(observer);
        }

        public Price.Observable loadPrice() {
            return getUnsafeModel().loadPrice();
        }

        public Stock.Observable loadStock(StockObserver observer) {
            return getUnsafeModel().loadStock(observer);
        }

        public Stock.Observable loadStock() { return getUnsafeModel().loadStock(); }
    }

    /**
     * The registry may return a model whose data is still loading. Only its observable is handed
     * out, so callers go through observer callbacks.
     */
    public static Observable load(Ident objectId) {
        Article loadedArticle = (Article)CoreService.INSTANCE.getModels().getModel(ResourceId.ARTICLE, objectId);
        return loadedArticle.getObservable();
    }

    /**
     * Attaches with triggerUpdate true.
     */
    public static void load(Ident objectId, ArticleObserver observer) {
        load(objectId).addObserver(observer, true);
    }

    /**
     * One batched registry request for all ids. The observables are returned in the order
     * getModels yields the models.
     */
    public static List<Observable> load(Ident[] objectIds) {
        List<Observable> observables = new ArrayList<>();
        for (Article article : loadInternal(objectIds).getModels()) {
            observables.add(article.getObservable());
        }
        return observables;
    }

    public static Article loadSynchronously(Ident id) {
        ResourceModel model = CoreService.INSTANCE.getModels().getModelSynchronously(ResourceId.ARTICLE, id);
        Article article = (Article)model;
        return article;
    }

    private static ResourceModelsLoad<Article> loadInternal(Ident[] objectIds) {
        return CoreService.INSTANCE.getModels().getModels(ResourceId.ARTICLE, Arrays.asList(objectIds));
    }

    public String getBaseUnit() {
        return getInstance().getBaseUnit();
    }

    public String getDescription() {
        return getInstance().getDescription();
    }

    public Ident getIconId() {
        return getInstance().getIconId();
    }

    /**
     * The raw resource value is passed through MaximumPerOrderUtil.fromRaw before it is returned.
     */
    public int getMaximumPerOrder() {
        return MaximumPerOrderUtil.fromRaw(getInstance().getMaximumPerOrder());
    }

    public String getName() {
        return getInstance().getName();
    }

    public String getNumber() {
        return getInstance().getNumber();
    }

    /**
     * Unlike the loader getters, this lazy creation is not synchronized.
     */
    public Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }

        return _observable;
    }

    public Ident getParentDepartmentId() {
        return getInstance().getParentDepartmentId();
    }

    public boolean isDiscontinued() {
        return getInstance().isDiscontinued();
    }

    /**
     * Synchronized so that only one PriceLoader is created per article instance. The factory is
     * resolved against the application's base context.
     */
    public synchronized PriceLoader getPriceLoader() {
        if (_priceLoader == null) {
            App app = App.getInstance();
            PriceLoaderFactory factory = Factory.instance.create(PriceLoaderFactory.class, app.getBaseContext());
            _priceLoader = factory.createPriceLoader(getId());
        }
        return _priceLoader;
    }

    /**
     * The quantity step is the quantity of the sales unit. For example, a sales unit of 6 gives
     * steps of 6.
     */
    public int getQuantityStep() {
        return getSalesUnit().getQuantity();
    }

    public Unit getSalesUnit() {
        return getInstance().getSalesUnit();
    }

    /**
     * Synchronized like getPriceLoader. The loader is created with the DEFAULT stock loader
     * context.
     */
    public synchronized StockLoader getStockLoader() {
        if (_stockLoader == null) {
            App app = App.getInstance();
            StockLoaderFactory factory = Factory.instance.create(StockLoaderFactory.class, app.getBaseContext());
            _stockLoader = factory.createStockLoader(getId(), StockLoaderContext.DEFAULT);
        }

        return _stockLoader;
    }

    public boolean isLocked() {
        return getInstance().isLocked();
    }

    public ArticleDetail.Observable loadArticleDetail(ArticleDetailObserver observer) {
        return ArticleDetail.load(getId(), observer);
    }

    /**
     * Returns null when the article has no icon id, and then no observer is registered.
     */
    public Icon.Observable loadIcon(ImageSize imageSize, IconObserver observer) {
        Ident iconId = getInstance().getIconId();
        if (iconId != null) {
            return Icon.load(iconId, imageSize, observer);
        }
        return null;
    }

    public Price.Observable loadPrice(PriceObserver observer) {
        return getPriceLoader().loadPrice(observer);
    }

    public Price.Observable loadPrice() {
        return getPriceLoader().loadPrice();
    }

    /**
     * The stock observable is shared through the loader. The observer is added with triggerUpdate
     * true.
     */
    public Stock.Observable loadStock(StockObserver observer) {
        Stock.Observable observable = getStockLoader().loadStock();
        observable.addObserver(observer, true);
        return observable;
    }

    public Stock.Observable loadStock() {
        return getStockLoader().loadStock();
    }
}
