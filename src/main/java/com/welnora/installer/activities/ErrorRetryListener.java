/*
 * Retry handler for the error view. It schedules a fresh APK scan one second later through
 * RetryTask, and hides the error view at once if the activity already holds items.
 */
package com.welnora.installer.activities;

import android.os.Handler;

import com.welnora.installer.utils.ListSorter;

import tr.xip.errorview.ErrorView;

class ErrorRetryListener implements ErrorView.RetryListener {
    final MainActivity activity;

    ErrorRetryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        new Handler().postDelayed(new RetryTask(this), 1000L);
        if (!this.activity.items.isEmpty()) {
            ListSorter.hideView(this.activity.errorView);
        }
    }
}
