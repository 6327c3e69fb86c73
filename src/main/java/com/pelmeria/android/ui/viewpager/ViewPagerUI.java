/*
 * A view pager component made by the factory: it takes a style and an adapter, and reads or sets
 * the current page.
 */
package com.pelmeria.android.ui.viewpager;

import androidx.viewpager.widget.PagerAdapter;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface ViewPagerUI extends ComponentUI {
    void applyStyle(ViewPagerStyle style);

    void setAdapter(PagerAdapter adapter);

    int getCurrentItem();

    void setCurrentItem(int item);
}
