/*
 * Sorts orders by descending order date, then by descending number string.
 */
package com.pelmeria.android.model.user.order;

import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Newest orders first; orders without a date come last, ties are broken by order number.
 */
@Product(path = "commerce", productId = OrderComparator.class)
public class DefaultOrderComparator implements OrderComparator {

    @Override
    public int compare(Order o1, Order o2) {
        long t1 = timestamp(o1.getOrderDate());
        long t2 = timestamp(o2.getOrderDate());
        if (t1 != t2) {
            // The swapped arguments put the newest first; undated orders map to Long.MIN_VALUE and
            // so sort last.
            return Long.compare(t2, t1);
        }
        String n1 = o1.getNumber() != null ? o1.getNumber() : "";
        String n2 = o2.getNumber() != null ? o2.getNumber() : "";
        // Null numbers count as empty; the comparison is by string, so number 9 sorts before 10 in
        // this descending order.
        return n2.compareTo(n1);
    }

    private static long timestamp(DateTime dateTime) {
        return dateTime != null ? dateTime.getTimestampMillis() : Long.MIN_VALUE;
    }
}
