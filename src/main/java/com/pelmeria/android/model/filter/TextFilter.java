/*
 * Splits the filter text into lowercase words once, then keeps an element only when its extracted
 * text, lowercased, contains every word as a substring.
 */
package com.pelmeria.android.model.filter;

import java.util.Locale;

/**
 * Matches elements whose text contains every word of the filter text, ignoring case.
 */
public abstract class TextFilter<T> implements Filter<T> {
    private final String[] _words;

    public TextFilter(String text) {
        String trimmed = text == null ? "" : text.trim().toLowerCase(Locale.getDefault());
        // Null or blank text yields no words, which matches everything. Example: "  Red  Shoe "
        // becomes ["red", "shoe"].
        _words = trimmed.isEmpty() ? new String[0] : trimmed.split("\\s+");
    }

    protected abstract String extractText(T element);

    @Override
    public boolean matches(T element) {
        if (_words.length == 0) {
            return true;
        }
        String text = extractText(element);
        // When there is at least one word, an element with no text never matches.
        if (text == null) {
            return false;
        }
        text = text.toLowerCase(Locale.getDefault());
        for (String word : _words) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }
}
