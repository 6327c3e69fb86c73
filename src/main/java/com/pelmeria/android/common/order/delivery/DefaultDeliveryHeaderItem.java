/*
 * Builds a delivery header row: a full-width frame wrapping a padded vertical column with a
 * primary-style title over a secondary-style subtitle. assemble must run first, since it creates
 * every view that getView and setModel use. setModel stores the model that taps read, hides a null
 * subtitle and makes the column clickable only when the model has an event. Taps go to whichever
 * event handler was set last.
 */
package com.pelmeria.android.common.order.delivery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.event.EventSource;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.PrimaryTextStyle;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.android.util.DebouncingClickListener;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Title over subtitle. A tap on a row whose model has an event hands that event to the handler. The
 * listener sits on the inner column, because the list sets its own on the row's root.
 */
@Product(path = "commerce", productId = DeliveryHeaderItem.class)
public class DefaultDeliveryHeaderItem implements DeliveryHeaderItem, EventSource, ComponentAssembly {

    /**
     * The frame is the root handed out by getView; the column inside it holds the click listener.
     */
    private FrameLayoutUI _frame;
    private LinearLayoutUI _container;
    private TextUI _title;
    private TextUI _subtitle;
    private EventHandler _eventHandler;
    /**
     * Read at tap time rather than captured in the listener, so a reused row raises the event of
     * the model it shows now.
     */
    private DeliveryHeaderItemModel _model;

    @Override
    public void assemble(ComponentFactory factory, AssemblyContext context) {
        _frame = factory.create(FrameLayoutUI.class);
        FrameLayoutStyle frameStyle = factory.create(FrameLayoutStyle.class);
        frameStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        _frame.applyStyle(frameStyle);
        _container = factory.create(LinearLayoutUI.class);
        LinearLayoutStyle style = factory.create(LinearLayoutStyle.class);
        style.setOrientation(LinearLayout.VERTICAL);
        style.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        style.setPadding(AppTheme.getDefaultPadding());
        _container.applyStyle(style);

        _title = factory.create(TextUI.class);
        _title.applyStyle(factory.create(PrimaryTextStyle.class));
        _container.addElement(_title);
        _subtitle = factory.create(TextUI.class);
        _subtitle.applyStyle(factory.create(SecondaryTextStyle.class));
        _container.addElement(_subtitle);
        _frame.addChild(_container);

        _container.getRoot().setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                // Each tap checks model, event and handler, so a tap before setModel or
                // setEventHandler, or on a model without an event, does nothing.
                if (_model != null && _model.event != null && _eventHandler != null) {
                    _eventHandler.handleEvent(_model.event);
                }
            }
        });
    }

    @Override
    public View getView() {
        return _frame.getRoot();
    }

    @Override
    public void setModel(DeliveryHeaderItemModel model) {
        _model = model;
        _title.setText(model.title);
        _subtitle.setText(model.subtitle);
        // GONE rather than INVISIBLE, so a row without a subtitle shrinks to the title's height.
        _subtitle.getRoot().setVisibility(model.subtitle != null ? View.VISIBLE : View.GONE);
        // setOnClickListener in assemble makes the column clickable, so this is reset for each
        // model; without an event the column takes no tap.
        _container.getRoot().setClickable(model.event != null);
    }

    @Override
    public void setEventHandler(EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }
}
