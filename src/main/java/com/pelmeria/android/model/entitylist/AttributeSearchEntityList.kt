/*
 * Runs an attribute search over the given indexes and publishes the matching models as this list's
 * entities. Setting resourceIds or searchCriterions cancels the current SearchContainer and starts
 * a new one. The new container is built from both values, with the criteria copied into a new
 * list. When its asynchronous execution finishes with a non-null result and was not cancelled, the
 * collected keys are loaded as models of resourceId and handed to setEntities. Each container runs
 * at most once, and the lock guards only the replacement of the current container.
 */
package com.pelmeria.android.model.entitylist

import com.pelmeria.android.component.search.attribute.AttributeSearchExecution
import com.pelmeria.android.component.search.attribute.util.AttributeSearchUtil
import com.pelmeria.android.ifxcore.concurrency.AsyncResult
import com.pelmeria.android.ifxcore.identifier.Ident
import com.pelmeria.android.ifxcore.model.ResourceModel
import com.pelmeria.android.ifxcore.search.AttributeSearch
import com.pelmeria.android.ifxcore.search.criteria.SearchCriterion
import com.pelmeria.android.service.core.CoreService
import java.util.concurrent.locks.ReentrantLock

open class AttributeSearchEntityList<T: ResourceModel<*>> constructor(
		private val indexIds: IntArray,
		private val resourceId: Int
) : MutableEntityList<T>() {
	var resourceIds: List<Ident>? = null
		set(value) {
			field = value
			// Each assignment restarts the search, so setting both properties one after the other
			// launches two searches, and the first is cancelled by the second.
			update()
		}

	var searchCriterions: List<SearchCriterion>? = null
		set(value) {
			field = value
			update()
		}

	private var currentSearch: SearchContainer<T>? = null
	private val currentSearchLock = ReentrantLock()

	private fun update() {
		currentSearchLock.lock()
		currentSearch?.cancel()
		currentSearch = SearchContainer(
				resourceId,
				indexIds,
				resourceIds,
				searchCriterions?.toList()
		)
		currentSearchLock.unlock()

		// start returns at once if this container was already started, cancelled or done.
		currentSearch?.start(this::updateEntities)
	}

	private fun updateEntities(entities: List<T>) {
		setEntities(entities)
	}

	private class SearchContainer<T: ResourceModel<*>>(
			val resourceId: Int,
			val indexIds: IntArray,
			val resourceIds: List<Ident>?,
			val searchCriterions: List<SearchCriterion>?
	) {
		/**
		 * isDone is set in the completion callback, and after that cancel no longer has any
		 * effect.
		 */
		var isStarted = false
		var isCancelled = false
		var isDone = false
		var searchExecution: AsyncResult<out AttributeSearch>? = null

		fun start(completionHandler: (List<T>) -> Unit) {
			if (isStarted || isCancelled || isDone) {
				// Must not be started several times
				return
			}
			isStarted = true

			// Occurrence counting is skipped, and collectKeys makes the search keep the matching
			// keys, which are read back after completion.
			val search = AttributeSearchUtil.createWithoutCountOccurrences(indexIds, resourceIds)
			search.collectKeys()

			searchCriterions?.forEach { search.addCriterion(it) }

			@Suppress("ConstantConditionIf")
			if (!isCancelled) {
				searchExecution = AttributeSearchExecution.execute(search) { result ->
					isDone = true
					// A null result, or one that arrives after cancel, is dropped, so a search
					// that has been replaced never overwrites the entities.
					if (!isCancelled && result != null) {
						val idents = search.collectedKeys().idents
						val models = CoreService.models.getModels<T>(resourceId, idents).models
						completionHandler(models)
					}
				}
			}
		}

		fun cancel() {
			if (isDone) {
				// Already done
				return
			}

			if (!isCancelled) {
				isCancelled = true
				searchExecution?.cancel()
			}
		}
	}
}
