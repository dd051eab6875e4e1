/*
 * Click handler for the details dialog's install button. It passes the stored entry and context to
 * ApkActions.install, with the clicked view as the snackbar anchor, then hides the dialog whatever
 * install did.
 */
package com.welnora.installer.utils;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

final class ApkInstallClickListener implements View.OnClickListener {
    final Object apkInfo;
    final Context context;
    final MaterialDialog dialog;

    ApkInstallClickListener(Object apkInfo, Context context, MaterialDialog dialog) {
        this.apkInfo = apkInfo;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ApkActions.install(this.apkInfo, view, this.context);
        this.dialog.hide();
    }
}
