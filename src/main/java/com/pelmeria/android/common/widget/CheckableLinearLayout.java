/*
 * Acts as a Checkable row by forwarding check state to a child with id checkable, found once
 * inflation finishes; without that child it reads as unchecked and ignores changes. The child is
 * made non-focusable and non-clickable so it does not take focus or clicks away from the row.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.pelmeria.ifxshop.R;

public class CheckableLinearLayout extends LinearLayout implements Checkable {
    private final static boolean LOG_DEBUG = false;

    private Checkable _checkable;

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return _checkable != null ? _checkable.isChecked() : false;
    }

    @Override
    public void setChecked(boolean checked) {
        if (_checkable != null) {
            _checkable.setChecked(checked);

            // Only setChecked invalidates the parent so it redraws with the new state; toggle
            // changes the child without this step.
            ViewParent parentViewGroup = getParent();

            if (parentViewGroup instanceof View) {
                ((View)parentViewGroup).invalidate();
            }
        }
    }

    @Override
    public void toggle() {
        if (_checkable != null) {
            _checkable.setChecked(!_checkable.isChecked());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initRadioButton();
    }

    /**
     * Public so the child can be looked up again after the contents change; the view found must
     * implement Checkable or the cast fails.
     */
    public void initRadioButton() {
        _checkable = (Checkable) findViewById(R.id.checkable);

        if (_checkable != null) {
            ((View)_checkable).setFocusable(false);
            ((View)_checkable).setClickable(false);
        }
    }
}
