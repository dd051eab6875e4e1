/*
 * Audience Network banner listener for AdPreference that switches to AdMob on failure. onError
 * removes the static Facebook banner from the preference's layout and loads the static AdMob
 * banner with the prepared request. Loaded and clicked events are ignored.
 */
package com.welnora.installer.utils;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class PreferenceAdListener implements AdListener {
    final AdPreference preference;
    final View view;
    final AdRequest request;

    PreferenceAdListener(AdPreference preference, View view, AdRequest request) {
        this.preference = preference;
        this.view = view;
        this.request = request;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        ((LinearLayout) this.view).removeView(AdPreference.facebookAdView);
        // This relies on AdPreference.onCreateView having set both static banners first.
        AdPreference.adMobView.loadAd(this.request);
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }
}
