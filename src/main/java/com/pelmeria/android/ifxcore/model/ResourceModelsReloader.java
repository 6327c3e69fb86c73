package com.pelmeria.android.ifxcore.model;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.resource.Resource;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.common.connectivity.Connectivity;
import com.pelmeria.utils.common.connectivity.ConnectivityListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

// --------------------------------------------------------------------------------------------------------------------
//
// ResourceModelsReloader
// Tools to reload inactive resource models with certain errors.
//
// --------------------------------------------------------------------------------------------------------------------

/**
 * A class that is responsible for (re-)loading data models.
 *
 * The reloader class manages the reloading and refreshing of cached resource models.
 * It is able to account for connectivity issues.
 *
 */
public class ResourceModelsReloader implements ConnectivityListener {

  // -- constants

  private static final long REFRESH_INTERVAL = 60000; // 60 sec
  /**
   * Each error kind has its own retry interval. Checks run only on the 10 s timer tick, so an
   * interval takes effect on the first tick after it passes, e.g. 18 s busy retries run about
   * every 20 s.
   */
  private static final long MAINTENANCE_INTERVAL = 120000; // 120 sec
  private static final long BUSY_INTERVAL = 18000; // 18 sec
  private static final long NOT_FOUND_INTERVAL = 300000; // 300 sec
  private static final long CONNECTION_INTERVAL = 60000; // 60 sec
  private static final long OTHER_INTERVAL = 120000; // 120 sec

  private static final String LOG_TAG = "IFXReloader";

  // -- constructors

  public ResourceModelsReloader(ResourceModelManagerImpl resourceModelManager) {
    _resourceModelManager = resourceModelManager;
  }

  // -- public methods

  public void start(Application application) {
    if (LOG_DEBUG) {
      Log.d(LOG_TAG, "starting");
    }
    // start refresh timer
    startRefreshTimer();
    // listen for connectivity changes to trigger reloads
    Connectivity.INSTANCE.addConnectivityListener(application, this);
  }

  public void stop(Application application) {
    if (LOG_DEBUG) {
      Log.d(LOG_TAG, "stopping");
    }
    Connectivity.INSTANCE.removeConnectivityListener(application, this);
    stopRefreshTimer();
  }

  // -- overwritten methods of connectivity listener

  @Override
  public void onConnectivityChanged(ConnectivityManager cm) {
    checkAndReloadIfConnected(cm);
  }

  // -- private methods

  private void startRefreshTimer() {
    // create the executor unless it is already running
    synchronized (_executorLock) {
      // A second start keeps the running executor instead of creating another.
      if (isScheduledExecutorServiceReady(_scheduledExecutorService)) {
        return;
      }
      if (LOG_DEBUG) {
        Log.d(LOG_TAG, "Starting refresh timer");
      }
      _scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
      // First check after 10 s, then every 10 s, on one thread, so timer runs never overlap.
      _scheduledFuture = _scheduledExecutorService.scheduleAtFixedRate(ResourceModelsReloader.this::checkAndReload, 10, 10, TimeUnit.SECONDS);
    }
  }

  private void stopRefreshTimer() {
    if (LOG_DEBUG) {
      Log.d(LOG_TAG, "Stopping refresh timer");
    }
    // The future is cleared before the executor is shut down. cancel(true) interrupts a check that
    // is running.
    ScheduledFuture<?> scheduledFuture = _scheduledFuture;
    _scheduledFuture = null;
    if (scheduledFuture != null) {
      scheduledFuture.cancel(true);
    }
    // Close the executor
    ScheduledExecutorService executorService;
    synchronized (_executorLock) {
      executorService = _scheduledExecutorService;
      _scheduledExecutorService = null;
      if (executorService != null) {
        executorService.shutdownNow();
      }
    }
  }

  private void checkAndReloadIfConnected(ConnectivityManager cm) {
    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
    if (LOG_DEBUG) {
      Log.d(LOG_TAG, "Connectivity changed, active network info: " + networkInfo);
    }
    boolean hasConnection = networkInfo != null && networkInfo.isConnected();
    synchronized (_executorLock) {
      // Without a connection nothing is scheduled; the timer keeps retrying on its own. The task
      // runs on the same single-thread executor as the timer.
      if (hasConnection && isScheduledExecutorServiceReady(_scheduledExecutorService)) {
        _scheduledExecutorService.schedule(() -> {
          // Forces the connection-error retry on this run regardless of CONNECTION_INTERVAL.
          _connectivityCheckPending = true;
          checkAndReload();
        }, 0, TimeUnit.MILLISECONDS);
      }
    }
  }

  /**
   * A check is performed for all models that are in the cache. Depending on
   * the particular case a check is either triggered by a timer or an update
   * to the connectivity.
   */
  private synchronized void checkAndReload() {
    if (LOG_DEBUG) {
      Log.d(LOG_TAG, "checkAndReload");
    }
    // All last-check times start at 0, so on the first run every check is due.
    long now = System.currentTimeMillis();
    boolean isConnectionCheckDue = (now - _lastConnectionCheck) > CONNECTION_INTERVAL;
    if (_connectivityCheckPending) {
      _connectivityCheckPending = false;
      isConnectionCheckDue = true;
    }
    if (isConnectionCheckDue) {
      _lastConnectionCheck = now;
    }
    boolean isMaintenanceCheckDue = (now - _lastMaintenanceCheck) > MAINTENANCE_INTERVAL;
    if (isMaintenanceCheckDue) {
      _lastMaintenanceCheck = now;
    }
    boolean isBusyCheckDue = (now - _lastBusyCheck) > BUSY_INTERVAL;
    if (isBusyCheckDue) {
      _lastBusyCheck = now;
    }
    boolean isNotFoundCheckDue = (now - _lastNotFoundCheck) > NOT_FOUND_INTERVAL;
    if (isNotFoundCheckDue) {
      _lastNotFoundCheck = now;
    }
    boolean isOtherCheckDue = (now - _lastOtherCheck) > OTHER_INTERVAL;
    if (isOtherCheckDue) {
      _lastOtherCheck = now;
    }
    // Any due error check starts a scan of the models. When the "other" check is due, every
    // errored model that is not loading is retried, whatever its code.
    boolean isErrorCheckDue = isConnectionCheckDue || isMaintenanceCheckDue || isBusyCheckDue || isNotFoundCheckDue || isOtherCheckDue;
    boolean isRefreshCheckDue = (now - _lastRefreshCheck) > REFRESH_INTERVAL;
    if (isRefreshCheckDue) {
      _lastRefreshCheck = now;
    }
    // check all resources for refresh or reload
    ResourceModelCache cache = _resourceModelManager.getCache();
    Collection<Resource> allResources = _resourceModelManager.getResources().values();
    for (Resource res : allResources) {
      // Resources without any URL are skipped entirely, including removal of unreferenced models.
      if (res.getUrl() != null || res.getBulkUrl() != null || res.getAllUrl() != null) {
        // loop over resources to check
        int resId = res.getResourceId();
        cache.removeUnreferencedModels(resId);
        // Refresh age is in seconds, e.g. 300 gives 300000 ms. Zero or less turns refresh off for
        // this resource.
        long refreshTime = res.getRefreshAge() * 1000; // convert from sec to msec
        if ((isRefreshCheckDue && refreshTime > 0) || isErrorCheckDue) {
          // do we need a refresh check?
          // loop over all models of this resource
          List<Ident> keys = null;
          for (Ident id : cache.getKeys(resId)) {
            ResourceModel<?> m = cache.getModelWithoutReactivating(resId, id);
            // Keys without a model are skipped.
            if (m == null)
              continue;
            boolean needsRefresh = false;
            int errorCode = m.getError();
            if (errorCode == 0) {
              // valid model, so access the model
              if (isRefreshCheckDue) {
                needsRefresh = checkRefresh(refreshTime, m, now);
              }
            } else {
              // a model that is loading will have to wait. therefore, it makes
              // not sense to restart the loading procedure
              if (!m.isLoading()) {
                // only consider models that are not loading
                if ((isConnectionCheckDue && errorCode == 2) // no internet connection
                    || (isMaintenanceCheckDue && errorCode == 3) // maintenance
                    || (isBusyCheckDue && errorCode == 4) // busy
                    || (isNotFoundCheckDue && errorCode == 1) // not found
                    || isOtherCheckDue // other check
                    ) {
                  if (LOG_DEBUG) {
                    Log.d(LOG_TAG, "reloading model " + m.getCombinedId() + " due to error " + errorCode);
                  }
                  needsRefresh = true;
                  // we mark this one as loading to prevent multiple reloads.
                  m.setLoadingIfNeeded();
                }
              }
            }
            if (needsRefresh) {
              if (keys == null) {
                keys = new ArrayList<>();
              }
              keys.add(id);
            }
          }
          if (keys != null) {
            if (LOG_DEBUG) {
              Log.d(LOG_TAG, "reloading models resourceId=" + resId + ", keys=" + keys);
            }
            // One reload call per resource, covering all keys collected for it.
            _resourceModelManager.reloadResource(res, keys);
          }
        }
      }
    }
  }

  /**
   * A due model whose refresh time is 0 or less is not reloaded; it only gets a refresh time. Any
   * due model is next checked after a tenth of the refresh age, e.g. 300000 ms gives now + 30000
   * ms.
   */
  private boolean checkRefresh(long refreshTime, ResourceModel<?> m, long now) {
    boolean needsRefresh = false;
    if (refreshTime > 0) {
      long mrt = m.getRefreshTime();
      if (mrt <= now) {
        needsRefresh = mrt > 0;
        long rt = refreshTime / 10;
        m.setRefreshTime(now + rt);
      }
    }
    return needsRefresh;
  }

  private boolean isScheduledExecutorServiceReady(ScheduledExecutorService executorService) {
    return executorService != null && !executorService.isShutdown() && !executorService.isTerminated();
  }

  // -- private fields

  private final boolean LOG_DEBUG = IfxAssert.isDebug();

  private ResourceModelManagerImpl _resourceModelManager;

  private final Object _executorLock = new Object();
  private ScheduledExecutorService _scheduledExecutorService;
  private ScheduledFuture<?> _scheduledFuture;

  private boolean _connectivityCheckPending;
  private long _lastRefreshCheck;
  private long _lastMaintenanceCheck;
  private long _lastBusyCheck;
  private long _lastNotFoundCheck;
  private long _lastConnectionCheck;
  private long _lastOtherCheck;
}
