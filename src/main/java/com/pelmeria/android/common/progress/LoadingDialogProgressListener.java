/*
 * Shows a loading dialog while a progress job runs and closes it when the job completes or fails;
 * cancelling the dialog cancels the job. setProgressJob must be called first, since starting and
 * cancelling both use _progressJob. The _forceStarted flag stops onProgressStarted from showing
 * the dialog again after forceStart, until dismiss clears it.
 */
package com.pelmeria.android.common.progress;

import android.content.Context;

import com.pelmeria.android.common.fontwidgets.FontLoadDialog;

public class LoadingDialogProgressListener implements ProgressListener {

    private final Context _context;
    private ProgressJob _progressJob;
    private boolean _forceStarted;

    public LoadingDialogProgressListener(Context context) {
        _context = context;
    }

    @Override
    public void setProgressJob(ProgressJob progressJob) {
        _progressJob = progressJob;
    }

    @Override
    public void onProgressStarted() {
        if (!_forceStarted) {
            FontLoadDialog.show(_context, _progressJob.isCancelable());
            // Set after show so that cancelling the shown dialog reaches the current job.
            FontLoadDialog.setOnCancelListener(dialog -> _progressJob.cancel());
        }
    }

    /**
     * Shows the loading dialog right away, without waiting for the job to report its start.
     * @param progressCancelable whether the dialog can be cancelled
     */
    public void forceStart(boolean progressCancelable) {
        _forceStarted = true;
        FontLoadDialog.show(_context, progressCancelable);
        FontLoadDialog.setOnCancelListener(dialog -> _progressJob.cancel());
    }

    /**
     * The completed fraction is ignored, because the dialog shows no amount of progress.
     */
    @Override
    public void onProgress(float completed) {

    }

    @Override
    public void onProgressFailed(Exception exception) {
        dismiss();
    }

    @Override
    public void onProgressCompleted() {
        dismiss();
    }

    private void dismiss() {
        // Cleared here so that the next job's start shows the dialog again.
        _forceStarted = false;
        FontLoadDialog.dismiss();
    }
}
