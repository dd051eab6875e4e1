/*
 * Starts installing one APK list entry. Anything other than an ApkInfo is ignored. For this app's
 * own package it shows a snackbar with the file name and a message. For any other package it opens
 * the file with an ACTION_VIEW intent of the APK MIME type.
 */
package com.welnora.installer.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import com.welnora.installer.R;
import com.welnora.installer.model.ApkInfo;

import java.io.File;

public class ApkActions {
    public static void install(Object item, View v, Context context) {
        if (item instanceof ApkInfo) {
            // When the package is this app's own, a snackbar of up to three lines is
            // built instead of an intent.
            if (((ApkInfo) item).getPackageName().equals("com.welnora.installer")) {
                Snackbar snackbar = Snackbar
                        .make(v, ((ApkInfo) item).getFileName()
                                + " " + context.getString(R.string.cant_uninstall_app), Snackbar.LENGTH_SHORT);

                // snackbar_text is the support library's message view. Raising its line limit to 3
                // keeps long file names from being cut off.
                TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                textView.setMaxLines(3);
                snackbar.show();

            } else {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(
                        Uri.fromFile(new File(((ApkInfo) item).getFilePath())),
                        "application/vnd.android.package-archive");
                // NEW_TASK lets the intent start from a Context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
