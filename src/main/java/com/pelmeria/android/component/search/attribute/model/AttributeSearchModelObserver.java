package com.pelmeria.android.component.search.attribute.model;

/**
 * Observer for the model of the attribute search.
 */
public interface AttributeSearchModelObserver extends AttributeSearchModelDataObserver<AttributeSearchModel> {

}
