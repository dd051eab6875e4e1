/*
 * Static helpers for the APK list. Four sorts reorder the given list in place with one of the
 * comparators and return that same list. There is also a file-name filter, plus show and hide
 * helpers that ignore a null view.
 */
package com.welnora.installer.utils;

import android.view.View;

import com.welnora.installer.model.ApkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListSorter {
    /**
     * Order 0 sorts ascending and any other value sorts descending. Collections.sort is stable, so
     * entries that compare equal keep their previous relative order across repeated sorts.
     */
    public static List<Object> sortByName(List<Object> items, int order) {
        Collections.sort(items, new NameComparator(order));
        return items;
    }

    public static List<Object> sortBySize(List<Object> items, final int order) {
        Collections.sort(items, new SizeComparator(order));
        return items;
    }

    public static List<Object> sortByCategory(List<Object> items, final int order) {
        Collections.sort(items, new CategoryComparator(order));
        return items;
    }

    public static List<Object> sortByInstalled(List<Object> items, final int order) {
        Collections.sort(items, new InstalledComparator(order));
        return items;
    }

    /**
     * Builds a new list of ApkInfo entries whose file name contains the query, ignoring case, and
     * leaves items untouched. For example, "cam" keeps "Camera.apk". An empty query keeps every
     * ApkInfo.
     */
    public static List<Object> filterByQuery(List<Object> items, String query) {
        query = query.toLowerCase();
        String name;
        List<Object> filtered = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ApkInfo) {
                ApkInfo ai = (ApkInfo) items.get(i);
                name = ai.getFileName();
                if (name.toLowerCase().contains(query)) {
                    filtered.add(ai);
                }
            }
        }
        return filtered;
    }

    public static void showView(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public static void hideView(View v) {
        if (v != null) {
            // GONE also gives up the view's layout space, unlike INVISIBLE.
            v.setVisibility(View.GONE);
        }
    }
}
