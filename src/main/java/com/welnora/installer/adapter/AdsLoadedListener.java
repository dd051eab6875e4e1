/*
 * Responds to the native ad manager. When ads arrive, it builds one scroll view of them and
 * inserts it at index 0 of the adapter's list. notifyItemInserted then shifts the existing rows
 * down. Load errors are ignored.
 */
package com.welnora.installer.adapter;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;

class AdsLoadedListener implements NativeAdsManager.Listener {

    final ApplicationListAdapter  adapter;
    final NativeAdsManager  manager;

    AdsLoadedListener(ApplicationListAdapter adapter, NativeAdsManager manager) {
      this.adapter=adapter;
      this.manager=manager;
    }


    @Override
    public void onAdError(AdError adError) {

    }

    @Override
    public void onAdsLoaded() {
        System.out.println("LOADED");
        adapter.nativeAdView = new NativeAdScrollView(adapter.context, manager, NativeAdView.Type.HEIGHT_100);
        adapter.items.add(0,adapter.nativeAdView);
        adapter.notifyItemInserted(0);
    }

}
