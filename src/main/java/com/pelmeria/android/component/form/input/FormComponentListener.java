/*
 * Callback a form component calls on each change of its input, passing itself.
 */
package com.pelmeria.android.component.form.input;

public interface FormComponentListener {

    void onFormValueChanges(FormComponent component);
}
