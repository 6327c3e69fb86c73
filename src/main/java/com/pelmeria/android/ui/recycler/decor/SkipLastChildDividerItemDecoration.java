package com.pelmeria.android.ui.recycler.decor;

/**
 * Divider decoration that leaves out the divider after the last item.
 */
public class SkipLastChildDividerItemDecoration extends DefaultDividerItemDecoration {
	public SkipLastChildDividerItemDecoration(int orientation, int color, float size) {
		super(orientation, color, size);
		setHideLastDivider(true);
	}
}
