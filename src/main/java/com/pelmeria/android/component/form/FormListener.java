/*
 * Callback that DefaultFormController invokes with itself, the changed field's id and the
 * component's current value.
 */
package com.pelmeria.android.component.form;

import com.pelmeria.android.component.form.result.FormFieldValue;
import com.pelmeria.android.ifxcore.identifier.Ident;

public interface FormListener {

  public void onFormValueChanges(FormController sender, Ident fieldId, FormFieldValue valueData);
}
