package com.pelmeria.android.component.form;

import com.pelmeria.android.component.form.configuration.Form;
import com.pelmeria.android.component.form.result.FormValues;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.resources.user.InfoMessage;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.List;

/**
 * Controller that builds and manages the input components of a form.
 */
@ProductId
public interface FormController {

  /**
   * In DefaultFormController this rebuilds all input components, and earlier input is not carried
   * over.
   */
  public void setForm(Form form);

  public void clearAdhocInfoMessage();
  /**
   * Field indicators are only supported together with WARNING messages.
   */
  public void showAdhocInfoMessage(InfoMessage infoMessage, List<Ident> indicatedFormFieldIds);

  /**
   * Only fields present in formValues are changed.
   */
  public void update(FormValues formValues);

  public void setEventHandler(EventHandler eventHandler);
  public void setListener(FormListener listener);

  public void setFooter(ComponentUI footer);

  public Ident getFormId();

  public String getTitle();

  /**
   * Get the root UI component of the form.
   *
   * @return The component UI.
   */
  public ComponentUI getComponentUI();

  /**
   * Components without a value are left out of the result.
   */
  public FormValues getValues();

  /**
   * Validate that all mandatory form fields have been filled out.
   * @return <code>true</code> if form is valid <code>false</code> if not.
   */
  public boolean isValid();

}
