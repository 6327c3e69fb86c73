// Stands in for the unserved androidx data-binding runtime (androidx.databinding:databinding-adapters
// is not served by any registry here). Only what this app calls is provided.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBindingAdapter {
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public interface OnViewAttachedToWindow {
        void onViewAttachedToWindow(View v);
    }
}
