package com.pelmeria.android.component.common.positionedit.optionmenu;

import com.pelmeria.android.common.viewcontroller.OptionsMenuController;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;

/**
 * Common controller type for a menu item that uses the position edit component for the user input
 * and updates the quantity on a model object.
 */
public interface PickerOptionMenuItemController extends OptionsMenuController {

    void setLabelResId(int labelResId);

    void setIconResId(int iconResId);

    void setTrackCategory(TrackCategory trackCategory);

    void setTrackContext(TrackContext trackContext);

    TrackCategory getTrackCategory();

    TrackContext getTrackContext();

}
