/*
 * Hosts a PageView for a Page passed in the launching Intent's extras. onCreate reads the page,
 * article id and tracking context from the extras. onCreateView then builds the PageView from
 * those values. setPage keeps the title and any existing view in step with a new page, and
 * onDestroy releases the view. TrackActionEvents stop here instead of reaching the base handler.
 */
package com.pelmeria.android.component.common.pages;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.resources.page.Page;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.common.IntentUtil;

/**
 * Page view
 */
public class PageViewController extends ViewControllerBase {

	public static final boolean LOG_DEBUG = App.LOG_DEBUG;

	protected Page _page;

	protected Integer _articleId;

	protected TrackContext _trackContext;

	protected PageView _pageView;

	public static final String EXTRA_PAGE = "page";
	public static final String EXTRA_ARTICLE_ID = "articleId";
	public static final String EXTRA_TRACK_CONTEXT = "trackContext";


	@Override
	public boolean handleEvent(Event event) {
		// Returning true marks tracking events as handled, so the base class never sees them;
		// every other event is delegated.
		if (event instanceof TrackActionEvent) {
			return true;
		}
		return super.handleEvent(event);
	}

	@Override
	public void onAppear() {
		super.onAppear();
	}

	@Override
	public void onCreate() {
		initPage();
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		// Uses the page and tracking context read in onCreate, so onCreate must run first; both
		// stay null if the extras were missing.
		PageView pageView = new PageView(getContext(), getNavigationController(), this, _page, _trackContext);
		_pageView = pageView;
		return _pageView;
	}

	@Override
	public void onDestroy() {
		if (_pageView != null) {
			_pageView.destroy();
		}
		super.onDestroy();
	}

	public Integer getArticleId() {
		return _articleId;
	}

	public Page getPage() {
		return _page;
	}

	public void setPage(Page page) {
		_page = page;
		// The page must not be null; a null or empty title leaves the current title in place.
		String title = _page.getTitle();
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}

		// Before onCreateView there is no view yet, and the page reaches it through the
		// constructor instead.
		if(_pageView != null) {
			_pageView.setPage(_page);
		}
	}

	protected void initPage() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle setValuesBundle = intent.getExtras();
			if (setValuesBundle != null) {
				Page page = (Page) setValuesBundle.getSerializable(EXTRA_PAGE);
				if (page != null) {
					setPage(page);
				}

				// Null when the extra is absent.
				_articleId = (Integer) setValuesBundle.getSerializable(EXTRA_ARTICLE_ID);

				// Passes Assortment as the fallback value for the tracking context.
				_trackContext = IntentUtil.getSerializableExtra(intent, EXTRA_TRACK_CONTEXT, TrackContext.Assortment);
			}
		}
	}
}
