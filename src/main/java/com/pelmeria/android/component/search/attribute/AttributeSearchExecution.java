/*
 * Starts an attribute search on the core search service and forwards the asynchronous result to
 * the caller's Completion when it finishes. It also returns the pending result directly, so the
 * caller can hold on to it.
 */
package com.pelmeria.android.component.search.attribute;

import com.pelmeria.android.ifxcore.concurrency.AsyncResult;
import com.pelmeria.android.ifxcore.concurrency.ResultCompletion;
import com.pelmeria.android.ifxcore.search.AttributeSearch;
import com.pelmeria.android.service.core.CoreService;

public class AttributeSearchExecution {

    public interface Completion {
        void complete(AsyncResult<? extends AttributeSearch> asyncResult);
    }

    public static AsyncResult<? extends AttributeSearch> execute(AttributeSearch attributeSearch, Completion completion) {
        AsyncResult search = CoreService.INSTANCE.getSearch().startSearch(attributeSearch);
        search.onComplete((ResultCompletion<AsyncResult>) result -> completion.complete(result));
        return search;
    }
}
