/*
 * Creates the input component for one form field. DefaultFormController calls createFormComponent
 * for each configured field and forwards its event handler through setEventHandler.
 */
package com.pelmeria.android.component.form;

import com.pelmeria.android.component.form.configuration.FormField;
import com.pelmeria.android.component.form.input.FormComponent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface FormComponentFactory {

  public void setEventHandler(EventHandler eventHandler);

  public FormComponent createFormComponent(FormField formField);

}
