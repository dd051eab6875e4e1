/*
 * Shows a details dialog for one APK list entry and ignores anything that is not an ApkInfo. The
 * header holds the icon and file name. The custom layout shows the path, package name, readable
 * size, version and requested permissions, plus an install button. The button hands off to
 * ApkInstallClickListener, which installs the APK and hides the dialog.
 */
package com.welnora.installer.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.format.Formatter;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welnora.installer.R;
import com.welnora.installer.model.ApkInfo;

import java.util.Arrays;

public class ApkDetailsDialog {
    public static void showDetails(Object item, Context context) {
        if (item instanceof ApkInfo) {
            // build() inflates the custom view into the dialog, so the findViewById calls below
            // can reach its children before show().
            MaterialDialog dialog = new MaterialDialog.Builder(context)
                    .icon(((ApkInfo) item).getIcon())
                    .maxIconSize(150)
                    .title(((ApkInfo) item).getFileName())
                    .customView(R.layout.dialog, true)
                    .positiveText(R.string.exit)
                    .build();


            TextView filePath = (TextView) dialog.findViewById(R.id.path);
            TextView packageName = (TextView) dialog.findViewById(R.id.pacckage);
            TextView fileSize = (TextView) dialog.findViewById(R.id.size);
            TextView versionName = (TextView) dialog.findViewById(R.id.version_name);
            TextView permissionsHeader = (TextView) dialog.findViewById(R.id.file_permissions);
            TextView permissions = (TextView) dialog.findViewById(R.id.permissions);

            Button install = (Button) dialog.findViewById(R.id.install);

            filePath.setText(((ApkInfo) item).getFilePath());
            packageName.setText(((ApkInfo) item).getPackageName());
            packageName.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            permissionsHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            // formatFileSize turns the byte count into a locale-aware unit, for example kilobytes
            // for a few thousand bytes.
            fileSize.setText(Formatter.formatFileSize(context, ((ApkInfo) item).getFileSize()));
            // Shown as name then code in parentheses, e.g. versionName "2.1" and code 21 give "2.1
            // (21)".
            versionName.setText(((ApkInfo) item).getVersionName() + " (" + ((ApkInfo) item).getVersionCode() + ")");
            // Arrays.toString gives "[a, b]", and the regex strips the brackets to leave "a, b".
            // An empty array shows nothing, and a null array shows "null".
            permissions.setText(Arrays.toString(((ApkInfo) item).getPermissions()).replaceAll("\\[|\\]", ""));

            install.setOnClickListener(new ApkInstallClickListener(item, context, dialog));
            dialog.show();
        }
    }
}
