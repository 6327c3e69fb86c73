/*
 * Holds the favorite article ids as one array that can be read and replaced as a whole.
 */
package com.pelmeria.android.resources.favorites;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.Arrays;

/**
 * The articles the user marked as favorites, in the order they were added.
 */
public class FavoriteList {

    /**
     * Starts as an empty array, so a new list has no favorites.
     */
    @SerializableField(position = 0, type = 23)
    private Ident[] _articleIds = new Ident[0];

    public Ident[] getArticleIds() {
        // Still guarded, because setArticleIds accepts null.
        return _articleIds != null ? _articleIds : new Ident[0];
    }

    /**
     * Replaces the whole array; callers add or remove a favorite by passing a new array.
     */
    public void setArticleIds(Ident[] articleIds) {
        _articleIds = articleIds;
    }

    @Override
    public String toString() {
        return "FavoriteList: " + Arrays.toString(_articleIds);
    }
}
