/*
 * Shows an insert icon in the shared configuration button layout. Clicks go straight to the base
 * class's handling, and updateButton adds no behaviour.
 */
package com.pelmeria.android.component.articleconfigurator.articlebutton;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButtonBase;
import com.pelmeria.ifxshop.R;

public class SelectArticleButton extends ArticleButtonBase {

    public SelectArticleButton(Context context, ViewGroup parent) {
        super(context, parent);
        _iconView.setImageResource(R.drawable.article_insert);
        registerObservers();
    }


    /**
     * This override only delegates, so what a click does is entirely the base class's handling.
     */
    @Override
    public void onClick(View v) {
        // Execute click action
        super.onClick(v);
    }


    @Override
    protected View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.config_article_button, parent);
    }


    @Override
    protected void updateButton() {
    }
}
