/*
 * Abstract base for one search attribute: it holds the attribute's id, title, priority, master and
 * enabled flags and its occurrence count for unspecified values, and passes changes on through two
 * channels. Observers registered on the internal Observable hear about enabled and count changes,
 * and every notification hands them this attribute. A single selection listener is told about
 * selection changes when a caller asks for it now. Equality and hashing use only the id, with
 * equality also requiring the same concrete class.
 */
package com.pelmeria.android.component.search.attribute.model;

import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.selection.SelectionChangedListener;
import com.pelmeria.android.model.selection.SelectionModel;

/**
 * The base class for every class that can be registered with the {@link AttributeSearchModel}.
 */
public abstract class Attribute implements SelectionChangedListener<Value> {

    private final short _attributeId;
    private int _occurrenceCountForUnspecified;
    private int _priority;
    private boolean _isMaster;
    private String _title;
    private boolean _isEnabled;

    private final Observable<AttributeObserver> _observable;
    private AttributeSelectionChangedListener _attributeSelectionChangedListener;

    public Attribute(short attributeId, String title) {
        _attributeId = attributeId;
        _title = title;
        // The notifier ignores the what and data arguments, so every notification delivers only
        // this attribute to onAttributeUpdated.
        _observable = new Observable<>((observer, what, data) -> observer.onAttributeUpdated(Attribute.this));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Instances of two different subclasses are never equal, even when their ids match;
        // hashCode uses only the id, so equal objects still share a hash.
        if (getClass() != obj.getClass())
            return false;
        Attribute other = (Attribute) obj;
        if (_attributeId != other._attributeId)
            return false;
        return true;
    }

    public void adoptObservers(Attribute other) {
        // Takes over the observers registered on other's Observable, so they keep hearing updates
        // through this instance.
        _observable.adoptObservers(other._observable);
    }

    public void addObserver(AttributeObserver attributeObserver, boolean doNow) {
        _observable.addObserver(attributeObserver);
        // With doNow the new observer is called once synchronously with the current state, on top
        // of any later posted notifications.
        if (doNow)
            attributeObserver.onAttributeUpdated(this);
    }

    public short getAttributeId() {
        return _attributeId;
    }

    public int getPriority() {
        return _priority;
    }

    public String getTitle() {
        return _title;
    }

    public boolean isEnabled() {
        return _isEnabled;
    }

    public boolean isMaster() {
        return _isMaster;
    }

    public int getOccurrenceCountForUnspecified() {
        return _occurrenceCountForUnspecified;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash is 31 + id, so attribute id 5 hashes to 36; the short widens to int before the
        // arithmetic.
        result = prime * result + _attributeId;
        return result;
    }

    public void notifySelectionChangedListener() {
        // Only one selection listener is kept; with none set this does nothing.
        if (_attributeSelectionChangedListener != null) {
            _attributeSelectionChangedListener.onSelectionChanged(this);
        }
    }

    @Override
    public void onSelectionChanged(SelectionModel<Value> valueSelection, boolean doNow) { }

    public void removeObserver(AttributeObserver observer) {
        _observable.removeObserver(observer);
    }

    public void resetSelection() {
        resetSelection(true);
    }

    /**
     * The base version clears no state itself; it only logs when debug logging is on and informs
     * the selection listener if doNow is true, so removeAttributeFilters can pass false and report
     * a whole batch once.
     */
    public void resetSelection(boolean doNow) {
        if (App.LOG_DEBUG) Log.d("IFXShopAttributeSearch", "Removing attribute '" + getTitle() + "'");

        notifySelectionChanged(doNow);
    }

    public abstract String getSelectionDescription();

    public void setEnabled(boolean enabled) {
        // Observers are notified only on an actual change, so setting the same value twice posts
        // nothing.
        if (_isEnabled != enabled) {
            _isEnabled = enabled;
            postNotifyObservers();
        }
    }

    public void setMaster(boolean isMaster) {
        _isMaster = isMaster;
    }

    public void setOccurrenceCountForUnspecified(int occurrenceCountForUnspecified) {
        // As with setEnabled, an unchanged count posts no notification.
        if (_occurrenceCountForUnspecified != occurrenceCountForUnspecified) {
            _occurrenceCountForUnspecified = occurrenceCountForUnspecified;
            postNotifyObservers();
        }
    }


    public void setPriority(int priority) {
        _priority = priority;
    }

    public void setSelectionChangedListener(AttributeSelectionChangedListener selectionChangedListener) {
        _attributeSelectionChangedListener = selectionChangedListener;
    }

    public void setTitle(String title) {
        _title = title;
    }

    @Override
    public String toString() {
        return "Attribute [attributeId=" + _attributeId + ", title=" + _title + ", isMaster="
                + _isMaster + ", priority=" + _priority + "]";
    }

    /**
     * Empty hook in the base class.
     */
    public void setUseExtendedTitle() {}

    public abstract boolean hasSelectedValues();

    protected void notifySelectionChanged(boolean doNow) {
        // doNow false suppresses the listener call completely; nothing is queued for later.
        if (doNow)
            notifySelectionChangedListener();
    }

    protected void postNotifyObservers() {
        // The what code 0 is ignored by the notifier installed in the constructor.
        _observable.postNotifyObservers(0);
    }

}
