/*
 * Shows a settings icon on a configurable article's button and disables the button while the
 * article is locked or unavailable. The constructor sets the settings icon before it calls
 * registerObservers. After that, only the onArticleUpdated and onArticleUnavailable callbacks
 * change the icon and the enabled state. updateButton is empty and adds nothing to them.
 */
package com.pelmeria.android.component.articleconfigurator.articlebutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButtonBase;
import com.pelmeria.android.component.common.stock.ButtonResourceUtil;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.ifxshop.R;

public class ConfigArticleButton extends ArticleButtonBase {

    public ConfigArticleButton(Context context, ViewGroup parent) {
        super(context, parent);
        _iconView.setImageResource(R.drawable.settings_icon);
        registerObservers();
    }


    @Override
    public void onArticleUnavailable(Ident id, int state, int error) {
        // Force to disabled state.
        setEnabled(false);
    }


    @Override
    public void onArticleUpdated(Article article) {
        // The lock flag drives both the enabled state and the icon. A locked article shows the
        // locked drawable built from the QuantityCartButton style. An unlocked one gets the
        // settings icon back, so an article that unlocks later looks the same as it did right
        // after construction.
        boolean locked = article.isLocked();
        setEnabled(!locked);

        Context context = getContext();
        if (locked) {
            Drawable lockedButtonDrawable = ButtonResourceUtil.getLockedButtonDrawable(context, R.style.QuantityCartButton);
            _iconView.setImageDrawable(lockedButtonDrawable);
        } else {
            _iconView.setImageResource(R.drawable.settings_icon);
        }
    }


    @Override
    protected View createView(Context context, ViewGroup parent) {
        // Because the parent is passed as root, the layout is attached into the parent and inflate
        // returns the parent, not the inflated child.
        return LayoutInflater.from(context).inflate(R.layout.config_article_button, parent);
    }


    @Override
    protected void updateButton() {
    }
}
