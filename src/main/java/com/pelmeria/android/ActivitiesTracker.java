/*
 * Keeps lists and counts of the activities that are created, started and resumed, and tells
 * listeners when the app moves between foreground and background. The start and stop callbacks ask
 * the app whether it is in the background and post a FOREGROUND or BACKGROUND message through an
 * Observable. That Observable's dispatcher then calls the matching method on each listener.
 * Actions queued before any activity exists run with the first created activity and are then
 * dropped. The lifecycle callbacks and listener methods are synchronized on the tracker, but the
 * count getters and the first-activity action methods are not.
 */
package com.pelmeria.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.core.util.Consumer;

import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.utils.collections.Listeners;
import com.pelmeria.utils.common.IfxAssert;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Asked for its background state on start and stop, and passed to every lifecycle listener.
     */
    private final App _app;

    /**
     * Activities between start and stop, in start order, so the last entry is the most recently
     * started one still running.
     */
    private final List<Activity> _activeActivities = new ArrayList<>();

    private final List<Activity> _createdActivities = new ArrayList<>();

    private final List<Activity> _resumedActivities = new ArrayList<>();

    /**
     * Each counter is changed in the same callback as its matching list.
     */
    private int _createdActivitiesCount = 0;

    private int _startedActivitiesCount = 0;

    private int _resumedActivitiesCount = 0;

    /**
     * Actions waiting for the first created activity; emptied once they have run.
     */
    private final Listeners<Consumer<Activity>> _onFirstActivityReadyActions = new Listeners<>();

    /**
     * The dispatcher checks only for BACKGROUND, so any other message value, this one included,
     * calls the foreground method.
     */
    private static final int MESSAGE_APP_FOREGROUND = 0;

    private static final int MESSAGE_APP_BACKGROUND = 1;

    private final Observable<App.LifecycleListener> _lifecycleListeners;

    public ActivitiesTracker(App app) {
        _app = app;
        // Called once per observer with the posted message; it chooses the listener method and
        // logs which observer is called.
        _lifecycleListeners = new Observable<>(
                (observer, message, data) -> {
                    if (message == MESSAGE_APP_BACKGROUND) {
                        logDebug("ActivitiesTracker.Application entering background " + observer.getClass().getName());
                        observer.onApplicationEnteredBackground(_app);
                    } else {
                        logDebug("ActivitiesTracker.Application entering foreground " + observer.getClass().getName());
                        observer.onApplicationEnteredForeground(_app);
                    }
                });
    }

    /**
     * With no created activity the action is queued. Otherwise it runs at once with the last entry
     * of the created list: with A then B created and neither destroyed, it gets B.
     */
    protected void addOnFirstActivityReadyAction(final Consumer<Activity> action) {
        if (_createdActivitiesCount == 0) {
            _onFirstActivityReadyActions.add(action);
        } else {
            final Activity latestActivity = _createdActivities.get(_createdActivities.size() - 1);
            action.accept(latestActivity);
        }
    }

    /**
     * Only affects actions still queued; ones already run are not undone.
     */
    protected void removeOnFirstActivityReadyAction(final Consumer<Activity> action) {
        _onFirstActivityReadyActions.remove(action);
    }

    @Override
    public synchronized void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
        logDebug("ActivitiesTracker.onActivityCreated " + activity.getClass().getSimpleName() + "  c: " + _createdActivitiesCount + ", s: " + _startedActivitiesCount + ", r: " + _resumedActivitiesCount);
        _createdActivities.add(activity);
        // Only the step from zero to one created activity runs the queue, and clearing it
        // afterwards means each queued action runs once. If every activity is destroyed and a new
        // one is created, the count reaches one again and any actions queued in the meantime run.
        if (++_createdActivitiesCount == 1) {
            _onFirstActivityReadyActions.notify(action -> action.accept(activity));
            _onFirstActivityReadyActions.clear();
        }
    }

    @Override
    public synchronized void onActivityStarted(final Activity activity) {
        logDebug("ActivitiesTracker.onActivityStarted " + activity.getClass().getSimpleName() + "  c: " + _createdActivitiesCount + ", s: " + _startedActivitiesCount + ", r: " + _resumedActivitiesCount);
        _activeActivities.add(activity);
        // Read before the started count goes up, so foreground is posted only if the app said it
        // was in the background before this start.
        final boolean shouldNotifyObserversWeFinishedWithBackground = _app.isInBackground();
        ++_startedActivitiesCount;
        if (shouldNotifyObserversWeFinishedWithBackground)
            _lifecycleListeners.postNotifyObservers(MESSAGE_APP_FOREGROUND);
    }

    @Override
    public synchronized void onActivityResumed(final Activity activity) {
        logDebug("ActivitiesTracker.onActivityResumed " + activity.getClass().getSimpleName() + "  c: " + _createdActivitiesCount + ", s: " + _startedActivitiesCount + ", r: " + _resumedActivitiesCount);
        _resumedActivities.add(activity);
        ++_resumedActivitiesCount;
    }

    @Override
    public synchronized void onActivityPaused(final Activity activity) {
        logDebug("ActivitiesTracker.onActivityPaused " + activity.getClass().getSimpleName() + "  c: " + _createdActivitiesCount + ", s: " + _startedActivitiesCount + ", r: " + _resumedActivitiesCount);
        _resumedActivities.remove(activity);
        --_resumedActivitiesCount;
    }

    @Override
    public synchronized void onActivityStopped(final Activity activity) {
        logDebug("ActivitiesTracker.onActivityStopped " + activity.getClass().getSimpleName() + "  c: " + _createdActivitiesCount + ", s: " + _startedActivitiesCount + ", r: " + _resumedActivitiesCount);
        _activeActivities.remove(activity);
        --_startedActivitiesCount;
        // Checked after the started count goes down, so it reflects the state once this activity
        // has stopped.
        if (_app.isInBackground())
            _lifecycleListeners.postNotifyObservers(MESSAGE_APP_BACKGROUND);
    }

    @Override
    public void onActivitySaveInstanceState(final Activity activity, final Bundle outState) {}

    @Override
    public synchronized void onActivityDestroyed(final Activity activity) {
        logDebug("ActivitiesTracker.onActivityDestroyed " + activity.getClass().getSimpleName() + "  c: " + _createdActivitiesCount + ", s: " + _startedActivitiesCount + ", r: " + _resumedActivitiesCount);
        _createdActivities.remove(activity);
        --_createdActivitiesCount;
    }

    public synchronized void addLifecycleListener(final App.LifecycleListener observer) {
        _lifecycleListeners.addObserver(observer);
    }

    public synchronized void removeLifecycleListener(final App.LifecycleListener observer) {
        _lifecycleListeners.removeObserver(observer);
    }

    /**
     * Prefers the last resumed activity, then the last started one, and returns null when both
     * lists are empty.
     */
    public synchronized Activity getTopmostActivity() {
        Activity topmostActivity = null;
        // We're trying to simulate Stack behaviour. But we don't
        // actually need a stack. We just need to know which is the top
        // most but we don't really need to pop them.
        // So let's return the last item in any of the array lists.
        if (!_resumedActivities.isEmpty())
            topmostActivity = _resumedActivities.get(_resumedActivities.size() - 1);
        else if (!_activeActivities.isEmpty())
            topmostActivity = _activeActivities.get(_activeActivities.size() - 1);
        return topmostActivity;
    }

    /**
     * These getters are not synchronized, unlike the callbacks that change the counts.
     */
    public int getCreatedActivitiesCount() {
        return _createdActivitiesCount;
    }

    public int getStartedActivitiesCount() {
        return _startedActivitiesCount;
    }

    public int getResumedActivitiesCount() {
        return _resumedActivitiesCount;
    }

    /**
     * Writes under the "IFXShop" tag, and only when IfxAssert.isDebug() returns true.
     */
    private void logDebug(final String message) {
        if (IfxAssert.isDebug())
            Log.d("IFXShop", message);
    }
}
