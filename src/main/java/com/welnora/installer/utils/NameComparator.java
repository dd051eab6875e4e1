/*
 * Orders entries by file name with String.compareTo, which is case-sensitive, so "Zoo.apk" comes
 * before "app.apk" for order 0. Other order values reverse this, and a pair with a non-ApkInfo
 * side compares equal.
 */
package com.welnora.installer.utils;

import com.welnora.installer.model.ApkInfo;

import java.util.Comparator;

final class NameComparator implements Comparator<Object> {
    final int order;

    NameComparator(int order) {
        this.order = order;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        String firstName, lastName;
        if (lhs instanceof ApkInfo & rhs instanceof ApkInfo) {
            firstName = ((ApkInfo) lhs).getFileName();
            lastName = ((ApkInfo) rhs).getFileName();
            if (this.order == 0) {
                return firstName.compareTo(lastName);
            } else {
                return lastName.compareTo(firstName);
            }
        }
        return 0;
    }
}
