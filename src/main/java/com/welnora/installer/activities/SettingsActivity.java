/*
 * Shows the settings screen: a toolbar with an up arrow, and a new SettingsFragment placed in the
 * content frame. It also pauses, resumes and destroys the banner views held in AdPreference's
 * static fields, in step with its own lifecycle. Each field is null-checked, since no banner may
 * have been created.
 */
package com.welnora.installer.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.welnora.installer.R;
import com.welnora.installer.preferences.SettingsFragment;
import com.welnora.installer.utils.AdPreference;
import com.facebook.appevents.AppEventsLogger;

/**
 * Settings Activity class which only loads and populates the fragment.
 * 
 * 
 */

public class SettingsActivity
    extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.preference_activity);
    Toolbar toolbar = (Toolbar) findViewById(R.id.settings_toolbar);
    setSupportActionBar(toolbar);
    if (toolbar != null) {
      // setSupportActionBar has just received a non-null toolbar, so getSupportActionBar returns a
      // bar here.
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    SettingsFragment fragment = new SettingsFragment();
    // replace removes any fragment already in the frame before adding the new one.
    getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
  }

  @Override
  public void onDestroy() {
    // The static fields outlive this screen, so their views are destroyed together with it.
    if (AdPreference.facebookAdView != null) {
      AdPreference.facebookAdView.destroy();
    }
    if (AdPreference.adMobView != null) {
      AdPreference.adMobView.destroy();
    }
    super.onDestroy();
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // The up arrow acts like the back key and leaves this screen.
      onBackPressed();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void onPause() {
    if (AdPreference.adMobView != null) {
      AdPreference.adMobView.pause();
    }
    super.onPause();
    AppEventsLogger.deactivateApp(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    AppEventsLogger.activateApp(this);
    if (AdPreference.adMobView != null) {
      AdPreference.adMobView.resume();
    }
  }
}
