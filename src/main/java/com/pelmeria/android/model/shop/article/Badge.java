/*
 * Model for a badge resource, exposing its name plus text and background colors. It is fetched
 * from the core service's registry by ident. State changes flow through a lazily created
 * Observable, which maps them onto BadgeObserver's update and unavailable callbacks. Callers load
 * a badge, then add an observer and read the fields once onBadgeUpdated arrives.
 */
package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.service.core.CoreService;

public class Badge extends ResourceModel<com.pelmeria.android.resources.badge.Badge> {
    private Observable _observable;

    public static class Observable extends ResourceModelObservable<Badge, BadgeObserver> {

        public Observable(Badge model) {
            super(model);
        }

        @Override
        public void notifyModelUpdated(BadgeObserver observer, Badge model) {
            observer.onBadgeUpdated(model);
        }

        @Override
        public void notifyModelUnavailable(BadgeObserver observer, Ident objectId, int state, int error) {
            observer.onBadgeUnavailable(objectId, state, error);
        }
    }

    /**
     * Every state goes to the observable, which picks onBadgeUpdated or onBadgeUnavailable for
     * each observer.
     */
    @Override
    protected void onStateChanged(ResourceModelState state) {
        getObservable().notifyOnStateChanged(state);
    }

    /**
     * The registry may return a model that is still loading. Only its observable is handed back,
     * and no observer is attached here.
     */
    public static Observable load(Ident objectId) {
        Badge badge = (Badge)CoreService.INSTANCE.getModels().getModel(ResourceId.BADGE, objectId);
        return badge.getObservable();
    }

    public void addObserver(BadgeObserver observer, boolean triggerUpdate) {
        getObservable().addObserver(observer, triggerUpdate);
    }

    public int getBackgroundColor() {
        return getInstance().getBackgroundColor();
    }

    public String getName() {
        return getInstance().getName();
    }

    /**
     * Created on first use without synchronization, and reused for all later observers.
     */
    public Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public int getTextColor() {
        return getInstance().getTextColor();
    }

    public void removeObserver(BadgeObserver observer) {
        getObservable().removeObserver(observer);
    }
}
