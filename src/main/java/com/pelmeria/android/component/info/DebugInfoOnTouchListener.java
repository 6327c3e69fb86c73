/*
 * Opens DebugInfoActivity when a touch is held for 3000 ms. Each ACTION_DOWN schedules a new
 * ShowDialog on the handler, and ACTION_UP or ACTION_CANCEL removes it, so releasing earlier
 * cancels the launch. Moves do not cancel it.
 */
package com.pelmeria.android.component.info;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.component.debuginfo.DebugInfoActivity;

public class DebugInfoOnTouchListener implements View.OnTouchListener {
    private static final boolean LOG_DEBUG = App.LOG_DEBUG;

    private ActivityBase _activity;

    private final long ULTRA_LONG_CLICK_THRESHOLD = 3000;

    private ShowDialog _showDialog;
    private Handler _handler = new Handler();

    public DebugInfoOnTouchListener(ActivityBase activityBase) {
        _activity = activityBase;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        if (LOG_DEBUG)
            Log.d("IFXShop", "onTouch: " + motionEvent + ", downtime: " + motionEvent.getDownTime() + ", eventtime: " + motionEvent.getEventTime());

        // Only the most recently scheduled ShowDialog is kept in _showDialog, and it is the one
        // removed on release.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                _showDialog = new ShowDialog();
                _handler.postDelayed(_showDialog, ULTRA_LONG_CLICK_THRESHOLD);
                break;
            case MotionEvent.ACTION_UP:
                //fall through
            case MotionEvent.ACTION_CANCEL:
                _handler.removeCallbacks(_showDialog);
                break;
            default:
                break;
        }

        // Returning true consumes every event, so the view keeps receiving the rest of the
        // gesture, including the UP that cancels the launch.
        return true;
    }

    private class ShowDialog implements Runnable {
        @Override
        public void run() {
            Intent intent = new Intent(_activity, DebugInfoActivity.class);
            _activity.startActivity(intent);
        }
    }
}
