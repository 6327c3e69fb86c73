/*
 * Shows one news entry as a list cell, with a title, an HTML body in a WebView, a sized image and
 * a row of buttons for the entry's actions. The nested factory inflates the layout, wires the
 * child views into a new page and calls setView, which sizes the image view. setCellModel clears
 * the cell, detaches from the previous entry and observes the new one. Updates from the entry then
 * fill in the text, load the image and rebuild the buttons. Clicking a button turns its Action
 * into an event through NewsEventFactory, then sends a tracking event followed by that event to
 * the handler.
 */
package com.pelmeria.android.component.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.component.common.html.HtmlDocument;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellFactoryBase;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;
import com.pelmeria.android.model.shop.news.NewsEntry;
import com.pelmeria.android.model.shop.news.NewsEntryObserver;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.componentfactory.Factory;

public class NewsEntryPage implements Cell, NewsEntryObserver, ImageObserver, View.OnClickListener {

    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    public static class NewsEntryCellFactory extends CellFactoryBase {

        protected Context _context;
        protected EventHandler _eventHandler;
        protected LayoutInflater _layoutInflater;

        public NewsEntryCellFactory(Context context, EventHandler eventHandler) {
            _context = context;
            _eventHandler = eventHandler;
            _layoutInflater = LayoutInflater.from(_context);
        }

        /**
         * Inflates with no parent. The view fields must be assigned before setView, because
         * setView's applyStyle reads _imageView.
         */
        @Override
        public Cell createCell(int viewType) {
            // create and setup view
            View view = _layoutInflater.inflate(R.layout.news_entry_page, null);

            // create cell
            NewsEntryPage page = createCell(_context);

            page._actionList = (ViewGroup) view.findViewById(R.id.actionList);
            page._titleView = (TextView) view.findViewById(R.id.title);
            page._webView = (WebView) view.findViewById(R.id.text);
            page._imageView = (ImageView) view.findViewById(R.id.image);
            page.setView(view);

            return page;
        }

        /**
         * Overridable hook that lets subclasses supply a page subclass. The page it returns has no
         * views until createCell wires them.
         */
        protected NewsEntryPage createCell(Context context) {
            return new NewsEntryPage(context, _eventHandler);
        }
    }

    private Context _context;
    private EventHandler _eventHandler;
    private View _view;

    private TextView _titleView;
    private WebView _webView;

    private ImageView _imageView;
    private ViewGroup _actionList;

    private NewsEntryStyle _style;
    /**
     * One document reused for every entry; setBody replaces its body each time.
     */
    private final HtmlDocument _htmlDocument;

    private NewsEntry.Observable _model;
    private Ident _newsEntryId;
    private Image.Observable _image;

    public NewsEntryPage(Context context, EventHandler eventHandler) {
        _context = context;
        _eventHandler = eventHandler;
        _htmlDocument = Factory.instance.create(HtmlDocument.class, _context);
        _style = Factory.instance.create(NewsEntryStyle.class, _context);
    }

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void onClick(View view) {
        // The tag is the Action that updateActions attached to the button. A new factory is
        // created and initialised on each click.
        final Action action = (Action) view.getTag();
        final NewsEventFactory factory = Factory.instance.create(NewsEventFactory.class, _context);
        factory.init(_context);
        Event event = factory.createEvent(action);
        // A null event, from an unsupported type or an empty URL, sends nothing, not even the
        // tracking event. Otherwise tracking is sent before the action event.
        if (event != null) {
            final TrackActionEvent trackActionEvent = new TrackActionEvent(TrackCategory.News, TrackContext.News, TrackAction.PageAction);
            trackActionEvent.setNewsId(_newsEntryId);
            _eventHandler.handleEvent(trackActionEvent);
            _eventHandler.handleEvent(event);
        }
    }

    @Override
    public void onImageUpdated(Image model) {
        // An image that is not available changes nothing, so the placeholder set in reset stays.
        if (model.isAvailable()) {
            _imageView.setImageBitmap(model.getBitmap());
        }
    }

    @Override
    public void onImageUnavailable(Ident id, int state, int error) {
    }

    @Override
    public void onNewsEntryUnavailable(Ident id, int state, int error) {
        // Clears the cell but keeps observing the entry, so a later update can fill it again.
        reset();
    }

    @Override
    public void onNewsEntryUpdated(NewsEntry newsEntry) {
        // Updates for an entry that is not available are ignored, leaving the cell in its reset
        // state.
        if (newsEntry.isAvailable()) {
            if (newsEntry.getImageId() != null) {
                _image = Image.load(newsEntry.getImageId(), getImageSize(), this);
            }
            _titleView.setText(newsEntry.getTitle());
            // Wraps the text in a body tag before handing it to the document. The page is then
            // loaded as UTF-8 text/html with an empty base URL, and link clicks go to the
            // WebViewClient set in setCellModel.
            _htmlDocument.setBody("<body>" + newsEntry.getText() + "</body>");
            _webView.loadDataWithBaseURL("", _htmlDocument.getHtml(), "text/html", "UTF-8", null);
            // Kept for tracking clicks on the entry's actions.
            _newsEntryId = newsEntry.getId();
            updateActions(newsEntry.getActions());
        }
    }

    @Override
    public void setCellModel(Object model) {
        // Cleared first, so content from an earlier entry on a reused cell doesn't show while the
        // new one loads.
        reset();

        // A link opens outside the WebView through an ACTION_VIEW intent, and returning true stops
        // the WebView from navigating. If startActivity throws, for example
        // ActivityNotFoundException when no app handles the URI, a toast is shown and the decision
        // falls back to the base class.
        _webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (LOG_DEBUG) {
                    Log.d("IFXShop", "shouldOverrideUrlLoading: " + url);
                }
                Intent launchBrowser;
                try {
                    Uri uri = Uri.parse(url);
                    launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
                    _context.startActivity(launchBrowser);
                    return true;
                } catch (Exception e) {
                    if (LOG_DEBUG) {
                        Log.e("IFXShop", e.getMessage(), e);
                    }
                    Toast.makeText(_context, "No app installed to open this URL",
                            Toast.LENGTH_LONG).show();
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
        // Keeps the WebView from taking focus, either normally or in touch mode.
        _webView.setFocusable(false);
        _webView.setFocusableInTouchMode(false);
        // Detaches from the old entry before switching, so a reused cell only gets updates for its
        // current entry. The model must be a NewsEntry.Observable, or the cast throws.
        if (_model != null) {
            _model.removeObserver(this);
        }
        _model = (NewsEntry.Observable) model;
        _model.addObserver(this, true);
    }

    public void setView(View view) {
        _view = view;
        applyStyle();
    }

    /**
     * Rebuilds the buttons from scratch, one TextView per action. Inflating against _actionList
     * with attach set to false gives the button its layout params, and it is then added
     * explicitly. An unsupported type gets a null label.
     */
    public void updateActions(Action[] actions) {
        final LayoutInflater layoutInflater = LayoutInflater.from(_context);
        _actionList.removeAllViews();
        for (Action action : actions) {
            TextView button = (TextView) layoutInflater.inflate(R.layout.news_entry_action_view, _actionList, false);
            button.setText(getActionText(action));
            button.setTag(action);
            button.setOnClickListener(this);
            _actionList.addView(button);
        }
    }

    /**
     * Sizes the image view before any bitmap arrives, so the placeholder and the later image fill
     * the same box. Requires _imageView to be set.
     */
    private void applyStyle() {
        final ImageSize imageSize = getImageSize();
        ViewGroup.LayoutParams layoutParams = _imageView.getLayoutParams();
        layoutParams.width = imageSize.width;
        layoutParams.height = imageSize.height;
        _imageView.setLayoutParams(layoutParams);
    }

    /**
     * Covers the same type codes as DefaultNewsEventFactory. Any other type logs an error and
     * returns null.
     */
    private String getActionText(Action action) {
        String text = null;
        switch (action.getType()) {
            case 11: {
                text = _context.getString(R.string.news_entry_department_action);
                break;
            }
            case 0: {
                text = _context.getString(R.string.news_entry_article_action);
                break;
            }
            case 1: {
                text = _context.getString(R.string.news_entry_articles_action);
                break;
            }
            case 8: {
                text = _context.getString(R.string.news_entry_telephone_action);
                break;
            }
            case 10: {
                text = _context.getString(R.string.news_entry_url_action);
                break;
            }
            default: {
                Log.e("IFXShop", "Unsupported Action type: " + action.getType());
            }
        }
        return text;
    }

    /**
     * Example: a 1080x1920 display gives a short side of 1080. On a phone with news_entry_width
     * 1200, the width is min(1200, 1080) = 1080, and an aspect ratio of 1.5 gives a height of 720,
     * which stays under the 1200 cap, so the size is 1080x720. With a ratio of 0.5 the height
     * would be 2160, capped to 1200. On a tablet, twice the padding is subtracted and the result
     * truncated to int first.
     */
    private ImageSize getImageSize() {
        final Point size;
        size = new Point();
        DisplayUtil.getDisplaySize(_context, size);
        float screenWidth = Math.min(size.x, size.y);

        final int newsEntryWidth = (int) _context.getResources().getDimension(R.dimen.news_entry_width);
        float linearLayoutWidth;
        if (App.getInstance().isTablet()) {
            linearLayoutWidth = (int) (newsEntryWidth - _context.getResources().getDimension(R.dimen.news_entry_tablet_horizontal_padding) * 2);
        } else {
            linearLayoutWidth = newsEntryWidth;
        }

        // Use the smaller of the layout width and the screen's short side.
        float imageLayoutWidth = Math.min(linearLayoutWidth, screenWidth);

        float imageLayoutHeight = imageLayoutWidth / _style.getImageAspectRatio();

        // The height is capped by the layout width.
        imageLayoutHeight = Math.min(linearLayoutWidth, imageLayoutHeight);

        final ImageSize imageSize = new ImageSize((int) imageLayoutWidth, (int) imageLayoutHeight);
        if (LOG_DEBUG) {
            Log.d("IFXShop", "News entry image size: " + imageSize.width + "x" + imageSize.height);
        }
        return imageSize;
    }

    private void reset() {
        _titleView.setText(null);
        // Loading about:blank empties the WebView.
        _webView.loadUrl("about:blank");
        _imageView.setImageResource(R.drawable.placeholder);
        // Detaches from the previous entry's image so its late updates don't reach this cell.
        if (_image != null) {
            _image.removeObserver(this);
            _image = null;
        }

        // Removes the old entry's buttons so a reused cell shows none until the next update.
        _actionList.removeAllViews();
    }
}
