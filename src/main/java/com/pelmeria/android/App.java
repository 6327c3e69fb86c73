/*
 * Bootstraps the process-wide services in onCreate in a fixed order. First the activity tracker,
 * then the annotation scan, the JNI proxies and native library, the configuration copied from the
 * bundled config.json, the named resource registry, the component factory (published as
 * Factory.instance), enum scanning and localization. It then requires a ready data dir and defers
 * AppStart until the ActivitiesTracker reports a first ready activity. AppStart reports back
 * through appStartDidFinishStarting, which launches the main activity, or appStartWillStop, which
 * shows the close activity. The static instance also serves as a service locator whose getters
 * create components on first use and cache them until clearSingletons.
 */
package com.pelmeria.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.pelmeria.android.appstart.AppStart;
import com.pelmeria.android.appstart.AppStartDelegate;
import com.pelmeria.android.appstart.CloseAppActivity;
import com.pelmeria.android.common.ApplicationContext;
import com.pelmeria.android.common.WebserviceErrorHandler;
import com.pelmeria.android.component.MainActivity;
import com.pelmeria.android.component.appstart.AppStartConfigurator;
import com.pelmeria.android.component.common.ImageSizeManager;
import com.pelmeria.android.component.debuginfo.LogcatLoader;
import com.pelmeria.android.component.order.configuration.OrdersConfigurator;
import com.pelmeria.android.component.scanner.ScanHelper;
import com.pelmeria.android.component.search.SearchConfigurator;
import com.pelmeria.android.configuration.AppConfig;
import com.pelmeria.android.configuration.ConfigNodeWrappingConfigurationNode;
import com.pelmeria.android.configuration.GeneralConfiguration;
import com.pelmeria.android.configuration.GeneralConfigurator;
import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.config.ConfigContainer;
import com.pelmeria.android.ifxcore.config.ConfigNode;
import com.pelmeria.android.ifxcore.config.JNIConfigContainer;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.events.FatalDataErrorListener;
import com.pelmeria.android.ifxcore.exceptions.CoreExceptionFactory;
import com.pelmeria.android.ifxcore.jni.JNILibraryLoader;
import com.pelmeria.android.ifxcore.jni.ProxyFactory;
import com.pelmeria.android.ifxcore.util.IFXDevice;
import com.pelmeria.android.model.Device;
import com.pelmeria.android.model.identifier.IdentFactory;
import com.pelmeria.android.model.shop.Shop;
import com.pelmeria.android.model.shop.price.PriceEngine;
import com.pelmeria.android.model.shop.store.StoreList;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.account.Account;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.lists.addpositionstrategy.AddPositionStrategy;
import com.pelmeria.android.resources.ResourceFactory;
import com.pelmeria.android.service.analytics.Tracker;
import com.pelmeria.android.service.analytics.engine.TrackerEngine;
import com.pelmeria.android.service.core.CoreDataDir;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.service.core.CoreServiceConfig;
import com.pelmeria.android.service.core.ModuleVersionConfigurator;
import com.pelmeria.android.service.localization.Localization;
import com.pelmeria.android.service.login.LoginService;
import com.pelmeria.android.service.login.configuration.LoginConfigurator;
import com.pelmeria.android.service.push.PushService;
import com.pelmeria.android.service.reconstructlock.ReconstructLockService;
import com.pelmeria.android.util.ExternalStorageErrorDialogBuilder;
import com.pelmeria.android.util.InstallationId;
import com.pelmeria.android.util.bitmap.BitmapCache;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.collections.enumeration.EnumAnnotationScanner;
import com.pelmeria.utils.collections.enumeration.EnumFactory;
import com.pelmeria.utils.common.FileUtil;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.ComponentFactoryBuilder;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.FormFactor;
import com.pelmeria.utils.componentfactory.RepositoryBuilder;
import com.pelmeria.utils.componentfactory.SingletonProductFactory;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilderImpl;
import com.pelmeria.utils.componentfactory.cache.CachingScannerRepositoryPopulator;
import com.pelmeria.utils.configuration.ConfigurationService;
import com.pelmeria.utils.reflect.AnnotationScanner;
import com.pelmeria.utils.reflect.NamedResourceRegistry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * As AppStartDelegate it receives the outcome of each AppStart run, and as FatalDataErrorListener
 * it is registered with the core event registry only once a start has finished.
 */
public class App extends Application implements AppStartDelegate, FatalDataErrorListener {
    /**
     * Listeners are handed to the ActivitiesTracker through addLifecycleListener and
     * removeLifecycleListener; this class never calls these methods itself.
     */
    public interface LifecycleListener {
        void onApplicationEnteredForeground(Application application);
        void onApplicationEnteredBackground(Application application);
    }


    public static final String PREFERENCES = "com.pelmeria.preferences";
    public static final String LOG_TAG = "IFXShop";
    public static int NO_SELECTED_SHOPID = -1;

    /**
     * False until onCreate sets it from the debuggable flag of the installed package.
     */
    public static boolean LOG_DEBUG;

    /**
     * Assigned in onCreate, so getInstance returns null during attachBaseContext and before
     * onCreate runs.
     */
    public static App instance;
    /**
     * Set true when AppStart stops or a fatal data error forces a restart, and back to false once
     * a start finishes.
     */
    public boolean shouldStartAppStart = false;

    private boolean _isTablet;
    private AppConfig _appConfig;
    private Device _device;
    private StoreList _storeList;
    private LoginService _loginService;
    private AddPositionStrategy _addQuantityStrategy;
    private Account _account;
    private WebserviceErrorHandler _webserviceErrorHandler;
    private User _user;
    private Shop _shop;
    private PushService _pushService;
    private ResourceFactory _resourceFactory;
    private Resources _applicationResources;
    private IdentFactory _identFactory;
    private ActivitiesTracker _activitiesTracker;
    private PriceEngine _priceEngine;
    private ReconstructLockService _reconstructLockService;
    private Tracker _tracker;
    private ImageSizeManager _imageSizeManager;
    private NamedResourceRegistry _namedResourceRegistry;
    private ComponentFactory _componentFactory;
    private CoreServiceConfig _coreServiceConfig;
    private CoreDataDir _coreDataDir;
    /**
     * Set by finish when the finished activity is not its task root; assertAppReady then finishes
     * each activity that checks in, until a task root clears it.
     */
    private boolean _finishing;
    /**
     * Holds the pending one-shot action so the lambda can null the field after its first run.
     */
    private Consumer<Activity> _onFirstActivityReadyListener = null;
    private AnnotationScanner _annotationScanner;
    private TreeProductRepositoryBuilder _treeProductRepositoryBuilder;
    /**
     * Captured in attachBaseContext before Localization wraps the base context, so it keeps the
     * locale the process started with rather than the applied one.
     */
    private Locale _systemLocale = null;

    public void close() {
        // Needs the component factory, so this only works after onCreate has run
        // initComponentFactory.
        Factory.instance.create(AppStart.class, this).stop();
    }

    protected boolean isDebug() {
        // Bit test on the application flags, e.g. a debuggable build has FLAG_DEBUGGABLE set, so
        // the AND is non-zero and the result is true.
        return (getApplicationContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Given the context before any JNI or core code runs below.
        IFXDevice.INSTANCE.setApplicationContext(this);

        // Logcat is captured before anything else logs, and the lines go to setupAppCenter, a
        // no-op here that a subclass can override.
        List<String> logcatLines = LogcatLoader.writeLogcatToFile(this);

        // attachBaseContext runs before onCreate and normally has set this already; this only
        // covers the case where it has not.
        if(_systemLocale == null) {
            _systemLocale = Locale.getDefault();
        }

        LOG_DEBUG = isDebug();
        IfxAssert.setDebug(LOG_DEBUG);

        if(IfxAssert.isDebug()) {
            Log.d(LOG_TAG, "App.onCreate()");
        }

        // Published before the init steps so that code they run can reach the app through
        // getInstance.
        instance = this;
        _applicationResources = getResources();
        _isTablet = isTablet(this);

        // The order of these steps matters. The annotation scanner must exist before JNI, the
        // named resource registry, the component factory and the enum factory, which all read
        // _annotationScanner. _isTablet must be set first because both the configuration qualifier and the
        // component factory's form factor depend on it.
        initActivitiesTracker();
        initAnnotationScanner();
        initJNI();
        initConfigurationService();
        initNamedResourceRegistry();
        initComponentFactory();
        initEnumerationFactory();

        initLocalization();

        setupAppCenter(logcatLines);

        // From here on Factory.instance is set, since initComponentFactory has run above.
        BitmapCache.initialize();
        ModuleVersionConfigurator moduleVersionConfigurator
                = Factory.instance.create(ModuleVersionConfigurator.class, this);
        moduleVersionConfigurator.configureModule(this);

        _coreDataDir = Factory.instance.create(CoreDataDir.class, this);
        _appConfig = Factory.instance.create(AppConfig.class, this);

        if(IfxAssert.isDebug()) {
            File dir = _coreDataDir.getDataDir();
            Log.d(App.LOG_TAG, "data dir: " + (dir != null ? dir.getPath() : null));
        }

        // A missing data dir at launch aborts the process, while later checks in assertAppReady
        // show a dialog instead.
        if(!_coreDataDir.isDataDirReady()) {
            throw new RuntimeException("init problem: data dir not available");
        }

        // Wait until the first activity is ready.
        _onFirstActivityReadyListener = activity -> {
            // Prevent double call.
            _onFirstActivityReadyListener = null;
            startAppStart();
        };

        // The action starts AppStart exactly once, because the lambda clears the field when it
        // runs.
        _activitiesTracker.addOnFirstActivityReadyAction(_onFirstActivityReadyListener);
    }

    protected void setupAppCenter(List<String> logcatLines) { }

    @Override
    public void onLowMemory() {
        Log.w(LOG_TAG, "LOW MEMORY WARNING");
        super.onLowMemory();
    }

    /**
     * The delegate is set before start so that both AppStart callbacks arrive at this object.
     */
    public void startAppStart() {
        AppStart appStart = Factory.instance.create(AppStart.class, this);
        appStart.setDelegate(this);
        appStart.start();
    }

    public void addOnFirstActivityReadyAction(@NonNull Consumer<Activity> consumer) {
        _activitiesTracker.addOnFirstActivityReadyAction(consumer);
    }

    public void removeOnFirstActivityReadyAction(@NonNull Consumer<Activity> consumer) {
        _activitiesTracker.removeOnFirstActivityReadyAction(consumer);
    }

    @Override
    public void appStartDidFinishStarting(AppStart appStart) {
        // Fatal data errors are observed only from here on, so errors raised during AppStart do
        // not reach onFatalDataError.
        CoreService.INSTANCE.getResourceManager().getEventRegistry().observeFatalDataErrors(this);
        shouldStartAppStart = false;
        // The shop's currencies start loading before the main screen formats its first prices,
        // which otherwise lack the currency sign (the list is created on first use). Without
        // synced shop data (an anonymous user) there is none yet.
        Shop shop = getShop();
        if (shop != null) {
            shop.getCurrencyList();
        }
        // Resolves the class registered for MainActivity in the component factory, which may be a
        // subclass.
        Class mainActivity = Factory.instance.getClass(MainActivity.class);
        Intent intent = new Intent(this, mainActivity);
        // CLEAR_TASK only takes effect together with NEW_TASK; both together drop the AppStart
        // screens from the task, so back does not return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // If no activity is on screen, the launch waits for the next ready activity, and that
        // activity is finished after it has started the main screen.
        Activity activity = getTopmostActivity();
        if(activity != null) {
            startMainActivity(intent, activity);
        } else {
            // Wait until the next activity is ready.
            _onFirstActivityReadyListener = acitivity -> {
                startMainActivity(intent, acitivity);
                // The activity that served only as a launch point is closed, using its exit
                // transition.
                acitivity.finishAfterTransition();
                _onFirstActivityReadyListener = null;
            };

            _activitiesTracker.addOnFirstActivityReadyAction(_onFirstActivityReadyListener);
        }
    }

    private void startMainActivity(Intent intent, Activity activity) {
        activity.startActivity(intent);
        // Must follow startActivity to apply the fade-in animation to this launch.
        activity.overridePendingTransition(R.anim.app_start_fade_in, R.anim.app_start_modal_remain);
    }

    @Override
    public void appStartWillStop(AppStart appStart) {
        // Marks that the next launch has to run AppStart again before the close screen appears.
        shouldStartAppStart = true;

        startCloseActivity();
    }

    private void startCloseActivity() {
        // Started from the application context, which requires NEW_TASK. Together with CLEAR_TASK
        // this removes every activity of the task, and the screen is kept out of the recents list.
        Intent intent = new Intent(this, CloseAppActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
    }

    @Override
    public void onFatalDataError(final DomainKey domainKey, final CoreError coreError) {
        // May be called off the main thread; the dialog is posted to the UI thread of a visible,
        // non-finishing activity, and otherwise the error is neither logged nor shown here.
        final Activity activity = getTopmostActivity();
        if(isInForeground() && activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(() -> handleFatalDataError(activity, domainKey, coreError));
        }
    }

    public void handleFatalDataError(Context context, DomainKey domainKey, CoreError coreError) {
        Log.e(LOG_TAG, "Fatal data error occurred for domain " + domainKey + " with error: " + coreError);
        // The dialog cannot be cancelled, so OK is the only way out. OK marks AppStart to reset on
        // its next run and then restarts, in that order.
        new AlertDialog.Builder(context)
                .setTitle(R.string.fatal_data_error_title)
                .setMessage(R.string.fatal_data_error_with_storage_message)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    Factory.instance.create(AppStart.class, this).resetOnNextAppStart();
                    shouldStartAppStart = true;
                    restart();
                    dialog.dismiss();
                })
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate. It records the device locale and prepares Localization, then
        // attaches a base context with the configured locale applied.
        if(_systemLocale == null) {
            _systemLocale = Locale.getDefault();
            Localization.preApplicationCreatedInit(base);
        }

        super.attachBaseContext(Localization.applyLocale(base));
    }

    public static App getInstance() {
        return instance;
    }

    public Locale getSystemLocale() {
        return _systemLocale;
    }

    public AppConfig getAppConfig() {
        return _appConfig;
    }

    /**
     * Created lazily through the component factory and cached until clearSingletons. The other
     * lazy getters follow the same pattern, and among them only getUser_2 is synchronized.
     */
    public Account getAccount() {
        if(_account == null) {
            _account = _componentFactory.create(Account.class, getBaseContext());
        }

        return _account;
    }

    public int getCreatedActivities() {
        return _activitiesTracker.getCreatedActivitiesCount();
    }

    public int getStartedActivities() {
        return _activitiesTracker.getStartedActivitiesCount();
    }

    public int getResumedActivities() {
        return _activitiesTracker.getResumedActivitiesCount();
    }

    public synchronized void addLifecycleListener(LifecycleListener listener) {
        _activitiesTracker.addLifecycleListener(listener);
    }

    /**
     * @param activity The Activity that wants to have assurance on
     * @return True, if all checks passed.
     */
    public boolean assertAppReady(Activity activity) {
        // Checks run in order. For example, after finish was called on a non-root activity,
        // _finishing is true and the next activity to check is finished with false returned,
        // before the data dir is even tested.
        boolean result;
        if(_finishing) {
            finish(activity);
            result = false;
        } else if(!_coreDataDir.isDataDirReady()) {
            new ExternalStorageErrorDialogBuilder(this, activity).show();
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    public void deleteContent() {
        File dataDir = getCoreDataDir();

        if(IfxAssert.isDebug()) {
            Log.d(App.LOG_TAG, "DELETING CONTENT: " + dataDir.getPath());
        }

        FileUtil.deleteContentInBackground(dataDir);

        if(IfxAssert.isDebug()) {
            Log.d(App.LOG_TAG, "DONE");
        }
    }

    /**
     * Start to finish the application. Finishes the given Activity and marks the
     * application as finishing, unless the Activity is the root of its task.
     *
     * @param activity The Activity that triggers the finish operation.
     */
    public void finish(Activity activity) {
        if(IfxAssert.isDebug()) {
            Log.d(LOG_TAG, "App.finish(): " + activity.getClass().getName() + " isTaskRoot: " + activity.isTaskRoot());
        }

        // Finishing the task root ends the chain by clearing the flag, while any other activity
        // sets it so later activities also close.
        if(activity.isTaskRoot()) {
            _finishing = false;
        } else {
            _finishing = true;
        }
        activity.finish();
    }

    public AddPositionStrategy getAddQuantityStrategy() {
        if(_addQuantityStrategy == null) {
            _addQuantityStrategy = _componentFactory.create(AddPositionStrategy.class, getBaseContext());
        }

        return _addQuantityStrategy;
    }

    /**
     * Loads the user first if needed, through the synchronized getUser_2.
     */
    public Basket getBasket() {
        User user = getUser_2();
        Basket basket = user.getBasket();

        return basket;
    }

    /**
     * Both read from the Resources captured in onCreate, so the values follow the configuration
     * active at launch.
     */
    public boolean getConfigBool(int id) {
        return _applicationResources.getBoolean(id);
    }

    public int getConfigInt(int id) {
        return _applicationResources.getInteger(id);
    }

    public File getCoreDataDir() {
        return _coreDataDir.getDataDir();
    }

    public CoreServiceConfig getCoreServiceConfig() {
        if(_coreServiceConfig == null) {
            _coreServiceConfig = _componentFactory.create(CoreServiceConfig.class, getBaseContext());
        }

        return _coreServiceConfig;
    }

    public Device getDevice() {
        if(_device == null) {
            // Caches the shared Device instance until clearSingletons drops the reference.
            _device = Device.getInstance();
        }

        return _device;
    }

    public IdentFactory getIdentFactory() {
        if(_identFactory == null) {
            _identFactory = _componentFactory.create(IdentFactory.class, getBaseContext());
        }

        return _identFactory;
    }

    public ImageSizeManager getImageSizeManager() {
        if(_imageSizeManager == null) {
            _imageSizeManager = new ImageSizeManager();
        }

        return _imageSizeManager;
    }

    public UUID getInstallationId() {
        // Read again on every call and not cached here.
        UUID uuid = InstallationId.idAsUUID(getApplicationContext());

        if(App.LOG_DEBUG) {
            Log.d(App.LOG_TAG, "UUID: " + uuid);
        }

        return uuid;
    }

    public LoginService getLoginService() {
        if(_loginService == null) {
            _loginService = _componentFactory.create(LoginService.class, getApplicationContext());
        }

        return _loginService;
    }

    public PriceEngine getPriceEngine() {
        if(_priceEngine == null) {
            _priceEngine = _componentFactory.create(PriceEngine.class, getBaseContext());
        }

        return _priceEngine;
    }

    public PushService getPushService() {
        if(_pushService == null) {
            _pushService = _componentFactory.create(PushService.class, getBaseContext());
        }

        return _pushService;
    }

    public ReconstructLockService getReconstructLockService() {
        if(_reconstructLockService == null) {
            _reconstructLockService = new ReconstructLockService();
        }

        return _reconstructLockService;
    }

    public ResourceFactory getResourceFactory() {
        if(_resourceFactory == null) {
            _resourceFactory = new ResourceFactory();
        }

        return _resourceFactory;
    }

    public Shop getShop() {
        if(_shop == null) {
            // If loading yields null, the field stays null and the next call tries loading again;
            // appStartDidFinishStarting handles the null case.
            _shop = Shop.loadSynchronously();
        }

        return _shop;
    }

    public StoreList getStores() {
        if(_storeList == null) {
            _storeList = new StoreList();
        }

        return _storeList;
    }

    public Tracker getTracker() {
        if(_tracker == null) {
            TrackerEngine trackerEngine = _componentFactory.create(TrackerEngine.class, getBaseContext());
            // The engine comes from the component factory, so the configured TrackerEngine product
            // decides the tracking backend.
            _tracker = new Tracker(this, getApplicationContext(), trackerEngine);
        }

        return _tracker;
    }

    /**
     * Synchronized so that concurrent first callers, such as getBasket, share a single User
     * instance.
     */
    public synchronized User getUser_2() {
        if(_user == null) {
            if(IfxAssert.isDebug()) {
                Log.d(LOG_TAG, "user == null, loading");
            }
            _user = _componentFactory.create(User.class, getBaseContext());
        }

        return _user;
    }

    public WebserviceErrorHandler getWebserviceErrorHandler() {
        if(_webserviceErrorHandler == null) {
            _webserviceErrorHandler = _componentFactory.create(WebserviceErrorHandler.class, getBaseContext());
        }

        return _webserviceErrorHandler;
    }

    public String getWebserviceURL(int stringRef) {
        Resources resources = getResources();
        // The string resource is used as a format string with host_name as its only argument, e.g.
        // a pattern "%1$s/api" and host "h" give "h/api".
        return resources.getString(stringRef, resources.getString(R.string.host_name));
    }

    public synchronized boolean isInBackground() {
        // Background means no started activities; the count comes from the tracker registered in
        // onCreate.
        return _activitiesTracker.getStartedActivitiesCount() == 0;
    }

    public synchronized boolean isInForeground() {
        return _activitiesTracker.getStartedActivitiesCount() > 0;
    }

    public boolean isTablet() {
        return _isTablet;
    }

    public boolean isTablet(Context context) {
        // Reads the resource qualifier for the given context, so the result follows that context's
        // configuration.
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    public void loadNativeLibraries() {
        _componentFactory.create(ScanHelper.class, getBaseContext()).loadLibrary();
    }

    public synchronized void removeLifecycleListener(LifecycleListener listener) {
        _activitiesTracker.removeLifecycleListener(listener);
    }

    public void restart() {
        Factory.instance.create(AppStart.class, this).restart();
    }

    /**
     * Recomputes the form factor and rebuilds and republishes the factory. Components already
     * cached in the fields stay as they are unless clearSingletons is also called.
     */
    public void resetComponentFactory(Context context) {
        updateFormFactor(context);
        initComponentFactory();
    }

    /**
     * Drops the cached components so each getter builds a new one on its next call. Fields not
     * listed here, such as _webserviceErrorHandler and _appConfig, keep their instances.
     */
    public void clearSingletons() {
        _loginService = null;
        _account = null;
        _addQuantityStrategy = null;
        _coreServiceConfig = null;
        _user = null;
        _storeList = null;
        _device = null;
        _identFactory = null;
        _imageSizeManager = null;
        _priceEngine = null;
        _pushService = null;
        _reconstructLockService = null;
        _resourceFactory = null;
        _shop = null;
        _tracker = null;
    }

    public void setPriceEngine(PriceEngine priceEngine) {
        // Replaces the lazily built engine; a null value makes getPriceEngine build a new one on
        // its next call.
        _priceEngine = priceEngine;
    }

    public NamedResourceRegistry getNamedResourceRegistry() {
        return _namedResourceRegistry;
    }

    @Nullable
    public AlertDialog.Builder createAlertDialogBuilder() {
        final Activity activity = getTopmostActivity();
        if(isInForeground() && activity != null && !activity.isFinishing()) {
            return new AlertDialog.Builder(activity);
        } else {
            return null;
        }
    }

    @Nullable
    public Activity getTopmostActivity() {
        return _activitiesTracker.getTopmostActivity();
    }

    private void updateFormFactor(Context context) {
        _isTablet = isTablet(context);
    }

    private void initLocalization() {
        // The strategy comes from a fresh GeneralConfiguration rather than from the component
        // factory.
        Localization.init(getApplicationContext(), new GeneralConfiguration().localizationStrategy);
    }

    private void initJNI() {
        // Both factories read the annotation scan results, so _annotationScanner must already be started. They
        // are set up before the native library is loaded.
        ProxyFactory.init(_annotationScanner);
        CoreExceptionFactory.init(_annotationScanner);
        JNILibraryLoader.loadNativeLibrary(getApplicationContext());
    }

    /**
     * Without a config.json asset, or if the cache copy cannot be created, the method returns and
     * ConfigurationService is left uninitialized. Otherwise the asset is copied to a file because
     * the native container loads from a path, and the qualifier picks the tablet or phone variant.
     */
    private void initConfigurationService() {
        Context ctx           = getApplicationContext();
        InputStream assetJSON = null;
        try {
            assetJSON = ctx.getAssets().open("config.json");
        } catch(IOException e) { /* ignore */ }

        if(assetJSON != null) {
            try {
                File internalJSON = new File(ctx.getCacheDir(), "config.json");
                // An existing copy is not reused; moveConfigJson overwrites it on each launch.
                if(!internalJSON.exists() && !internalJSON.createNewFile()) {
                    return;
                }
                moveConfigJson(assetJSON, internalJSON);

                ConfigContainer configContainer = JNIConfigContainer.create();
                configContainer.setQualifier(isTablet() ? "tablet" : "phone");
                configContainer.loadConfiguration(internalJSON.getAbsolutePath());
                ConfigNode node = configContainer.getConfiguration();
                ConfigurationService.getInstance().initialize(new ConfigNodeWrappingConfigurationNode(node));
            } catch(IOException ioException) {
                throw new RuntimeException(ioException);
            }
        }
    }

    /**
     * Reads the asset line by line and appends '\n' after each line, so CRLF endings become LF and
     * the copy always ends with a newline. The reader closes the asset stream, and an IO failure
     * aborts startup as a RuntimeException.
     */
    private void moveConfigJson(InputStream assetJSON, File internalJSON) {
        try(BufferedReader reader = new BufferedReader(new InputStreamReader(
                assetJSON, Charset.forName("UTF-8")))) {
            StringBuilder configBuilder = new StringBuilder();
            String line;
            while((line = reader.readLine()) != null) {
                configBuilder.append(line)
                             .append('\n');
            }

            try(OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
                    new FileOutputStream(internalJSON))) {
                outputStreamWriter.write(configBuilder.toString());
            }
        } catch(IOException io) {
            throw new RuntimeException(io);
        }
    }

    private void initActivitiesTracker() {
        // Registered as lifecycle callbacks, so the tracker sees every activity created after this
        // point.
        _activitiesTracker = new ActivitiesTracker(this);
        registerActivityLifecycleCallbacks(_activitiesTracker);
    }

    @SuppressWarnings("unchecked")
    private ComponentFactoryBuilder createComponentFactoryBuilder(App app) {
        // The builder class is named in a string resource and instantiated through its no-arg
        // constructor; any failure, including a bad name or a wrong type, aborts startup with the
        // class name in the message.
        String className = app.getApplicationContext().getString(R.string.classComponentFactoryBuilder);

        try {
            Class clazz = Class.forName(className);
            return (ComponentFactoryBuilder)clazz.newInstance();
        } catch(Exception e) {
            throw new RuntimeException("Could not create component factory builder with class '" + className + "': " + e.getMessage(), e);
        }
    }

    /**
     * Traverse the code and scan for annotations
     */
    private void initAnnotationScanner() {
        Context ctx = getApplicationContext();
        // The prefixes from the resource limit which packages the scan covers.
        String prefixes = ctx.getString(R.string.annotationScannerPrefixes);
        _annotationScanner = new AnnotationScanner(ctx, prefixes);
        _annotationScanner.start();
    }

    @SuppressWarnings("unchecked")
    private void initComponentFactory() {
        Context applicationContext = getApplicationContext();
        _treeProductRepositoryBuilder = new TreeProductRepositoryBuilderImpl();
        File cacheDir = applicationContext.getCacheDir();
        CachingScannerRepositoryPopulator cachingScannerRepositoryPopulator = new CachingScannerRepositoryPopulator(_annotationScanner, applicationContext, cacheDir, isTablet() ? FormFactor.TABLET : FormFactor.PHONE);
        cachingScannerRepositoryPopulator.populateProductRepository(_treeProductRepositoryBuilder);

        SingletonProductFactory contextSingletonProductFactory = SingletonProductFactory.withProduct(new ApplicationContext(getApplicationContext()));
        _treeProductRepositoryBuilder.add(CommerceProducts.PRODUCT_PATH, ApplicationContext.class, contextSingletonProductFactory);


        SingletonProductFactory namedResourceRegistry = SingletonProductFactory.withProduct(getNamedResourceRegistry());
        _treeProductRepositoryBuilder.add(CommerceProducts.PRODUCT_PATH, NamedResourceRegistry.class, namedResourceRegistry);

        SingletonProductFactory resources = SingletonProductFactory.withProduct(getResources());
        _treeProductRepositoryBuilder.add(CommerceProducts.PRODUCT_PATH, Resources.class, resources);

        GeneralConfigurator.configure(_treeProductRepositoryBuilder);
        AppStartConfigurator.INSTANCE.configure(_treeProductRepositoryBuilder);
        LoginConfigurator.configure(_treeProductRepositoryBuilder);
        OrdersConfigurator.configure(_treeProductRepositoryBuilder);
        SearchConfigurator.configure(_treeProductRepositoryBuilder);
        ComponentFactoryBuilder componentFactoryBuilder = createComponentFactoryBuilder(this);

        // Published globally before the factory is built, so code that runs during the build can
        // reach this builder.
        RepositoryBuilder.setRepositoryBuilder(_treeProductRepositoryBuilder);

        _componentFactory = componentFactoryBuilder.buildComponentFactory(_treeProductRepositoryBuilder);
        // Replaces the global factory used by Factory.instance calls throughout the app, including
        // after resetComponentFactory.
        Factory.instance = _componentFactory;
    }

    private void initEnumerationFactory() {
        // Wraps the shared scanner so enum factory lookups reuse the annotation scan results.
        EnumFactory.initialize(new EnumAnnotationScanner(_annotationScanner));
    }

    private void initNamedResourceRegistry() {
        _namedResourceRegistry = new NamedResourceRegistry();
        // Reads the same annotation scan as the JNI factories and the component factory.
        _namedResourceRegistry.init(_annotationScanner);
    }
}
