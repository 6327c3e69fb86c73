/*
 * Holds search hits as lists of ids keyed by an integer result group, plus a count of results the
 * search left out. Groups are stored with addIds and read back with getIds. The total counts the
 * ids across all groups.
 */
package com.pelmeria.android.component.search;

import com.pelmeria.android.ifxcore.identifier.Ident;

import java.util.List;

import org.apache.commons.lang.IntHashMap;

public class SearchResult {
    private IntHashMap<List<Ident>> _ids = new IntHashMap<>();
    private int _omittedResultCount;

    public SearchResult() {
    }

    public int getOmittedResultCount() {
        return _omittedResultCount;
    }

    public int getTotalResultCount() {
        int totalResultCount = 0;
        // Null group lists are skipped: groups of 3 ids, 2 ids and null give a total of 5.
        for (List<Ident> ids : _ids.values()) {
            if (ids != null) {
                totalResultCount += ids.size();
            }
        }
        return totalResultCount;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SearchResult: ");
        int i = 0;
        int[] keys = _ids.keySet();
        for (int k : keys) {
            List<Ident> ids = _ids.get(k);
            builder.append(k).append(":").append(ids);
            // A separator follows every key except the last, so two groups produce exactly one
            // comma.
            if (i++ < keys.length - 1) {
                builder.append(", ");
            }
        }
        return builder.toString();
    }

    public void addIds(int resultGroupId, List<Ident> ids) {
        // Putting a group id that already exists replaces its list rather than adding to it.
        _ids.put(resultGroupId, ids);
    }

    public void clear() {
        _ids.clear();
    }

    public List<Ident> getIds(int resultGroupId) {
        return _ids.get(resultGroupId);
    }

    public IntHashMap<List<Ident>> getResults() {
        return _ids;
    }

    public void setOmittedResultCount(int omittedResultCount) {
        _omittedResultCount = omittedResultCount;
    }
}
