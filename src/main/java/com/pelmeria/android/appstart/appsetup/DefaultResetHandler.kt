/*
 * Returns the app to a fresh state. resetApplication clears the stored defaults and the restart
 * recovery, logs the account out and then deletes the data directory's content through
 * resetFileSystem, which callers can also use on its own.
 */
package com.pelmeria.android.appstart.appsetup

import com.pelmeria.android.App
import com.pelmeria.android.appstart.recovery.RestartRecovery
import com.pelmeria.android.service.core.CoreDataDir
import com.pelmeria.utils.common.FileUtil
import com.pelmeria.utils.componentfactory.ComponentFactory
import com.pelmeria.utils.componentfactory.Product
import com.pelmeria.utils.componentfactory.annotations.Inject
import com.pelmeria.utils.defaults.IFXDefaults

@Product(path = "commerce", productId = ResetHandler::class)
class DefaultResetHandler : ResetHandler {

    /**
     * Set by injection; resetFileSystem throws a NullPointerException if it was never set.
     */
    @Inject
    private var _factory: ComponentFactory? = null

    override fun resetApplication() {
        IFXDefaults.ifx(App.instance.applicationContext).reset()
        RestartRecovery.defaultRecovery.reset()
        // revoke login
        App.instance.getAccount().logoutPerformed()
        // clear the data directory on disk
        resetFileSystem()
    }

    override fun resetFileSystem() {
        val dataDir = _factory!!.create(CoreDataDir::class.java).dataDir
        // When no data directory is available, nothing is deleted.
        dataDir?.let {
            FileUtil.deleteContentInBackground(dataDir)
        }
    }
}
