package com.pelmeria.android.model.user.position.validation;

import com.pelmeria.android.model.user.position.StandardArticlePosition;

/**
 * A standard article position is valid while its article can be ordered; until the article is
 * loaded the position keeps its validity.
 */
public class StandardArticlePositionValidator extends PositionValidator {

    public StandardArticlePositionValidator(StandardArticlePosition position) {
        super(position);
    }

    @Override
    protected PositionValidity validate() {
        StandardArticlePosition position = (StandardArticlePosition) getPosition();
        if (position.getArticle() == null) {
            return position.getValidity();
        }
        return isOrderable(position.getArticle()) ? PositionValidity.VALID : PositionValidity.INVALID;
    }
}
