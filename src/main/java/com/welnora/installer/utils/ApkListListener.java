package com.welnora.installer.utils;

import com.welnora.installer.model.ApkInfo;

import java.util.List;

/**
 * Callbacks around an APK load and the list it produces.
 */
public interface ApkListListener {
    void onLoadStarted();

    void onLoadFinished();

    void onAppsLoaded(List<ApkInfo> apks);
}
