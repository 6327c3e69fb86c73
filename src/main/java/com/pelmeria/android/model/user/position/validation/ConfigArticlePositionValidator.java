package com.pelmeria.android.model.user.position.validation;

import com.pelmeria.android.model.user.position.ArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;

/**
 * A configured article position is valid when its article can be ordered, every slot that is not
 * optional is filled and every filled slot holds an orderable article.
 */
public class ConfigArticlePositionValidator extends PositionValidator {

    public ConfigArticlePositionValidator(ConfigArticlePosition position) {
        super(position);
    }

    @Override
    protected PositionValidity validate() {
        ConfigArticlePosition position = (ConfigArticlePosition) getPosition();
        if (!isOrderable(position.getArticle())) {
            return PositionValidity.INVALID;
        }
        for (ConfigArticlePositionSlot slot : position.getSlots()) {
            ArticlePosition slotPosition = slot.getPosition();
            if (slotPosition == null) {
                if (!slot.getConfigArticleSlot().isOptional()) {
                    return PositionValidity.INVALID;
                }
            } else if (slotPosition.getArticle() != null && !isOrderable(slotPosition.getArticle())) {
                return PositionValidity.INVALID;
            }
        }
        return PositionValidity.VALID;
    }
}
