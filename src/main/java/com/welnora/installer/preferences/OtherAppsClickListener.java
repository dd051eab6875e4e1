/*
 * Opens the store's publisher search page when its preference is tapped. It tries the market:
 * scheme first and falls back to the web URL when no activity can handle that intent.
 */
package com.welnora.installer.preferences;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

class OtherAppsClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    OtherAppsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Uri uri = Uri.parse("market://search?q=pub:" + "SampleStudio");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // These flags open the store in a separate task that leaves no history entry behind this
        // screen.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            fragment.startActivity(goToMarket);
        } catch (ActivityNotFoundException ignored) {
            fragment.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "http://play.google.com/store/search?q=pub:" + "SampleStudio")
                    )
            );
        }
        // Returning true marks the click as handled.
        return true;
    }
}
