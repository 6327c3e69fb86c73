/*
 * Checks the background sync after a full start and login. The start enqueues the unique work
 * "ifx.backgroundSync.work" exactly once. Running BackgroundSyncWorker directly through runWorker
 * uploads a view tracked before it, which tracking alone does not do. With the backend unreachable
 * the worker returns retry, both with an activity open and after going home.
 */
package com.pelmeria.android.service.sync.background;

import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestListenableWorkerBuilder;

import com.google.common.util.concurrent.ListenableFuture;
import com.pelmeria.android.App;
import com.pelmeria.ifxshop.R;
import com.pelmeria.start.StartTestBase;
import com.pelmeria.stubs.backend.ShopBackend;
import com.pelmeria.wholesale.service.analytics.WHTrackCategory;
import com.pelmeria.wholesale.service.analytics.WHTrackContext;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The start schedules the background sync; its worker syncs the active roles, analytics among them, and offline it
 * ends with a retry.
 */
public class BackgroundSyncTest extends StartTestBase {

    @Test
    public void theScheduledWorkerSyncsTheActiveRolesAndUploadsTheTrackedViews() throws Exception {
        startAndLogIn("mueller", "Werkstatt2024", "Pelmeria Fachhandel Deutschland");
        host.await(text(R.string.unpaid_user_info_text), SECONDS);
        // The unique work name must match the one the start enqueues. It has one entry, still
        // ENQUEUED and not yet run.
        List<WorkInfo> work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                .getWorkInfosForUniqueWork("ifx.backgroundSync.work").get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());

        App.getInstance().getTracker().trackAppView(WHTrackCategory.World, WHTrackContext.World);
        // Tracking alone has not sent the view to the backend.
        assertFalse(ShopBackend.get().analytics().toString().contains("WORLD"));
        assertEquals(ListenableWorker.Result.success(), runWorker());
        assertTrue(ShopBackend.get().analytics().toString().contains("WORLD"));
    }

    @Test
    public void offlineTheWorkerEndsWithARetryWithAndWithoutAnActivity() throws Exception {
        startAndLogIn("mueller", "Werkstatt2024", "Pelmeria Fachhandel Deutschland");
        host.await(text(R.string.unpaid_user_info_text), SECONDS);
        ShopBackend.get().setReachable(false);
        assertEquals(ListenableWorker.Result.retry(), runWorker());
        host.home();
        // With no topmost activity left, the second run covers the worker's path without an
        // activity.
        assertNull(App.getInstance().getTopmostActivity());
        assertEquals(ListenableWorker.Result.retry(), runWorker());
    }

    private ListenableWorker.Result runWorker() throws Exception {
        // The test builder runs the worker outside WorkManager's scheduling. The loop pumps at
        // most 200 times until the future completes, and get then throws TimeoutException if it
        // still has not after one second.
        ListenableFuture<ListenableWorker.Result> result = TestListenableWorkerBuilder
                .from(RuntimeEnvironment.getApplication(), BackgroundSyncWorker.class).build().startWork();
        for (int i = 0; i < 200 && !result.isDone(); i++) host.pump();
        return result.get(1, java.util.concurrent.TimeUnit.SECONDS);
    }
}
