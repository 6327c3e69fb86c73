/*
 * Draws one circle for each adapter page of the attached ViewPager and fills the circle at the
 * pager's position. The indicator registers itself as the pager's page-change listener.
 * onPageScrolled and onPageSelected store the page and scroll offset, which onDraw uses to place
 * the filled circle, possibly between two circles. Nothing is drawn until a pager whose adapter
 * has pages is set.
 */
package com.pelmeria.android.ui.viewpager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelmeria.android.style.bindings.CircleViewPagerIndicatorBinding;

/**
 * A row of circles, one per page of a view pager, centered in the view. The current page's circle
 * is filled; the fill follows the pager while it scrolls. Page changes are passed on to the
 * listener set here.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    /**
     * Fills every page circle; it is transparent by default, so only the outline shows.
     */
    private final Paint _pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint _strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint _fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * In pixels; it starts at 3 dp and also sets the spacing, because circle centers sit three
     * radii apart.
     */
    private float _radius;
    private ViewPager _viewPager;
    private ViewPager.OnPageChangeListener _listener;
    private int _currentPage;
    /**
     * The fraction of the scroll from _currentPage toward the next page, as reported by the pager.
     */
    private float _pageOffset;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        _radius = 3 * density;
        _pagePaint.setColor(Color.TRANSPARENT);
        _strokePaint.setStyle(Paint.Style.STROKE);
        // The outline is 1 dp wide.
        _strokePaint.setStrokeWidth(density);
        _strokePaint.setColor(Color.GRAY);
        _fillPaint.setColor(Color.DKGRAY);
    }

    /** Binding adapter: the radius in dp. */
    public static void setDpRadius(CirclePageIndicator indicator, float radius) {
        CircleViewPagerIndicatorBinding.setRadius(indicator, radius);
    }

    /** Radius in pixels. */
    public void setRadius(float radius) {
        _radius = radius;
        invalidate();
    }

    public void setFillColor(int color) {
        _fillPaint.setColor(color);
        invalidate();
    }

    public void setPageColor(int color) {
        _pagePaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        _strokePaint.setColor(color);
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        _listener = listener;
    }

    /**
     * Detaches from any earlier pager first so that pager stops updating this view; a null
     * viewPager throws.
     */
    public void setViewPager(ViewPager viewPager) {
        if (_viewPager != null) {
            _viewPager.removeOnPageChangeListener(this);
        }
        _viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        _currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    private int getCount() {
        PagerAdapter adapter = _viewPager != null ? _viewPager.getAdapter() : null;
        return adapter != null ? adapter.getCount() : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Example: a radius of 6 px gives a step of 18. For 3 pages in a 100 px wide view without
        // padding, left = (100 - 2 * 18) / 2 = 32, so the centers sit at 32, 50 and 68.
        float step = _radius * 3;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - (count - 1) * step) / 2;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The outline is drawn half a stroke inside the radius, so its outer edge lies on the page
        // circle's edge.
        float strokeInset = _strokePaint.getStrokeWidth() / 2;
        for (int i = 0; i < count; i++) {
            float x = left + i * step;
            canvas.drawCircle(x, y, _radius, _pagePaint);
            canvas.drawCircle(x, y, _radius - strokeInset, _strokePaint);
        }
        // With page 1 and offset 0.5, the fill is centered halfway between the second and third
        // circles, at left + 1.5 * step.
        canvas.drawCircle(left + (_currentPage + _pageOffset) * step, y, _radius, _fillPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Keeps the fill moving while the pager scrolls; position is the leftmost page in view.
        _currentPage = position;
        _pageOffset = positionOffset;
        invalidate();
        if (_listener != null) {
            _listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        _currentPage = position;
        _pageOffset = 0;
        invalidate();
        if (_listener != null) {
            _listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (_listener != null) {
            _listener.onPageScrollStateChanged(state);
        }
    }
}
