package com.welnora.installer.utils;

import com.welnora.installer.model.ApkInfo;

import java.util.List;

/**
 * Callbacks for the list's selection mode and the rows marked in it.
 */
public interface ApkListListener {
    void onSelectionStarted();

    void onSelectionFinished();

    void onSelectionChanged(List<ApkInfo> selectedItems);
}
