/*
 * A FrameLayout that holds one WebView filling it and shows a Page. setPage takes the page's HTML,
 * or its HTML-escaped plain text inside a paragraph when the HTML is null or empty. It wraps that
 * in a body element and loads the full document that HtmlDocument builds. Link navigation inside
 * the WebView is passed to the event handler as an OpenUrlEvent. destroy detaches and destroys the
 * WebView, so the view is not meant to be used after that.
 */
package com.pelmeria.android.component.common.pages;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.common.html.HtmlDocument;
import com.pelmeria.android.event.events.OpenUrlEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.resources.page.Page;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * Shows a page: its HTML, or else its text. Links open through the event handler.
 */
public class PageView extends FrameLayout {
    private final WebView _webView;
    private final HtmlDocument _document;

    public PageView(Context context, NavigationController navigationController, EventHandler eventHandler, Page page, TrackContext trackContext) {
        super(context);
        _document = Factory.instance.create(HtmlDocument.class, context);
        _webView = new WebView(context);
        _webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The WebView loads the URL itself only when the handler returns false. When the
                // handler returns true, the navigation is cancelled.
                return eventHandler.handleEvent(new OpenUrlEvent(request.getUrl().toString()));
            }
        });
        addView(_webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (page != null) {
            setPage(page);
        }
    }

    public void setPage(Page page) {
        String html = page.getHtml();
        if (TextUtils.isEmpty(html)) {
            // Escaping makes characters such as < and & show literally, so the text "a<b" becomes
            // <p>a&lt;b</p>. Null text gives an empty paragraph.
            html = "<p>" + TextUtils.htmlEncode(page.getText() != null ? page.getText() : "") + "</p>";
        }
        // HtmlDocument expects the whole body element, so the tags are added here around the
        // content.
        _document.setBody("<body>" + html + "</body>");
        // With a null base URL, WebView loads the data with about:blank as its base.
        _webView.loadDataWithBaseURL(null, _document.getHtml(), "text/html", "UTF-8", null);
    }

    public void destroy() {
        // The WebView is taken out of the view tree before it is destroyed, as Android requires
        // for WebView.destroy.
        removeView(_webView);
        _webView.destroy();
    }
}
