/*
 * Shows a single-choice list as a tappable row: a container holding a non-clickable text field, a
 * disclosure image and a read-only icon, backed by a CustomSpinner that is never added to the
 * container. A tap on the container calls performClick on the spinner. When the spinner reports a
 * selection, displaySelectionText copies the matching option into the text field and
 * notifyListener reports the change. setSelectedPosition, setOptions and notifyListener share
 * _lastValue, which keeps a selection requested before options exist and suppresses callbacks when
 * the position has not changed.
 */
package com.pelmeria.android.component.form.ui.listselection;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.pelmeria.android.common.widget.CustomSpinner;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.input.edittext.EditTextUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product(
    path = "commerce",
    productId = ListSelectionFormUI.class
)
public class DefaultListSelectionFormUI implements ListSelectionFormUI, ComponentAssembly, View.OnClickListener, AdapterView.OnItemSelectedListener
{
    @Inject
    private Context _context;
    private ListSelectionListener _listener;
    private CustomSpinner _spinner;
    private LinearLayoutUI _container;
    private EditTextUI _editText;
    private ImageUI _disclosure;
    private ImageUI _readyOnlyIcon;
    private final List<CharSequence> _options = new ArrayList<>();
    /**
     * Holds the last position either requested by the caller or seen from the spinner, starting at
     * NO_SELECTION.
     */
    private int _lastValue = NO_SELECTION;
    
    @Override
    public void assemble(final ComponentFactory cf, AssemblyContext context)
    {
        // The spinner is built from _context, so the injected context has to be in place before
        // assemble runs.
        this._spinner = new CustomSpinner(this._context);
        this._spinner.setOnItemSelectedListener(this);

        this._container = cf.create(LinearLayoutUI.class);

        this._container.getRoot().setOnClickListener(this);
        this._container.getRoot().setClickable(true);

        this._editText = cf.create(EditTextUI.class);
        this._editText.setClickable(false);

        this._disclosure = cf.create(ImageUI.class);
        this._disclosure.setImageResourceId(R.drawable.disclosure);

        this._container.addElement(this._editText);
        this._container.addElement(this._disclosure);

        // The read-only icon gets its own ImageStyle here because ListSelectionFormStyle has no
        // slot for it, so applyStyle never restyles it.
        this._readyOnlyIcon = cf.create(ImageUI.class);
        this._readyOnlyIcon.setImageResourceId(R.drawable.ic_read_only);
        this._container.addElement(this._readyOnlyIcon);

        final ImageStyle readOnlyStyle = cf.create(ImageStyle.class);
        readOnlyStyle.setPaddingLeft(AppTheme.getDefaultSpacing());
        readOnlyStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);

        this._readyOnlyIcon.applyStyle(readOnlyStyle);

        // applyStyle must run after the container, text field and disclosure exist, because it
        // dereferences all three. setReadOnly(false) then starts the form editable, with the
        // disclosure shown and the read-only icon gone.
        applyStyle(cf.create(ListSelectionFormStyle.class));

        setReadOnly(false);
    }
    
    @Override
    public void applyStyle(ListSelectionFormStyle style)
    {
        this._container.applyStyle(style.getContainerStyle());
        this._editText.applyStyle(style.getEditTextStyle());
        this._disclosure.applyStyle(style.getDisclosureStyle());
    }

    @Override
    public void setListener(final ListSelectionListener listener)
    {
        this._listener = listener;
    }
    
    @Override
    public View getRoot()
    {
        return this._container.getRoot();
    }
    
    @Override
    public void setVisibility(final int visibility)
    {
        this._container.setVisibility(visibility);
    }
    
    @Override
    public int getVisibility()
    {
        return this._container.getVisibility();
    }
    
    @Override
    public void setReadOnly(final boolean readOnly)
    {
        // A disabled root does not deliver clicks, so the spinner cannot be opened while the form
        // is read-only. The disclosure and the read-only icon swap visibility, so exactly one of
        // them shows.
        this._container.getRoot().setEnabled(!readOnly);
        this._disclosure.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        this._readyOnlyIcon.setVisibility(readOnly ? View.VISIBLE : View.GONE);
    }
    
    @Override
    public void setName(final CharSequence name)
    {
        this._editText.setName(name);
    }
    
    @Override
    public void setName(final int resId)
    {
        setName(this._context.getString(resId));
    }
    
    @Override
    public void setOptions(final List<CharSequence> options)
    {
        setOptions(options, null);
    }
    
    @Override
    public void setOptions(final List<CharSequence> options, final CharSequence prompt)
    {
        // The options are copied before addPrompt inserts the prompt, so _options holds only the
        // caller's entries. addPrompt gets a copy, so the caller's list stays as it is.
        this._options.clear();
        this._options.addAll(options);

        final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(_context, R.layout.spinner_item, addPrompt(new ArrayList<>(options), prompt));

        adapter.setDropDownViewResource(R.layout.select_dialog_singlechoice);
        this._spinner.setSkipFirstEntry(true);
        this._spinner.setAdapter(adapter);
        
        // A position set before any options were loaded is only stored, and it is applied here
        // once the new adapter is in place. A form that was never given a position keeps the
        // spinner's own default.
        if (this._lastValue != NO_SELECTION)
        {
            setSelectedPosition(this._lastValue);
        }
    }
    
    @Override
    public void setSelectedPosition(final int position)
    {
        // _lastValue is stored before the spinner moves, so an onItemSelected for this same
        // position finds no change and the listener is not called for a position set in code. With
        // no options yet, only the stored value changes, and setOptions applies it later.
        this._lastValue = position;

        if (!this._options.isEmpty())
        {
            this._spinner.setSelection(position);
            displaySelectionText();
        }
    }
    
    @Override
    public int getSelectedPosition()
    {
        return this._spinner.getSelectedItemPosition();
    }
    
    @Override
    public void setHelperText(final CharSequence helperText)
    {
        this._spinner.setHeaderText(helperText);
    }
    
    @Override
    public void onClick(final View v)
    {
        this._spinner.performClick();
    }
    
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        displaySelectionText();
        notifyListener();
    }
    
    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
        // Puts the spinner back at NO_SELECTION, so the text field is cleared and the listener
        // hears NO_SELECTION if a position was selected before.
        this._spinner.setSelection(NO_SELECTION);
        displaySelectionText();
        notifyListener();
    }
    
    private void notifyListener()
    {
        final int value = getSelectedPosition();
        
        // Example: with _lastValue at 2 and the spinner now at 3, onInputChanged(this, 3) is
        // called, and a second report at 3 calls nothing. _lastValue is updated even when no
        // listener is set.
        if ((this._listener != null) && (this._lastValue != value))
        {
            this._listener.onInputChanged(this, value);
        }
        
        this._lastValue = value;
    }
    
    private List<CharSequence> addPrompt(final List<CharSequence> options, final CharSequence prompt)
    {
        // A null prompt becomes an empty string, so index 0 of the adapter list always holds a
        // prompt entry. The given list itself is changed and returned.
        final CharSequence noSelection = prompt == null ? "" : prompt;
        options.add(0, noSelection);
        
        return options;
    }
    
    private void displaySelectionText()
    {
        // NO_SELECTION clears the field, and any other position is looked up in _options.
        final CharSequence text = getSelectedPosition() == NO_SELECTION ? "" : this._options.get(getSelectedPosition());
        this._editText.setText(text);
    }
}
