/*
 * Controls the Facebook banner in MainActivity. A loaded banner is made visible. On a load error
 * the Facebook banner is hidden and the AdMob banner loads instead, using the request given at
 * construction. Clicks are ignored.
 */
package com.welnora.installer.activities;

import com.welnora.installer.utils.ListSorter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class BannerAdListener implements AdListener {
    final MainActivity activity;
    /**
     * Request built in MainActivity.onCreate and used only when the Facebook banner fails.
     */
    final AdRequest request;

    BannerAdListener(MainActivity activity, AdRequest request){
        this.activity= activity;
        this.request = request;
    }
    @Override
    public void onAdLoaded(Ad ad) {

        ListSorter.showView( activity.fbBannerView);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        ListSorter.hideView( activity.fbBannerView);
      activity.adView.loadAd(request);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }
}
