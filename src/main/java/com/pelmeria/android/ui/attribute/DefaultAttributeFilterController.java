/*
 * Connects an AttributeFilterUI to one Attribute and keeps the row's text, choose button and cross
 * in step with the attribute's selection. assemble creates the UI and its two click listeners, and
 * init must follow it before any other call, because the remaining methods dereference the
 * attribute. A row click opens a modal dialog that holds a
 * SingleSelectionEditFilterViewController, and when that navigation is destroyed, updateText
 * re-reads the selection. A cross click resets the selection and refreshes the row. When a search
 * model was given, it also reports the removal to that model.
 */
package com.pelmeria.android.ui.attribute;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.LifecycleListener;
import com.pelmeria.android.common.dialog.ModalNavigationController;
import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.search.attribute.SingleSelectionEditFilterViewController;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeObserver;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelData;
import com.pelmeria.android.component.search.attribute.model.AttributeTrackingInformation;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Default behaviour for an {@link AttributeFilterUI}
 */
@Product(path = "commerce", productId = AttributeFilterController.class)
public class DefaultAttributeFilterController implements AttributeFilterController, ComponentAssembly {

    /**
     * Created in assemble, and every other method assumes it exists.
     */
    private AttributeFilterUI _attributeFilterUI;

    @Inject
    private Context _context;
    /**
     * Null when the three-argument init is used. Cross clicks then skip the search-model report,
     * and the dialog's view controller is built with null.
     */
    private AttributeSearchModelData<?> _attributeSearchModel;
    private Attribute _attribute;
    private EventHandler _eventHandler;
    private ActivityBase _activity;
    /**
     * Optional. updateText notifies it on every call when it is set, so an observer set before
     * init already hears about the initial state.
     */
    private AttributeObserver _attributeObserver;

    @Override
    public void assemble(ComponentFactory componentFactory, AssemblyContext assemblyContext) {
        _attributeFilterUI = componentFactory.create(AttributeFilterUI.class);
        // The row starts in the same no-selection state that clearSelection produces.
        _attributeFilterUI.setChooseButtonVisible(true);
        _attributeFilterUI.setCrossVisible(false);
        _attributeFilterUI.setOnClickListener(new OnAttributeClickListener());
        _attributeFilterUI.setOnCrossClickListener(new OnCrossClickListener());
    }

    @Override
    public void init(ActivityBase activityBase, EventHandler eventHandler, Attribute attribute) {
        init(activityBase, eventHandler, null, attribute);
    }

    @Override
    public void init(ActivityBase activityBase, EventHandler eventHandler, AttributeSearchModelData<?> searchModel, Attribute attribute) {
        _activity = activityBase;
        _eventHandler = eventHandler;
        _attributeSearchModel = searchModel;
        _attribute = attribute;
        _attributeFilterUI.setTitle(_attribute.getTitle());
        // Clears the row first, and updateText then switches to the selection text if the
        // attribute already has selected values with a non-empty description.
        clearSelection();
        updateText();
    }

    @Override
    public void setAttributeObserver(AttributeObserver attributeObserver) {
        _attributeObserver = attributeObserver;
    }

    @Override
    public ComponentUI getAttributeFilter() {
        return _attributeFilterUI;
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        _attributeFilterUI.setEnabled(isEnabled);
        // When enabled, exactly one of choose and cross shows, chosen by hasSelectedValues. When
        // disabled, both are hidden.
        _attributeFilterUI.setChooseButtonVisible(isEnabled && !_attribute.hasSelectedValues());
        _attributeFilterUI.setCrossVisible(isEnabled && _attribute.hasSelectedValues());
    }

    @Override
    public void reset() {
        // Only resets the attribute and clears the row. It neither calls updateText nor reports to
        // the search model, so the observer is not notified.
        _attribute.resetSelection(true);
        clearSelection();
    }

    @Override
    public Attribute getAttribute() {
        return _attribute;
    }

    private void updateText() {
        // An empty description is treated like no selection. For example, a selected attribute
        // whose getSelectionDescription returns an empty string still shows the choose button.
        String text = "";
        if (_attribute.hasSelectedValues()) {
            text = _attribute.getSelectionDescription();
        }
        if (TextUtils.isEmpty(text)) {
            clearSelection();
        } else {
            setSelection(text);
        }
        // The observer is notified whether or not the text changed.
        if (_attributeObserver != null) {
            _attributeObserver.onAttributeUpdated(_attribute);
        }
    }

    private void clearSelection() {
        _attributeFilterUI.setTextVisible(false);
        _attributeFilterUI.setChooseButtonVisible(true);
        _attributeFilterUI.setCrossVisible(false);
    }

    private void setSelection(String selectionDescription) {
        _attributeFilterUI.setTextVisible(true);
        _attributeFilterUI.setText(selectionDescription);
        _attributeFilterUI.setChooseButtonVisible(false);
        _attributeFilterUI.setCrossVisible(true);
    }

    private class OnCrossClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The attribute is reset before it is passed to the tracking information and to
            // didChangeAttribute.
            _attribute.resetSelection();
            updateText();
            if (_attributeSearchModel != null) {
                TrackContext trackContext = _attributeSearchModel.getTrackContext();
                TrackCategory trackCategory = _attributeSearchModel.getTrackCategory();
                AttributeTrackingInformation tracking = new AttributeTrackingInformation(trackCategory, trackContext, TrackAction.RemoveFilter, _attribute, true);
                _attributeSearchModel.didChangeAttribute(_attribute, tracking);
            }
        }
    }

    private class OnAttributeClickListener implements View.OnClickListener, LifecycleListener {

        @Override
        public void onClick(View source) {
            // A fresh view controller and navigation controller are built on every click.
            SingleSelectionEditFilterViewController filterInputController = new SingleSelectionEditFilterViewController(_attributeSearchModel, _attribute);
            NavigationController navigationController = new ModalNavigationController();
            navigationController.setBackNavigationIconMode(2);
            ViewControllerDialog.build(_activity, _eventHandler, navigationController).show();
            navigationController.addViewController(filterInputController);
            // This listener ties the dialog back to the row. Only onDestroy acts, and it refreshes
            // the text from the attribute.
            navigationController.addOnAppearanceListener(this);
        }

        @Override
        public void onAppear() {
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public void onDisappear() {
        }

        @Override
        public void onDestroy() {
            updateText();
        }
    }
}
