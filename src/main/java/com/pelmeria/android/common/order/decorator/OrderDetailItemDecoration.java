package com.pelmeria.android.common.order.decorator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmeria.android.style.StyleUtil;

/**
 * Draws a one-dp divider below every row but the last, indented from the left so the lines of a
 * delivery read as one block under their header.
 */
public class OrderDetailItemDecoration extends RecyclerView.ItemDecoration {

    private final int _leftInset;
    private final int _size;
    private final Paint _paint = new Paint();

    /**
     * @param leftInset indent of the dividers in dp
     * @param color     divider color
     */
    public OrderDetailItemDecoration(float leftInset, int color) {
        _leftInset = StyleUtil.dpToPixel(leftInset);
        _size = Math.max(1, StyleUtil.dpToPixel(1));
        _paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(parent, view) ? 0 : _size);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + _leftInset;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isLast(parent, child)) {
                int top = child.getBottom() + (int) child.getTranslationY();
                canvas.drawRect(left, top, right, top + _size, _paint);
            }
        }
    }

    private boolean isLast(RecyclerView parent, View view) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return adapter == null || parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
    }
}
