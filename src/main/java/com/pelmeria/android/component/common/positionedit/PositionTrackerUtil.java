/*
 * Sends analytics events for a position's article. The two public entry points choose either an
 * edit action or an export-to-basket action, and a shared helper looks up the article id, takes
 * the tracker from the App instance and reports the position's quantity. Positions whose type
 * carries no article id are logged and not tracked.
 */
package com.pelmeria.android.component.common.positionedit;

import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.service.analytics.Tracker;

public class PositionTrackerUtil {

    public static void trackEditPositionEvent(Position position, TrackCategory trackCategory, TrackContext trackContext) {
        trackPosition(TrackAction.PositionEdit, position, trackCategory, trackContext);
    }

    public static void trackExportToBasketEvent(Position position, TrackCategory trackCategory, TrackContext trackContext) {
        trackPosition(TrackAction.ExportToBasket, position, trackCategory, trackContext);
    }

    /**
     * Returns the article id for the two position types that carry one; any other type is logged
     * as a warning and yields null, which trackPosition uses to skip the event.
     */
    private static Ident getArticleId(Position position) {
        if (position instanceof StandardArticlePosition) {
            return ((StandardArticlePosition)position).getArticleId();
        } else if (position instanceof ConfigArticlePosition) {
            return ((ConfigArticlePosition)position).getArticleId();
        } else {
            Log.w("IFXShop", "PositionTrackerUtil(): Position of type " + position.getClass().getSimpleName() + " not trackable.");
            return null;
        }
    }

    private static void trackPosition(TrackAction action, Position position, TrackCategory category, TrackContext context) {
        Tracker tracker = App.getInstance().getTracker();
        Ident articleId = getArticleId(position);
        // Without an id no event is sent, so an untrackable position leaves only the log line
        // behind.
        if (articleId != null) {
            tracker.trackEvent(category, context, action, articleId, position.getQuantity());
        }
    }
}
