/*
 * Draws a solid rectangle divider after each child of a RecyclerView: below it when the
 * orientation equals LinearLayoutManager.VERTICAL, to its right otherwise. getItemOffsets reserves
 * a strip of the drawable's intrinsic size on that side of each item, and the draw methods paint
 * the ShapeDrawable into exactly that strip, so both must read the same drawable. With
 * last-divider hiding on, both paths skip the view at the adapter's final position.
 */
package com.pelmeria.android.ui.recycler.decor;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmeria.android.style.StyleUtil;

/**
 * RecyclerView ItemDecorator for adding a divider of configurable size and color
 * below (or, in horizontal orientation, to the right of) each cell view inside the RecyclerView
 */
public class DefaultDividerItemDecoration extends RecyclerView.ItemDecoration {

	/**
	 * Replaceable through setDrawable; the color and size setters affect only the drawable that is
	 * current when they run.
	 */
	private       ShapeDrawable _drawable;
	private final int           _orientation;
	private final Rect          _bounds           = new Rect();
	private       boolean       _hideLastDivider  = false;

	public DefaultDividerItemDecoration(int orientation, int color, float pixelSize) {
		_drawable = new ShapeDrawable(new RectShape());
		_orientation = orientation;
		setDividerColor(color);
		setDividerSize(pixelSize);
	}

	public void setHideLastDivider(boolean hide) {
		_hideLastDivider = hide;
	}

	public boolean isHideLastDivider() {
		return _hideLastDivider;
	}

	@Override
	public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {


		if (parent.getLayoutManager() == null || _drawable == null) {
			return;
		}

		if (isOrientationVertical()) {
			drawVertical(canvas, parent);
		} else {
			drawHorizontal(canvas, parent);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

		if (_hideLastDivider && isLastChild(parent, view)) {
			outRect.setEmpty();
		} else if (isOrientationVertical()) {
			outRect.set(0, 0, 0, _drawable.getIntrinsicHeight());
		} else {
			outRect.set(0, 0, _drawable.getIntrinsicWidth(), 0);
		}
	}

	public void setDrawable(Drawable drawable) {
		if (!(drawable instanceof ShapeDrawable)) {
			throw new IllegalArgumentException("Drawable must be of type ShapeDrawable");
		}
		_drawable = (ShapeDrawable) drawable;
	}

	public void setDividerColor(int color) {
		_drawable.getPaint().setColor(color);
	}

	public void setDividerSize(float pixelSize) {
		// The value goes through StyleUtil.dpToPixel and the result sets both intrinsic width and
		// height, so the thickness is the same in either orientation.
		int pixels = StyleUtil.dpToPixel(pixelSize);
		_drawable.setIntrinsicWidth(pixels);
		_drawable.setIntrinsicHeight(pixels);
	}

	/**
	 * Example: five attached children with the final one at adapter position 19 of 20 items gives
	 * 4; if that child sits at position 12 instead, all 5 are drawn.
	 */
	protected int getChildCountForDividerDrawing(RecyclerView parent) {
		int childCount = parent.getChildCount();
		// This drops the last attached child from drawing only when it is the last adapter item.
		// With no children the count is 0 and the draw loops do not run.
		return _hideLastDivider && childCount > 0
				&& isLastChild(parent, parent.getChildAt(childCount - 1)) ? childCount - 1 : childCount;
	}

	protected boolean isLastChild(RecyclerView parent, View view) {
		int childPosition = parent.getChildAdapterPosition(view);
		RecyclerView.Adapter adapter = parent.getAdapter();
		// A missing adapter yields -1, which is also RecyclerView.NO_POSITION, the value
		// getChildAdapterPosition returns for a view without an adapter position.
		int lastItemPosition = adapter != null ? adapter.getItemCount() - 1 : -1;
		return childPosition == lastItemPosition;
	}

	private void drawVertical(Canvas c, RecyclerView parent) {
		c.save();
		final int left;
		final int right;

		// With clipToPadding the divider spans only the padded width and a clip keeps it out of
		// the padding; the save and restore around the loop undo that clip.
		if (parent.getClipToPadding()) {
			left = parent.getPaddingLeft();
			right = parent.getWidth() - parent.getPaddingRight();
			c.clipRect(left, parent.getPaddingTop(), right,
					parent.getHeight() - parent.getPaddingBottom());
		} else {
			left = 0;
			right = parent.getWidth();
		}
		int childCount = getChildCountForDividerDrawing(parent);
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			parent.getDecoratedBoundsWithMargins(child, _bounds);
			// The divider follows the child's translation so it moves with animated items; e.g.
			// decorated bottom 300 and translationY 12.4 give bottom 312 and, with a 2 pixel
			// height, top 310, inside the reserved strip.
			final int bottom = _bounds.bottom + Math.round(child.getTranslationY());
			final int top = bottom - _drawable.getIntrinsicHeight();
			_drawable.setBounds(left, top, right, bottom);
			_drawable.draw(c);
		}
		c.restore();
	}

	private void drawHorizontal(Canvas c, RecyclerView parent) {
		c.save();
		final int top;
		final int bottom;
		if (parent.getClipToPadding()) {
			top = parent.getPaddingTop();
			bottom = parent.getHeight() - parent.getPaddingBottom();
			c.clipRect(parent.getPaddingLeft(), top,
					parent.getWidth() - parent.getPaddingRight(), bottom);
		} else {
			top = 0;
			bottom = parent.getHeight();
		}

		int childCount = getChildCountForDividerDrawing(parent);
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			parent.getDecoratedBoundsWithMargins(child, _bounds);
			final int right = _bounds.right + Math.round(child.getTranslationX());
			final int left = right - _drawable.getIntrinsicWidth();
			_drawable.setBounds(left, top, right, bottom);
			_drawable.draw(c);
		}
		c.restore();
	}

	private boolean isOrientationVertical() {
		// Any value other than VERTICAL, not only HORIZONTAL, takes the horizontal path.
		return _orientation == LinearLayoutManager.VERTICAL;
	}
}
