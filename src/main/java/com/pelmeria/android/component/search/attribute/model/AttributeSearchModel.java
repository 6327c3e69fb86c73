/*
 * Central state of the attribute search: the attribute list from the latest top-N search, the text
 * attribute, and the latest result (article ids, department ids, total matches, excess keys). The
 * actual searching is delegated to an AttributeSearch built by the component factory.
 * didChangeAttributes chooses between a plain text search followed by a top-N refresh, a top-N
 * refresh, or an occurrence-count update. Results come back through TrackingResultListener, which
 * tracks analytics and then stores them, or through this model as the result listener. Every
 * stored result is posted to the model observers, and the force-search flag has its own weakly
 * held listeners.
 */
package com.pelmeria.android.component.search.attribute.model;

import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.AttributeSearchResultConfiguration;
import com.pelmeria.android.component.search.AttributeSearchResultContent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.service.analytics.Tracker;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The main model for the attribute search.
 */
@SuppressWarnings("unused")
public class AttributeSearchModel implements AttributeSearchModelData<AttributeSearchModel>,
        Observable.Notifier<AttributeSearchModelDataObserver<AttributeSearchModel>>, AttributeSearchListener,
        AttributeSearch.ResultListener, AttributeSearchResultConfiguration {

    private static final boolean LOG_DEBUG = false;

    private AttributeSearch _attributeSearch;
    private List<Attribute> _attributes;
    private List<Ident> _foundDepartmentIds;
    private List<Ident> _foundArticleIds;
    private int _totalMatches;
    private int _excessKeysCount;
    /**
     * Sorts by priority ascending, then by occurrence count for unspecified ascending, then by
     * title; priorities 1 and 2 give -1, so the priority-1 attribute comes first.
     */
    private Comparator<Attribute> _attributeComparator = (lhs, rhs) -> {
        int difference = lhs.getPriority() - rhs.getPriority();
        if (difference == 0) {
            difference = lhs.getOccurrenceCountForUnspecified() - rhs.getOccurrenceCountForUnspecified();
        }
        if (difference == 0) {
            // Secondary sorting by title
            difference = lhs.getTitle().compareTo(rhs.getTitle());
        }
        return difference;
    };

    /**
     * Indicates whether we want to force an attribute search regardless of the selected attributes.
     */
    private boolean _forceAttributeSearch = false;

    /**
     * Listeners interested in changes of the force attribute search condition.
     */
    private final Map<Consumer<Boolean>, Object> _forceAttributeSearchListeners = new WeakHashMap<>();

    private Ident _departmentId;
    private Department _department;
    private boolean _useTextSearch;
    private String _textSearchValue;
    private TrackCategory _trackCategory;
    private TrackContext _trackContext;
    /**
     * A single text attribute per model; didChangeAttributes and track compare against it by
     * identity.
     */
    private final TextAttribute _textAttribute;

    private Observable<AttributeSearchModelDataObserver<AttributeSearchModel>> _observable;

    public AttributeSearchModel(TrackCategory trackCategory, TrackContext trackContext) {

        App ifxShopApplication = App.getInstance();
        _trackCategory = trackCategory;
        _trackContext = trackContext;
        _textAttribute = new TextAttribute();
        // Plain text search is on by default; setUseTextSearch(false) routes every change through
        // the attribute search path.
        _useTextSearch = true;

        // The search instance comes from the component factory, which uses the application's base
        // context.
        _attributeSearch = Factory.instance.create(AttributeSearchFactory.class, ifxShopApplication.getBaseContext())
                .createAttributeSearch();

        _attributeSearch.setAttributeSearchListener(AttributeSearchModel.this);

        _observable = new Observable<>(AttributeSearchModel.this);
    }

    /**
     * Sets the indication to force an attribute search.
     *
     * @param forceAttributeSearch Indication to force an attribute search.
     */
    public void setForceAttributeSearch(boolean forceAttributeSearch) {

        // An unchanged value returns early, so listeners are not called and no search runs.
        if (_forceAttributeSearch == forceAttributeSearch) {

            return;
        }

        _forceAttributeSearch = forceAttributeSearch;

        // Inform all interested parties and finally start the attribute search
        notifyForceAttributeSearchListeners();
        // The search triggered by the flag change passes null tracking info, so nothing is tracked
        // for it.
        doAttributeSearch(null);
    }

    /**
     * Adds a listener which is interested in changes of the force attribute search condition.
     *
     * @param forceAttributeSearchListener A change listener.
     */
    public synchronized void addForceAttributeSearchListener(Consumer<Boolean> forceAttributeSearchListener) {
        // The dummy value only makes the WeakHashMap act as a set; its keys are held weakly, so a
        // listener referenced nowhere else can drop out without
        // removeForceAttributeSearchListener.
        _forceAttributeSearchListeners.put(forceAttributeSearchListener, new Object());
    }

    /**
     * Removes a listener from the list of interested listeners.
     *
     * @param forceAttributeSearchListener A change listener.
     */
    public synchronized void removeForceAttributeSearchListener(Consumer<Boolean> forceAttributeSearchListener) {
        _forceAttributeSearchListeners.remove(forceAttributeSearchListener);
    }

    /**
     * Returns the force attribute search indication.
     *
     * @return If a search will simple search the attribute index ignoring selected attributes.
     */
    public boolean isForceAttributeSearch() {
        return _forceAttributeSearch;
    }

    @Override
    public void notifyObserver(AttributeSearchModelDataObserver<AttributeSearchModel> observer, int what, Object arg) {
        // The what and arg values are ignored; every observer just receives this model.
        observer.onAttributeSearchModelUpdated(this);
    }

    @Override
    public void setArticleIndexes(int[] articleIndexes) {
        _attributeSearch.setArticleIndexes(articleIndexes);
    }

    @Override
    public void setAttributeSearchResultContent(AttributeSearchResultContent attributeSearchResultContent) {
        _attributeSearch.setAttributeSearchResultContent(attributeSearchResultContent);
    }

    @Override
    public void topNSearchFinishedWithAttributes(List<Attribute> attributes) {

        // A fresh list is built each time and a null input yields an empty list, so after the
        // first top-N result _attributes is non-null, which addObserver relies on. The sort
        // reorders the caller's list in place before it is copied.
        _attributes = new ArrayList<>();
        if (attributes != null) {
            Collections.sort(attributes, _attributeComparator);
            _attributes.addAll(attributes);
        }
        _observable.postNotifyObservers(0);

    }

    @Override
    public void onAttributeSearchFinished(List<Ident> articleIds, List<Ident> departmentIds, int totalMatches, int excessKeysCount) {
        updateSearchResults(articleIds, departmentIds, totalMatches, excessKeysCount);
    }


    public void setAttributeSearchTextSearchStrategy(AttributeSearchTextSearchStrategy strategy) {

        _attributeSearch.setAttributeSearchTextSearchStrategy(strategy);

    }

    @Override
    public void addObserver(AttributeSearchModelDataObserver<AttributeSearchModel> observer, boolean doNow) {
        _observable.addObserver(observer);
        // Initial data means a text selection exists or a top-N result has arrived, even an empty
        // one; doNow without data makes no immediate call.
        boolean hasInitialData = _textAttribute.hasSelectedValues() || _attributes != null;
        if (doNow && hasInitialData)
            notifyObserver(observer, 0, null);

    }

    @Override
    public void didChangeAttribute(Attribute attribute, AttributeTrackingInformation trackingInfo) {
        if (trackingInfo != null) {
            // The tracking info is changed in place to record the attribute, so
            // TrackingResultListener can report its id later.
            trackingInfo.setAttribute(attribute);
        }
        List<Attribute> attributes = new ArrayList<>();
        attributes.add(attribute);
        didChangeAttributes(attributes, trackingInfo);
    }

    @Override
    public void didChangeAttributes(List<? extends Attribute> attributes, AttributeTrackingInformation trackingInfo) {

        // An empty search text is normalised to null so the single null check below covers both
        // cases.
        _textSearchValue = _textAttribute.getSearchText();
        if (TextUtils.isEmpty(_textSearchValue)) {
            _textSearchValue = null;
        }

        // No plain text search if filters are selected as well
        if (!_useTextSearch || _textSearchValue == null || hasSelectedAttributes() || _forceAttributeSearch) {

            // This branch runs when text search is disabled, no text is entered, any attribute has
            // a selection, or a search is being forced; otherwise the else branch performs a plain
            // text search.
            boolean isMasterResultExpected = false;

            for (Attribute attribute : attributes) {
                // A master attribute or the text attribute in the batch needs a top-N refresh,
                // which rebuilds the attribute list; any other change only updates occurrence
                // counts.
                if (attribute.isMaster() || attribute == _textAttribute) {
                    isMasterResultExpected = true;
                    break;
                }
            }

            if (isMasterResultExpected) {

                _attributeSearch.updateTopNAttributes(_attributes, _textSearchValue, true, new TrackingResultListener(trackingInfo));

            } else {

                doAttributeSearch(trackingInfo);
            }

        } else {

            // The search text has changed and the user has not selected any filters
            // so perform an additional top N search after the normal search
            // in order to also determine the most relevant attributes

            _attributeSearch.textSearch(_textSearchValue, (articleIds, departmentIds, totalMatches, excessKeysCount) -> {

                // Call tracking result listener so that we do not lose tracking information
                // for the search operation
                new TrackingResultListener(trackingInfo).onAttributeSearchFinished(articleIds, departmentIds, totalMatches, excessKeysCount);

                // Runs after the text search result has been tracked and stored; passing null as
                // the listener means this second search is not tracked.
                _attributeSearch.updateTopNAttributes(_attributes, _textSearchValue, true, null);

            });

        }
    }

    public void doInitialSearch() {

        // Runs a top-N search with no existing attributes on a thread-pool thread; the model
        // itself is the result listener, so results arrive untracked through
        // onAttributeSearchFinished, using the text value current at call time.
        new InitialSearchTask(_attributeSearch, _textSearchValue, AttributeSearchModel.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * A new list on every call; it is empty until a top-N result has arrived.
     */
    public List<Attribute> getActiveAttributes() {
        List<Attribute> result = new ArrayList<>();
        if (_attributes != null) {
            for (Attribute attribute : _attributes) {
                if (attribute.hasSelectedValues())
                    result.add(attribute);
            }
        }
        return result;
    }

    @Override
    public List<Ident> getArticleIds() {
        return _foundArticleIds;
    }

    public List<Attribute> getAttributes() {
        return _attributes;
    }

    public Ident getDepartmentId() {
        return _departmentId;
    }

    @Override
    public List<Ident> getDepartmentIds() {
        return _foundDepartmentIds;
    }

    public int getExcessKeysCount() {
        return _excessKeysCount;
    }

    @Override
    public TextAttribute getTextAttribute() {
        return _textAttribute;
    }

    public int getTotalMatches() {
        return _totalMatches;
    }

    @Override
    public TrackCategory getTrackCategory() {
        return _trackCategory;
    }

    @Override
    public TrackContext getTrackContext() {
        return _trackContext;
    }

    @Override
    public boolean hasActiveAttributes() {
        // Has the same logic as hasSelectedAttributes; it is false while no top-N result exists.
        if (_attributes != null) {
            for (Attribute attribute : _attributes) {
                if (attribute.hasSelectedValues())
                    return true;
            }
        }
        return false;
    }

    public boolean hasActiveFilters() {
        return _textAttribute.hasSelectedValues() || hasActiveAttributes();
    }

    public void removeAttributeFilters() {
        List<Attribute> modifiedAttributes = new ArrayList<>();
        // Iterates _attributes directly, so it needs a completed top-N search, since _attributes
        // is null before then.
        for (Attribute attribute : _attributes) {
            if (attribute.hasSelectedValues()) {
                // Passing false suppresses each attribute's own listener call; the one batched
                // didChangeAttributes below triggers a single search.
                attribute.resetSelection(false);
                modifiedAttributes.add(attribute);
            }
        }
        // If nothing was selected, there is no tracking event and no search; otherwise one
        // RemoveAllFilters event carries the number of cleared attributes.
        if (modifiedAttributes.size() > 0) {
            Tracker tracker = App.getInstance().getTracker();
            tracker.trackAttributeSearchEvent(TrackCategory.FilterSelection, _trackContext, TrackAction.RemoveAllFilters, null, modifiedAttributes.size(), true);
            didChangeAttributes(modifiedAttributes, null);
        }
    }

    @Override
    public void removeObserver(AttributeSearchModelDataObserver<AttributeSearchModel> observer) {
        _observable.removeObserver(observer);
    }

    public void setDepartment(Department department) {

        // Skip if the department has not changed, so the current filters are kept
        if (department == _department) {

            return;
        }

        // The early return above compares by reference, so passing the same instance again keeps
        // the current filters; a null department also returns early while none is set, and once
        // one is set a null department fails on getId.
        _department = department;
        this._departmentId = department.getId();
        _attributeSearch.setDepartment(_department);
    }

    public void setTrackCategory(TrackCategory trackCategory) {
        _trackCategory = trackCategory;
    }

    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }

    public void setUseTextSearch(boolean useTextSearch) {
        _useTextSearch = useTextSearch;
    }

    private void doAttributeSearch(AttributeTrackingInformation trackingInfo) {

        // Updates occurrence counts for the current attribute list and text, with results passing
        // through the tracking wrapper.
        _attributeSearch.updateOccurrenceCount(_attributes, _textSearchValue, new TrackingResultListener(trackingInfo));

    }

    /**
     * Notifies all interested listeners about changes in the force attribute search condition.
     */
    private void notifyForceAttributeSearchListeners() {

        Set<Consumer<Boolean>> forceAttributeSearchListeners;
        boolean forceAttributeSearch;
        // The keys and the flag are copied under the map's lock, so the callbacks run outside it
        // and may add or remove listeners while the loop runs.
        synchronized (_forceAttributeSearchListeners) {

            forceAttributeSearchListeners = new HashSet<>(_forceAttributeSearchListeners.keySet());
            forceAttributeSearch = _forceAttributeSearch;
        }

        for (Consumer<Boolean> forceAttributeSearchListener : forceAttributeSearchListeners) {

            forceAttributeSearchListener.accept(forceAttributeSearch);
        }
    }

    private boolean hasSelectedAttributes() {
        if (_attributes != null) {
            for (Attribute attribute : _attributes) {
                if (attribute.hasSelectedValues())
                    return true;
            }
        }
        return false;
    }

    private void updateSearchResults(List<Ident> articleIds, List<Ident> departmentIds, int totalMatches, int excessKeysCount) {
        // The lists are stored as given, then a single notification is posted to the model
        // observers.
        _foundArticleIds = articleIds;
        _foundDepartmentIds = departmentIds;
        _totalMatches = totalMatches;
        _excessKeysCount = excessKeysCount;
        _observable.postNotifyObservers(0);
    }

    /**
     * One instance per search; it tracks the result with the tracking info it was given, then
     * stores the result in the model.
     */
    private class TrackingResultListener implements AttributeSearch.ResultListener {

        private AttributeTrackingInformation _trackingInfo;

        TrackingResultListener(AttributeTrackingInformation trackingInfo) {
            _trackingInfo = trackingInfo;
        }

        @Override
        public void onAttributeSearchFinished(List<Ident> articleIds, List<Ident> departmentIds, int totalMatches, int excessKeysCount) {
            track(totalMatches);
            updateSearchResults(articleIds, departmentIds, totalMatches, excessKeysCount);
        }

        private void track(int articleCount) {
            // Null tracking info skips analytics, but onAttributeSearchFinished still stores the
            // results.
            if (_trackingInfo != null) {
                Tracker tracker = App.getInstance().getTracker();
                TrackCategory trackCategory = _trackingInfo.getTrackCategory();
                TrackContext trackContext = _trackingInfo.getTrackContext();
                TrackAction trackAction = _trackingInfo.getTrackAction();
                Attribute attribute = _trackingInfo.getAttribute();
                boolean commitSync = _trackingInfo.isCommitNow();
                // A recorded non-text attribute is tracked by its id with the requested commit
                // mode. Otherwise a search event is sent, labelled with the search text read when
                // the result arrives and always committed with false.
                if (attribute != null && attribute != _textAttribute) {
                    tracker.trackAttributeSearchEvent(trackCategory, trackContext, trackAction, attribute.getAttributeId(), articleCount, commitSync);
                } else {
                    String labelContent = _textAttribute.getSearchText();
                    tracker.trackSearchEvent(trackCategory, trackContext, trackAction, labelContent, articleCount, false);
                }
            }
        }

    }

    /**
     * Static, so the task holds no hidden reference to the model; the search, text and listener
     * are passed in explicitly.
     */
    private static class InitialSearchTask extends AsyncTask<Void, Void, Void> {

        AttributeSearch _attributeSearch;
        AttributeSearch.ResultListener _resultListener;
        String _textSearchValue;

        InitialSearchTask(AttributeSearch attributeSearch, String textSearchValue, AttributeSearch.ResultListener resultListener) {
            _attributeSearch = attributeSearch;
            _textSearchValue = textSearchValue;
            _resultListener = resultListener;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            _attributeSearch.updateTopNAttributes(null, _textSearchValue, true, _resultListener);
            return null;
        }
    }
}
