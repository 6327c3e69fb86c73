/*
 * Holds free search text as an attribute with the fixed text-search id; the text itself is the
 * selection, and each change to it notifies observers.
 */
package com.pelmeria.android.component.search.attribute.model;

import com.pelmeria.android.App;
import com.pelmeria.ifxshop.R;

public class TextAttribute extends Attribute {

    String _searchText;
    private final int MIN_SEARCH_LENGTH = 1;

    public TextAttribute() {
        super(FixedAttributeIds.INSTANCE.getTextSearch(), "");
    }

    @Override
    public String getSelectionDescription() {
        return _searchText;
    }

    @Override
    public String getTitle() {
        // The title always comes from the search string resource; setTitle is ignored.
        App app = App.getInstance();
        android.content.Context applicationContext = app.getApplicationContext();
        return applicationContext.getString(R.string.search);
    }

    @Override
    public boolean hasSelectedValues() {
        // Null or empty text counts as no selection.
        return (_searchText != null && _searchText.length() >= MIN_SEARCH_LENGTH);
    }

    @Override
    public void resetSelection() {
            // Goes through setSearchText, so clearing also posts an observer notification.
            setSearchText(null);
    }

    @Override
    public String toString() {
        return super.toString() + " _searchText: " + _searchText;
    }

    public String getSearchText() {
        return _searchText;
    }

    public void setSearchText(String searchText) {
        _searchText = searchText;
        postNotifyObservers();

    }

    @Override
    public void setTitle(String title) {
        // Text search title is final.
    }
}
