/*
 * Overlays status indicators on a frame: a centred panel with progress stacked over text, and a
 * full-width bar at the top laid out as a row. Each indicator is attached through a posted
 * runnable after its delay and detached by hide, which also drops any pending add or timed
 * removal, so hiding before the delay passes keeps it from ever showing. Showing an indicator
 * again first resets it, so a later call replaces an earlier one.
 */
package com.pelmeria.android.common.statusindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Frame around content that shows loading state over it: a progress indicator with a message in
 * the center or in a bar at the top, or just a message. Indicators shown with a delay appear only
 * if they are not hidden before.
 */
public class StatusIndicatorView extends FrameLayout {
    private final Indicator _center;
    private final Indicator _top;

    public StatusIndicatorView(Context context) {
        this(context, null);
    }

    public StatusIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        _center = new Indicator(context, Gravity.CENTER);
        _top = new Indicator(context, Gravity.TOP);
        // The top bar gets a nearly opaque white background that mostly covers the content beneath
        // it; the centre panel has none.
        _top.setBackgroundColor(0xeeffffff);
    }

    public void showLoadingIndicatorCenter(String message, int delayMs) {
        _center.show(message, true, delayMs, 0);
    }

    public void hideLoadingIndicatorCenter(boolean animated) {
        // Fading only applies while the panel is attached; otherwise it is removed at once, which
        // also cancels a pending delayed add.
        if (animated && _center.getParent() != null) {
            // The panel is detached when the fade to transparent ends; the next show resets the
            // alpha to 1.
            _center.animate().alpha(0f).withEndAction(_center::hide);
        } else {
            _center.hide();
        }
    }

    public void showLoadingIndicatorTop(String message, int delayMs) {
        _top.show(message, true, delayMs, 0);
    }

    /**
     * Removes both indicators at once, without fading.
     */
    public void hideLoadingIndicators() {
        _center.hide();
        _top.hide();
    }

    /** Shows the message at the top for the duration. */
    public void showTextTop(String message, int durationMs) {
        // No progress and no delay; with a duration of 0 or less the text stays until it is
        // hidden.
        _top.show(message, false, 0, durationMs);
    }

    public void showTextCenter(String message) {
        _center.show(message, false, 0, 0);
    }

    private final class Indicator extends LinearLayout {
        private final ProgressBar _progress;
        private final TextView _text;
        /**
         * Attaches the panel only if it is detached, then raises it above the content and the
         * other indicator.
         */
        private final Runnable _add = () -> {
            if (getParent() == null) {
                StatusIndicatorView.this.addView(this);
            }
            bringToFront();
        };
        private final Runnable _remove = this::hide;

        Indicator(Context context, int gravity) {
            super(context);
            // The centre panel stacks progress over text; the top bar places them side by side.
            setOrientation(gravity == Gravity.CENTER ? VERTICAL : HORIZONTAL);
            setGravity(Gravity.CENTER);
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
            // The centre panel wraps its content and the top bar spans the width; both are centred
            // horizontally.
            setLayoutParams(new FrameLayout.LayoutParams(gravity == Gravity.CENTER ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_HORIZONTAL));
            _progress = new ProgressBar(context);
            _text = new TextView(context);
            _text.setGravity(Gravity.CENTER);
            addView(_progress);
            addView(_text);
        }

        void show(String message, boolean progress, int delayMs, int durationMs) {
            // Cancelling a running fade keeps its end action from removing the panel that is about
            // to be shown again.
            animate().cancel();
            hide();
            setAlpha(1f);
            _text.setText(message);
            _text.setVisibility(message != null ? View.VISIBLE : View.GONE);
            _progress.setVisibility(progress ? View.VISIBLE : View.GONE);
            // Even a delay of 0 attaches the panel through the message queue rather than
            // synchronously.
            StatusIndicatorView.this.postDelayed(_add, delayMs);
            if (durationMs > 0) {
                // The removal time counts from this call, so the text stays for the duration after
                // it appears; e.g. a delay of 500 and a duration of 2000 remove it 2500 ms after
                // the call.
                StatusIndicatorView.this.postDelayed(_remove, delayMs + durationMs);
            }
        }

        void hide() {
            // Dropping both callbacks keeps a pending add or timed removal from acting after this
            // hide.
            StatusIndicatorView.this.removeCallbacks(_add);
            StatusIndicatorView.this.removeCallbacks(_remove);
            if (getParent() != null) {
                StatusIndicatorView.this.removeView(this);
            }
        }
    }
}
