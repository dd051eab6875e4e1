/*
 * Starts an email to the developer when its preference is tapped. An ACTION_SENDTO intent with a
 * mailto: address, subject and opening text goes through a chooser. A short toast appears when no
 * email client can take it.
 */
package com.welnora.installer.preferences;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.widget.Toast;

import com.welnora.installer.R;

class SendEmailClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    SendEmailClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent email = new Intent(Intent.ACTION_SENDTO);
        // Uri.encode escapes reserved characters in the address before it is placed after the
        // mailto: scheme.
        Uri data = Uri.parse("mailto:" + Uri.encode("developer@mail.example"));
        // The recipient array comes from a string resource, while the URI data carries its own
        // address. SENDTO with mailto: data limits the chooser to email apps.
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{this.fragment.getString(R.string.email_developer)});
        email.putExtra(Intent.EXTRA_SUBJECT, "Application: Apk Extractor");
        email.putExtra(Intent.EXTRA_TEXT, "Hello, dear developer. I want to tell you something:");
        email.setData(data);
        try {
            this.fragment.startActivity(Intent.createChooser(email, "Send email..."));
        } catch (ActivityNotFoundException ignored) {
            Toast.makeText(this.fragment.getActivity(),
                    R.string.no_email_clients, Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
