/*
 * Shows an edit icon on the button for a position and enables the button only when that position
 * is not read-only. It reuses the configuration button layout, and updateButton does nothing.
 */
package com.pelmeria.android.component.articleconfigurator.articlebutton;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButtonBase;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;

public class EditSlotArticleButton extends ArticleButtonBase {

    public EditSlotArticleButton(Context context, ViewGroup parent) {
        super(context, parent);
        _iconView.setImageResource(R.drawable.article_edit);
        registerObservers();
    }


    @Override
    public void setPosition(Position position) {
        // Read-only positions cannot be edited.
        boolean readOnly = position.isReadOnly();
        // The position must be non-null, since isReadOnly is called on it directly. A read-only
        // position gives setEnabled(false).
        setEnabled(!readOnly);
    }


    @Override
    protected View createView(Context context, ViewGroup parent) {
        // Uses the same layout as the other configurator buttons, so only the icon set in the
        // constructor tells them apart.
        return LayoutInflater.from(context).inflate(R.layout.config_article_button, parent);
    }


    @Override
    protected void updateButton() {
    }
}
