/*
 * Common lifecycle of all searches: cancel, plus checks for canceled and executed state.
 */
package com.pelmeria.android.ifxcore.search;

public interface IndexSearch {
    void cancel();
    boolean canceled();
    boolean executed();
}
