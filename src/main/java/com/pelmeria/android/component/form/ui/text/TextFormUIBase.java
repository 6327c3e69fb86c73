/*
 * Builds a labelled text input from a frame that holds a helper text and a row with an edit text
 * and an accessory icon area. assemble creates and wires the parts, and applyStyle then stores the
 * style and pushes it to them. Setting a name measures it and re-applies the stored style so the
 * helper text is indented past the name. Focus changes on the edit text show or hide the helper
 * text with an animation, and the accessory moves to the bottom while helper text is shown.
 * Read-only state blocks focus requests and swaps the accessory icon.
 */
package com.pelmeria.android.component.form.ui.text;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.transition.TransitionManager;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.input.edittext.EditTextListener;
import com.pelmeria.android.ui.input.edittext.EditTextUI;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.SoftKeyboardUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.Objects;

abstract class TextFormUIBase implements
        TextFormUI,
        ComponentAssembly,
        View.OnClickListener,
        View.OnFocusChangeListener {
    @Inject
    private Context _context;

    /**
     * Null until the first setReadOnly call, so the call at the end of assemble always reaches the
     * edit text and accessory even though it passes false.
     */
    private Boolean _isReadonly;
    private FrameLayoutUI _container;
    private TextUI _helperText;
    private TextFormAccessoryUI _accessoryUI;
    private RelativeLayoutUI _textContainer;
    private EditTextUI _editText;

    private TextFormStyle _style;
    private LinearLayoutStyle _focusedIconContainerStyle;

    /**
     * Width of the measured name, used as the helper text's left padding; it stays 0 until a name
     * is set.
     */
    private float _nameWidth = 0f;

    /**
     * The accessory gets a generated id before the layout rules are built, because the edit text's
     * START_OF rule refers to that id. This keeps the edit text filling the row up to the
     * accessory.
     */
    @Override
    public void assemble(ComponentFactory factory, AssemblyContext assemblyContext) {
        _container = factory.create(FrameLayoutUI.class);
        _container.getRoot().setOnClickListener(this);
        _container.getRoot().setOnFocusChangeListener(this);

        _helperText = factory.create(TextUI.class);
        _helperText.setVisibility(View.GONE);

        _textContainer = factory.create(RelativeLayoutUI.class);

        _container.addChild(_helperText);
        _container.addChild(_textContainer);

        _editText = factory.create(EditTextUI.class);
        _editText.setOnFocusChangeListener(this::onTextUIFocusChanged);
        _accessoryUI = factory.create(TextFormAccessoryUI.class);
        _accessoryUI.getRoot().setId(View.generateViewId());

        RelativeLayout.LayoutParams editTextLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        editTextLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
        editTextLayoutParams.addRule(RelativeLayout.START_OF, _accessoryUI.getRoot().getId());


        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        iconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        _textContainer.addComponent(_editText, editTextLayoutParams);

        _textContainer.addComponent(_accessoryUI, iconLayoutParams);

        _focusedIconContainerStyle = factory.create(LinearLayoutStyle.class);

        // Runs last because setReadOnly touches both _editText and _accessoryUI, which must exist
        // by then.
        setReadOnly(false);
    }

    /**
     * The helper text padding is written into the passed style object itself, so the indent
     * survives later re-applies. For a 60 dp name the helper text starts 60 dp plus the default
     * spacing from the left.
     */
    @Override
    public void applyStyle(TextFormStyle style) {
        _style = style;
        _style.getHelperTextStyle().setPaddingLeft(_nameWidth + AppTheme.getDefaultSpacing());

        // The focused variant copies the normal icon container style and only changes gravity to
        // bottom-end. This moves the icons below the row while helper text is visible.
        _focusedIconContainerStyle.copyFrom(style.getIconContainerStyle());
        _focusedIconContainerStyle.setLayoutGravity(
                Gravity.BOTTOM | Gravity.END);
        applyStyleInternally(_style);
    }

    @Override
    public void setListener(EditTextListener listener) {
        _editText.setListener(listener);
    }

    /**
     * If no view with R.id.edit_text exists under the root, the call does nothing.
     */
    @Override
    public void setViewId(int viewId) {
        View view = getRoot().findViewById(R.id.edit_text);
        if (view != null) {
            view.setId(viewId);
        }
    }

    @Override
    public void setOnEnterAction(Runnable runnable) {
        // Only the key-up of Enter runs the action and consumes the event. Key-down and every
        // other key return false, so they are handled as usual.
        _editText.setOnKeyListener((view, keyCode, keyEvent) -> {

            if (keyCode == KeyEvent.KEYCODE_ENTER &&
                    keyEvent.getAction() == KeyEvent.ACTION_UP) {
                runnable.run();
                return true;
            }

            return false;
        });
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        // Objects.equals lets the null initial value compare unequal to either boolean. Repeated
        // calls with the same value do nothing.
        if (!Objects.equals(_isReadonly, readOnly)) {
            _isReadonly = readOnly;
            _editText.setReadOnly(readOnly);
            _accessoryUI.setShowReadOnlyIcon(readOnly);
        }
    }

    @Override
    public boolean isReadOnly() {
        return _isReadonly;
    }

    @Override
    public void setUserInfoListener(View.OnClickListener onClickListener) {
        _accessoryUI.setUserInfoListener(onClickListener);
    }

    @Override
    public void setHasUserInfo(boolean hasUserInfo) {
        _accessoryUI.setShowInfoButton(hasUserInfo);
    }

    @Override
    public void setShowWarningIndicator(boolean showWarningIndicator) {
        _accessoryUI.setShowWarningIcon(showWarningIndicator);
    }

    @Override
    public View getRoot() {
        return _container.getRoot();
    }

    @Override
    public void setVisibility(int visibility) {
        _container.setVisibility(visibility);
    }

    @Override
    public int getVisibility() {
        return _container.getVisibility();
    }

    @Override
    public void setName(CharSequence name) {
        calcCollapsedNameTextWidthAndUpdateStyle(name);
        _editText.setName(name);
    }

    @Override
    public void setName(int nameResId) {
        String name = _context.getString(nameResId);
        calcCollapsedNameTextWidthAndUpdateStyle(name);
        _editText.setName(name);
    }

    @Override
    public CharSequence getText() {
        return _editText.getText();
    }

    @Override
    public void setText(CharSequence text) {
        _editText.setText(text);
    }

    @Override
    public void setMaxLength(int maxLength) {
        _editText.setMaxLength(maxLength);
    }

    @Override
    public void setHelperText(CharSequence text) {
        _helperText.setText(text);
    }

    /**
     * A click anywhere on the container is redirected to the edit text, unless the field is
     * read-only.
     */
    @Override
    public void onClick(View view) {
        if (!isReadonly()) {
            focusEditTextAndShowKeyboard();
        }
    }


    /**
     * Gaining focus on the container hands it on to the edit text and opens the keyboard. Losing
     * it does nothing here.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (!isReadonly()) {
                focusEditTextAndShowKeyboard();
            }
        }
    }

    @Override
    public void setAutofillHints(String... autofillHints) {
        _editText.setAutofillHints(autofillHints);
    }

    @Override
    public void setImportantForAutofill(int boolValue) {
        _editText.setImportantForAutofill(boolValue);
    }

    /**
     * Helper text is shown only while the edit text has focus and the field is editable. Any other
     * change hides it.
     */
    public void onTextUIFocusChanged(View view, boolean hasFocus) {
        if (hasFocus && !_isReadonly) {
            showHelperText();
        } else {
            hideHelperText();
        }
    }

    protected FrameLayoutUI getContainer() {
        return _container;
    }

    protected TextUI getHelperText() {
        return _helperText;
    }

    protected RelativeLayoutUI getTextContainer() {
        return _textContainer;
    }

    protected EditTextUI getEditText() {
        return _editText;
    }

    private void applyStyleInternally(TextFormStyle style) {
        _container.applyStyle(style.getContainerStyle());
        _helperText.applyStyle(style.getHelperTextStyle());
        _textContainer.applyStyle(style.getTextContainerStyle());
        _editText.applyStyle(style.getEditTextStyle());

        applyIconContainerStyle(style.getIconContainerStyle());
        _accessoryUI.applyIconStyle(style.getIconStyle());
    }

    /**
     * The focused gravity is used only when all three hold: the edit text is focused, the field is
     * editable, and the helper text is non-empty. Otherwise the given default style is applied.
     */
    private void applyIconContainerStyle(LinearLayoutStyle defaultStyle) {
        if (_editText.hasFocus() && !_isReadonly && hasHelperText()) {
            _accessoryUI.applyStyle(_focusedIconContainerStyle);
        } else {
            _accessoryUI.applyStyle(defaultStyle);
        }
    }

    /**
     * Reads the text size from the hint text appearance and measures the name's bounds with a
     * Paint of that size. A missing size attribute gives 0, which makes the width 0. The result is
     * stored through StyleUtil.pixelToDp, then the whole stored style is re-applied.
     */
    private void calcCollapsedNameTextWidthAndUpdateStyle(CharSequence charSequence) {
        TypedArray a = _context.obtainStyledAttributes(R.style.IFXShopTheme_TextInputHint, R.styleable.TextAppearance);
        float textSize = a.getDimensionPixelSize(R.styleable.TextAppearance_android_textSize, 0);
        a.recycle();

        Paint textPaint = new Paint();
        textPaint.setTextSize(textSize);

        Rect rect = new Rect();
        textPaint.getTextBounds(charSequence.toString(), 0, charSequence.length(), rect);

        _nameWidth = StyleUtil.pixelToDp(rect.width());

        applyStyle(_style);
    }

    private boolean hasHelperText() {
        return !_helperText.getText().isEmpty();
    }

    /**
     * Treats the unset null state as editable.
     */
    private boolean isReadonly() {
        return _isReadonly != null && _isReadonly;
    }

    private void focusEditTextAndShowKeyboard() {
        _editText.requestFocus();
        SoftKeyboardUtil.showKeyboard(_context, _editText.getRoot());
    }

    /**
     * The delayed transition on the accessory's parent animates the layout change when the helper
     * text becomes visible. Alpha and scale are zeroed before VISIBLE so it grows in from nothing
     * over 300 ms. Clearing the listener keeps the hide listener, which sets GONE on end, from
     * running after this show animation.
     */
    private void showHelperText() {
        TransitionManager.beginDelayedTransition((ViewGroup) _accessoryUI.getRoot().getParent());
        _helperText.getRoot().setAlpha(0f);
        _helperText.setVisibility(View.VISIBLE);
        _helperText.getRoot().setScaleY(0);
        _helperText.getRoot().animate()
                .alpha(1f)
                .scaleY(1f)
                .setDuration(300)
                .setListener(null);

        applyIconContainerStyle(_style.getIconContainerStyle());
    }

    /**
     * The helper text stays VISIBLE while it fades and shrinks. It becomes GONE only when the
     * animation ends, and then stops taking layout space.
     */
    private void hideHelperText() {
        TransitionManager.beginDelayedTransition((ViewGroup) _accessoryUI.getRoot().getParent());

        _helperText.getRoot().animate()
                .alpha(0f)
                .scaleY(0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        _helperText.setVisibility(View.GONE);
                    }
                });

        applyIconContainerStyle(_style.getIconContainerStyle());
    }
}
