/*
 * Builds analytics messages (app views, events and transactions), stamps each with the id of the
 * selected "user" domain, and hands it to the TrackerEngine only while the "analytics" role is
 * active. Search and attribute-search events can be parked in a single pending slot instead of
 * being sent. Every other tracking call flushes that slot first, so a parked search still reaches
 * the engine before whatever is tracked next. Transaction amounts are divided by a configured
 * price divisor before they are sent.
 */
package com.pelmeria.android.service.analytics

import android.content.Context
import android.util.Log

import com.pelmeria.android.App
import com.pelmeria.android.component.scanner.Barcode
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.model.user.position.Position
import com.pelmeria.android.model.user.position.StandardArticlePosition
import com.pelmeria.android.service.analytics.engine.TrackerEngine
import com.pelmeria.android.service.analytics.model.AppView
import com.pelmeria.android.service.analytics.model.Event
import com.pelmeria.android.service.analytics.model.LoginErrorCode
import com.pelmeria.android.service.analytics.model.Transaction
import com.pelmeria.android.service.core.CoreService
import com.pelmeria.ifxshop.R

class Tracker(
    app: App,
    context: Context?,
    private val engine: TrackerEngine
) {

    /**
     * Read once at construction and used as a float, so transaction amounts are scaled by it. For
     * example, a divisor of 100 turns a revenue of 1999 into 19.99.
     */
    private val priceDivisor = app.getConfigInt(R.integer.priceDivisor).toFloat()

    // Search events may be held back so that successive searches in the same context only send the last one.
    private var pendingEvent: Event? = null

    /**
     * Evaluated on every read rather than cached, so it reflects the domain selected at send time.
     * It falls back to -1 when no "user" domain is selected.
     */
    private val shopId: Int
        get() {
            val key = CoreService.domains.selectedDomain("user")
            return key?.id ?: -1
        }

    /**
     * The slot is cleared even when sendEvent drops the event because analytics is inactive.
     */
    fun commitPendingEvent() {
        if (pendingEvent != null) {
            sendEvent(pendingEvent!!)
            pendingEvent = null
        }
    }

    /**
     * Each view method flushes the pending search first, so the engine receives messages in the
     * order they were tracked.
     */
    fun trackAppView(category: TrackCategory, context: TrackContext) {
        commitPendingEvent()
        val appView = AppView(category, context)
        sendAppView(appView)
    }

    fun trackAppView(category: TrackCategory, context: TrackContext, name: String?) {
        commitPendingEvent()
        val appView = AppView(category, context)
        appView.name = name
        sendAppView(appView)
    }

    fun trackAppViewForArticle(category: TrackCategory, context: TrackContext, articleId: Ident?) {
        commitPendingEvent()
        val appView = AppView(category, context)
        appView.articleId = articleId
        sendAppView(appView)
    }

    fun trackAppViewForArticle(category: TrackCategory, context: TrackContext, articleId: Ident?, pageId: String?) {
        commitPendingEvent()
        val appView = AppView(category, context)
        appView.articleId = articleId
        appView.pageId = pageId
        sendAppView(appView)
    }

    fun trackAppViewForDepartment(category: TrackCategory, context: TrackContext, departmentId: Ident?) {
        commitPendingEvent()
        val appView = AppView(category, context)
        appView.departmentId = departmentId
        sendAppView(appView)
    }

    fun trackDepartmentView(context: TrackContext, departmentId: Ident?) {
        commitPendingEvent()
        val appView = AppView(TrackCategory.Department, context)
        appView.departmentId = departmentId
        sendAppView(appView)
    }

    fun trackArticleDetailView(context: TrackContext, articleId: Ident?) {
        commitPendingEvent()
        val appView = AppView(TrackCategory.ArticleDetail, context)
        appView.articleId = articleId
        sendAppView(appView)
    }

    fun trackAppViewForNews(category: TrackCategory, context: TrackContext, newsEntryId: Ident?) {
        commitPendingEvent()
        val appView = AppView(category, context)
        appView.newsId = newsEntryId
        sendAppView(appView)
    }

    fun trackAttributeSearchEvent(category: TrackCategory, context: TrackContext, action: TrackAction, attributeId: Short?, quantity: Int, commitNow: Boolean) {
        // A parked event is kept for replacement only when context, category and attribute id all
        // match; any difference sends it first. For example, two calls for attribute 5 in the same
        // context with commitNow false park the first, then overwrite it, so only the second is
        // ever sent.
        if (pendingEvent != null && (pendingEvent!!.trackContext !== context|| pendingEvent!!.category !== category || pendingEvent!!.attributeId != attributeId?.toInt())) {
            commitPendingEvent()
        }
        val event = Event(category, context, action)
        event.setAttributeId(attributeId)
        event.shopId = shopId
        event.quantity = quantity
        // Sending immediately also empties the slot. A matching parked event that was not flushed
        // above is therefore discarded rather than sent.
        if (commitNow) {
            pendingEvent = null
            sendEvent(event)
        } else {
            pendingEvent = event
        }
    }

    fun trackEvent(category: TrackCategory, context: TrackContext, action: TrackAction) {
        commitPendingEvent()
        val event = Event(category, context, action)
        sendEvent(event)
    }

    fun trackEvent(category: TrackCategory, context: TrackContext, action: TrackAction, error: LoginErrorCode) {
        commitPendingEvent()
        val event = Event(category, context, action)
        // The ordinal is what goes out, so reordering LoginErrorCode changes the values received
        // by the engine.
        event.error = error.ordinal
        sendEvent(event)
    }

    fun trackEvent(category: TrackCategory, context: TrackContext, action: TrackAction,  name: String?) {
        commitPendingEvent()
        val event = Event(category, context, action)
        event.name = name
        sendEvent(event)
    }

    fun trackArticleActionEvent(category: TrackCategory, context: TrackContext, action: TrackAction, articleId: Ident?) {
        commitPendingEvent()
        val event = Event(category, context, action)
        event.articleId = articleId
        sendEvent(event)
    }

    fun trackNewsActionEvent(category: TrackCategory, context: TrackContext, action: TrackAction, newsId: Ident?) {
        commitPendingEvent()
        val event = Event(category, context, action)
        event.newsId = newsId
        sendEvent(event)
    }

    fun trackEvent(category: TrackCategory, context: TrackContext, action: TrackAction, articleId: Ident?, quantity: Int?) {
        commitPendingEvent()
        val event = Event(category, context, action)
        event.articleId = articleId
        event.quantity = quantity
        sendEvent(event)
    }

    fun trackDeepLinkEvent(context: TrackContext, action: TrackAction, articleId: Ident?, quantity: Int?, deepLink: String?) {
        commitPendingEvent()
        val event = Event(TrackCategory.DeepLink, context, action)
        event.articleId = articleId
        event.quantity = quantity
        // The deep link string travels in the event's source field.
        event.source = deepLink
        sendEvent(event)
    }

    fun trackListEvent(category: TrackCategory, context: TrackContext, action: TrackAction, positions: List<Position>) {
        commitPendingEvent()
        val event = Event(category, context, action)
        setArticleIds(event, positions)
        sendEvent(event)
    }

    /**
     * The flush inside trackEvent then finds the slot empty, so nothing is sent twice.
     */
    fun trackPositionEvent(category: TrackCategory, context: TrackContext, action: TrackAction, articleId: Ident?, quantity: Int?) {
        commitPendingEvent()
        this.trackEvent(category, context, action, articleId, quantity)
    }

    fun trackScanEvent(barcode: Barcode) {
        commitPendingEvent()
        val event = Event(TrackCategory.SoftwareScanner, TrackContext.SoftwareScanner, TrackAction.Scan)
        // The scanned barcode value is carried as the event name.
        event.name = barcode.value
        sendEvent(event)
    }

    fun trackSearchEvent(category: TrackCategory, context: TrackContext, action: TrackAction, query: String, quantity: Int, commitNow: Boolean) {
        Log.d("IFXShop", "trackSearchEvent(): category="+category.serverName+", context="+context.serverName+", action="+action.serverName+", query="+query)
        // Unlike attribute searches, the query text is not compared. Successive queries in the
        // same context and category replace one another, and only the last is kept.
        if (pendingEvent != null && (pendingEvent!!.trackContext !== context || pendingEvent!!.category !== category)) {
            commitPendingEvent()
        }
        val event = Event(category, context, action)
        event.searchToken = query
        event.quantity = quantity
        event.shopId = shopId
        if (commitNow) {
            pendingEvent = null
            sendEvent(event)
        } else {
            pendingEvent = event
        }
    }

    fun trackTransaction(transactionId: Ident?, transactionRevenue: Double, transactionTax: Double?, transactionShipping: Double?) {
        // The role check comes before the flush here, so while analytics is inactive a parked
        // search stays parked instead of being cleared.
        if(!CoreService.domains.isRoleActive("analytics")) {
            return
        }
        commitPendingEvent()
        // Revenue is always scaled. Tax and shipping go through the nullable divide, so a missing
        // value stays null instead of becoming zero.
        val tRevenue = transactionRevenue / priceDivisor
        val tTax = transactionTax.divide(priceDivisor.toDouble())
        val tShipping = transactionShipping.divide(priceDivisor.toDouble())
        val transaction = Transaction(transactionId, tRevenue, tTax, tShipping)
        transaction.shopId = shopId
        engine.sendMessage(transaction)
    }

    private fun sendAppView(appView: AppView) {
        if(!CoreService.domains.isRoleActive("analytics")) {
            return
        }
        appView.shopId = shopId
        engine.sendMessage(appView)
    }

    private fun sendEvent(event: Event) {
        if(!CoreService.domains.isRoleActive("analytics")) {
            return
        }
        // Overwrites any shopId set when the event was built, so the domain current at send time
        // wins, including for a parked event flushed later.
        event.shopId = shopId
        engine.sendMessage(event)
    }

    /**
     * Only StandardArticlePosition entries contribute ids, in list order. If none match,
     * articleIds is left untouched rather than set to an empty array.
     */
    private fun setArticleIds(event: Event, positions: List<Position>) {
        val filteredPositions = ArrayList<StandardArticlePosition>()
        for (position in positions) {
            if (position is StandardArticlePosition) {
                filteredPositions.add(position)
            }
        }
        if (filteredPositions.size > 0) {
            val ids = Array(filteredPositions.size) { i -> filteredPositions[i].articleId }
            event.articleIds = ids
        }
    }

    /**
     * Null passes through as null; otherwise it is a plain division, e.g. 250.0 with a divisor of
     * 100 gives 2.5.
     */
    private fun Double?.divide(number: Double): Double? = this?.let{it/number}
}
