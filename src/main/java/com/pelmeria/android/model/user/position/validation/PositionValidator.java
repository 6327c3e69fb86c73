package com.pelmeria.android.model.user.position.validation;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;

/**
 * Keeps the validity of a position up to date: it checks again whenever the position changes.
 */
public abstract class PositionValidator implements PositionObserver {
    private final Position _position;

    protected PositionValidator(Position position) {
        _position = position;
        position.addObserver(this, true);
    }

    protected Position getPosition() {
        return _position;
    }

    protected abstract PositionValidity validate();

    /**
     * An article can be ordered when it is loaded and neither locked nor discontinued.
     */
    protected static boolean isOrderable(Article article) {
        return article != null && article.isAvailable() && !article.isLocked() && !article.isDiscontinued();
    }

    @Override
    public void onPositionUpdated(Position position) {
        _position.setValidity(validate());
    }

    @Override
    public void onPositionUnavailable(Ident id, int state, int error) {
    }
}
