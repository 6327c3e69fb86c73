package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's view pager, as placed by the view pager UI layout.
 */
public class IfxViewPager extends ViewPager {
    public IfxViewPager(Context context) {
        super(context);
    }

    public IfxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
