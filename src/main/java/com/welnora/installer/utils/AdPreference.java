/*
 * Preference category whose view hosts a banner ad. It adds an Audience Network banner to the
 * category's layout and loads it. It also prepares an AdMob banner and a request as the fallback.
 * Both banners live in static fields so the listeners can reach them, and each new view replaces
 * the previous pair.
 */
package com.welnora.installer.utils;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class AdPreference extends PreferenceCategory {
    public static AdView facebookAdView;
    public static com.google.android.gms.ads.AdView adMobView;

    public AdPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdPreference(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);
        // The preference's context must be an AppCompatActivity, or this cast throws
        // ClassCastException.
        AppCompatActivity activity = (AppCompatActivity) getContext();

        facebookAdView = new AdView(activity, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_320_50);
        // This assumes the category's root view is a LinearLayout.
        LinearLayout adContainer = (LinearLayout) view;
        adContainer.addView(facebookAdView);
        facebookAdView.loadAd();

        adMobView = new com.google.android.gms.ads.AdView(activity);
        adMobView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        // The AdMob banner is not added to the layout or loaded here. Loading happens only in
        // PreferenceAdListener.onError.
        adMobView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder().build();

        // Falls back to AdMob when the Facebook banner fails to load
        facebookAdView.setAdListener(new PreferenceAdListener(this, view, adRequest));
        adMobView.setAdListener(new AdMobListener(this, view));

        return view;
    }
}
