/*
 * Declares what callers can do with a text form field, from styling through a TextFormStyle and
 * setting its name, helper text and text, to read-only state, indicators, autofill, input
 * callbacks and a length limit. SingleLineTextFormUI builds on it with input type and end icon
 * mode.
 */
package com.pelmeria.android.component.form.ui.text;

import android.view.View;

import com.pelmeria.android.ui.input.edittext.EditTextListener;
import com.pelmeria.utils.ui.ComponentUI;

public interface TextFormUI extends ComponentUI
{
    void applyStyle(TextFormStyle style);

    void setHelperText(final CharSequence helperText);

    void setName(final CharSequence name);

    void setName(final int nameId);

    void setText(final CharSequence text);

    CharSequence getText();

    void setReadOnly(boolean readOnly);

    boolean isReadOnly();

    void setHasUserInfo(boolean isEnable);

    void setUserInfoListener(View.OnClickListener userInfoListener);

    void setShowWarningIndicator(boolean showWarningIndicator);

    void setAutofillHints(String... hints);

    void setImportantForAutofill(int mode);

    void setListener(EditTextListener listener);

    void setOnEnterAction(final Runnable action);

    void setMaxLength(int maxLength);
}
