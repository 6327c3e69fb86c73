/*
 * Handles a deep link URL by parsing its path into a resource name and keys, looking the resource
 * up, and posting a reconstruction event for it. tryCreate builds the command only when
 * RegexParser matches. handle stores the context and completion, then runs the lookup. If the
 * lookup misses, or the model is not stored locally, roles are synced once and the lookup is
 * retried; a second miss completes with a localized error. On success, completion is called with
 * null once the event has been posted.
 */
package com.pelmeria.android.component.externalcall.deeplinking

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.pelmeria.android.component.externalcall.UrlCommand
import com.pelmeria.android.component.externalcall.events.ReconstructArticleEvent
import com.pelmeria.android.component.externalcall.events.ReconstructDepartmentEvent
import com.pelmeria.android.component.externalcall.events.ReconstructNewsEvent
import com.pelmeria.android.component.externalcall.events.ReconstructOrderEvent
import com.pelmeria.android.component.externalcall.events.ReconstructionEvent
import com.pelmeria.android.event.handler.EventHandler
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.model.ResourceModel
import com.pelmeria.android.ifxcore.model.ResourceModelManager
import com.pelmeria.android.model.authorization.Permission
import com.pelmeria.android.model.user.account.Account
import com.pelmeria.android.service.core.CoreService
import com.pelmeria.ifxshop.R
import com.pelmeria.utils.componentfactory.Factory

class DeepLinkUrlCommand(
        private val regexParserResult: RegexParserResult
    ) : UrlCommand {
    companion object {
        /**
         * Returns null when no configured pattern matches the URL path, so callers can treat the
         * URL as something other than a deep link.
         */
        fun tryCreate(url: Uri): DeepLinkUrlCommand? {
            val regexParser = Factory.instance.create(RegexParser::class.java) as RegexParser
            val result = regexParser.parseURL(url)
            return when (result) {
                null -> null
                else -> DeepLinkUrlCommand(result)
            }
        }
    }

    override var reconstructionHandler: EventHandler? = null
    override val requiresReconstruction: Boolean = true

    /**
     * Both lateinit fields are set by the public handle before any lookup starts. The private
     * handle overload, createErrorMessage and the sync callback all read them, so none of these
     * may run first.
     */
    private lateinit var context: Context
    private lateinit var completion: (Exception?) -> Unit
    /**
     * Read from CoreService on every access rather than cached in the command.
     */
    private val modelManager: ResourceModelManager
        get() { return CoreService.models }

    override fun handle(context: Context, completion: (Exception?) -> Unit) {
        this.context = context
        this.completion = completion
        // The first pass is allowed to sync roles once if the resource is not found locally.
        this.handle(true)
    }

    override fun hasPermissions(account: Account): Boolean {
        // Only order links need a permission; article, news and department links are allowed for
        // any account.
        return when (regexParserResult.resourceName) {
            "order" -> account.currentRole.hasPermission(Permission.READ_ORDER)
            else -> true
        }
    }

    private fun createErrorMessage() : String {
        val error = context.getString(R.string.dialog_message_action_not_possible)
        // For a known resource name, the message is the generic text and a resource-specific
        // reason joined by a space; any other name yields the generic text alone.
        val reason = when (regexParserResult.resourceName) {
            "article" -> { context.getString(R.string.resource_not_found_article) }
            "order" -> { context.getString(R.string.resource_not_found_order) }
            "news" -> { context.getString(R.string.resource_not_found_news) }
            "department" -> { context.getString(R.string.resource_not_found_department) }
            else -> { return error }
        }

        return "$error $reason"
    }

    // Maps a resource id (2 article, 18 news, 103 order, 5 department) to its reconstruction event
    private fun createEvent(resourceId: Int, key: Ident): ReconstructionEvent? {
        return when (resourceId) {
            2 -> ReconstructArticleEvent(key)
            18 -> ReconstructNewsEvent(key)
            103 -> ReconstructOrderEvent(key)
            5 -> ReconstructDepartmentEvent(key)
            else -> null
        }
    }

    private fun existsLocally(result: ResourceLookUpResult?) : Boolean {
        // A lookup hit is not enough: the model must also exist in the model manager, otherwise
        // handle falls through to syncing or to the error.
        return result != null && modelManager.existsModel(result.resourceId, result.key)
    }

    /**
     * With syncIfRequired true, a miss calls syncAndHandle, which calls back here with false.
     * Roles are therefore synced at most once per command before the error is reported.
     */
    private fun handle(syncIfRequired: Boolean) {
        val lookUp = Factory.instance.create(ResourceLookUp::class.java, context) as ResourceLookUp
        lookUp.find(regexParserResult) { result: ResourceLookUpResult? ->
            if (result != null && this.existsLocally(result)) {
                this.reconstruct(result.resourceId, result.key)
            } else if (syncIfRequired) {
                this.syncAndHandle()
            } else {
                this.completion(Exception(createErrorMessage()))
            }
        }
    }

    private fun loadResource(resourceId: Int, key: Ident) : ResourceModel<*>? {
        return modelManager.getModelSynchronously(resourceId, key)
    }

    private fun reconstruct(resourceId: Int, key: Ident) {
        loadResource(resourceId, key)
        val event = createEvent(resourceId, key)
        // The event reaches the handler later, on the main looper; completion below is called
        // right after posting, without waiting for the handler.
        Handler(Looper.getMainLooper()).post {
            reconstructionHandler?.handleEvent(event!!)
        }

        this.completion(null)
    }

    private fun syncAndHandle() {
        val roles = CoreService.domains.activeAndSelectedRoles()
        // A failed sync completes with the same error message as a second lookup miss.
        CoreService.sync.syncRoles(roles) { result: Boolean ->
            if (result) {
                this.handle(false)
            } else {
                this.completion(Exception(createErrorMessage()))
            }
        }
    }
}
