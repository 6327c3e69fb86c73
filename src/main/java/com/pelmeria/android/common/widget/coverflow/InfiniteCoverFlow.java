/*
 * Lays items out with a horizontal LinearLayoutManager, snaps the nearest item to the center with
 * a LinearSnapHelper, and separates items with an item decoration that reads the spacing on each
 * layout. setAdapter wraps a plain adapter in Cyclic. Cyclic reports Integer.MAX_VALUE items and
 * maps each position back to the wrapped adapter by modulo. setAdapter then scrolls to a position
 * near the middle of that range that maps to item 0. The wrapper forwards every change of the
 * wrapped adapter as a full data change, and an observer here uses that to recenter when the list
 * goes from empty to filled.
 */
package com.pelmeria.android.common.widget.coverflow;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal carousel that snaps its items to the center and wraps around: the adapter's items
 * repeat endlessly in both directions. Items are kept apart by the spacing.
 */
public class InfiniteCoverFlow extends RecyclerView {
    private int _spacing;

    public InfiniteCoverFlow(Context context) {
        this(context, null);
    }

    public InfiniteCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new LinearSnapHelper().attachToRecyclerView(this);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                // Splits the spacing between both sides, e.g. 5 gives 2 left and 3 right, so two
                // neighbours end up 3 + 2 = 5 px apart.
                outRect.left = _spacing / 2;
                outRect.right = _spacing - _spacing / 2;
            }
        });
    }

    /** Space between two items in pixels. */
    public void setSpacing(int spacing) {
        _spacing = spacing;
        invalidateItemDecorations();
    }

    /**
     * Wraps the adapter so its items repeat; the flow starts on the first item in the middle of
     * the repeated range.
     */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setAdapter(Adapter adapter) {
        // A null or an already wrapped adapter is set as is, which keeps a Cyclic from being
        // wrapped twice.
        if (adapter == null || adapter instanceof Cyclic) {
            super.setAdapter(adapter);
            return;
        }
        Cyclic cyclic = new Cyclic(adapter);
        super.setAdapter(cyclic);
        int count = adapter.getItemCount();
        if (count > 0) {
            int middle = Integer.MAX_VALUE / 2;
            // Rounds down to a multiple of count so the first visible item is item 0: with 5
            // items, 1073741823 - 3 = 1073741820, and 1073741820 % 5 = 0.
            scrollToPosition(middle - middle % count);
        }
        cyclic.registerAdapterDataObserver(new AdapterDataObserver() {
            private int _lastCount = count;

            @Override
            public void onChanged() {
                int now = adapter.getItemCount();
                // Recenters only when the list was empty before and this wrapper is still the
                // adapter in use.
                if (_lastCount == 0 && now > 0 && getAdapter() == cyclic) {
                    int middle = Integer.MAX_VALUE / 2;
                    scrollToPosition(middle - middle % now);
                }
                _lastCount = now;
            }
        });
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final class Cyclic extends Adapter<ViewHolder> {
        private final Adapter _inner;

        Cyclic(Adapter inner) {
            _inner = inner;
            // Every kind of change becomes a full refresh, since one wrapped position appears at
            // many wrapper positions.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return _inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            _inner.onBindViewHolder(holder, position % _inner.getItemCount());
        }

        @Override
        public int getItemViewType(int position) {
            return _inner.getItemViewType(position % _inner.getItemCount());
        }

        @Override
        public int getItemCount() {
            return _inner.getItemCount() == 0 ? 0 : Integer.MAX_VALUE;
        }
    }
}
