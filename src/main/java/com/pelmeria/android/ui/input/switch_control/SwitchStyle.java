package com.pelmeria.android.ui.input.switch_control;

import com.pelmeria.android.style.Style;

/**
 * Style of the switch UI (switch_ui).
 */
public interface SwitchStyle extends Style {
}
