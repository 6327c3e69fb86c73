package com.pelmeria.android.common.viewcontroller;

/**
 * Why a view controller appears or disappears.
 */
public enum ViewControllerTransition {
    /** The hosting activity started or stopped. */
    ACTIVITY_START,
    ACTIVITY_STOP,
    /** A controller was added on top, or this one was added. */
    ADDING,
    /** A controller was removed from above, or this one was removed. */
    REMOVING,
    /** Another tab was selected. */
    SWITCHING_TAB
}
