/*
 * A cell with an optional title and the ids of the articles it lists; getType returns
 * ARTICLES_CELL so the cell can be told apart from other cell types.
 */
package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * A cell listing articles under an optional title.
 */
public class ArticlesCell extends Cell {

    @SerializableField(optional = true, position = 0, type = 13)
    private String _title;

    /**
     * Articles are held as ids only and resolved elsewhere.
     */
    @SerializableField(position = 1, type = 23)
    private Ident[] _articleIds;

    public String getTitle() {
        return _title;
    }

    public Ident[] getArticleIds() {
        // A missing array reads as a new empty array on each call.
        return _articleIds != null ? _articleIds : new Ident[0];
    }

    @Override
    public int getType() {
        return ARTICLES_CELL;
    }

    @Override
    public String toString() {
        // Prints only the number of articles, with 0 when the array is absent.
        return "ArticlesCell: title=" + _title + ", articles=" + (_articleIds != null ? _articleIds.length : 0);
    }
}
