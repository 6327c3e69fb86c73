/*
 * Feeds a ViewPager with one page per news entry. setNewsEntries replaces the entry list and
 * notifies the pager. instantiateItem builds a cell from the factory and binds it to the entry's
 * observable. destroyItem and isViewFromObject match pages to cells through the cell's view.
 */
package com.pelmeria.android.component.news;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.news.NewsEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * One {@link NewsEntryPage} per news entry.
 */
public class NewsEntryPagerAdapter extends PagerAdapter {

    private final NewsEntryPage.NewsEntryCellFactory _cellFactory;
    private final List<NewsEntry> _newsEntries = new ArrayList<>();

    public NewsEntryPagerAdapter(Context context, EventHandler eventHandler) {
        _cellFactory = new NewsEntryPage.NewsEntryCellFactory(context, eventHandler);
    }

    public void setNewsEntries(List<NewsEntry> newsEntries) {
        _newsEntries.clear();
        _newsEntries.addAll(newsEntries);
        notifyDataSetChanged();
    }

    /**
     * Null for a position without an entry.
     */
    public NewsEntry getItem(int position) {
        return position >= 0 && position < _newsEntries.size() ? _newsEntries.get(position) : null;
    }

    @Override
    public int getCount() {
        return _newsEntries.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild its pages after
        // notifyDataSetChanged, so pages built for a replaced list are not kept.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Cell page = _cellFactory.createCell(0);
        page.setCellModel(_newsEntries.get(position).getObservable());
        container.addView(page.getView());
        // The cell itself is the page key; destroyItem and isViewFromObject cast it back to Cell
        // to reach its view.
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(((Cell) object).getView());
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((Cell) object).getView() == view;
    }
}
