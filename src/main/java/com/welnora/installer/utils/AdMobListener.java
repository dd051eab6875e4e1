/*
 * Inserts the shared static AdPreference.adMobView into the view it was given once the AdMob
 * banner loads; that view must be a LinearLayout, or the cast throws ClassCastException.
 */
package com.welnora.installer.utils;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

/**
 * Adds the AdMob banner to the preference's layout, where the Facebook banner stood, once it loads.
 */
class AdMobListener extends AdListener {
    final AdPreference preference;
    final View view;

    AdMobListener(AdPreference preference, View view) {
        this.preference = preference;
        this.view = view;
    }

    @Override
    public void onAdLoaded() {
        ((LinearLayout) this.view).addView(AdPreference.adMobView);
    }
}
