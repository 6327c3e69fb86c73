/*
 * Wraps a CheckedTextView in a list row and forwards the Checkable calls to it, so a choice-mode
 * list view can check and uncheck the row directly; the mark drawable is the theme's single or
 * multiple choice indicator.
 */
package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.Checkable;
import android.widget.CheckedTextView;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleUtil;

/**
 * A text row with a check mark that follows the list view's choice: a radio mark for single
 * choice, a check box otherwise.
 */
public class CheckableListItem extends ListItem implements Checkable {
    private final CheckedTextView _text;

    public CheckableListItem(Context context, String text, boolean singleChoice) {
        super(context);
        _text = new CheckedTextView(context);
        // The styled array holds just the one attribute, so index 0 is the indicator drawable; the
        // array is recycled right after reading it.
        TypedArray a = context.obtainStyledAttributes(new int[]{singleChoice
                ? android.R.attr.listChoiceIndicatorSingle : android.R.attr.listChoiceIndicatorMultiple});
        _text.setCheckMarkDrawable(a.getDrawable(0));
        a.recycle();
        int padding = StyleUtil.dpToPixel(AppTheme.getDefaultPadding().left);
        _text.setPadding(padding, padding, padding, padding);
        _text.setText(text);
        setView(_text);
    }

    @Override
    public void setChecked(boolean checked) {
        _text.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return _text.isChecked();
    }

    @Override
    public void toggle() {
        _text.toggle();
    }
}
