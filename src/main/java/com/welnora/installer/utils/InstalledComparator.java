/*
 * Orders entries by installed flag. With order 0, entries that are not installed come first,
 * because Boolean.compare ranks false below true. Any other order reverses this. A pair with a
 * non-ApkInfo side compares equal.
 */
package com.welnora.installer.utils;

import com.welnora.installer.model.ApkInfo;

import java.util.Comparator;

final class InstalledComparator implements Comparator<Object> {
    final int order;

    InstalledComparator(int order) {
        this.order = order;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        boolean first, last;
        if (lhs instanceof ApkInfo & rhs instanceof ApkInfo) {
            first = ((ApkInfo) lhs).isInstalled();
            last = ((ApkInfo) rhs).isInstalled();
            if (this.order == 0) {
                return Boolean.compare(first, last);
            } else {
                return Boolean.compare(last, first);
            }
        }
        return 0;
    }
}
