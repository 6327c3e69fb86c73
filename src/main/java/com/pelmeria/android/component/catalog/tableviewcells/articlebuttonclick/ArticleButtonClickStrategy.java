/*
 * Base class for the tap handlers that cells hand to an ArticleButton. Subclasses implement
 * onClick with the context, article and position, and can use the two helpers for the
 * added-to-basket toast and the max-per-order dialog. The track category and context are plain
 * fields that stay null until setTrackInfo is called, and the cells call it before passing the
 * strategy to a button.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

/**
 * What an article button does when tapped, tracked under the category and context given.
 */
public abstract class ArticleButtonClickStrategy {

    /**
     * These fields are protected so subclasses can read them, and in this class only setTrackInfo
     * assigns them.
     */
    protected TrackCategory _trackCategory;
    protected TrackContext _trackContext;

    public void setTrackInfo(TrackCategory trackCategory, TrackContext trackContext) {
        _trackCategory = trackCategory;
        _trackContext = trackContext;
    }

    public abstract void onClick(Context context, Article article, Position position);

    /**
     * A quantity of 0 or less is left out of the message.
     */
    protected void showAddedToBasketToast(Context context, int quantity) {
        String text = context.getString(R.string.added_to_basket);
        // For example, a quantity of 3 shows the added-to-basket text followed by " (3)".
        Toast.makeText(context, quantity > 0 ? text + " (" + quantity + ")" : text, Toast.LENGTH_SHORT).show();
    }

    protected void showMaxPerOrderReachedDialog(Context context) {
        // The dialog has a message and no buttons, so the user closes it with back or a tap
        // outside, as the builder leaves it cancelable.
        new AlertDialog.Builder(context)
                .setMessage(R.string.max_per_order_reached)
                .show();
    }
}
