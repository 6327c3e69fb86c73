/*
 * Marker style for the view pager, with no members of its own.
 */
package com.pelmeria.android.ui.viewpager;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ViewPagerStyle extends Style {
}
