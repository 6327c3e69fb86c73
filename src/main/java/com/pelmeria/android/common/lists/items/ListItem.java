package com.pelmeria.android.common.lists.items;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.event.handler.EventHandler;

/**
 * A row of a list view that is its own view: it shows the view set into it. Controllers call
 * performClick for a clicked row, which runs onClick while the row is enabled.
 */
public class ListItem extends FrameLayout {
    protected final Context _context;
    private EventHandler _eventHandler;

    public ListItem(Context context) {
        super(context);
        _context = context;
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ListItem(Context context, View view) {
        this(context);
        setView(view);
    }

    public EventHandler getEventHandler() {
        return _eventHandler;
    }

    public void setEventHandler(EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    protected App getApp() {
        return App.getInstance();
    }

    /** Replaces the content of the row. */
    public void setView(View view) {
        removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The row's view for a list adapter; the row is its own view. */
    public View getView(View convertView, ViewGroup parent) {
        return this;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (isEnabled()) {
            onClick();
            return true;
        }
        return handled;
    }

    /** What a click on the row does. */
    protected void onClick() {
    }
}
