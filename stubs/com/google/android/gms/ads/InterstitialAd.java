// Stand-in for the Google Mobile Ads SDK (stubs/, see README): no network is reached.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad: show() uses it up and reports it closed afterwards.
 */
public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdNetwork.answer(() -> {
            loaded = true;
            listener.onAdLoaded();
        }, () -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Reports closed afterwards without displaying anything, even when nothing loaded; the SDK
     * shows a full-screen ad first.
     */
    public void show() {
        loaded = false;
        AdNetwork.later(listener::onAdClosed);
    }
}
