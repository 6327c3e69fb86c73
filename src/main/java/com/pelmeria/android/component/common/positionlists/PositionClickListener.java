/*
 * Handles taps on position list rows. In edit mode a tap toggles the row's selection. Otherwise a
 * standard article opens its article page and a configurable article opens its editor, both
 * through the navigation controller with the current track context. After each such tap, further
 * taps are ignored for 250 ms.
 */
package com.pelmeria.android.component.common.positionlists;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.articleconfigurator.event.EditConfigArticlePositionEvent;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.model.user.position.validation.PositionValidity;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

public class PositionClickListener implements AdapterView.OnItemClickListener {
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;
    /**
     * Milliseconds during which further non-edit taps are ignored.
     */
    private static final int LOCK_TIME_CLICK_LISTENER = 250;
    protected Context _context;
    protected NavigationController _navController;

    protected App _app;
    protected TrackContext _trackContext;
    /**
     * Set after a handled tap and reset by a delayed callback; it is not used in edit mode.
     */
    private boolean _onClickLocked;

    public PositionClickListener(App app, Context context, NavigationController navController, TrackContext trackContext) {
        _app = app;
        _context = context;
        _navController = navController;
        _trackContext = trackContext;
    }

	@Override
	public void onItemClick(AdapterView<?> av, View view, int position, long id) {
		if (LOG_DEBUG)
			Log.d("IFXShop", "PositionClickListener.onItemClick(): position=" + position);

        final PositionListView positionListView = (PositionListView) av;
        // An empty list ignores taps entirely.
        if (positionListView.isEmpty())
            return;

        final boolean editMode = positionListView.isEditMode();
        final Position selectedPosition = positionListView.getPosition(position);
        final PositionListSelectionModel model = positionListView.getSelectionModel();

        if (selectedPosition != null) {
            if (editMode) {
                // Selection is toggled by position id and is not subject to the tap lock.
                model.toggleSelection(selectedPosition.getId());
            } else {
                if (selectedPosition instanceof StandardArticlePosition) {
                    if (!_onClickLocked) {
                        handleArticlePositionClick((StandardArticlePosition) selectedPosition, editMode, model);
                        // The lock is applied even when the handler returned early, for example
                        // after showing a toast.
                        lockClickLister();
                    }
                } else if (selectedPosition instanceof ConfigArticlePosition) {
                    if (!_onClickLocked) {
                        handleConfigArticlePositionClick((ConfigArticlePosition) selectedPosition, editMode, model);
                        lockClickLister();
                    }
                } else if (LOG_DEBUG) {
                    Log.w("IFXShop", "PositionClickListener.onItemClick(): unsupported position type " + selectedPosition.getClass().getName());
                }
            }
        }
    }

    public void setNavigationController(NavigationController navController) {
        _navController = navController;
    }

    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }

    /**
     * From onItemClick editMode is always false, so a missing or failed article shows a toast and
     * stops.
     */
    protected void handleArticlePositionClick(final StandardArticlePosition articlePosition, boolean editMode, PositionListSelectionModel model) {
        Article article = articlePosition.getArticle();
        if (article == null || article.hasError()) {
            if (!editMode) {
                Toast.makeText(_context, R.string.article_no_longer_available, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Only available positions marked VALID open the article; any other case does nothing.
        if (articlePosition.isAvailable() && articlePosition.getValidity() == PositionValidity.VALID) {
            OpenArticleEvent articleEvent = new OpenArticleEvent(articlePosition.getArticleId());
            articleEvent.setTrackContext(_trackContext);
            _navController.handleEvent(articleEvent);
        }
    }

    protected void handleConfigArticlePositionClick(final ConfigArticlePosition configArticlePosition, boolean editMode, PositionListSelectionModel model) {
        Article article = configArticlePosition.getArticle();
        // A missing or locked article is ignored without feedback.
        if (article == null || article.isLocked()) {
            return;
        }

        if (configArticlePosition.getValidity() == PositionValidity.VALID) {
            EditConfigArticlePositionEvent articleEvent = new EditConfigArticlePositionEvent(configArticlePosition);
            articleEvent.setTrackContext(_trackContext);
            _navController.handleEvent(articleEvent);
        }
    }

    protected void lockClickLister() {
        _onClickLocked = true;
        // The callback runs on the looper of the calling thread, and after 250 ms taps are
        // accepted again.
        new Handler().postDelayed(() -> _onClickLocked = false, LOCK_TIME_CLICK_LISTENER);
    }
}
