package com.pelmeria.android.common.viewcontroller;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Adds items to a view controller's options menu and handles their selection.
 */
public interface OptionsMenuController {
    boolean onPrepareOptionsMenu(Menu menu);

    boolean onOptionsItemSelected(MenuItem item);
}
