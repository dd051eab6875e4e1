/*
 * Robolectric tests for SettingsActivity, reached as a user reaches it: open() builds
 * MainActivity, taps its settings item, and starts SettingsActivity from the exact intent that tap
 * fired, so the menu wiring is covered too. The PreferenceFragment in content_frame is then driven
 * by tapping rows of its ListView. The tests check the up arrow, the About row, the e-mail and
 * store links with and without an activity to take them, the category colour, and how the AdMob
 * banner takes the Facebook banner's place and follows the activity's lifecycle.
 */
package com.welnora.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v4.content.ContextCompat;
import android.widget.ListView;
import android.widget.TextView;

import com.welnora.installer.activities.MainActivity;
import com.welnora.installer.activities.SettingsActivity;
import com.welnora.installer.utils.AdPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 11 and 12: the settings screen, opened from the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity activity;
    private PreferenceFragment fragment;

    @Before
    public void setUp() {
        // Both classes build MainActivity, so fill is reset and AsyncTasks run inline here as
        // well.
        MainActivityTest.noFillAndScanAtOnce();
    }

    private void open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.idle();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        activity = controller.get();
        // Flushes the work posted during setup, such as ad answers, before the fragment is looked
        // up.
        MainActivityTest.idle();
        fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    private ListView list() {
        return fragment.getView().findViewById(android.R.id.list);
    }

    /** Taps the preference's row in the fragment's list, as a user would. */
    private void click(String key) {
        Preference preference = fragment.findPreference(key);
        for (int i = 0; i < list().getCount(); i++) {
            if (list().getItemAtPosition(i) == preference) {
                list().performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(key + " is not listed");
    }

    private static void noActivityTakes() {
        // With activity checks on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, so the code's fallback paths run.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /**
     * Registers a browser for this exact web intent only, so with checks on, the http link
     * resolves while the market link does not.
     */
    private static void browserTakes(String url) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
    }

    @Test
    public void theToolbarsUpArrowGoesBack() {
        open();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsTheNameVersionAndLauncherIcon() {
        open();
        Preference about = fragment.findPreference("about");
        // The title joins the app name, version name and version code, with the code in brackets.
        assertEquals("APK Installer 1.4.0 (5)", about.getTitle().toString());
        assertEquals(R.mipmap.ic_launcher, shadowOf(about.getIcon()).getCreatedFromResId());
    }

    @Test
    public void sendEmailOffersMailAppsOrSaysThereAreNone() {
        open();
        click("send_email");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // getDataString holds the at sign of the address percent-encoded.
        assertEquals("mailto:developer%40mail.example", email.getDataString());
        assertEquals("Application: Apk Extractor", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Hello, dear developer. I want to tell you something:", email.getStringExtra(Intent.EXTRA_TEXT));

        noActivityTakes();
        click("send_email");
        // With activity checks on, nothing takes the e-mail intent, so nothing starts and a toast
        // reports that there are no e-mail clients.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.no_email_clients), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeLinksOpenTheStoreOrElseTheWebPage() {
        open();
        assertEquals(R.mipmap.ic_dev, shadowOf(fragment.findPreference("other_apps").getIcon()).getCreatedFromResId());
        String[][] links = {
                {"rate_us", "market://details?id=com.welnora.installer",
                        "http://play.google.com/store/apps/details?id=com.welnora.installer"},
                {"other_apps", "market://search?q=pub:SampleStudio",
                        "http://play.google.com/store/search?q=pub:SampleStudio"}};
        for (String[] link : links) {
            click(link[0]);
            // The market Uri is tried first and is started while activity checks are off.
            assertEquals(link[1], shadowOf(activity).getNextStartedActivity().getDataString());
        }

        noActivityTakes();
        for (String[] link : links) {
            // Each web link is registered just before its tap, so the fallback reaches the http
            // page only when a browser resolves it.
            browserTakes(link[2]);
            click(link[0]);
            assertEquals(link[2], shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void theCategoryTitleTakesThePrimaryColour() {
        open();
        // The first child of the list is the About category row.
        TextView title = list().getChildAt(0).findViewById(android.R.id.title);
        assertEquals(activity.getString(R.string.about), title.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.colorPrimary), title.getCurrentTextColor());
    }

    @Test
    public void theAdMobBannerTakesTheFacebookBannersPlaceAndFollowsTheActivity() {
        com.google.android.gms.ads.AdNetwork.fill = true;
        open();
        // A null parent shows that the Facebook banner was removed from the row when the AdMob
        // banner loaded.
        assertNull(AdPreference.facebookAdView.getParent());
        // The last list child is the ad row; comparing it with the adapter count holds only while
        // every row is on screen.
        assertSame(list().getChildAt(list().getCount() - 1), AdPreference.adMobView.getParent());

        controller.pause();
        assertTrue(AdPreference.adMobView.paused);
        controller.resume();
        assertTrue(!AdPreference.adMobView.paused);
        controller.pause().stop().destroy();
        assertTrue(AdPreference.adMobView.destroyed);
        assertTrue(AdPreference.facebookAdView.destroyed);
    }
}
