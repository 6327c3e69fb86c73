/*
 * Builds a debug screen as one vertical list of cells (build, screen, app, module protocol
 * versions, URIs, domain sync times, permissions), then action buttons, then a logcat share button
 * in debuggable builds only. assemble must run before onCreateView: it creates the list UI and
 * installs the handler that runs the block carried by each ExecutableEvent, which is how the
 * buttons act. onCreateView reads package data into appName, appVersion and appVersionCode, which
 * the build cell shows, then fills the list through updateView. The sync menu item disables itself
 * and syncs the active roles. When the sync finishes, it re-enables itself and rebuilds the list.
 * Many of the section builders are open so subclasses can change single sections.
 */
package com.pelmeria.android.component.debuginfo

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Point
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.pelmeria.android.App
import com.pelmeria.android.common.list.grouped.section.SectionHeaderModel
import com.pelmeria.android.common.viewcontroller.ViewControllerBase
import com.pelmeria.android.component.common.cellgroup.cell.keyvalues.KeyValuesCellItemModel
import com.pelmeria.android.component.common.cellgroup.cell.text.TextCellItemModel
import com.pelmeria.android.component.info.test.RemotingTestViewController
import com.pelmeria.android.ifxcore.CoreError
import com.pelmeria.android.ifxcore.domain.DomainKey
import com.pelmeria.android.ifxcore.domain.GenericDomainKey
import com.pelmeria.android.ifxcore.jni.JNICrashTrigger
import com.pelmeria.android.ifxcore.jni.JNILibraryLoader
import com.pelmeria.android.ifxcore.jni.serialization.JNIProtocolVersions
import com.pelmeria.android.model.identifier.IdentFactory
import com.pelmeria.android.resources.ResourceId
import com.pelmeria.android.resources.page.KeyValuePair
import com.pelmeria.android.resources.shop.ShopConfigurationList
import com.pelmeria.android.service.core.CoreService
import com.pelmeria.android.service.sync.controller.SyncController
import com.pelmeria.android.style.StyleUtil
import com.pelmeria.android.ui.list.VerticalListUI
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel
import com.pelmeria.android.util.IdUtil
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.common.DisplayUtil
import com.pelmeria.utils.common.IfxAssert
import com.pelmeria.utils.componentfactory.AssemblyContext
import com.pelmeria.utils.componentfactory.ComponentAssembly
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.min

@Product(path = "commerce", productId = DebugInfoViewController::class)
open class DebugInfoViewController : ViewControllerBase(), ComponentAssembly
{
    // Used by the shopConfigs loader and the sync handler; assemble uses its own factory
    // parameter, which shadows this field.
    @Inject private lateinit var factory: ComponentFactory

    // Created in assemble; updateView and onCreateView throw if they run before it.
    private lateinit var recyclerUI: VerticalListUI
    // Set only when the package lookup succeeds; read only inside onCreateView.
    private lateinit var packageInfo: PackageInfo
    // Shared by the build time cell and every domain sync time.
    protected val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    // Set in onPrepareOptionsMenu. Calling setSyncButtonEnabled before the menu is prepared throws
    // UninitializedPropertyAccessException.
    private lateinit var syncButton: MenuItem

    // These three keep their defaults if the package lookup fails; -1 then shows as the version
    // code.
    private var appName = ""
    private var appVersion = ""
    private var appVersionCode = -1L

    // Loaded synchronously at first access with the singleton identifier built from 0. It is null
    // when the loaded resource is not a ShopConfigurationList, so every reader must handle null.
    private val shopConfigs: ShopConfigurationList? by lazy { CoreService.resourceManager.loadInstanceSynchronously(ResourceId.SHOP_CONFIGURATIONS, factory.create(IdentFactory::class.java).createSingleton(0)) as? ShopConfigurationList }

    // Evaluated once when the controller is constructed, from the FLAG_DEBUGGABLE bit of the
    // application flags.
    private val isDebugBuild = (App.getInstance().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    override fun assemble(factory: ComponentFactory, context: AssemblyContext)
    {
        recyclerUI = factory.create(VerticalListUI::class.java)
        // The handler returns true only when it has run an ExecutableEvent's block; it leaves
        // other events unconsumed.
        recyclerUI.setEventHandler({ event ->
            if (event is ExecutableEvent)
            {
                event.block.invoke()
                true
            }
            else
            {
                false
            }
        })
    }

    override fun onCreateView(layoutInflater: LayoutInflater): View
    {
        val pm = context!!.packageManager
        val packageName = context!!.packageName
        try
        {
            packageInfo = pm.getPackageInfo(packageName, 0)
            appName = pm.getApplicationLabel(packageInfo.applicationInfo).toString()
            // longVersionCode exists only from API 28 (P); older devices widen the int
            // versionCode.
            appVersionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode else packageInfo.versionCode.toLong()
            appVersion = packageInfo.versionName
        }
        catch (ignored: Exception)
        {
        }

        // With a label "Shop" and version "1.2" the title is "Shop 1.2"; if the lookup failed it
        // is a single space.
        title = appName + " " + appVersion

        updateView()

        return recyclerUI.root
    }

    private fun updateView()
    {
        val modelList = createItemModels()
        recyclerUI.setModels(modelList)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        // 100 is the id of the sync menu item added in onPrepareOptionsMenu
        if (item.itemId == 100)
        {
            // Disabled so the user cannot start a second sync while one runs; the completion
            // callback re-enables it.
            setSyncButtonEnabled(false)
            val syncController = factory.create(SyncController::class.java)
            syncController.setCanCancelSync(true)

            val activeRoleIds = CoreService.domains.activeAndSelectedRoles()
            // The callback hops to the UI thread before touching views. The success flag is
            // ignored. If the activity is gone, the button stays disabled and the list is not
            // rebuilt.
            CoreService.sync.syncRoles(activeRoleIds, syncController, null) { success ->
                activity?.runOnUiThread {
                    setSyncButtonEnabled(true)
                    updateView()
                }
            }
        }
        else
        {
            if (IfxAssert.isDebug)
            {
                Log.w("IFXShop", "DebugInfoViewController.onOptionsItemSelected(): invalid item id: " + item.itemId)
            }
        }

        // Returns false whether or not the sync item was handled.
        return false
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean
    {
        // Item id 100 is the id onOptionsItemSelected checks for.
        syncButton = menu.add(Menu.NONE, 100, Menu.NONE, R.string.sync_title).setIcon(R.drawable.ic_menu_refresh)
        syncButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    protected open fun createItemModels(): List<ItemModel>
    {
        // The order of the adds is the order on screen; each SectionHeaderModel separates groups,
        // and the last one closes the list.
        val modelList = mutableListOf<ItemModel>()
        modelList.add(SectionHeaderModel())
        modelList.add(createBuildItemModel())
        modelList.add(createScreenItemModel())
        modelList.add(createAppItemModel())
        modelList.add(createModuleVersionItemModel())
        modelList.addAll(createUrlsItemModels())
        modelList.addAll(createSyncTimesItemModels())
        modelList.add(createPermissionsItemModel())

        modelList.add(SectionHeaderModel())
        modelList.addAll(createActionItemModels())

        // The logcat group appears only in debuggable builds.
        if (isDebugBuild)
        {
            modelList.add(SectionHeaderModel())
            modelList.addAll(createLogcatItemModels())
        }

        modelList.add(SectionHeaderModel())
        return modelList
    }

    protected open fun createActionItemModels(): List<ItemModel>
    {
        // Each block runs inside the recyclerUI handler, so "Crash" throws on whatever thread
        // delivers the event.
        val actionButtons = mutableListOf<ItemModel>(
            DebugInfoButtonModel("Crash", { throw RuntimeException("This is a CRASH") }),
            DebugInfoButtonModel("Native Crash", {
                // The native library must be loaded before JNICrashTrigger.crash can be called.
                JNILibraryLoader.loadNativeLibrary(getApp()!!.applicationContext)
                JNICrashTrigger.crash()
            }),
            DebugInfoButtonModel("Close", { App.getInstance().close() }),
            DebugInfoButtonModel("Restart", { App.getInstance().restart() }),
            DebugInfoButtonModel("Fatal data error callback", { App.getInstance().onFatalDataError(DomainKey.createWithId(-1), CoreError("test error domain", -1, "test error", null)) })
        )

        // Pushes a new controller onto the navigation stack; throws if this controller has no
        // navigationController.
        actionButtons.add(DebugInfoButtonModel("Remoting Test", {
            val viewController = RemotingTestViewController()
            navigationController!!.addViewController(viewController)
        }))
        return actionButtons
    }

    protected open fun createLogcatItemModels(): List<ItemModel>
    {
        return listOf(
            DebugInfoButtonModel("Share logcat", { LogcatLoader.sendLogcat(activity!!) })
        )
    }

    protected open fun createAppItemModel(): ItemModel
    {
        val appItems = ArrayList<KeyValuePair>()
        appItems.add(KeyValuePair("SessionId", CoreService.sessionId.toString()))
        appItems.add(KeyValuePair("InstallationId", IdUtil.uuidToHexString(getApp()!!.installationId)))

        if (getContext()!!.resources.getBoolean(R.bool.isPushEnabled))
        {
            // When the push service or its token is null, toString() shows the text "null".
            appItems.add(KeyValuePair("Push Token", getApp()?.pushService?.pushToken.toString()))
        }
        appItems.add(KeyValuePair("AppCenter App Secret", getContext()!!.getString(R.string.appCenterAppSecret)))
        appItems.add(KeyValuePair("Tenant", CoreService.tenantId.toString()))
        val privateSyncDomain = CoreService.domains.selectedDomain("default")
        // Shows "N/A" when no domain is selected for "default".
        appItems.add(KeyValuePair("Private Sync Domain Id", if (privateSyncDomain != null) privateSyncDomain.id.toString() else "N/A"))
        appItems.add(KeyValuePair("Locale", Locale.getDefault().toString()))

        val appModel = KeyValuesCellItemModel("App", appItems)
        // Shares the productId used by the URI and sync time cells.
        appModel.productId = DebugInfoDomainSyncTimesItem::class.java
        return appModel
    }

    protected open fun createModuleVersionItemModel(): ItemModel
    {
        // One row per shared module version entry, key and value unchanged.
        val versionPairs = JNIProtocolVersions.getSharedVersions().versions.map { entry -> KeyValuePair(entry.key, entry.value) }
        return KeyValuesCellItemModel("Module Protocol Versions", versionPairs)
    }

    protected open fun createBuildItemModel(): ItemModel
    {
        val pm = context!!.packageManager
        // Null when the package manager reports no installer package, and then the row reads
        // "false". A store install reads "true (<installer package>)".
        val installerPackageName = pm.getInstallerPackageName(getContext()!!.packageName)
        var installedFromStore = installerPackageName != null
        var installedFromMarket = java.lang.Boolean.toString(installedFromStore)
        if (installedFromStore)
        {
            installedFromMarket += " ($installerPackageName)"
        }

        val appItems = ArrayList<KeyValuePair>()

        appItems.add(KeyValuePair("App Version Name", appVersion))
        appItems.add(KeyValuePair("App Version Code", appVersionCode.toString()))
        appItems.add(KeyValuePair("Package Name", context!!.packageName))
        // Recomputes the same flag bit that isDebugBuild holds.
        appItems.add(KeyValuePair("Debuggable", ((context!!.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0).toString()))
        appItems.add(KeyValuePair("Installed From Market", installedFromMarket))
        appItems.add(KeyValuePair("Timezone", formatTimeZone()))
        appItems.add(KeyValuePair("Build Time", formatBuildTime()))
        appItems.add(KeyValuePair("Build Plugin", getContext()!!.getString(R.string.buildPluginVersion_gen)))

        return KeyValuesCellItemModel("Build", appItems)
    }

    protected open fun formatTimeZone(): String
    {
        // Pattern "Z" gives the current offset in RFC 822 form, such as "+0100".
        return SimpleDateFormat("Z", Locale("en", "ch")).format(Date())
    }

    protected open fun formatBuildTime(): String
    {
        val buildTime = getContext()!!.getString(R.string.buildTime_gen)
        var buildTimeFormatted: String? = null
        try
        {
            // The build time resource is parsed as ISO with a numeric offset, such as "+0100", and
            // reformatted with dateFormat in the device's time zone.
            val isoFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
            val theDate = isoFormatter.parse(getContext()!!.getString(R.string.buildTime_gen))
            buildTimeFormatted = if (theDate != null) dateFormat.format(theDate) else null
        }
        catch (e: ParseException)
        {
            buildTimeFormatted = null
        }

        // Both a ParseException and a null parse result fall back to the raw string.
        if (buildTimeFormatted == null)
        {
            // Every "T" becomes a line break, so the date and time sit on separate lines.
            buildTimeFormatted = buildTime.replace("T", "\n")
        }

        return buildTimeFormatted
    }

    private fun createPermissionsItemModel(): ItemModel
    {
        var permissions = ""
        for (permission in App.getInstance().account.currentRole.permissions)
            // Names joined by newlines with no leading separator; an empty permission list gives
            // an empty text cell.
            permissions += if (permissions.length == 0) permission.name else "\n" + permission.name

        return TextCellItemModel("Permissions", permissions)
    }


    protected fun createScreenItemModel(): KeyValuesCellItemModel
    {
        val realSize = Point()
        DisplayUtil.getDisplaySizeWithNavigation(context, realSize)
        // Smallest width in dp comes from the shorter side. For example, 1080 x 1920 px at 3x
        // density gives 360.
        val smallest: Int = min(StyleUtil.pixelToDp(realSize.x), StyleUtil.pixelToDp(realSize.y)).toInt()
        val length: Int
        val width: Int
        // Orders the sides so the longer one is printed first; 1920 x 1080 in landscape still
        // shows "1920 x 1080".
        if (realSize.y > realSize.x)
        {
            length = realSize.y
            width = realSize.x
        }
        else
        {
            length = realSize.x
            width = realSize.y
        }

        val screenItems = ArrayList<KeyValuePair>()
        screenItems.add(KeyValuePair("Size (px)", "$length x $width"))
        screenItems.add(KeyValuePair("Density (dpi)", DisplayUtil.getDensityDpi(context).toString()))
        screenItems.add(KeyValuePair("Smallest Width (dp)", smallest.toString()))
        screenItems.add(KeyValuePair("Density Bucket", context!!.getString(R.string.densityBucket)))

        return KeyValuesCellItemModel("Screen", screenItems)
    }

    protected fun createSyncTimesItemModels(): List<ItemModel>
    {
        // Domains of all active roles are flattened into one list; a domain configured for two
        // roles appears twice.
        val activeDomainIds = CoreService.domains.activeAndSelectedRoles().flatMap { roleId ->
            CoreService.domains.configuredDomains(roleId)
        }

        val inactiveDomainIds = mutableListOf<DomainKey>()
        shopConfigs?.let {
            it.shopConfigurations.forEach({ shopConfig ->
                val domainKey = GenericDomainKey(shopConfig.domainId, null)
                if (!activeDomainIds.contains(domainKey))
                {
                    inactiveDomainIds.add(domainKey)
                }
            })
        }

        val activeDomainsItem = createDomainsItemModel("Active Domain Sync Times", activeDomainIds)
        val inactiveDomainsItem = createDomainsItemModel("Inactive Domain Sync Times", inactiveDomainIds)

        // Null cells are dropped, so the result has zero, one or two items, active first.
        return if (activeDomainsItem != null)
        {
            if (inactiveDomainsItem != null) listOf(activeDomainsItem, inactiveDomainsItem) else listOf(activeDomainsItem)
        }
        else
        {
            if (inactiveDomainsItem != null) listOf(inactiveDomainsItem) else listOf()
        }
    }

    protected open fun createDomainsItemModel(title: String, domainKeys: List<DomainKey>): KeyValuesCellItemModel?
    {
        val activeSyncTimes = domainKeys.map { domainKey -> createDomainSyncTimeKeyValuePair(domainKey) }
        // An empty key list gives no cell at all instead of an empty one.
        if (activeSyncTimes.isEmpty())
        {
            return null
        }
        val domainsModel = KeyValuesCellItemModel(title, activeSyncTimes)
        domainsModel.productId = DebugInfoDomainSyncTimesItem::class.java
        return domainsModel
    }

    protected open fun createDomainSyncTimeKeyValuePair(domainKey: DomainKey): KeyValuePair
    {
        val domainId = domainKey.id
        // The first shop configuration with a matching domain id supplies the display name.
        val shopConfig = shopConfigs?.shopConfigurations?.firstOrNull({ config -> domainId == config.domainId })

        var details = "id: $domainId"

        val config = domainKey.domainQualifier
        if (config != null)
        {
            details += ", " + config.stringRepresentation()
        }

        // Shows "N/A" when the domain has never synced successfully.
        val syncTimeString = CoreService.sync.lastSuccessfulSyncTime(domainKey)?.let { date -> dateFormat.format(date) } ?: "N/A"
        // With no matching shop configuration, the label reads "Domain: null (id: 7)"; with a
        // qualifier, its string form follows the id after a comma.
        return KeyValuePair("Domain: " + shopConfig?.name + " ($details)",  syncTimeString)
    }

    protected open fun createUrlsItemModels(): List<ItemModel>
    {
        val models = mutableListOf<ItemModel>()

        val app = App.getInstance()
        // Both rows are read from the App singleton every time the list is built.
        val syncService = KeyValuePair("Sync base URL", app.appConfig.baseURL)
        val coreDataDir = KeyValuePair("Data Dir", app.coreDataDir.path)

        val urisModel = KeyValuesCellItemModel("URIs", listOf(syncService, coreDataDir))
        urisModel.productId = DebugInfoDomainSyncTimesItem::class.java
        models.add(urisModel)

        return models
    }

    protected open fun getShortUrl(url: String): String
    {
        var shortened = url

        // The cut happens only when '?' is found past index 0. "a/b?x=1" becomes "a/b", while
        // "?x=1" and URLs without '?' come back unchanged.
        val questionMarkPos = url.indexOf('?')
        if (questionMarkPos > 0)
        {
            shortened = url.substring(0, questionMarkPos)
        }

        return shortened
    }

    protected open fun setSyncButtonEnabled(isEnabled: Boolean)
    {
        // Throws if called before onPrepareOptionsMenu has set syncButton.
        syncButton.isEnabled = isEnabled
    }
}
