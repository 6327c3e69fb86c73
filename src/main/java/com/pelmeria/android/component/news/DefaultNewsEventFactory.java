/*
 * Turns a news Action into the app event it triggers, choosing the event class by the action's
 * numeric type. Any result that is trackable gets the News tracking context. createEvent is the
 * entry point, and eventForAction does the mapping; it may return null, which createEvent passes
 * through unchanged. init only stores the context, which getContext hands to subclasses.
 */
package com.pelmeria.android.component.news;

import android.content.Context;
import android.util.Log;

import com.pelmeria.android.component.catalog.event.OpenArticleListEvent;
import com.pelmeria.android.component.externalcall.events.ReconstructArticleEvent;
import com.pelmeria.android.component.externalcall.events.ReconstructDepartmentEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.event.events.OpenPhoneNumberEvent;
import com.pelmeria.android.event.events.OpenUrlEvent;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.android.resources.action.ArticleAction;
import com.pelmeria.android.resources.action.ArticlesAction;
import com.pelmeria.android.resources.action.DepartmentAction;
import com.pelmeria.android.resources.action.TelephoneAction;
import com.pelmeria.android.resources.action.URLAction;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.Product;

@Product(path="commerce", productId = NewsEventFactory.class)
public class DefaultNewsEventFactory implements NewsEventFactory {

    private Context _context;

    @Override
    public Event createEvent(Action action) {
        Event event = eventForAction(action);
        // instanceof is false for null, so a missing event skips tagging and null is returned.
        if (event instanceof TrackableEvent) {
            TrackableEvent trackableEvent = (TrackableEvent) event;
            trackableEvent.setTrackContext(TrackContext.News);
        }
        return event;
    }

    @Override
    public void init(Context context) {
        // Stored only for getContext; the mapping below never reads it.
        _context = context;
    }

    protected Event eventForAction(Action action) {
        Event event = null;

        // Each case casts to one specific Action subclass, so an action whose type code doesn't
        // match its class throws ClassCastException. The first two cases return at once, while the
        // others fall through to the shared return.
        switch (action.getType()) {
            case 11: {
                final DepartmentAction departmentAction = (DepartmentAction) action;
                return new ReconstructDepartmentEvent(departmentAction.getDepartmentId());
            }
            case 0: {
                final ArticleAction articleAction = (ArticleAction) action;
                return new ReconstructArticleEvent(articleAction.getArticleId());
            }
            case 1: {
                final ArticlesAction articlesAction = (ArticlesAction) action;
                event = new OpenArticleListEvent(articlesAction.getArticleIds(), articlesAction.getTitle());
                break;
            }
            case 8: {
                final TelephoneAction telephoneAction = (TelephoneAction) action;
                String phoneNumber = telephoneAction.getNumber();
                event = new OpenPhoneNumberEvent(phoneNumber);
                break;
            }
            case 10: {
                final URLAction documentAction = (URLAction) action;
                final String url = documentAction.getUrl();
                // An empty URL leaves the event null, so nothing opens. The URL must be non-null,
                // because length() is called on it directly.
                if (url.length() > 0) {
                    event = new OpenUrlEvent(url);
                }
                break;
            }
            default: {
                // Unsupported types produce no event.
                Log.e("IFXShop", "Unsupported Action type: " + action.getType());
            }
        }
        return event;
    }

    protected Context getContext() {
        return _context;
    }

}
