/*
 * Inflates the article detail icon layout into a parent view and drives it from an article
 * observable. Each article update shows a placeholder, requests the article detail and loads the
 * icon bitmap at a size read from dimension resources. When the detail arrives, the magnifier is
 * shown only if the article has images. A click then sends an OpenImagesEvent and a tracking event
 * through the event handler. setArticle binds an article, first unregistering the previous article
 * and icon observers and clearing the cached detail.
 */
package com.pelmeria.android.component.catalog.tableviewcells.icon;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.event.OpenImagesEvent;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.event.EventSource;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.model.shop.articledetail.ArticleDetailObserver;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

public class ArticleDetailIconController
        implements ArticleObserver, IconObserver, View.OnClickListener, ArticleDetailObserver, EventSource {

    // Members
    protected Context _context;
    protected EventHandler _eventHandler;
    protected App _app;
    protected View _view;
    protected ImageView _iconView;
    protected View _imageMagnifier;
    protected Article.Observable _articleObservable;
    protected Icon.Observable _iconObservable;
    protected ArticleDetail _articleDetail;
    /**
     * Captured in setArticle so the tracking event can carry the article id.
     */
    private Ident _articleId;

    public ArticleDetailIconController(Context context, ViewGroup parentView, EventHandler eventHandler) {

        _context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // With a non-null parentView, inflate attaches the layout to it and returns the parent
        // itself, so _view and its click listener cover the whole parent.
        _view = inflater.inflate(R.layout.article_detail_icon, parentView);
        _iconView = (ImageView) _view.findViewById(R.id.icon);
        _imageMagnifier = _view.findViewById(R.id.magnifier);
        _eventHandler = eventHandler;

        // A tap anywhere on _view reaches onClick.
        _view.setOnClickListener(this);
    }

    @Override
    public void onArticleDetailUnavailable(Ident id, int state, int error) {

    }

    @Override
    public void onArticleDetailUpdated(ArticleDetail articleDetail) {

        _articleDetail = articleDetail;
        // Example: a detail with 3 image ids shows the magnifier, one with none hides it.
        int showMagnifier = _articleDetail.getImageIds().length > 0 ? View.VISIBLE : View.GONE;
        _imageMagnifier.setVisibility(showMagnifier);
    }

    @Override
    public void onArticleUpdated(Article article) {
        // The placeholder is set before loading so an earlier bitmap is not left on screen; it
        // also hides the magnifier until the detail arrives.
        setIconPlaceholder();

        Ident iconId = article.getIconId();

        // The detail is requested again on every article update, with this controller as its
        // observer.
        article.loadArticleDetail(this);

        if (iconId != null) {
            loadIcon(article.getIconId());
        }
    }

    @Override
    public void onArticleUnavailable(Ident id, int state, int error) {
        // do nothing
    }

    @Override
    public void onClick(View view) {

        // A null detail means none has arrived since the last reset; the user is told there is no
        // network connection.
        if (_articleDetail == null) {
            Context context = getContext();
            Toast.makeText(context, context.getString(R.string.no_network_connection), Toast.LENGTH_SHORT).show();
            return;
        }

        Ident[] imageIds = _articleDetail.getImageIds();

        // With no images there is nothing to open, so the click is ignored and nothing is tracked.
        if (imageIds.length <= 0) {
            return;
        }

        OpenImagesEvent openImagesEvent = new OpenImagesEvent(imageIds, 2);
        _eventHandler.handleEvent(openImagesEvent);

        // Track the image opening
        TrackActionEvent trackActionEvent = new TrackActionEvent(
                TrackCategory.ArticleDetail,
                TrackContext.ArticleDetail,
                TrackAction.OpenArticleImage);
        // The id comes from the bound article observable, not from the detail.
        trackActionEvent.setArticleId(_articleId);
        _eventHandler.handleEvent(trackActionEvent);
    }

    @Override
    public void onIconUpdated(Icon icon) {
        // Replaces the placeholder set in onArticleUpdated with the loaded bitmap.
        _iconView.setImageBitmap(icon.getBitmap());
    }

    @Override
    public void onIconUnavailable(Ident id, int state, int error) {
        // do nothing
    }

    public View getView() {

        return _view;
    }

    /**
     * A null observable is accepted: the controller is reset and left unbound, while _articleId
     * keeps its previous value.
     */
    public void setArticle(Article.Observable articleObservable) {

        // Unregister existing articleObservable
        if (_articleObservable != null) {
            _articleObservable.removeObserver(this);
        }

        // Reset view and controller
        reset();

        // Add new articleObservable
        _articleObservable = articleObservable;

        if (_articleObservable != null) {
            _articleId = articleObservable.getId();
            // Registration happens after reset, so the callback for the new article lands on a
            // cleared view.
            _articleObservable.addObserver(this, true);
        }
    }

    @Override
    public void setEventHandler(EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    protected Context getContext() {
        return _context;
    }

    protected void loadIcon(Ident iconReferenceId) {
        // The icon size is read from resources on each load.
        _iconObservable = Icon.load(iconReferenceId, getIconSize());
        _iconObservable.addObserver(this, true);
    }

    /**
     * Removes only the icon observer, since the article observer is handled by setArticle.
     * Clearing the cached detail makes a click before the new detail arrives show the toast.
     */
    protected void reset() {

        if (_iconObservable != null) {
            _iconObservable.removeObserver(this);
        }

        _iconView.setImageBitmap(null);
        _articleDetail = null;
    }

    protected void setIconPlaceholder() {
        _iconView.setImageResource(R.drawable.placeholder);
        _imageMagnifier.setVisibility(View.GONE);
    }

    private ImageSize getIconSize() {

        Resources resources = _context.getResources();
        // getDimension returns pixels as a float and the cast truncates, so 120.7 becomes 120.
        int width = (int) resources.getDimension(R.dimen.articleDetailIconWidth);
        int height = (int) resources.getDimension(R.dimen.articleDetailIconHeight);
        ImageSize resultSize = new ImageSize(width, height);

        return resultSize;
    }

}
