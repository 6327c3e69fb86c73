/*
 * Binds an ImageView to an icon observable, showing a placeholder drawable until the bound icon
 * delivers its bitmap. setIcon switches icons by unregistering from the previous observable,
 * restoring the placeholder and registering on the new one. Given null, it leaves the view on the
 * placeholder.
 */
package com.pelmeria.android.component.catalog.tableviewcells.icon;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;
import com.pelmeria.ifxshop.R;

public class IconController implements IconObserver {

    protected static final boolean LOG_DEBUG = false;

    private Context _context;
    private App _app;
    private View _view;
    private ImageView _iconView;
    private Icon.Observable _iconObservable;
    private int _placeHolderResId;

    public IconController(Context context, ImageView iconView) {

        _context = context;
        _iconView = iconView;

        // The default placeholder is shown at once so the view has an image before any icon is
        // bound.
        _placeHolderResId = R.drawable.placeholder;
        _iconView.setImageResource(_placeHolderResId);
    }

    @Override
    public void onIconUpdated(Icon icon) {
        // Overwrites the placeholder; an unavailable icon leaves whatever image is currently
        // shown.
        _iconView.setImageBitmap(icon.getBitmap());
    }

    @Override
    public void onIconUnavailable(Ident id, int state, int error) {
        // do nothing
    }

    public View getView() {
        return _view;
    }

    public void setIcon(Icon.Observable iconObservable) {

        // Unregister existing iconObservable
        if (_iconObservable != null) {
            _iconObservable.removeObserver(this);
        }

        // Reset view and controller
        reset();

        // Add new iconObservable
        _iconObservable = iconObservable;

        if(iconObservable != null) {
            _iconObservable.addObserver(this, true);
        }
    }

    public void setPlaceHolderResId(int resId) {
        // Only stored here; the view changes at the next reset, which happens in the next setIcon
        // call.
        _placeHolderResId = resId;
    }

    protected Context getContext() {
        return _context;
    }

    private void reset() {
        _iconView.setImageResource(_placeHolderResId);
    }
}
