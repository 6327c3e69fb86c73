/*
 * Builds the article detail screen from factory-made parts and two observables loaded with the
 * same article id. assemble creates the items and the optional menu controller; onCreate reads the
 * intent and loads the article and its detail; onCreateView stacks the views and only then starts
 * observing. Article updates refresh the title, the top items and the description, while detail
 * updates replace the sections. Both end in updateDetailList, which rebuilds the list from the
 * latest of each. Row taps come back through handleEvent, and menu calls go to the menu controller
 * when there is one.
 */
package com.pelmeria.android.component.catalog.articledetail;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pelmeria.android.component.catalog.articledetail.item.article.ArticleDetailItem;
import com.pelmeria.android.component.catalog.articledetail.item.article.ArticleDetailModel;
import com.pelmeria.android.component.catalog.articledetail.item.availability.AvailabilityItem;
import com.pelmeria.android.component.catalog.articledetail.item.availability.AvailabilityModel;
import com.pelmeria.android.component.catalog.articledetail.item.price.ArticlePriceItem;
import com.pelmeria.android.component.catalog.articledetail.item.price.PriceModel;
import com.pelmeria.android.component.catalog.event.OpenAvailabilityEvent;
import com.pelmeria.android.component.catalog.tableviewcells.icon.ArticleDetailIconController;
import com.pelmeria.android.component.common.cellgroup.CellGroupsItemModelsTransformer;
import com.pelmeria.android.component.common.cellgroup.cell.text.TextCellItemModel;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.technical.ItemClickEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.model.shop.articledetail.ArticleDetailObserver;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.ui.recycler.EventsItemModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductNotFoundException;

import java.util.ArrayList;
import java.util.List;

/**
 * Article detail: images, name and numbers with the basket button, price and availability, then
 * the article's description and the sections of its detail, stacked in a scroll view. The article
 * comes from the "articleId" extra; the title follows its name. The options menu comes from the
 * ArticleDetailMenuController where one is registered.
 */
@Product(path = "commerce", productId = ArticleDetailViewController.class)
public class DefaultArticleDetailViewController extends ViewControllerBase
        implements ArticleDetailViewController, ComponentAssembly, ArticleObserver, ArticleDetailObserver {

    private ArticleDetailItem _detailItem;
    private ArticlePriceItem _priceItem;
    private AvailabilityItem _availabilityItem;
    private ArticleDetailMenuController _menuController;
    private ArticleDetailIconController _iconController;
    private Article.Observable _article;
    private ArticleDetail.Observable _articleDetail;
    private CellGroupsItemModelsTransformer _cellGroupsTransformer;
    private VerticalListUI _detailListUI;
    private TextCellItemModel _description;
    /**
     * Starts empty so the description can be listed before the detail has loaded.
     */
    private List<ItemModel> _sections = new ArrayList<>();
    private TrackContext _trackContext;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _detailItem = factory.create(ArticleDetailItem.class);
        _priceItem = factory.create(ArticlePriceItem.class);
        _availabilityItem = factory.create(AvailabilityItem.class);
        _cellGroupsTransformer = factory.create(CellGroupsItemModelsTransformer.class);
        _detailListUI = factory.create(VerticalListUI.class);
        // The list's events, such as row taps, come back to this screen's handleEvent.
        _detailListUI.setEventHandler(this);
        try {
            _menuController = factory.create(ArticleDetailMenuController.class);
        } catch (ProductNotFoundException e) {
            _menuController = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Without a trackContext extra, the screen tracks as Assortment.
        _trackContext = IntentUtil.getSerializableExtra(getIntent(), "trackContext", TrackContext.Assortment);
        Ident articleId = (Ident) getIntent().getSerializableExtra("articleId");
        _article = Article.load(articleId);
        // The detail is loaded with the same id as the article, so both observables describe one
        // article.
        _articleDetail = ArticleDetail.load(articleId);
        _cellGroupsTransformer.setTrackingInfo(TrackCategory.ArticleDetail, _trackContext);
        if (_menuController != null) {
            _menuController.setIntent(getIntent());
            _menuController.setEventHandler(this);
            _menuController.setArticle(_article);
            _menuController.setArticleDetail(_articleDetail);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        FrameLayout iconFrame = new FrameLayout(getContext());
        // The order of addView is the order on screen, so the images sit at the top.
        content.addView(iconFrame);
        _iconController = new ArticleDetailIconController(getContext(), iconFrame, this);
        _iconController.setArticle(_article);
        content.addView(_detailItem.getView());
        content.addView(_priceItem.getView());
        content.addView(_availabilityItem.getView());
        content.addView(_detailListUI.getRoot());
        // A tap on the availability cell (enabled once the stock is known) opens the stock per location.
        _availabilityItem.getView().setOnClickListener(v -> {
            OpenAvailabilityEvent event = new OpenAvailabilityEvent(_article.getUnsafeModel().getId(), v);
            event.setTrackContext(_trackContext);
            handleEvent(event);
        });
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(content);
        // Observing starts only now, as onArticleUpdated fills the sections created above.
        _article.addObserver(this, true);
        _articleDetail.addObserver(this, true);
        return scrollView;
    }

    @Override
    public void onAppear() {
        super.onAppear();
        if (_menuController != null) {
            // The navigation bar is handed to the menu controller on each appearance, not once.
            _menuController.setToolbar(getNavigationBar());
        }
        // Each appearance is tracked, with the article id read again from the intent.
        getApp().getTracker().trackAppViewForArticle(TrackCategory.ArticleDetail, _trackContext, (Ident) getIntent().getSerializableExtra("articleId"));
    }

    @Override
    public void onDestroy() {
        _article.removeObserver(this);
        _articleDetail.removeObserver(this);
        super.onDestroy();
    }

    @Override
    public boolean handleEvent(Event event) {
        // A tap on a section's row sends the row's own events (an action cell's link and its tracking).
        if (event instanceof ItemClickEvent && ((ItemClickEvent) event).getModel() instanceof EventsItemModel) {
            boolean handled = false;
            // The |= operator does not short-circuit, so every event of the row is dispatched. For
            // example, with two events where the first is handled, the second is still sent and
            // the result is true.
            for (Event e : ((EventsItemModel) ((ItemClickEvent) event).getModel()).getEvents()) handled |= super.handleEvent(e);
            return handled;
        }
        return super.handleEvent(event);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // With a menu controller present, it alone decides the menu; the base handling is not
        // called.
        return _menuController != null ? _menuController.onPrepareOptionsMenu(menu) : super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu controller gets the item first; the base class only sees items the controller
        // does not handle.
        return (_menuController != null && _menuController.onOptionsItemSelected(item)) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onArticleUpdated(Article article) {
        setTitle(article.getName());
        _detailItem.setModel(new ArticleDetailModel(article, TrackCategory.ArticleDetail, _trackContext));
        // The price model takes the observable, not the loaded article.
        _priceItem.setModel(new PriceModel(_article));
        _availabilityItem.setModel(new AvailabilityModel(article));
        // An article without a description drops the description row on this list rebuild.
        _description = article.getDescription() != null ? new TextCellItemModel(null, article.getDescription()) : null;
        updateDetailList();
    }

    @Override
    public void onArticleDetailUpdated(ArticleDetail detail) {
        // Each detail update replaces the previous sections; the description is kept.
        _sections = _cellGroupsTransformer.create(detail.getCellGroups());
        updateDetailList();
    }

    @Override
    public void onArticleDetailUnavailable(Ident articleDetailId, int state, int error) {
    }

    /** The description first, then the detail's sections, each under its title. */
    private void updateDetailList() {
        List<ItemModel> models = new ArrayList<>();
        if (_description != null) models.add(_description);
        // For example, a description and 4 section models give a list of 5, with the description
        // at index 0.
        models.addAll(_sections);
        _detailListUI.setModels(models);
    }

    /**
     * An unavailable article leaves the title and the shown items as they were last set.
     */
    @Override
    public void onArticleUnavailable(Ident objectId, int state, int error) {
    }
}
