/*
 * Settings screen built from the preferences XML resource. Once its view exists, it titles the
 * about entry with the app name, version string and version code, and sets that entry's icon. It
 * also attaches the email, rating and other-apps click listeners. Each step runs only if its key
 * is found. The shared-preference change callback is empty.
 */
package com.welnora.installer.preferences;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;

import com.welnora.installer.R;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences must be added here, before onViewCreated, because findPreference there
        // looks them up by key.
        addPreferencesFromResource(R.xml.preferences);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every lookup is null-checked, so a key missing from the XML just skips that entry's
        // setup.
        Preference about = findPreference("about");
        if (about != null) {
            // The title reads as app name, space, version string, then the version code in
            // parentheses.
            String aboutVersion = getActivity().getString(R.string.app_name) + " "
                    + "1.4.0" + " (" + 5 + ")";
            about.setTitle(aboutVersion);
            about.setIcon(R.mipmap.ic_launcher);
        }

        Preference sendEmail = findPreference("send_email");
        if (sendEmail != null) {
            sendEmail.setOnPreferenceClickListener(new SendEmailClickListener(this));
        }

        Preference rateUs = findPreference("rate_us");
        if (rateUs != null) {
            rateUs.setOnPreferenceClickListener(new RateClickListener(this));
        }

        Preference otherApps = findPreference("other_apps");
        if (otherApps != null) {
            otherApps.setIcon(R.mipmap.ic_dev);
            otherApps.setOnPreferenceClickListener(new OtherAppsClickListener(this));
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }
}
