package com.welnora.installer.activities;

class RetryTask implements Runnable {
    final ErrorRetryListener listener;

    RetryTask(ErrorRetryListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // A fresh FindApksTask is created for each retry.
        this.listener.activity.new FindApksTask().execute();
    }
}
