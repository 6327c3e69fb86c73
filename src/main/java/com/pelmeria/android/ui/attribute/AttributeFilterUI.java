package com.pelmeria.android.ui.attribute;

import android.view.View;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * UI components representing an attribute. It allows the user to reset a selected attribute.
 */
@ProductId
public interface AttributeFilterUI extends ComponentUI {

    /**
     * Apply a style
     *
     * @param style Style
     */
    void applyStyle(AttributeFilterStyle style);

    /**
     * Enable or disable the filter
     *
     * @param isEnabled True if the filter is enabled, false otherwise
     */
    void setEnabled(boolean isEnabled);

    /**
     * Set the title
     *
     * @param title Title
     */
    void setTitle(String title);

    /**
     * Set the text when a filter is selected
     *
     * @param text Text
     */
    void setText(String text);

    /**
     * Set the text visible
     *
     * @param isVisible True if the attribute text is visible, false otherwise
     */
    void setTextVisible(boolean isVisible);

    /**
     * Set the "choose" visible
     *
     * @param isVisible True if the "Choose" button is visible, false otherwise
     */
    void setChooseButtonVisible(boolean isVisible);

    /**
     * Set the cross visible
     *
     * @param isVisible True if the cross is visible, false otherwise
     */
    void setCrossVisible(boolean isVisible);

    /**
     * Set the listener called when the filter is clicked
     *
     * @param delegate Listener
     */
    void setOnClickListener(View.OnClickListener delegate);

    /**
     * Set the listener called when the cross is clicked
     *
     * @param delegate Listener
     */
    void setOnCrossClickListener(View.OnClickListener delegate);
}
