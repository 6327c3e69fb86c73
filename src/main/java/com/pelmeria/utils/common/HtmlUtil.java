package com.pelmeria.utils.common;

/**
 * HTML helpers.
 */
public final class HtmlUtil {

    private HtmlUtil() {
    }

    /**
     * Escapes text for use in HTML markup: {@code & < > " '} become entities. Null gives {@code ""}.
     * Example: {@code "A & B <C>"} gives {@code "A &amp; B &lt;C&gt;"}.
     */
    public static String escapeText(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
