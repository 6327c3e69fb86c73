package com.pelmeria.nexmart.component.checkout

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import com.pelmeria.android.common.fontwidgets.FontLoadDialog
import com.pelmeria.android.component.checkout.CheckoutCoordinator
import com.pelmeria.android.component.checkout.DefaultCheckoutCoordinator
import com.pelmeria.nexmart.R
import com.pelmeria.utils.componentfactory.Product

/**
 * A checkout coordinator in the Nexmart component to capture scenarios around loading times that are longer than expected.
 * An additional information dialog will be displayed once the process of checking out has been loading for
 * at least [LONG_LOAD_TIME_THRESHOLD].
 */
@Product(path = "commerce/wholesale/nexmart", productId = CheckoutCoordinator::class)
class NexmartCheckoutCoordinator : DefaultCheckoutCoordinator() {
    /**
     * Bound to the main looper so that both runnables touch the dialog on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Runs after 15 s of loading. It swaps in the long-load message and holds it for at least 3 s.
     */
    private val onLongLoadingTimes = Runnable {
        shouldDelayDialogDismissal = true
        showLongLoadingTimesDialog()
        handler.postDelayed(onDialogDisplayedLongEnough, LONG_LOAD_TIME_MESSAGE_MINIMUM_DISPLAY_TIME)
    }

    private val onDialogDisplayedLongEnough = Runnable {
        shouldDelayDialogDismissal = false
        // If loading is still running, the dialog stays open and a later setDoneLoading closes it
        // through super.
        if (doneLoading) {
            FontLoadDialog.dismiss()
        }
    }

    // indicates the loading processes has either finished or been stopped
    private var doneLoading = false

    // a long load time dialog is being shown to the user
    // and should stay visible for at least the minimum display time
    private var shouldDelayDialogDismissal = false

    companion object {
        // threshold of the time of loading for the long loading time message to appear
        private const val LONG_LOAD_TIME_THRESHOLD = 15000L

        // minimum time the long load time message should appear, which is dismissed if
        // the actual loading process finishes
        private const val LONG_LOAD_TIME_MESSAGE_MINIMUM_DISPLAY_TIME = 3000L
    }

    override fun setLoadingCancellable() {
        super.setLoadingCancellable()

        doneLoading = false
        // A new load drops any dismissal pending from an earlier load so it cannot close this
        // load's dialog.
        handler.removeCallbacks(onDialogDisplayedLongEnough)
        handler.postDelayed(onLongLoadingTimes, LONG_LOAD_TIME_THRESHOLD)
    }

    override fun setDoneLoading() {
        // While the long-load message is inside its minimum display window, the dialog is kept
        // open and onDialogDisplayedLongEnough closes it later. Example: the message shows at 15 s
        // and loading ends at 16 s, so the dialog closes at 18 s.
        if (!shouldDelayDialogDismissal) {
            super.setDoneLoading()
        }
        cancelWaitingForLongLoadingTimes()
    }

    override fun stopCheckout() {
        super.stopCheckout()

        cancelWaitingForLongLoadingTimes()
        // Stopping cancels any pending dismissal, since there is no load left for it to finish.
        handler.removeCallbacks(onDialogDisplayedLongEnough)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelWaitingForLongLoadingTimes()
        // Cancelling drops any pending dismissal, the same as stopCheckout does.
        handler.removeCallbacks(onDialogDisplayedLongEnough)
    }

    private fun cancelWaitingForLongLoadingTimes() {
        doneLoading = true
        shouldDelayDialogDismissal = false

        handler.removeCallbacks(onLongLoadingTimes)
    }

    private fun showLongLoadingTimesDialog() {
        // The listener is read before the old dialog is dismissed so that the replacement dialog
        // keeps it.
        val listener = FontLoadDialog.getListener()
        FontLoadDialog.finalDismissNow()
        val message = "${activity.getString(R.string.slow_summary_title)}...\n\n${activity.getString(R.string.slow_summary_message)}"
        FontLoadDialog.show(activity, message, listener)
    }
}
