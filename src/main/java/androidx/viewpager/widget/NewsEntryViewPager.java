package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pager of the news entry dialog (layout news_entry_view_pager).
 */
public class NewsEntryViewPager extends ViewPager {

    public NewsEntryViewPager(Context context) {
        super(context);
    }

    public NewsEntryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
