/*
 * Holds what the list shows about one APK file: name, path, size, package name, icon, version and
 * requested permissions. It also holds selection, installed, status and category values that
 * callers set later. The constructor fills each field in its own try block. A null file, package
 * info or archive lookup then leaves only that field at a fallback value instead of failing the
 * whole object. checkInstalled asks the device's package manager whether the package is present
 * and records a positive answer.
 */
package com.welnora.installer.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.io.File;

public class ApkInfo {
    private Drawable icon;
    private String fileName;
    private String filePath;
    private String packageName;
    private String category;
    private long fileSize;
    private boolean selected;
    private boolean installed;
    /**
     * Starts as "INSTALLED" before any check runs; checkInstalled writes the same value when the
     * package is found.
     */
    private String status = "INSTALLED";
    private int versionCode;
    private String versionName;
    private String[] permissions;

    /**
     * A null f, packageInfo, pm or context, or a null result from getPackageArchiveInfo, is caught
     * field by field. Strings fall back to empty, versionName falls back to "null", numbers fall
     * back to 0, permissions fall back to an empty array, and icon stays null.
     */
    public ApkInfo(File f, PackageManager pm, PackageInfo packageInfo, Context context) {
        try {
            this.fileName = f.getName();
        } catch (NullPointerException e) {
            this.fileName = "";
        }
        try {
            this.fileSize = f.length();
        } catch (NullPointerException e2) {
            this.fileSize = 0;
        }
        try {
            this.filePath = f.getAbsolutePath();
        } catch (NullPointerException e3) {
            this.filePath = "";
        }
        try {
            this.packageName = packageInfo.packageName;
        } catch (NullPointerException e4) {
            this.packageName = "";
        }
        try {
            // publicSourceDir is pointed at the APK file before loadIcon so the icon is read from
            // the archive itself. This changes the caller's PackageInfo object.
            packageInfo.applicationInfo.publicSourceDir = f.getAbsolutePath();
            this.icon = packageInfo.applicationInfo.loadIcon(context.getPackageManager());
        } catch (NullPointerException e5) {
            e5.printStackTrace();
        }
        try {
            // The archive is parsed separately for versionCode, versionName and permissions. Each
            // null result throws into that field's own fallback.
            this.versionCode = pm.getPackageArchiveInfo(this.filePath, 0).versionCode;
        } catch (NullPointerException e6) {
            this.versionCode = 0;
        }
        try {
            this.versionName = pm.getPackageArchiveInfo(this.filePath, 0).versionName;
        } catch (NullPointerException e7) {
            this.versionName = "null";
        }
        try {
            // GET_PERMISSIONS is needed for requestedPermissions to be filled in.
            this.permissions = pm.getPackageArchiveInfo(this.filePath, PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (NullPointerException e7) {
            this.permissions = new String[0];
        }
    }

    /**
     * Looks up the packageName argument, not the field. It returns true and marks this object
     * installed with status "INSTALLED" when getApplicationInfo finds the package. On
     * NameNotFoundException it returns false and leaves installed and status as they were.
     */
    public boolean checkInstalled(Context context, String packageName) {
        boolean exists;
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            this.setInstalled(true);
            this.setStatus("INSTALLED");
            exists = true;
        } catch (PackageManager.NameNotFoundException e) {
            exists = false;
        }
        return exists;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isInstalled() {
        return this.installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String[] getPermissions() {
        return this.permissions;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public String getCategory() {
        return this.category;
    }

    public String getStatus() {
        return status;
    }
}
