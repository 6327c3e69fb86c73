package com.pelmeria.android.ifxcore.model;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list of observers, each registered once, that are told about events through a Notifier. The
 * notify methods call the observers on the calling thread, the postNotify methods on the main
 * thread.
 */
public class Observable<L> {

    /**
     * Tells one observer about an event: id says what happened, data carries details.
     */
    public interface Notifier<L> {
        void notifyObserver(L observer, int id, Object data);
    }

    private static Handler _mainHandler;

    private final CopyOnWriteArrayList<L> _observers = new CopyOnWriteArrayList<>();
    private Notifier<L> _notifier;

    public Observable() {
    }

    public Observable(Notifier<L> notifier) {
        _notifier = notifier;
    }

    protected void setNotifier(Notifier<L> notifier) {
        _notifier = notifier;
    }

    public void addObserver(L observer) {
        _observers.addIfAbsent(observer);
    }

    public void removeObserver(L observer) {
        _observers.remove(observer);
    }

    /**
     * Moves the observers of other to this observable.
     */
    public void adoptObservers(Observable<L> other) {
        _observers.addAllAbsent(other._observers);
        other._observers.clear();
    }

    public void notifyObserver(L observer, int id) {
        _notifier.notifyObserver(observer, id, null);
    }

    public void notifyObservers() {
        notifyObservers(0, null);
    }

    public void notifyObservers(int id) {
        notifyObservers(id, null);
    }

    public void notifyObservers(int id, Object data) {
        for (L observer : _observers) {
            // One that an earlier observer removed meanwhile (a screen closed by it) is no longer told.
            if (_observers.contains(observer)) {
                _notifier.notifyObserver(observer, id, data);
            }
        }
    }

    public void postNotifyObservers() {
        postNotifyObservers(0, null);
    }

    public void postNotifyObservers(int id) {
        postNotifyObservers(id, null);
    }

    public void postNotifyObservers(int id, Object data) {
        mainHandler().post(() -> notifyObservers(id, data));
    }

    private static synchronized Handler mainHandler() {
        if (_mainHandler == null) {
            _mainHandler = new Handler(Looper.getMainLooper());
        }
        return _mainHandler;
    }
}
