/*
 * Builds the row in code during assemble: a horizontal layout holding a 24 dp icon and a vertical
 * pair of text views that takes the rest of the width. setModel fills these views and hides the
 * icon or the subtitle when the model has none. For that reason assemble must run before setModel
 * or getView.
 */
package com.pelmeria.android.component.account.item;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.recycler.adapter.item.Item;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * Row for a {@link TwoLinesItemModel}: icon on the left, title above an optional subtitle.
 */
@Product(path = "commerce", productId = TwoLinesItem.class)
public class TwoLinesItem implements Item<TwoLinesItemModel>, ComponentAssembly {

    @Inject
    private Context _context;

    private LinearLayout _view;
    private ImageView _icon;
    private TextView _title;
    private TextView _subtitle;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        // The theme's default left padding, in dp, converted to pixels; e.g. 16 dp at density 2
        // gives 32 px on the sides and 16 px at top and bottom.
        int padding = DisplayUtil.dipToPixel(_context, AppTheme.getDefaultPadding().left);
        _view = new LinearLayout(_context);
        _view.setOrientation(LinearLayout.HORIZONTAL);
        _view.setGravity(Gravity.CENTER_VERTICAL);
        _view.setMinimumHeight(DisplayUtil.dipToPixel(_context, AppTheme.getDefaultMinimalCellHeight()));
        _view.setPadding(padding, padding / 2, padding, padding / 2);
        _view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TypedValue background = new TypedValue();
        // Uses the theme's selectable item background for touch feedback; if the theme lacks the
        // attribute, the row gets no background.
        if (_context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true)) {
            _view.setBackgroundResource(background.resourceId);
        }

        int iconSize = DisplayUtil.dipToPixel(_context, 24);
        _icon = new ImageView(_context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        // The gap between the icon and the texts equals the side padding.
        iconParams.setMarginEnd(padding);
        _view.addView(_icon, iconParams);

        LinearLayout texts = new LinearLayout(_context);
        texts.setOrientation(LinearLayout.VERTICAL);
        _title = new TextView(_context);
        _title.setTextSize(AppTheme.getDefaultFontSize());
        _title.setTextColor(AppTheme.getPrimaryTextColor());
        _subtitle = new TextView(_context);
        _subtitle.setTextSize(AppTheme.getSmallFontSize());
        _subtitle.setTextColor(AppTheme.getSecondaryTextColor());
        texts.addView(_title);
        texts.addView(_subtitle);
        // Width 0 with weight 1 lets the texts take all the width left after the icon and the
        // padding.
        _view.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void setModel(TwoLinesItemModel model) {
        if (model.iconId != 0) {
            _icon.setImageResource(model.iconId);
            _icon.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the texts move to the left edge when there is no
            // icon.
            _icon.setVisibility(View.GONE);
        }
        _title.setText(model.title);
        _subtitle.setText(model.subtitle);
        // A null subtitle hides the second line, so the title alone is centered vertically in the
        // row.
        _subtitle.setVisibility(model.subtitle == null ? View.GONE : View.VISIBLE);
    }
}
