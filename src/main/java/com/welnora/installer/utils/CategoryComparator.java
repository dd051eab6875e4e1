/*
 * Orders list entries by category string: ascending for order 0, descending for any other value.
 * Both items must be ApkInfo with non-null categories, since they are cast and compared directly.
 */
package com.welnora.installer.utils;

import com.welnora.installer.model.ApkInfo;

import java.util.Comparator;

final class CategoryComparator implements Comparator<Object> {
    final int order;

    CategoryComparator(int order) {
        this.order = order;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        String firstCategory, lastCategory;
        firstCategory = ((ApkInfo) lhs).getCategory();
        lastCategory = ((ApkInfo) rhs).getCategory();
        if (this.order == 0) {
            return firstCategory.compareTo(lastCategory);
        } else {
            return lastCategory.compareTo(firstCategory);
        }
    }
}
