/*
 * Opens this app's own store listing, built from the running package name, when its preference is
 * tapped. The market: URI is tried first. The http URL is used when no installed activity can
 * handle it.
 */
package com.welnora.installer.preferences;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

class RateClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    RateClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // getActivity() must be non-null here, so this only works while the fragment is attached.
        Uri uri = Uri.parse("market://details?id=" + fragment.getActivity().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            fragment.startActivity(goToMarket);
        } catch (ActivityNotFoundException ignored) {
            // The fallback intent carries none of the flags set above.
            fragment.startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "http://play.google.com/store/apps/details?id="
                                    + fragment.getActivity().getPackageName())
                    )
            );
        }
        return true;
    }
}
