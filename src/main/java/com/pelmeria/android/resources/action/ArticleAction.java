package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * Action referring to a single article.
 */
public class ArticleAction extends Action {

    private static final long serialVersionUID = 1L;

    /**
     * The only serialized field. It uses type 22, like every single Ident field in these classes.
     */
    @SerializableField(position = 0, type = 22)
    private Ident _articleId;

    /**
     * constructor
     */
    public ArticleAction() {
    }

    /**
     * Stores the id as given; null is not rejected.
     */
    public ArticleAction(final Ident articleId) {
        _articleId = articleId;
    }

    /**
     * implementation method for HashCode.
     *
     * @return the object hash code as int
     */
    @Override
    public int hashCode() {
        // Seeded with 23 and the article id. equals is not overridden, so two instances with the
        // same id are still not equal.
        return HashCodeUtil.hash(23, _articleId);
    }

    /**
     * @return return the class content as string
     */
    @Override
    public String toString() {
        return "ArticleAction: id=" + _articleId;
    }

    public Ident getArticleId() {
        return _articleId;
    }

    @Override
    public int getType() {
        // Must stay ARTICLE_ACTION to match this class's entry in Action.
        return ARTICLE_ACTION;
    }


}
