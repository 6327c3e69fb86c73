/*
 * Runs article and department searches against the core search service, narrowed by selected
 * attribute values, an optional department and free text, and reports matching ids to a
 * ResultListener. It also finds the top attributes for the current matches, reusing or rebuilding
 * the caller's Attribute objects, and passes them to a weakly held AttributeSearchListener.
 * Searches run asynchronously: the running article search and the running top-N search are each
 * kept in a field, and starting a new one cancels the previous one. Completion callbacks return
 * early for canceled results, so only the newest search of each kind reports. setDepartment must
 * run before searching for its restriction to apply, because it only stores criteria that later
 * searches add.
 */
package com.pelmeria.android.component.search.attribute.model;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.AttributeSearchResultConfiguration;
import com.pelmeria.android.component.search.AttributeSearchResultContent;
import com.pelmeria.android.component.search.attribute.model.factory.AttributeSearchCriterionFactory;
import com.pelmeria.android.component.search.attribute.model.sort.AttributeSearchSortStrategy;
import com.pelmeria.android.component.search.attribute.model.sort.DefaultAttributeSearchSortStrategy;
import com.pelmeria.android.component.search.attribute.util.AttributeSearchUtil;
import com.pelmeria.android.ifxcore.concurrency.AsyncResult;
import com.pelmeria.android.ifxcore.concurrency.ResultCompletion;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.jni.search.values.JNIKeyAttributeValues;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeEnumValue;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeMeta;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeMetaMap;
import com.pelmeria.android.ifxcore.search.attribute.meta.EnumAttributeMeta;
import com.pelmeria.android.ifxcore.search.attribute.meta.NumericAttributeMeta;
import com.pelmeria.android.ifxcore.search.criteria.SearchCriterion;
import com.pelmeria.android.ifxcore.search.values.AttributeValues;
import com.pelmeria.android.ifxcore.search.values.KeyAttributeValues;
import com.pelmeria.android.ifxcore.search.values.OccurrenceCountedSetAttributeValues;
import com.pelmeria.android.ifxcore.search.values.RangeAttributeValues;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.service.search.Attributes;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.Factory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AttributeSearch is used to setup and carry out attribute searches via the {@link #updateResults(List, String, ResultListener)}
 * or {@link #textSearch(String, ResultListener)} methods.
 *
 */
@SuppressWarnings("unused")
public class AttributeSearch implements AttributeSearchResultConfiguration {

    /**
     * Tag under which the class's log output can be grouped.
     */
    public static final String LOG_TAG = "IFXShopAttributeSearch";

    /**
     * Log switches read once at class load; DEBUG enables the meta map check in the constructor.
     */
    private static final boolean LOG_VERBOSE          = false;
    private static final boolean LOG_DEBUG            = App.LOG_DEBUG;
    private static final boolean DEBUG                = IfxAssert.isDebug();
    /**
     * Upper bound for the top-N attribute search; it is cast to short when passed to
     * collectTopNAttributeValues.
     */
    private static final int     MAX_ATTRIBUTES       = 30;
    /**
     * Maximum number of keys collected per search; a text search shares this budget between
     * departments and articles.
     */
    private static final int     MAX_RESULTS          = 100;
    /**
     * The meta map retry loop in createOrUpdateAttributes sleeps at most this many times, each for
     * the delay below, so it can block its thread for about 2000 ms in total.
     */
    private static final int     MAX_META_LOAD_RETRIES = 10;
    private static final int     META_LOAD_RETRY_SLEEP_MILLISECONDS = 200;


    /**  weak reference to listener to notify about retrieved selections */
    private WeakReference<AttributeSearchListener> _attributeSearchListener;

    /** indexes for article searches */
    private int[] _articleIndexes = new int[]{1};

    /** indexes for department searches */
    private int[] _departmentIndexes = new int[]{2};

    /**  used to collect articles in results */
    private AttributeSearchResultContent _attributeSearchResultContent = AttributeSearchResultContent.ARTICLE_AND_DEPARTMENT;

    /** ids to ignore when searching for top n attributes */
    private short[] _ignoredAttributeIds;

    /**  sort strategy for articles */
    private AttributeSearchSortStrategy _articleSortStrategy;

    /**  sort strategy for departments */
    private AttributeSearchSortStrategy _departmentSortStrategy;

    /** {@link AttributeSearchTextSearchStrategy} used to finetune the search query */
    private AttributeSearchTextSearchStrategy _attributeSearchTextSearchStrategy;

    /** search criterion to predefine the article search */
    private SearchCriterion _initialArticleSearchCriterion;
    /** search criterion to predefine the department search */
    private SearchCriterion _initialDepartmentSearchCriterion;
    /** the last search */
    private AsyncResult<? extends com.pelmeria.android.ifxcore.search.AttributeSearch> _lastSearch;
    /** the last top n search */
    private AsyncResult<? extends com.pelmeria.android.ifxcore.search.AttributeSearch> _lastTopNSearch;

    /**
     * Private so instances come from Builder, which replaces null sort strategies with the default
     * strategy and null ignored ids with an empty array.
     */
    private AttributeSearch(AttributeSearchSortStrategy articleSortStrategy,
                            AttributeSearchSortStrategy departmentSortStrategy,
                            short[] ignoredAttributeIds) {
        // In debug builds construction fails at once if the attribute meta map is unavailable,
        // instead of failing later in a search callback.
        if(DEBUG) {
            if(CoreService.INSTANCE.getAttributes().getMetaMap(1) == null) {
                throw new IllegalStateException("Meta map could not be loaded");
            }
        }
        _articleSortStrategy = articleSortStrategy;
        _departmentSortStrategy = departmentSortStrategy;
        // A default text search strategy is created through the component factory with the
        // application context; setAttributeSearchTextSearchStrategy can replace it.
        _attributeSearchTextSearchStrategy = Factory.instance.create(
                AttributeSearchTextSearchStrategy.class,
                App.getInstance().getBaseContext()
        );
        _ignoredAttributeIds = ignoredAttributeIds;
    }

    /**
     * Only searches created after this call use the new indexes; a search already running keeps
     * the ones it was built with.
     */
    @Override
    public void setArticleIndexes(int[] indexes) {
        _articleIndexes = indexes;
    }

    /**
     * The content setting decides which branch textSearch takes and whether departmentTextSearch
     * goes on to run an article search.
     */
    @Override
    public void setAttributeSearchResultContent(AttributeSearchResultContent content) {
        _attributeSearchResultContent = content;
    }

    /**
     * Stored weakly, so once the listener is collected, notifyTopNSearchFinished silently skips
     * it; the caller must keep its own strong reference.
     */
    public void setAttributeSearchListener(AttributeSearchListener attributeSearchListener) {
        _attributeSearchListener = new WeakReference<>(attributeSearchListener);
    }

    public void setAttributeSearchTextSearchStrategy(
            AttributeSearchTextSearchStrategy attributeSearchTextSearchStrategy) {
        _attributeSearchTextSearchStrategy = attributeSearchTextSearchStrategy;
    }

    /**
     * An attribute search might be restricted to a specific search department. Set this department
     * here so that the search only returns the matching articles.
     */
    public void setDepartment(Department department) {
        // Both criteria are cleared first, so passing null removes any earlier department
        // restriction.
        _initialArticleSearchCriterion = null;
        _initialDepartmentSearchCriterion = null;
        if(department != null) {
            if(department.isAdHocDepartment()) {
                Department adHocDepartment = department;
                // The department criterion must be assigned before the article criterion is built,
                // because initialArticleCriterionForAdhocDepartment reads the field, not only its
                // parameter.
                _initialDepartmentSearchCriterion = initialDepartmentCriterionForAdhocDepartment(adHocDepartment);
                _initialArticleSearchCriterion = initialArticleCriterionForAdhocDepartment(adHocDepartment, _initialDepartmentSearchCriterion);
            } else {
                // For a regular department, the departments whose department parent contains this
                // id are collected synchronously; the department's own id is added, and articles
                // are matched when their article parent intersects that key set.
                Ident departmentId = department.getId();
                _initialDepartmentSearchCriterion = AttributeSearchCriterionFactory.INSTANCE.searchCriterionContains(FixedAttributeIds.INSTANCE.getDepartmentParent(), departmentId);
                com.pelmeria.android.ifxcore.search.AttributeSearch dptSearch = AttributeSearchUtil.createWithoutCountOccurrences(_departmentIndexes);
                dptSearch.addCriterion(_initialDepartmentSearchCriterion);
                KeyAttributeValues keyAttributeValues = dptSearch.collectKeys();
                keyAttributeValues.addIdent(departmentId);
                _initialArticleSearchCriterion = AttributeSearchCriterionFactory.INSTANCE.searchCriterionIntersects(FixedAttributeIds.INSTANCE.getArticleParent(), keyAttributeValues);
            }
        }
    }

    /**
     * Performs a search based on the search query. The result will be included into the
     * provided {@link ResultListener}'s {@link ResultListener#onAttributeSearchFinished(List, List, int, int)} callback.
     *
     * @param searchQuery any user input
     * @param resultListener to get notified when a result is available
     * @throws IllegalArgumentException if search query is null or empty
     */
    public void textSearch(String searchQuery, ResultListener resultListener) {
        // Both null and the empty string are rejected before any search is started.
        if(TextUtils.isEmpty(searchQuery)) {
            throw new IllegalArgumentException("Query may not be null or empty.");
        }
        // With an article restriction but no department restriction, only articles are searched
        // even if the content setting includes departments.
        if(_initialArticleSearchCriterion != null && _initialDepartmentSearchCriterion == null) {
            articleTextSearch(searchQuery, resultListener);
        } else if(_attributeSearchResultContent.includesDepartments()) {
            departmentTextSearch(searchQuery, resultListener);
        } else {
            articleTextSearch(searchQuery, resultListener);
        }
    }

    /**
     * Public entry point that counts occurrences for the given attributes and also delivers
     * article ids to the listener; it does nothing while a top-N search is running.
     */
    public void updateOccurrenceCount(List<Attribute> currentAttributes, String searchQuery,
                                      ResultListener resultListener) {
        updateOccurrenceCount(currentAttributes, searchQuery, false, resultListener, null);
    }

    /**
     * Starts an article-only search without occurrence counting and reports up to MAX_RESULTS
     * article ids.
     */
    public void updateResults(List<Attribute> currentAttributes, String searchQuery,
                              ResultListener resultListener) {
        com.pelmeria.android.ifxcore.search.AttributeSearch attributeSearch = AttributeSearchUtil.createWithoutCountOccurrences(_articleIndexes);
        List<SearchCriterion> searchCriteria = articleCriteriaForSelectedAttributes(currentAttributes, searchQuery, false);
        // If no initial criterion, selected attribute or query criterion exists, nothing is
        // started and the listener is never called.
        if(searchCriteria.isEmpty()) {
            return;
        }
        addCriteriaToSearch(searchCriteria, attributeSearch);
        AttributeSearchUtil.collectKeys(searchQuery, MAX_RESULTS, attributeSearch, _articleSortStrategy);
        // The earlier article search is canceled only after the new search is fully configured,
        // just before starting it.
        cancelLastSearch();
        _lastSearch = CoreService.INSTANCE.getSearch().startSearch(attributeSearch);
        _lastSearch.onComplete((ResultCompletion<AsyncResult>) x -> {
            // A canceled search still completes, so this guard keeps superseded searches from
            // reporting stale ids.
            if(x == null || x.isCanceled()) { return; }

            InternalSearchResult searchResult = new InternalSearchResult();
            searchResult.setArticleIds(attributeSearch.collectedKeys().getIdents());
            searchResult.setOmittedCount(attributeSearch.excessKeys());
            searchResult.setTotalMatches(attributeSearch.totalMatches());
            finishWithSearchResults(searchResult, resultListener);
        });
    }

    /**
     * Updates the top n attributes. If the attributeSearchListener is set the top n attributes will
     * be reported there.
     *
     * @param currentAttributes currently selected attributes
     * @param searchQuery user provided search text
     * @param withUpdateOccurrenceCount if withUpdateOccurrenceCount is true, the occurrence count
     *                                  for the provided attributes will also be updated
     * @param resultListener used to notify about search results
     */
    public void updateTopNAttributes(List<Attribute> currentAttributes, String searchQuery,
                                     boolean withUpdateOccurrenceCount, ResultListener resultListener) {
        // Occurrence counting is switched on here because the top-N selection and the value counts
        // of each attribute depend on it.
        com.pelmeria.android.ifxcore.search.AttributeSearch attributeSearch = AttributeSearchUtil.createWithCountOccurrences(_articleIndexes);
        // Only master attributes with selected values narrow the top-N search; non-master
        // selections are left out of the criteria here.
        List<SearchCriterion> searchCriteria = articleCriteriaForSelectedAttributes(currentAttributes, searchQuery, true);
        addCriteriaToSearch(searchCriteria, attributeSearch);
        if(currentAttributes != null) {
            for(Attribute currentAttribute : currentAttributes) {
                if(currentAttribute.hasSelectedValues()) {
                    // Values are collected for every selected attribute so that
                    // createOrUpdateAttribute can read them even if an attribute is not in the
                    // top-N list.
                    attributeSearch.collectAttributeValues(currentAttribute.getAttributeId());
                }
            }
        }
        // Requests at most MAX_ATTRIBUTES attribute ids, skipping the ids passed to the Builder.
        attributeSearch.collectTopNAttributeValues((short) MAX_ATTRIBUTES, _ignoredAttributeIds);
        cancelLastTopNSearch();
        _lastTopNSearch = CoreService.INSTANCE.getSearch().startSearch(attributeSearch);
        _lastTopNSearch.onComplete((ResultCompletion<AsyncResult>) x -> {
            if(x == null || x.isCanceled()) { return; }

            // The field is cleared before continuing, because articleSearchWithAttributes returns
            // without searching while it is non-null.
            _lastTopNSearch = null;
            short[] topNAttributeIds = attributeSearch.collectedAttributes();

            // Maps attribute id to the caller's existing object so matching attributes are updated
            // in place and keep their observers.
            SparseArray<Attribute> attributeMap = new SparseArray<>();
            if(currentAttributes != null && topNAttributeIds != null) {
                for(Attribute currentAttribute : currentAttributes) {
                    attributeMap.put(currentAttribute.getAttributeId(), currentAttribute);
                }
            }

            // A null id array yields an empty list, so the listener is still notified with no
            // attributes.
            List<Attribute> topNAttributes = topNAttributeIds == null
                    ? new ArrayList<>()
                    : createOrUpdateAttributes(topNAttributeIds, attributeMap, attributeSearch);
            fixDuplicateAttributeNames(topNAttributes);

            // With occurrence counting, the listener is notified later by updateAttributes after a
            // second search; otherwise it is notified now and an article search follows.
            if(withUpdateOccurrenceCount) {
                updateOccurrenceCount(topNAttributes, searchQuery, true, resultListener, attributeSearch);
            } else {
                notifyTopNSearchFinished(topNAttributes);
                updateResults(topNAttributes, searchQuery, resultListener);
            }
        });
    }

    /**
     * Criteria are added in list order; an empty list leaves the search without criteria.
     */
    private void addCriteriaToSearch(List<SearchCriterion> searchCriteria, com.pelmeria.android.ifxcore.search.AttributeSearch attributeSearch) {
        for(SearchCriterion searchCriterion : searchCriteria) {
            attributeSearch.addCriterion(searchCriterion);
        }
    }

    /**
     * Runs an occurrence-counting article search over all given attributes and updates their
     * values, enabled state and counts in place.
     */
    private void articleSearchWithAttributes(List<Attribute> currentAttributes, String searchQuery,
                                             boolean withUpdateOccurrenceCount, ResultListener resultListener,
                                             com.pelmeria.android.ifxcore.search.AttributeSearch topNSearch) {
        // Skipped entirely while a top-N search is pending, so this search cannot start in
        // parallel with one; the top-N callback clears the field before calling here.
        if(_lastTopNSearch != null) {
            return;
        }
        com.pelmeria.android.ifxcore.search.AttributeSearch attributeSearch = AttributeSearchUtil.createWithCountOccurrences(_articleIndexes);

        // Unlike the top-N search, every attribute with selected values becomes a criterion,
        // whether master or not.
        List<SearchCriterion> searchCriteria = articleCriteriaForSelectedAttributes(currentAttributes, searchQuery, false);
        addCriteriaToSearch(searchCriteria, attributeSearch);

        // Values are collected for every attribute, selected or not, because updateAttributes
        // reads the collected values of each one; the list must not be null here.
        for(Attribute currentAttribute : currentAttributes) {
            attributeSearch.collectAttributeValues(currentAttribute.getAttributeId());
        }
        // Keys are only collected, and the running search only canceled, when there is a listener
        // to receive ids.
        if(resultListener != null) {
            AttributeSearchUtil.collectKeys(searchQuery, MAX_RESULTS, attributeSearch, _articleSortStrategy);
            cancelLastSearch();
        }
        _lastSearch = CoreService.INSTANCE.getSearch().startSearch(attributeSearch);
        _lastSearch.onComplete((ResultCompletion<AsyncResult>) x -> {
            if(x == null || x.isCanceled()) { return; }

            // updateAttributes may replace entries in currentAttributes, so the caller's list has
            // to be mutable.
            updateAttributes(currentAttributes, attributeSearch, withUpdateOccurrenceCount);
            if(resultListener != null) {
                InternalSearchResult searchResult = new InternalSearchResult();
                searchResult.setArticleIds(attributeSearch.collectedKeys().getIdents());
                searchResult.setOmittedCount(attributeSearch.excessKeys());
                searchResult.setTotalMatches(attributeSearch.totalMatches());
                finishWithSearchResults(searchResult, resultListener);
            }
        });
    }

    /**
     * Starts a fresh article text search with an empty result, so the full MAX_RESULTS budget is
     * available for articles.
     */
    private void articleTextSearch(String searchQuery, ResultListener resultListener) {
        InternalSearchResult searchResult = new InternalSearchResult();
        articleTextSearch(searchQuery, searchResult, resultListener);
    }

    private void articleTextSearch(String searchQuery, InternalSearchResult searchResult,
                                   ResultListener resultListener) {
        // A text search supersedes attribute browsing, so any pending top-N search is canceled
        // first.
        cancelLastTopNSearch();
        com.pelmeria.android.ifxcore.search.AttributeSearch attributeSearch = AttributeSearchUtil.createWithoutCountOccurrences(_articleIndexes);

        // Selected attributes are not used here; only the initial article restriction and the
        // query form the criteria.
        List<SearchCriterion> searchCriteria = articleCriteriaForSelectedAttributes(null, searchQuery, false);
        addCriteriaToSearch(searchCriteria, attributeSearch);

        // Articles get only the slots left after earlier department hits; for example 30
        // departments leave 100 − 30 = 70 article keys, and 120 would give max(0, −20) = 0.
        int searchCount = Math.max(0, MAX_RESULTS - searchResult.countMatches());
        AttributeSearchUtil.collectKeys(searchQuery, searchCount, attributeSearch, _articleSortStrategy);
        cancelLastSearch();

        _lastSearch = CoreService.INSTANCE.getSearch().startSearch(attributeSearch);
        _lastSearch.onComplete((ResultCompletion<AsyncResult>) x -> {
            if(x.isCanceled()) { return; }

            // With no slots left, article ids and matches are not added, but excess keys are still
            // summed into the omitted count below.
            if(searchCount > 0) {
                searchResult.setArticleIds(attributeSearch.collectedKeys().getIdents());
                searchResult.setTotalMatches(searchResult.getTotalMatches() + attributeSearch.totalMatches());
            }
            searchResult.setOmittedCount(searchResult.getOmittedCount() + attributeSearch.excessKeys());
            finishWithSearchResults(searchResult, resultListener);
        });
    }

    /**
     * Cancels a running top n search
     */
    private void cancelLastTopNSearch() {
        // Cancels the pending top-N search and clears the field so a later
        // articleSearchWithAttributes is no longer blocked.
        if (_lastTopNSearch != null) {
            _lastTopNSearch.cancel();
            _lastTopNSearch = null;
        }
    }

    /**
     * Cancels a running search
     */
    private void cancelLastSearch() {
        // Clearing the field after canceling means a repeated call does nothing.
        if (_lastSearch != null) {
            _lastSearch.cancel();
            _lastSearch = null;
        }
    }

    /**
     * Creates a new attribute or updates an existing one if it already exists.
     *
     * @param attributeId used to get the meta information
     * @param attributeMap existing attributes that are currently displayed in our ui
     * @param attributeSearch search statistics
     * @return complete attribute
     */
    private Attribute createOrUpdateAttribute(short attributeId, SparseArray<Attribute> attributeMap,
                                              com.pelmeria.android.ifxcore.search.AttributeSearch attributeSearch) {
        // Returns null when the meta map, the attribute's meta or a supported attribute kind is
        // missing; createOrUpdateAttributes treats an all-null pass as a meta map still loading.
        AttributeMetaMap metaMap = CoreService.INSTANCE.getAttributes().getMetaMap(1);
        if(metaMap == null) {
            Log.i("IFXShop", "AttributeSearch.createOrUpdateAttribute: meta map is null");
            return null;
        }
        AttributeMeta meta = metaMap.getAttributeMeta(attributeId);
        if(meta == null) {
            Log.i("IFXShop", "AttributeSearch.createOrUpdateAttribute: no attribute meta found for attribute (" + attributeId + ")");
            return null;
        }
        Attribute result = null;
        // Enum attributes become ValuesAttribute and numeric ones NumericAttribute; an attribute
        // that is neither yields null and is left out of the top-N list.
        if(metaMap.isEnumAttribute(attributeId)) {
            EnumAttributeMeta enumMeta = (EnumAttributeMeta) meta;
            result = createOrUpdateEnumAttribute(attributeId, attributeMap, enumMeta);
        } else if(metaMap.isNumericAttribute(attributeId)) {
            NumericAttributeMeta numericAttributeMeta = (NumericAttributeMeta) meta;
            result = createOrUpdateNumericAttribute(attributeId, attributeMap, attributeSearch, numericAttributeMeta);
        }
        if(result != null) {
            // Master flag, priority and enabled state are refreshed from the meta map and the
            // latest search on every update, including reused objects.
            result.setMaster(metaMap.isMasterAttribute(attributeId));
            result.setPriority(metaMap.getAttributePriority(attributeId));
            AttributeValues values = attributeSearch.collectedValuesForAttribute(attributeId);
            enableAttribute(result, values, attributeSearch.totalMatches());
        }
        return result;
    }

    /**
     * Reuses the displayed object when it is already numeric, updating its meta and values;
     * otherwise it creates a new one.
     */
    private Attribute createOrUpdateNumericAttribute(short attributeId, SparseArray<Attribute> attributeMap, com.pelmeria.android.ifxcore.search.AttributeSearch attributeSearch, NumericAttributeMeta numericAttributeMeta) {
        NumericAttribute result;
        Attribute viewAttribute = attributeMap.get(attributeId);
        AttributeValues attributeValues = attributeSearch.collectedValuesForAttribute(attributeId);
        if(viewAttribute instanceof NumericAttribute) {
            result = (NumericAttribute) viewAttribute;
            result.update(numericAttributeMeta, attributeValues);
            result.setTitle(CoreService.INSTANCE.getAttributes().getMetaMap(1).getAttributeName(attributeId));
        } else {
            // ValuesAttribute is not an instance of NumericAttribute
            result = new NumericAttribute(attributeId,
                    CoreService.INSTANCE.getAttributes().getMetaMap(1).getAttributeName(attributeId),
                    attributeValues, numericAttributeMeta);
            // When the attribute changed kind since it was displayed, the new object takes over
            // the old one's observers so views stay attached.
            if(viewAttribute != null) {
                result.adoptObservers(viewAttribute);
            }
        }
        return result;
    }

    /**
     * Enum values are not filled here; only title and exclusiveness are set, while value lists are
     * filled by updateEnumValues in the occurrence-count path.
     */
    private Attribute createOrUpdateEnumAttribute(short attributeId, SparseArray<Attribute> attributeMap, EnumAttributeMeta enumMeta) {
        ValuesAttribute result;
        Attribute viewAttribute = attributeMap.get(attributeId);
        boolean exclusive = enumMeta.isEnumValuesExclusive();
        if(viewAttribute instanceof ValuesAttribute) {
            result = (ValuesAttribute) viewAttribute;
            result.setTitle(CoreService.INSTANCE.getAttributes().getMetaMap(1).getAttributeName(attributeId));
            // update isExclusive if meta changed
            result.setExclusive(exclusive);
        } else {
            // NumericAttribute is not an instance of ValuesAttribute
            result = new ValuesAttribute(attributeId,
                    CoreService.INSTANCE.getAttributes().getMetaMap(1).getAttributeName(attributeId),
                    exclusive);
            // Observers move from an old NumericAttribute to the replacement ValuesAttribute, as
            // in the numeric case.
            if(viewAttribute != null) {
                result.adoptObservers(viewAttribute);
            }
        }
        return result;
    }

    /**
     * Builds one Attribute per returned id, dropping ids that could not be built; order follows
     * the id array.
     */
    private List<Attribute> createOrUpdateAttributes(short[] topNAttributeIds, SparseArray<Attribute> attributeMap, com.pelmeria.android.ifxcore.search.AttributeSearch topNSearch) {
        List<Attribute> topNAttributes = new ArrayList<>(topNAttributeIds.length);
        // An empty id array returns right away, so the retry loop below runs only when ids were
        // returned.
        if(topNAttributeIds.length == 0) {
            return topNAttributes;
        }
        int tries = 0;
        // Retries only when no attribute at all could be built; one success ends the loop even if
        // others failed. It sleeps on the callback's thread, at most MAX_META_LOAD_RETRIES times.
        do {
            for(short topNAttributeId : topNAttributeIds) {
                Attribute attribute = createOrUpdateAttribute(topNAttributeId, attributeMap, topNSearch);
                if(attribute != null) {
                    topNAttributes.add(attribute);
                }
            }

            if(topNAttributes.size() == 0) {
                tries++;
                Log.i("IFXShop", "AttributeSearch.createOrUpdateAttributes: Meta map most likely not fully loaded yet -> retry " + tries + " in " + META_LOAD_RETRY_SLEEP_MILLISECONDS + " ms");
                try {
                    Thread.sleep(META_LOAD_RETRY_SLEEP_MILLISECONDS);
                } catch (InterruptedException e) {
                    // An interrupt only shortens the wait; the interrupt flag is not restored and
                    // the loop goes on.
                    Log.w("IFXShop", "AttributeSearch.createOrUpdateAttributes: retry " + tries + " was interrupted");
                }
            }
        } while (topNAttributes.size() == 0 && tries < MAX_META_LOAD_RETRIES);
        return topNAttributes;
    }

    /**
     * The initial department-based article criterion, when set, always comes first, followed by
     * selected attributes and then the text query.
     */
    private List<SearchCriterion> articleCriteriaForSelectedAttributes(List<Attribute> currentAttributes, String query, boolean ignoreNonMasterAttributes) {
        AttributeSearchCriteriaBuilder builder = new AttributeSearchCriteriaBuilder(1);
        builder.addIfNotNull(_initialArticleSearchCriterion);
        if(currentAttributes != null) {
            for(Attribute attribute : currentAttributes) {
                // Attributes without a selected value do not limit the search and are skipped.
                if(!attribute.hasSelectedValues()) {
                    continue;
                }
                if(ignoreNonMasterAttributes && !attribute.isMaster()) {
                    continue;
                }
                builder.attribute(attribute);
            }
        }
        // The text strategy shapes how the query becomes criteria.
        builder.searchQuery(query, _attributeSearchTextSearchStrategy);
        return builder.build();
    }

    /**
     * Searches departments first; the department result is then either reported directly or handed
     * to articleTextSearch, which adds articles to the same result.
     */
    private void departmentTextSearch(String searchQuery, ResultListener resultListener) {
        com.pelmeria.android.ifxcore.search.AttributeSearch departmentSearch = AttributeSearchUtil.createWithoutCountOccurrences(_departmentIndexes);

        AttributeSearchCriteriaBuilder builder = new AttributeSearchCriteriaBuilder(2);
        builder.addIfNotNull(_initialDepartmentSearchCriterion);
        builder.searchQuery(searchQuery, _attributeSearchTextSearchStrategy);

        addCriteriaToSearch(builder.build(), departmentSearch);
        // Departments are capped at MAX_RESULTS, and whatever they take is subtracted from the
        // article budget later.
        AttributeSearchUtil.collectKeys(searchQuery, MAX_RESULTS, departmentSearch, _departmentSortStrategy);
        // The earlier search is canceled only after the department search is configured; starting
        // the next one below replaces _lastSearch.
        cancelLastSearch();

        _lastSearch = CoreService.INSTANCE.getSearch().startSearch(departmentSearch);
        _lastSearch.onComplete((ResultCompletion<AsyncResult>) x -> {
            if(x.isCanceled()) { return; }

            // Any error thrown while building or passing on the result is caught and printed, so
            // the listener is not called in that case.
            try {
                InternalSearchResult searchResult = new InternalSearchResult();
                searchResult.setDepartmentIds(departmentSearch.collectedKeys().getIdents());
                searchResult.setOmittedCount(departmentSearch.excessKeys());
                searchResult.setTotalMatches(departmentSearch.totalMatches());
                // Only these two content settings continue with articles; any other setting
                // reports departments alone.
                if(_attributeSearchResultContent == AttributeSearchResultContent.ARTICLE
                        || _attributeSearchResultContent == AttributeSearchResultContent.ARTICLE_AND_DEPARTMENT) {
                    articleTextSearch(searchQuery, searchResult, resultListener);
                } else {
                    finishWithSearchResults(searchResult, resultListener);
                }
            } catch(Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * We need to disable an attribute if it does not limit the result. That happens if an attribute
     * is not specified (missing value) yet at least one article in our current search has the
     * attribute defined. So we need to check: hasUnspecified().
     *
     * @param attribute to check
     * @param attributeValues the values collected for the attribute
     * @param totalMatches are required for checking how many articles are included in the search
     */
    private void enableAttribute(Attribute attribute, AttributeValues attributeValues, int totalMatches) {
        // The attribute stays disabled unless the rules below find that selecting it would narrow
        // the result.
        Attributes attributes = CoreService.INSTANCE.getAttributes();

        // Not really needed here, but good to know that the meta has to be available anyways.
        AttributeMetaMap metaMap = attributes.getMetaMap(1);
        // A null attribute, which createOrUpdateAttribute can pass, is skipped; attributeValues
        // must not be null, since valueCount is read from it next.
        if(metaMap == null || attribute == null) {
            return;
        }

        // initially disable. Enable only if the attribute limits the result
        boolean mustEnable = false;
        // Worked example for a ValuesAttribute with one value: if that value occurs in 40 of 50
        // matches it narrows the result and stays enabled; with 50 of 50 it is disabled.
        int valueCount = attributeValues.valueCount();
        if(attribute instanceof ValuesAttribute) {
            // An attribute with a selected value stays enabled even with one value, so the user
            // can still clear the selection.
            if(valueCount > 1 || attribute.hasSelectedValues()) {
                mustEnable = true;
            } else if(valueCount == 1) {
                int value = attributeValues.toArray()[0];
                // A single enum value's count is compared with totalMatches; the cast assumes enum
                // values come back as an occurrence-counted set.
                OccurrenceCountedSetAttributeValues ocsav = (OccurrenceCountedSetAttributeValues) attributeValues;
                mustEnable = ocsav.getOccurrenceCountForValue(value) < totalMatches;
            }
        } else if(attribute instanceof  NumericAttribute) {
            // For ranges the merged range count decides: for example 3 ranges over 50 matches
            // enables it, while 0 ranges, or a count equal to totalMatches, disables it.
            if(((NumericAttribute) attribute).isRange()) {
                RangeAttributeValues rangeAttributeValues = (RangeAttributeValues) attributeValues;
                int count = rangeAttributeValues.getRanges().mergedRanges().getRangeCount();
                mustEnable = count > 0 && count < totalMatches;
            } else {
                // A single numeric value only narrows the result when some matches leave the
                // attribute unspecified.
                mustEnable = valueCount > 1 || (valueCount == 1 && attributeValues.hasUnspecified());
            }
        }
        // The flag is set on every call, so an attribute enabled before can become disabled after
        // a new search.
        attribute.setEnabled(mustEnable);
    }

    /**
     * Finalizes a search and fires {@link ResultListener#onAttributeSearchFinished(List, List, int, int)}
     * @param searchResult the result of our search to get passed in the {@link ResultListener}
     * @param resultListener the search listener triggered in the onAttributeSearchFinished callback
     */
    private void finishWithSearchResults(InternalSearchResult searchResult,
                                         ResultListener resultListener) {
        // Without a listener the result is dropped; either id list can be null when that kind of
        // search did not run, such as departments after an article-only search.
        if(resultListener != null) {
            resultListener.onAttributeSearchFinished(
                    searchResult.getArticleIds(),
                    searchResult.getDepartmentIds(),
                    searchResult.getTotalMatches(),
                    searchResult.getOmittedCount()
            );
        }
    }

    /**
     * Counts each title in the list; a map smaller than the list means at least one title occurs
     * twice.
     */
    private void fixDuplicateAttributeNames(List<Attribute> attributes) {
        Map<String, Integer> attributeNames = new HashMap<>();
        for(Attribute attribute : attributes) {
            String attributeTitle = attribute.getTitle();
            Integer titleCount = attributeNames.get(attributeTitle);
            if(titleCount == null) {
                titleCount = 0;
            }
            titleCount++;
            attributeNames.put(attributeTitle, titleCount);
        }
        // Example: titles Size, Size, Color give a map of 2 entries for 3 attributes, so both Size
        // attributes switch to extended titles while Color keeps its plain title.
        if(attributeNames.size() < attributes.size()) {
            // now iterate the attributes again and set useExtendedTitle on attributes with duplicate names
            for(Attribute attribute : attributes) {
                Integer titleCount = attributeNames.get(attribute.getTitle());
                if(titleCount != null && titleCount > 1) {
                    attribute.setUseExtendedTitle();
                }
            }
        }
    }

    /**
     * False before a listener is set and after the weakly held listener was collected.
     */
    private boolean hasAttributeSearchListener() {
        return _attributeSearchListener != null && _attributeSearchListener.get() != null;
    }

    /**
     * @see #initialDepartmentCriterionForAdhocDepartment(Department)
     */
    private SearchCriterion initialArticleCriterionForAdhocDepartment(Department department, SearchCriterion departmentCriterion) {
        // Combines two article sources: explicit article ids of the ad hoc department, and
        // articles under the departments matched by the department criterion.
        SearchCriterion articleCriterionFromIds = null;
        int articleCount = department.getArticleCount();
        if(articleCount > 0) {
            JNIKeyAttributeValues keyValues = JNIKeyAttributeValues.createWithIdents(Arrays.asList(department.getArticleIds()));
            articleCriterionFromIds = AttributeSearchCriterionFactory.INSTANCE.keysInSearchCriterion(keyValues);
        }

        SearchCriterion articleCriterionFromDepartments = null;
        if(departmentCriterion != null) {
            // The search reads the field _initialDepartmentSearchCriterion, so setDepartment must
            // assign it before calling here.
            com.pelmeria.android.ifxcore.search.AttributeSearch beforeDepartmentSearch = AttributeSearchUtil.createWithoutCountOccurrences(_departmentIndexes);
            beforeDepartmentSearch.addCriterion(_initialDepartmentSearchCriterion);
            // collectKeys runs synchronously on the calling thread, so setDepartment blocks until
            // the department keys are known.
            KeyAttributeValues keyAttributeValues = beforeDepartmentSearch.collectKeys();
            articleCriterionFromDepartments = AttributeSearchCriterionFactory.INSTANCE.searchCriterionIntersects(
                    FixedAttributeIds.INSTANCE.getArticleParent(),
                    keyAttributeValues
            );
        }

        // Both sources are joined with OR; if neither exists, null is returned and articles are
        // left unrestricted by the department.
        if(articleCriterionFromIds != null && articleCriterionFromDepartments != null) {
            return AttributeSearchCriterionFactory.INSTANCE.orSearchCriterion(
                    articleCriterionFromIds,
                    articleCriterionFromDepartments
            );
        } else if(articleCriterionFromIds != null) {
            return articleCriterionFromIds;
        } else {
            return articleCriterionFromDepartments;
        }
    }

    /**
     * Builds the department criterion for an ad hoc department: its child departments are matched
     * either by their keys or by their department parent (OR search).
     */
    private SearchCriterion initialDepartmentCriterionForAdhocDepartment(Department department) {
        // The same child id set serves twice: as department keys and as department parents, so
        // both the children and departments under them match.
        JNIKeyAttributeValues keyValues = JNIKeyAttributeValues.createWithIdents(Arrays.asList(department.getChildrenIds()));
        SearchCriterion departmentCriterionFromName = AttributeSearchCriterionFactory.INSTANCE.searchCriterionIntersects(FixedAttributeIds.INSTANCE.getDepartmentParent(), keyValues);
        SearchCriterion departmentCriterionFromIds = AttributeSearchCriterionFactory.INSTANCE.keysInSearchCriterion(keyValues);
        return AttributeSearchCriterionFactory.INSTANCE.orSearchCriterion(
                departmentCriterionFromIds,
                departmentCriterionFromName
        );
    }

    /**
     * Called from the top-N callback or from updateAttributes; does nothing without a live
     * listener.
     */
    private void notifyTopNSearchFinished(List<Attribute> topNAttributes) {
        if(hasAttributeSearchListener()) {
            _attributeSearchListener.get().topNSearchFinishedWithAttributes(topNAttributes);
        }
    }

    /**
     * Refreshes each attribute from the collected values and replaces list entries whose kind no
     * longer matches the meta.
     */
    private void updateAttributes(List<Attribute> currentAttributes, com.pelmeria.android.ifxcore.search.AttributeSearch attributeSearch, boolean withUpdateOccurrenceCount) {
        AttributeMetaMap metaMap = CoreService.INSTANCE.getAttributes().getMetaMap(1);
        // Without a meta map nothing is updated and, even when occurrence counting was requested,
        // the listener is not notified.
        if(metaMap == null) {
            return;
        }

        for(Attribute currentAttribute : currentAttributes) {
            short attributeId = currentAttribute.getAttributeId();
            AttributeValues attributeValues = attributeSearch.collectedValuesForAttribute(attributeId);

            // The unspecified count is set before the kind check, so it is updated even for
            // attributes no longer in the meta map.
            setOccurrenceCountForUnspecifiedOnAttributeIfAvailable(currentAttribute, attributeValues);

            AttributeMeta attributeMeta = metaMap.getAttributeMeta(attributeId);
            Attribute updatedAttribute = null;
            if (metaMap.isEnumAttribute(attributeId)) {
                updatedAttribute = updateEnumAttribute(currentAttribute, attributeId, (OccurrenceCountedSetAttributeValues) attributeValues, (EnumAttributeMeta) attributeMeta);
            } else if (metaMap.isNumericAttribute(attributeId)) {
                updatedAttribute = updateNumericAttribute(currentAttribute, attributeId, attributeValues, attributeMeta);
            } else {
                // Attributes that are neither enum nor numeric stay in the list unchanged, and
                // their enabled state is not recomputed.
                if (attributeMeta == null) {
                    Log.i("IFXShop", "AttributeSearch.updateAttributes: attribute with id " + attributeId + " is no longer available");
                } else {
                    Log.i("IFXShop", "AttributeSearch.updateAttributes: attribute with id " + attributeId + " is not supported (no enum or numeric attribute)");
                }
            }
            if(updatedAttribute != null) {
                // A new object replaces the old one at the same index, so the caller's list ends
                // up holding the current kinds.
                if(updatedAttribute != currentAttribute) {
                    currentAttributes.set(currentAttributes.indexOf(currentAttribute), updatedAttribute);
                }
                enableAttribute(updatedAttribute, attributeValues, attributeSearch.totalMatches());
            }
        }
        // In the top-N path the listener receives the list only after occurrence counts and
        // enabled states were updated.
        if(withUpdateOccurrenceCount) {
            notifyTopNSearchFinished(currentAttributes);
        }
    }

    /**
     * Reuses an existing ValuesAttribute; for a former numeric attribute a new one is built from
     * the meta, with observers moved over.
     */
    private ValuesAttribute updateEnumAttribute(Attribute currentAttribute, short attributeId, OccurrenceCountedSetAttributeValues ocsav, EnumAttributeMeta enumAttributeMeta) {
        ValuesAttribute valuesAttribute;
        if (currentAttribute instanceof ValuesAttribute) {
            valuesAttribute = (ValuesAttribute) currentAttribute;
        } else {
            // NumericAttribute changed type
            Log.i("IFXShop", "AttributeSearch.updateAttributes: NumericAttribute changed type to ValuesAttribute (attributeId: " + attributeId + ")");
            boolean exclusive = enumAttributeMeta.isEnumValuesExclusive();
            valuesAttribute = new ValuesAttribute(attributeId, enumAttributeMeta.getName(), exclusive);
            valuesAttribute.setMaster(enumAttributeMeta.isMaster());
            valuesAttribute.setPriority(enumAttributeMeta.getPriority());
            valuesAttribute.adoptObservers(currentAttribute);

        }
        // Values are refreshed for both the reused and the new object.
        updateEnumValues(ocsav, enumAttributeMeta, valuesAttribute);
        return valuesAttribute;
    }

    /**
     * Mirror of updateEnumAttribute: updates a numeric attribute in place, or converts a former
     * ValuesAttribute, keeping its observers.
     */
    private NumericAttribute updateNumericAttribute(Attribute currentAttribute, short attributeId, AttributeValues attributeValues, AttributeMeta attributeMeta) {
        NumericAttribute numericAttribute;
        if (currentAttribute instanceof NumericAttribute) {
            numericAttribute = (NumericAttribute) currentAttribute;
            numericAttribute.update((NumericAttributeMeta) attributeMeta, attributeValues);
        } else {
            // ValuesAttribute changed type
            Log.i("IFXShop", "AttributeSearch.updateAttributes: ValuesAttribute changed type to NumericAttribute (attributeId: " + attributeId + ")");
            numericAttribute = new NumericAttribute(attributeId, attributeMeta.getName(), attributeValues, (NumericAttributeMeta) attributeMeta);
            numericAttribute.setMaster(attributeMeta.isMaster());
            numericAttribute.setPriority(attributeMeta.getPriority());
            numericAttribute.adoptObservers(currentAttribute);
        }
        return numericAttribute;
    }

    /**
     * Null values leave the current list untouched; otherwise the value list is rebuilt in the
     * meta's sort order and values not collected this time are dropped.
     */
    private void updateEnumValues(OccurrenceCountedSetAttributeValues attributeValues, EnumAttributeMeta attributeMeta, ValuesAttribute valuesAttribute) {
        if(attributeValues == null) {
            return;
        }

        List<AttributeEnumValue> sortedEnum;
        if(attributeMeta != null) {
            sortedEnum = attributeMeta.getSortedEnumValues(attributeValues.toArray());
        } else {
            // Without meta no order or names are known, so the attribute ends up with an empty
            // value list.
            sortedEnum = new ArrayList<>();
        }

        List<Value> updatedValues = new ArrayList<>();
        for(AttributeEnumValue enumValue : sortedEnum) {
            int enumValueId = enumValue.getValueId();
            short occurrenceCount = attributeValues.getOccurrenceCountForValue(enumValueId);
            String name = enumValue.getName();

            // Existing Value objects are reused by id and updated, so their identity and any state
            // kept on them survive a refresh.
            Value value = valuesAttribute.getValue(enumValueId);
            if(value == null) {
                value = new Value(enumValueId, name, occurrenceCount);
            } else {
                value.setOccurrences(occurrenceCount);
                value.setName(name);
            }
            updatedValues.add(value);
        }
        valuesAttribute.setValues(updatedValues);
    }

    /**
     * Single path shared by the public updateOccurrenceCount and the top-N callback; the
     * topNSearch argument is passed on to articleSearchWithAttributes.
     */
    private void updateOccurrenceCount(List<Attribute> currentAttributes, String searchQuery, boolean withUpdateOccurrenceCount, ResultListener resultListener, com.pelmeria.android.ifxcore.search.AttributeSearch topNSearch) {
        articleSearchWithAttributes(currentAttributes, searchQuery, withUpdateOccurrenceCount, resultListener, topNSearch);
    }

    private void setOccurrenceCountForUnspecifiedOnAttributeIfAvailable(Attribute currentAttribute, AttributeValues attributeValues) {
        // Only occurrence-counted sets and range values carry an unspecified count; for null or
        // other value types the attribute keeps its previous count.
        if(attributeValues instanceof OccurrenceCountedSetAttributeValues) {
            currentAttribute.setOccurrenceCountForUnspecified(((OccurrenceCountedSetAttributeValues) attributeValues).getOccurrenceCountForUnspecified());
        }
        if(attributeValues instanceof RangeAttributeValues) {
            currentAttribute.setOccurrenceCountForUnspecified(((RangeAttributeValues) attributeValues).getOccurrenceCountForUnspecified());
        }
    }

    /**
     * Helper that collects the parts of a search result.
     */
    private class InternalSearchResult {
        /**
         * Fields start null and zero; department ids stay null unless a department search ran
         * first.
         */
        List<Ident> _articleIds;
        List<Ident> _departmentIds;
        int _omittedCount;
        int _totalMatches;

        /**
         * Sum of the ids already collected; articleTextSearch subtracts it from MAX_RESULTS to
         * size the article search.
         */
        public int countMatches() {
            int total = 0;
            if(_articleIds != null) {
                total += _articleIds.size();
            }
            if(_departmentIds != null) {
                total += _departmentIds.size();
            }
            return total;
        }

        public List<Ident> getArticleIds() {
            return _articleIds;
        }

        public List<Ident> getDepartmentIds() {
            return _departmentIds;
        }

        public int getOmittedCount() {
            return _omittedCount;
        }

        public int getTotalMatches() {
            return _totalMatches;
        }

        /**
         * Setters replace the stored value; callers that combine results add to the getters'
         * values themselves.
         */
        public void setArticleIds(List<Ident> articleIds) {
            _articleIds = articleIds;
        }

        public void setDepartmentIds(List<Ident> departmentIds) {
            _departmentIds = departmentIds;
        }

        public void setOmittedCount(int omittedCount) {
            _omittedCount = omittedCount;
        }

        public void setTotalMatches(int totalMatches) {
            _totalMatches = totalMatches;
        }
    }

    /**
     * Receives the ids of a finished search; either id list can be null when that kind of search
     * did not run.
     */
    public interface ResultListener {
        /**
         * Called when a searchResult is available.
         *
         * @param productIds     list of found article ids
         * @param departmentIds  list of found department ids
         * @param totalMatches   total amount of matches of the search
         * @param omittedResults amount of results omitted in productIds && departmentIds
         */
        void onAttributeSearchFinished(
                List<Ident> productIds,
                List<Ident> departmentIds,
                int totalMatches,
                int omittedResults
        );
    }

    /**
     * Unset strategies fall back to DefaultAttributeSearchSortStrategy and unset ignored ids to an
     * empty array when build is called.
     */
    public static class Builder {

        private AttributeSearchSortStrategy _articleSortStrategy;
        private AttributeSearchSortStrategy _departmentSortStrategy;
        private short[] _ignoredAttributeIds;

        /**
         * Each build call creates a new instance; default strategies are created per call, not
         * shared between instances.
         */
        public AttributeSearch build() {
            AttributeSearchSortStrategy articleSortStrategy = _articleSortStrategy == null ? new DefaultAttributeSearchSortStrategy() : _articleSortStrategy;
            AttributeSearchSortStrategy departmentSortStrategy = _departmentSortStrategy == null ? new DefaultAttributeSearchSortStrategy() : _departmentSortStrategy;
            short[] ignoredAttributeIds = _ignoredAttributeIds == null ? new short[0] : _ignoredAttributeIds;
            return new AttributeSearch(
                    articleSortStrategy,
                    departmentSortStrategy,
                    ignoredAttributeIds
            );
        }

        public void setIgnoredAttributeIds(short[] ignoredAttributeIds) {
            _ignoredAttributeIds = ignoredAttributeIds;
        }

        public Builder setSortArticlesStrategy(
                AttributeSearchSortStrategy articleAttributeSearchSortStrategy) {
            _articleSortStrategy = articleAttributeSearchSortStrategy;
            return this;
        }

        public Builder setSortDepartmentsStrategy(
                AttributeSearchSortStrategy departmentAttributeSearchSortStrategy) {
            _departmentSortStrategy = departmentAttributeSearchSortStrategy;
            return this;
        }
    }

}
