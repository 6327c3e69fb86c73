/*
 * Shows the position remark as secondary text of at most two lines, cut with an ellipsis at the
 * end. When the remark is null or empty, it shows the position_text string resource instead. It
 * registers itself as the view model listener of the current EditTextModel and refreshes on every
 * change. A click sends an EditPositionTextEvent carrying that model, but only when both a handler
 * and a model are set.
 */
package com.pelmeria.android.component.common.picker.remark;

import android.text.TextUtils;

import com.pelmeria.android.common.lists.items.edittext.EditTextModel;
import com.pelmeria.android.component.common.positionedit.event.EditPositionTextEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.utils.ui.ViewModel;
import com.pelmeria.utils.ui.ViewModelListener;

/**
 * The remark text, or the label "position text" while there is none.
 */
@Product(path = "commerce", productId = QuantityPickerRemarkItem.class)
public class DefaultQuantityPickerRemarkItem implements QuantityPickerRemarkItem, ComponentAssembly, ViewModelListener {
	private TextUI _textUI;
	private EventHandler _eventHandler;
	private EditTextModel _model;

	@Override
	public void assemble(ComponentFactory factory, AssemblyContext context) {
		TextStyle style = factory.create(SecondaryTextStyle.class);
		style.setPadding(new Padding(8.0f, 16.0f));
		style.setMaxLines(2);
		style.setEllipsize(TextUtils.TruncateAt.END);
		_textUI = factory.create(TextUI.class);
		_textUI.applyStyle(style);
		// The click is ignored until both a handler and a model have been set, so no event is sent
		// with a null model.
		_textUI.getRoot().setOnClickListener(v -> {
			if (_eventHandler != null && _model != null) {
				_eventHandler.handleEvent(new EditPositionTextEvent(_model));
			}
		});
		// This shows the fallback label right after assembly, before any model is set.
		update();
	}

	@Override
	public ComponentUI getComponent() {
		return _textUI;
	}

	@Override
	public void setEventHandler(EventHandler eventHandler) {
		_eventHandler = eventHandler;
	}

	@Override
	public void setPositionTextModel(EditTextModel positionTextModel) {
		if (_model != null) {
			// The listener on the old model is cleared, so that model's edits no longer change
			// this text.
			_model.setViewModelListener(null);
		}
		_model = positionTextModel;
		// A null model is allowed and brings the fallback label back.
		if (_model != null) {
			_model.setViewModelListener(this);
		}
		update();
	}

	@Override
	public void onViewModelChanged(ViewModel viewModel) {
		update();
	}

	private void update() {
		// With no model the value is null, which the check below treats like an empty remark.
		String value = _model != null ? _model.getValue() : null;
		if (TextUtils.isEmpty(value)) {
			_textUI.setText(R.string.position_text);
		} else {
			_textUI.setText(value);
		}
	}
}
