/*
 * Interstitial ad listener for MainActivity. Its only action is to request a new interstitial when
 * the ad reports an error. The loaded, clicked, displayed and dismissed callbacks do nothing.
 */
package com.welnora.installer.activities;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class MainInterstitialListener implements InterstitialAdListener {
    final MainActivity activity;

    MainInterstitialListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        this.activity.loadInterstitialAd();
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }
}
