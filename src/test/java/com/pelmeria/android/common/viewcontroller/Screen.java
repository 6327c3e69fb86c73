package com.pelmeria.android.common.viewcontroller;

import android.view.LayoutInflater;
import android.view.View;

/** Test fixture: a view controller whose content is a plain view, telling whether it is appeared or destroyed. */
public class Screen extends ViewControllerBase {
    @Override public View onCreateView(LayoutInflater inflater) { return new View(getContext()); }
    @Override public boolean isAppeared() { return super.isAppeared(); }
    @Override public boolean isDestroyed() { return super.isDestroyed(); }
}
