/*
 * Product id under which the component factory supplies the implementation that builds attribute
 * searches.
 */
package com.pelmeria.android.component.search.attribute.model;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Creates configured attribute searches.
 */
@ProductId
public interface AttributeSearchFactory {
    AttributeSearch createAttributeSearch();
}
