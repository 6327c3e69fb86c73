package com.pelmeria.android.component.search.attribute.model;

import java.util.List;

/**
 * Receives the attributes found by the top-N attribute search.
 */
public interface AttributeSearchListener {
    void topNSearchFinishedWithAttributes(List<Attribute> attributes);
}
