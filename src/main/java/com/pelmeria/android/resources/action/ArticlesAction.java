package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.utils.common.HashCodeUtil;

import java.util.Arrays;

/**
 * Action referring to a titled list of articles.
 */
public class ArticlesAction extends Action {

    /**
     * Resource version Id
     */
    private static final long serialVersionUID = 2;

    /**
     * The title uses type 13. The ids below use type 23, as an array, where single Ident fields
     * use 22.
     */
    @SerializableField(position = 0, type = 13)
    private String _title;

    @SerializableField(position = 1, type = 23)
    private Ident[] _articleIds; // target articles

    /**
     * Default constructor.
     */
    public ArticlesAction() {
    }

    /**
     * Constructor using all parameters.
     *
     * @param title    the title of the list
     * @param allLinks the identifiers of the articles in the list
     */
    public ArticlesAction(final String title, final Ident[] allLinks) {
        _title = title;
        // Keeps the caller's array reference without copying, so later changes to that array show
        // through here.
        _articleIds = allLinks;
    }

    /**
     * Implementation method for HashCode.
     *
     * @return the object Hash Code as int
     */
    @Override
    public int hashCode() {
        // Hashes the title first, then chains the article array into that result.
        return HashCodeUtil.hash(HashCodeUtil.hash(23, _title), _articleIds);
    }

    /**
     * Returns a human-readable representation of this object.
     *
     * @return the string
     */
    @Override
    public String toString() {
        // The title is not included, only the article ids.
        return "ArticlesAction: id=" + Arrays.toString(_articleIds);
    }

    public String getTitle() {
        return _title;
    }

    /**
     * Returns the stored array itself. Changing its elements changes this action and its hash.
     */
    public Ident[] getArticleIds() {
        return _articleIds;
    }

    @Override
    public int getType() {
        return ARTICLES_ACTION;
    }
}
