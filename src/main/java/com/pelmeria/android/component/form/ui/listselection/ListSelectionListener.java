package com.pelmeria.android.component.form.ui.listselection;

/**
 * Receives selection changes. value can be NO_SELECTION when nothing is selected.
 */
public interface ListSelectionListener
{
    /**
     * Called when the user change the selected item on the list of options.
     * @param ui The form that generates the event.
     * @param value The new user selection index.
     */
    public void onInputChanged(ListSelectionFormUI ui, int value);
}
