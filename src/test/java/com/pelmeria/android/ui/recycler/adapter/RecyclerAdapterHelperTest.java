/*
 * Checks that RecyclerAdapterHelper applies the last submitted list when an empty list is still
 * pending and the next submit equals the list already shown. A minimal Adapter owns the helper and
 * takes its item count from it. An observer counts change, insert and remove notifications as
 * latches, and awaitLatches idles the main looper until the expected count arrives.
 */
package com.pelmeria.android.ui.recycler.adapter;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmeria.android.UiHostApp;
import com.pelmeria.android.ui.fab.FABSpacingFooterItemModel;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The helper applies the list of the latest submit, even when that list is the one already shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UiHostApp.class)
public class RecyclerAdapterHelperTest {

    /** An adapter that counts what its helper has latched. */
    private static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The helper is built with this adapter, so its notifications reach the observer
         * registered in the test.
         */
        final RecyclerAdapterHelper helper = new RecyclerAdapterHelper(this);

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The adapter is never attached to a RecyclerView, so no holder is ever created. Only
            // counts and notifications are used.
            throw new UnsupportedOperationException();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return helper.getItemCount();
        }
    }

    @Test
    public void resubmittingTheShownListWhileAnEmptyOneIsPendingKeepsIt() throws Exception {
        Adapter adapter = new Adapter();
        AtomicInteger latches = new AtomicInteger();
        // Each of these three callbacks counts one latch. Changed-range and moved callbacks are
        // not overridden and do not count.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { latches.incrementAndGet(); }
            @Override public void onItemRangeInserted(int positionStart, int itemCount) { latches.incrementAndGet(); }
            @Override public void onItemRangeRemoved(int positionStart, int itemCount) { latches.incrementAndGet(); }
        });
        // Two separate footer instances, giving the expected count of 2.
        List<ItemModel> shown = List.of(new FABSpacingFooterItemModel(), new FABSpacingFooterItemModel());

        adapter.helper.submitModels(shown);
        // The first submit produces exactly one latch.
        awaitLatches(latches, 1);
        assertEquals(2, adapter.getItemCount());

        // The empty list and the shown list are submitted back to back without idling, so the
        // empty one is still pending. The test expects exactly one more latch and the two items to
        // stay.
        adapter.helper.submitModels(Collections.emptyList());
        adapter.helper.submitModels(shown);
        awaitLatches(latches, 2);
        assertEquals(2, adapter.getItemCount());
    }

    /** Runs the main queue until the adapter has heard the given number of latches. */
    private static void awaitLatches(AtomicInteger latches, int count) throws InterruptedException {
        // The deadline is 5 seconds. The loop stops as soon as the count is reached, and the exact
        // comparison also fails if more latches arrived.
        long end = System.currentTimeMillis() + 5000;
        while (latches.get() < count && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, latches.get());
    }
}
