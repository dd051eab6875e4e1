// Stand-in for the Facebook Audience Network SDK (stubs/, see README): no network is reached.
package com.facebook.ads;

import android.content.Context;

/**
 * A full-screen ad: show() reports it displayed and, afterwards, dismissed; it is then used up.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdNetwork.answer(() -> {
            loaded = true;
            listener.onAdLoaded(this);
        }, () -> listener.onError(this, AdError.NO_FILL_ERROR));
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Always returns true and notifies the listener even when nothing is loaded, unlike the SDK,
     * which returns false then.
     */
    public boolean show() {
        loaded = false;
        listener.onInterstitialDisplayed(this);
        AdNetwork.later(() -> listener.onInterstitialDismissed(this));
        return true;
    }

    public void destroy() {
        loaded = false;
    }
}
