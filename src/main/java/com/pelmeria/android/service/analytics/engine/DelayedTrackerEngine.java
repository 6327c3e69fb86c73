package com.pelmeria.android.service.analytics.engine;

import android.os.Handler;
import android.os.Message;

import com.pelmeria.android.service.analytics.model.AnalyticsMessage;
import com.pelmeria.android.service.analytics.model.Event;

/**
 * A Tracker engine that delays sending down a tracker engine message for some
 * time. Thereby, filter out other "same" messages within the delay time, for
 * the same category, action, context.
 * 
 *
 */

public class DelayedTrackerEngine implements TrackerEngine {

    private static final int WHAT = 1;

    private TrackerEngine _engine;
    private int _delay;
    private AnalyticsMessage _pendingHit;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread. Build this engine on
     * a thread that has one; delayed hits are forwarded on that thread.
     */
    private Handler _handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            synchronized (DelayedTrackerEngine.this) {
                // The identity check skips a delayed message that was already dequeued before
                // removeMessages ran and whose hit was replaced since.
                if (_pendingHit != null && _pendingHit == msg.obj) {
                    _engine.sendMessage(_pendingHit);
                    _pendingHit = null;
                }
            }
        }

    };

    /**
     * Constructor.
     * 
     * @param engine
     *            some other engine to delegate the actual track messages to.
     * @param delay
     *            some delay time internal.
     */
    public DelayedTrackerEngine(TrackerEngine engine, int delay) {
        _engine = engine;
        _delay = delay;
    }

    @Override
    public void sendMessage(AnalyticsMessage message) {

        // drop the delayed delivery of any pending hit
        _handler.removeMessages(WHAT);

        // forward any previous hit first, unless it equals the new one
        synchronized (this) {
            if (_pendingHit != null) {
                // A different pending hit is forwarded at once rather than dropped. An equal event
                // is discarded: with a 500 ms delay, two equal events 100 ms apart send only the
                // second, 500 ms after it arrived.
                if (!shouldCancel(_pendingHit, message)) {
                    _engine.sendMessage(_pendingHit);
                }
            }

            // send delayed message
            Message msg = new Message();
            msg.what = WHAT;
            msg.obj = message;
            // Each new message restarts the timer. A steady stream of equal events less than
            // _delay apart is sent once, after the stream stops.
            _pendingHit = message;
            _handler.sendMessageDelayed(msg, _delay);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A pending hit is not cleared here. It is still handed to the wrapped engine when its
        // delay ends.
        _engine.setEnabled(enabled);
    }

    private boolean shouldCancel(AnalyticsMessage pendingMessage, AnalyticsMessage newMessage) {

        // cancel if both are event hits, and equal
        if (pendingMessage instanceof Event && newMessage instanceof Event) {
            Event pendingHit = (Event) pendingMessage;
            Event newHit = (Event) newMessage;
            // Compared with ==, so only the identical category, context and action objects count
            // as equal.
            return pendingHit.getCategory() == newHit.getCategory()
                    && pendingHit.getTrackContext() == newHit.getTrackContext()
                    && pendingHit.getAction() == newHit.getAction();
        }

        return false;
    }

}
