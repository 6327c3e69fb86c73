/*
 * Shows a swipeable pager of news entries whose IDs and starting index arrive as intent extras.
 * onCreateView builds the pager, its adapter and a circle indicator, then starts loading the
 * entries into a NewsEntryEntityList that this controller observes. The first non-empty list
 * update fills the adapter, jumps to the initial index and sets the title. After that, page
 * selections reported through the indicator update the title and record an analytics view for the
 * selected entry. Tapping the root view navigates back.
 */
package com.pelmeria.android.component.news;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.NewsEntryViewPager;
import androidx.viewpager.widget.ViewPager;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.shop.news.NewsEntry;
import com.pelmeria.android.model.shop.news.NewsEntryEntityList;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.android.ui.viewpager.indicator.CirclePageIndicator;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = NewsEntryViewController.class)
public class NewsEntryViewController extends ViewControllerBase
        implements ViewPager.OnPageChangeListener, EntityListObserver<NewsEntry> {

    /**
     * Intent extra keys: the IDs are read as a serializable Ident array (empty if absent) and the
     * index as an int (0 if absent).
     */
    public static final String NEWS_ENTRY_IDS = "newEntryIDs";
    public static final String NEWS_ENTRY_INITIAL_INDEX = "newEntryInitialIndex";

    private NewsEntryViewPager _viewPager;
    private NewsEntryPagerAdapter _adapter;
    /**
     * Page to show once the entries arrive; read in onCreateView and applied in
     * onEntityListUpdated.
     */
    private int _initialIndex;
    private CirclePageIndicator _flowIndicator;

    public NewsEntryViewController() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        _adapter = new NewsEntryPagerAdapter(getContext(), this);

        _initialIndex = IntentUtil.getInt(getIntent(), NEWS_ENTRY_INITIAL_INDEX, 0);
        Ident[] newsEntryIds = IntentUtil.getSerializableExtra(getIntent(), NEWS_ENTRY_IDS, new Ident[0]);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View root =
                layoutInflater.inflate(R.layout.news_entry_view_pager, null);
        _viewPager = root.findViewById(R.id.viewpager);
        // Keeps up to six pages on each side of the current one alive, so nearby entries are not
        // rebuilt while swiping back and forth.
        _viewPager.setOffscreenPageLimit(6);
        _viewPager.setAdapter(_adapter);

        _flowIndicator = root.findViewById(R.id.circleIndicator);
        // The page-change listener is registered on the indicator, not directly on the pager.
        _flowIndicator.setOnPageChangeListener(this);
        _flowIndicator.setViewPager(_viewPager);

        // load the news entries for the given IDs
        NewsEntryEntityList newsEntryIdList = new NewsEntryEntityList(newsEntryIds);
        newsEntryIdList.addObserver(this, true);

        // close screen when clicking on the view
        root.setOnClickListener(view -> getNavigationController().back());

        return root;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateTitle(position);
        trackAppView(position);
    }

    @Override
    public void onEntityListUpdated(EntityList<NewsEntry> list) {
        // Empty updates are ignored and the observer stays registered; the first non-empty one
        // detaches it, so later list changes no longer reach the adapter.
        if (!list.getEntities().isEmpty()) {
            list.removeObserver(this);
            _adapter.setNewsEntries(list.getEntities());
            // Jumps without animation, and the title is set directly here rather than waiting for
            // onPageSelected.
            _viewPager.setCurrentItem(_initialIndex, false);
            updateTitle(_initialIndex);
        }
    }

    private void trackAppView(int position) {
        NewsEntry newsEntry = _adapter.getItem(position);
        if (newsEntry != null) {
            getApp().getTracker().trackAppViewForNews(TrackCategory.News, TrackContext.News, newsEntry.getId());
        }
    }

    /**
     * Returns null when the pager has no adapter, the position has no entry or the entry is not
     * available; updateTitle passes that null on to setTitle.
     */
    private String getNewsEntryTitleForPosition(int position) {
        String title = null;
        NewsEntryPagerAdapter adapter = (NewsEntryPagerAdapter) _viewPager.getAdapter();
        if (adapter != null) {
            NewsEntry newsEntry = adapter.getItem(position);
            if (newsEntry != null && newsEntry.isAvailable()) {
                title = newsEntry.getTitle();
            }
        }

        return title;
    }

    private void updateTitle(int position) {
        // On tablets the title is never changed here.
        if (!getApp().isTablet()) {
            setTitle(getNewsEntryTitleForPosition(position));
        }
    }
}
