package com.pelmeria.android.ui.recycler.adapter.layoutmanager;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical linear layout for rows of different heights. The scroll offset and range are summed
 * from the heights of the rows laid out so far, rows not yet seen count with the average height,
 * so the scroll bar does not jump between tall and short rows.
 */
public class VaryingItemHeightVerticalLinearLayoutManager extends LinearLayoutManager {
    private final SparseIntArray _heights = new SparseIntArray();

    public VaryingItemHeightVerticalLinearLayoutManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            _heights.put(getPosition(child), getDecoratedMeasuredHeight(child));
        }
    }

    private int heightOf(int position, int average) {
        return _heights.get(position, average);
    }

    private int averageHeight() {
        if (_heights.size() == 0) {
            return 0;
        }
        long sum = 0;
        for (int i = 0; i < _heights.size(); i++) {
            sum += _heights.valueAt(i);
        }
        return (int) (sum / _heights.size());
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        if (first == null) {
            return 0;
        }
        int average = averageHeight();
        int offset = -getDecoratedTop(first);
        for (int position = getPosition(first) - 1; position >= 0; position--) {
            offset += heightOf(position, average);
        }
        return offset;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        int average = averageHeight();
        int range = 0;
        for (int position = 0; position < state.getItemCount(); position++) {
            range += heightOf(position, average);
        }
        return range;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }
}
