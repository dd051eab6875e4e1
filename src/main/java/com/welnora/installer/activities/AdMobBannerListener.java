/*
 * Ties an AdMob banner's load result to MainActivity's adView through ListSorter's show and hide
 * helpers, so the banner appears only after a load succeeds.
 */
package com.welnora.installer.activities;

import com.welnora.installer.utils.ListSorter;
import com.google.android.gms.ads.AdListener;

/**
 * Shows the AdMob banner when it loads and hides it when it fails.
 */
class AdMobBannerListener extends AdListener {
    final MainActivity activity;

    AdMobBannerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        ListSorter.showView(activity.adView);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        ListSorter.hideView(activity.adView);
    }
}
