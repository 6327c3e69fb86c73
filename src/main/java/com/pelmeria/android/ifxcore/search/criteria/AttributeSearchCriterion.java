package com.pelmeria.android.ifxcore.search.criteria;

/**
 * A condition on the values of one attribute.
 */
public interface AttributeSearchCriterion extends SearchCriterion {

    /**
     * @return whether keys without a value for the attribute match.
     */
    boolean isMatchUnspecified();

    void setMatchUnspecified(boolean matchUnspecified);
}
