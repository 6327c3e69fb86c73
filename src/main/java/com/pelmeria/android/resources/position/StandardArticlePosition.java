package com.pelmeria.android.resources.position;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident;

/**
 * A position referencing a standard article identified by an IFX entity identifier.
 */
public class StandardArticlePosition extends Position {
    /**
     * The id of the standard article of this position represented by an IFX {@link Ident identifier}.
     */
    @SerializableField(position = 0, type = 22)
    private Ident _articleId;

    /**
     * Parameterless constructor for deserialization.
     */
    public StandardArticlePosition() {
    }

    /**
     * Creates an editable position with no remark and default fields.
     */
    public StandardArticlePosition(Ident articleId, int quantity) {
        this(articleId, quantity, false, null, null);
    }

    /**
     * Constructor.
     */
    public StandardArticlePosition(Ident articleId, int quantity, boolean readOnly, String userRemark, PositionFields positionFields) {
        super(quantity, readOnly, userRemark, positionFields);
        _articleId = articleId;
    }

    /**
     * The article identifier is shared with the original, not copied. The base class clones the
     * fields.
     */
    public Position clone() throws CloneNotSupportedException {
        StandardArticlePosition clone = (StandardArticlePosition) super.clone();
        clone._articleId = _articleId;
        return clone;
    }

    @Override
    public String toString() {
        return new StringBuilder(super.toString()).append(", articleId=").append(_articleId).toString();
    }

    @Override
    public int getType() {
        // Must match STANDARD_ARTICLE_POSITION (0) in Position.
        return Position.STANDARD_ARTICLE_POSITION;
    }

    public Ident getArticleId() {
        return _articleId;
    }

    public void setArticleId(Ident articleId) {
        _articleId = articleId;
    }

}
