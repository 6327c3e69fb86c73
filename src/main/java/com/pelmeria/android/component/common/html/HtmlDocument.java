package com.pelmeria.android.component.common.html;

import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * An HTML page around a body, scaled to the device width and set in the app's font.
 */
@ProductId
@Product(path = "commerce", productId = HtmlDocument.class)
public class HtmlDocument {
    private static final String HEAD = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
            + "<style>body{font-family:sans-serif;margin:0;word-wrap:break-word}img{max-width:100%;height:auto}</style>"
            + "</head>";
    private String _body = "<body></body>";

    /** The body element, from its opening to its closing tag. */
    public void setBody(String body) {
        _body = body;
    }

    public String getHtml() {
        return HEAD + _body + "</html>";
    }
}
