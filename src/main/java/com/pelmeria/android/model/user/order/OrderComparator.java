package com.pelmeria.android.model.user.order;

import com.pelmeria.utils.componentfactory.ProductId;

import java.util.Comparator;

/**
 * The order in which orders are listed.
 */
@ProductId
public interface OrderComparator extends Comparator<Order> {
}
