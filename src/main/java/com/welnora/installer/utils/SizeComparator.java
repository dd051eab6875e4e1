/*
 * Orders entries by file size in bytes: smallest first for order 0, largest first otherwise. A
 * pair with a non-ApkInfo side compares equal.
 */
package com.welnora.installer.utils;

import com.welnora.installer.model.ApkInfo;

import java.util.Comparator;

final class SizeComparator implements Comparator<Object> {
    final int order;

    SizeComparator(int order) {
        this.order = order;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        double firstSize, lastSize;
        if (lhs instanceof ApkInfo & rhs instanceof ApkInfo) {
            // The long sizes are widened to double, which holds every integer exactly up to 2^53.
            firstSize = ((ApkInfo) lhs).getFileSize();
            lastSize = ((ApkInfo) rhs).getFileSize();
            if (this.order == 0) {
                return Double.compare(firstSize, lastSize);
            } else {
                return Double.compare(lastSize, firstSize);
            }
        }
        return 0;
    }
}
