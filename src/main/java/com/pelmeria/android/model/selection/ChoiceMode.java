package com.pelmeria.android.model.selection;

/**
 * SINGLE: toggling only selects, like a radio button. MULTIPLE: toggling flips the selection.
 */
public enum ChoiceMode {
    SINGLE,
    MULTIPLE
}
