/*
 * Product contract for a progress indicator: a style hook plus range, current-progress and
 * indeterminate accessors that the default implementation forwards to a platform progress bar.
 */
package com.pelmeria.android.ui.progress;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface ProgressUI extends ComponentUI {

    void applyStyle(ProgressStyle style_);

    int getMax();

    int getMin();

    int getProgress();

    boolean isIndeterminate();

    void setIndeterminate(boolean indeterminate_);

    void setMax(int max_);

    void setMin(int min_);

    void setProgress(int progress_);
}
