/*
 * Handles only the close event of an AdMob interstitial, calling back into the owning MainActivity
 * so that its Facebook interstitial is loaded next.
 */
package com.welnora.installer.activities;

import com.google.android.gms.ads.AdListener;

/**
 * Once an AdMob interstitial is closed, the next Facebook one is loaded. A failed load does
 * nothing, so the two networks never chase each other.
 */
class AdMobInterstitialListener extends AdListener {
    final MainActivity activity;

    AdMobInterstitialListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadFbInterstitial();
    }
}
