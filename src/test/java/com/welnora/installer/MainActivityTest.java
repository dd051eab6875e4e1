/*
 * Robolectric tests that place real APK files in emulated external storage, launch MainActivity on
 * a 360 by 800 dp screen, and check the scan, the list rows, search, sorting, the details dialog,
 * selection mode, batch install, package broadcasts and ad handling. setUp turns ad fill off and
 * makes AsyncTasks run inline, so a test sees a finished scan as soon as start() returns; tests
 * that want ads set a network's fill flag before start(). The helpers read rows through
 * RecyclerView view holders after idling the main looper, so rows must be laid out, and therefore
 * on screen, before they are read.
 */
package com.welnora.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdView;
import com.welnora.installer.activities.MainActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Jobs 1 to 10: the main screen, started as the launcher starts it, on real APK files. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MainActivityTest {
    /**
     * Kept so that tests can drive configuration changes and pause, resume, stop and destroy on
     * the same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        noFillAndScanAtOnce();
    }

    /** Both ad networks answer with no fill, and a scan runs at once when it is started. */
    static void noFillAndScanAtOnce() {
        // The fill flags are static and outlive a test, so they are reset here; otherwise a test
        // that set one to true would leak ads into the next test.
        com.facebook.ads.AdNetwork.fill = false;
        com.google.android.gms.ads.AdNetwork.fill = false;
        // Running AsyncTasks on the calling thread makes a scan finish before the call that
        // started it returns, so no test waits on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Copies target/test-apks/NAME.apk (made by aapt from src/test/apks) to a path in storage. */
    static File put(String path, String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Parent folders are created so that nested paths such as Download/deep/GAME.APK work.
        file.getParentFile().mkdirs();
        // Files.copy without a replace option throws if the target exists, so each path can be put
        // only once per test.
        Files.copy(new File("target/test-apks/" + name + ".apk").toPath(), file.toPath());
        return file;
    }

    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Only a package name is registered with Robolectric's package manager; the tests show
        // this is enough for a row to read INSTALLED, and no APK is involved.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static void idle() {
        // Runs every task queued on the paused main looper, such as ad answers posted to it and
        // pending list updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start() {
        // setup() takes the activity through create, start, resume and visible; the idle that
        // follows flushes the work those steps posted.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private String title() {
        return activity.getSupportActionBar().getTitle().toString();
    }

    private RecyclerView list() {
        return activity.findViewById(android.R.id.list);
    }

    private Toolbar toolbar() {
        return activity.findViewById(R.id.toolbar);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private List<String> names() {
        // Idles first so that pending adapter changes are laid out before any view holder is
        // looked up.
        idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition gives null for a row that is not laid out, so every
            // listed file must fit on the screen or this line throws.
            names.add(text(list().findViewHolderForAdapterPosition(i).itemView, R.id.app_name));
        }
        return names;
    }

    private View row(String fileName) {
        // A file name that is not listed gives index -1 from names(), hence a null holder and a
        // NullPointerException.
        return list().findViewHolderForAdapterPosition(names().indexOf(fileName)).itemView;
    }

    private boolean upShown() {
        // Up mode is read from the DISPLAY_HOME_AS_UP bit of the action bar's display options.
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void scanFindsEveryApkInNestedFoldersWhateverTheCase() throws IOException {
        put("alpha.apk", "alpha");
        put("Download/deep/GAME.APK", "beta");
        Files.write(new File(Environment.getExternalStorageDirectory(), "broken.apk").toPath(), "no zip".getBytes());
        Files.write(new File(Environment.getExternalStorageDirectory(), "notes.txt").toPath(), "text".getBytes());
        start();

        assertEquals("3 APK Files", title());
        assertEquals(new HashSet<>(Arrays.asList("alpha.apk", "GAME.APK", "broken.apk")), new HashSet<>(names()));
        assertEquals(View.GONE, activity.findViewById(R.id.errorView).getVisibility());
    }

    @Test
    public void retryAfterAnEmptyScanListsTheApksOneSecondLater() throws IOException {
        start();
        assertEquals("0 APK Files", title());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.errorView).getVisibility());

        put("alpha.apk", "alpha");
        activity.findViewById(R.id.error_retry).performClick();
        // Retry waits one second: after the first 500 ms the title still reads 0, and only after
        // the second 500 ms has the rescan run.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("0 APK Files", title());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // This idle lays out the new rows, so the list is read only after the retried scan has
        // finished.
        idle();

        assertEquals("1 APK Files", title());
        assertEquals(Arrays.asList("alpha.apk"), names());
        assertEquals(View.GONE, activity.findViewById(R.id.errorView).getVisibility());
    }

    @Test
    public void rowsShowTheApkAndItsInstallStatusInOneColumnOrTwoInLandscape() throws IOException {
        File alpha = put("alpha.apk", "alpha");
        put("beta.apk", "beta");
        install("com.example.beta");
        start();

        View alphaRow = row("alpha.apk");
        assertEquals("com.example.alpha", text(alphaRow, R.id.app_package));
        assertEquals(Formatter.formatFileSize(activity, alpha.length()), text(alphaRow, R.id.app_installed_size));
        assertEquals("INTERNAL STORAGE", text(alphaRow, R.id.app_storage));
        TextView alphaStatus = alphaRow.findViewById(R.id.installed_app_or_not);
        assertEquals(activity.getString(R.string.not_installed), alphaStatus.getText().toString());
        assertEquals(Color.parseColor("#D32F2F"), alphaStatus.getCurrentTextColor());
        TextView betaStatus = row("beta.apk").findViewById(R.id.installed_app_or_not);
        assertEquals("INSTALLED", betaStatus.getText().toString());
        assertEquals(Color.parseColor("#388E3C"), betaStatus.getCurrentTextColor());

        // The same GridLayoutManager is checked before and after each configuration change, so the
        // activity must update its span count rather than set a new layout manager.
        GridLayoutManager layout = (GridLayoutManager) list().getLayoutManager();
        assertEquals(1, layout.getSpanCount());
        // The plus sign changes only the orientation and keeps the other qualifiers, such as the
        // w360dp-h800dp screen size.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
        assertEquals(2, layout.getSpanCount());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
        assertEquals(1, layout.getSpanCount());
    }

    @Test
    public void searchFiltersByFileNameIgnoringCaseAndClearingBringsAllBack() throws IOException {
        put("alpha.apk", "alpha");
        put("beta.apk", "beta");
        put("gamma.apk", "gamma");
        start();
        SearchView search = (SearchView) MenuItemCompat.getActionView(toolbar().getMenu().findItem(R.id.menu_search));

        // The upper-case query BETA matching beta.apk shows that filtering ignores case; the empty
        // query that follows brings all three files back.
        search.setQuery("BETA", false);
        idle();
        assertEquals(Arrays.asList("beta.apk"), names());
        search.setQuery("", false);
        idle();
        assertEquals(3, names().size());
    }

    @Test
    public void eachSortChoiceOrdersTheRowsAsItsNameSays() throws IOException {
        put("alpha.apk", "alpha");
        put("beta.apk", "beta");
        put("gamma.apk", "gamma");
        install("com.example.gamma");
        start();
        List<List<String>> expected = Arrays.asList(
                Arrays.asList("gamma.apk", "alpha.apk", "beta.apk"), // size, smallest first
                Arrays.asList("beta.apk", "alpha.apk", "gamma.apk"), // size, largest first
                Arrays.asList("alpha.apk", "beta.apk", "gamma.apk"), // name, A to Z
                Arrays.asList("gamma.apk", "beta.apk", "alpha.apk"), // name, Z to A
                Arrays.asList("beta.apk", "alpha.apk", "gamma.apk"), // not installed first, stable
                Arrays.asList("gamma.apk", "beta.apk", "alpha.apk")); // installed first

        // Choices are applied in turn to the same list, so the install-status sorts are checked as
        // stable over the previous order: Z to A leaves gamma, beta, alpha; not installed first
        // keeps beta before alpha and moves gamma last; installed first then puts gamma ahead of
        // beta and alpha.
        for (int which = 0; which < expected.size(); which++) {
            shadowOf(activity).clickMenuItem(R.id.menu_sort);
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertEquals(6, dialog.getItems().size());
            dialog.setSelectedIndex(which);
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            idle();
            // The message is the choice's label, so a failing assertion names the sort that went
            // wrong.
            assertEquals(dialog.getItems().get(which).toString(), expected.get(which), names());
        }
    }

    @Test
    public void tappingARowShowsItsDetailsAndInstallAsksTheSystemInstaller() throws IOException {
        File alpha = put("alpha.apk", "alpha");
        put("self.apk", "self");
        Files.write(new File(Environment.getExternalStorageDirectory(), "broken.apk").toPath(), "no zip".getBytes());
        start();

        row("alpha.apk").performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("alpha.apk", dialog.getTitleView().getText().toString());
        assertEquals(alpha.getAbsolutePath(), text(dialog.getCustomView(), R.id.path));
        assertEquals("com.example.alpha", text(dialog.getCustomView(), R.id.pacckage));
        assertEquals(Formatter.formatFileSize(activity, alpha.length()), text(dialog.getCustomView(), R.id.size));
        // The version line is the version name followed by the version code in brackets.
        assertEquals("1.0 (1)", text(dialog.getCustomView(), R.id.version_name));
        assertEquals("android.permission.INTERNET", text(dialog.getCustomView(), R.id.permissions));

        dialog.getCustomView().findViewById(R.id.install).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(alpha), intent.getData());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // Starting the install also dismisses the details dialog.
        assertFalse(dialog.isShowing());

        row("self.apk").performClick();
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getCustomView().findViewById(R.id.install).performClick();
        idle();
        // For self.apk no activity starts; the snackbar is looked up in the dialog's own window,
        // so it must be attached there and not to the activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.snackbar_text).startsWith("self.apk "));

        row("broken.apk").performClick();
        View broken = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        assertEquals("", text(broken, R.id.pacckage));
        // Without a parsed package the version line reads null (0), so no version name and a code
        // of zero.
        assertEquals("null (0)", text(broken, R.id.version_name));
        assertEquals("", text(broken, R.id.permissions));
    }

    @Test
    public void longPressSelectsTapsToggleSelectAllMarksAllAndUpLeaves() throws IOException {
        put("alpha.apk", "alpha");
        put("beta.apk", "beta");
        put("gamma.apk", "gamma");
        start();

        // A long press enters selection mode: the title counts the selected rows, the up arrow and
        // Select all appear, and the row is marked selected.
        row("alpha.apk").performLongClick();
        assertEquals("1 selected", title());
        assertTrue(upShown());
        assertTrue(row("alpha.apk").isSelected());
        assertTrue(toolbar().getMenu().findItem(R.id.menu_select_all).isVisible());
        row("beta.apk").performClick();
        assertEquals("2 selected", title());
        // Tapping an already selected row in selection mode unselects it, so the count goes from 2
        // back to 1.
        row("beta.apk").performClick();
        assertEquals("1 selected", title());
        assertFalse(row("beta.apk").isSelected());

        shadowOf(activity).clickMenuItem(R.id.menu_select_all);
        idle();
        assertEquals("3 selected", title());
        assertTrue(row("gamma.apk").isSelected());

        // Up leaves selection mode: the title returns to the file count, the up arrow and Select
        // all go, and every mark is cleared.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        assertEquals("3 APK Files", title());
        assertFalse(upShown());
        assertFalse(toolbar().getMenu().findItem(R.id.menu_select_all).isVisible());
        for (String name : names()) {
            assertFalse(name, row(name).isSelected());
        }
    }

    @Test
    public void theFloatingButtonInstallsEveryMarkedApkOrLeavesSelectionWhenNoneIs() throws IOException {
        File alpha = put("alpha.apk", "alpha");
        File beta = put("beta.apk", "beta");
        put("gamma.apk", "gamma");
        put("self.apk", "self");
        start();
        View fab = activity.findViewById(R.id.float_action_button);
        assertEquals(View.GONE, fab.getVisibility());

        row("alpha.apk").performLongClick();
        row("beta.apk").performClick();
        row("self.apk").performClick();
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        idle();
        List<Uri> asked = new ArrayList<>();
        // Drains every started activity; the Uris are compared as a set because the order of the
        // requests is not checked.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertEquals("application/vnd.android.package-archive", intent.getType());
            asked.add(intent.getData());
        }
        assertEquals(new HashSet<>(Arrays.asList(Uri.fromFile(alpha), Uri.fromFile(beta))), new HashSet<>(asked));
        assertTrue(text(activity.getWindow().getDecorView(), R.id.snackbar_text).startsWith("self.apk "));

        // Up leaves the first selection, so the long press that follows starts a new one.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        row("gamma.apk").performLongClick();
        // The long press marks gamma and this tap unmarks it again, which leaves selection mode on
        // with nothing marked.
        row("gamma.apk").performClick();
        fab.performClick();
        assertEquals("4 APK Files", title());
        assertFalse(upShown());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPackageInstalledWhileTheListIsOpenShowsAsInstalled() throws IOException {
        put("alpha.apk", "alpha");
        start();
        assertEquals(activity.getString(R.string.not_installed), text(row("alpha.apk"), R.id.installed_app_or_not));

        install("com.example.alpha");
        // The broadcast carries the package name as a package: Uri, and the row's status is
        // refreshed from it without a rescan.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.alpha")));
        idle();
        assertEquals("INSTALLED", text(row("alpha.apk"), R.id.installed_app_or_not));
    }

    @Test
    public void withoutFacebookFillTheAdMobAdsStandInAndFollowTheActivity() throws IOException {
        com.google.android.gms.ads.AdNetwork.fill = true;
        put("alpha.apk", "alpha");
        start();
        com.facebook.ads.AdView facebookBanner =
                (com.facebook.ads.AdView) ((FrameLayout) activity.findViewById(R.id.small_ad_frame)).getChildAt(0);
        AdView adMobBanner = activity.findViewById(R.id.adView);
        assertEquals(View.GONE, facebookBanner.getVisibility());
        assertEquals(View.VISIBLE, adMobBanner.getVisibility());
        assertTrue(activity.interstitialAd.isLoaded());

        // Fill is off while the interstitial is shown, so nothing can refill it before the check;
        // once fill is back on, it is the row tap that loads a new AdMob interstitial.
        com.google.android.gms.ads.AdNetwork.fill = false;
        activity.interstitialAd.show();
        idle();
        assertFalse(activity.interstitialAd.isLoaded());
        com.google.android.gms.ads.AdNetwork.fill = true;
        row("alpha.apk").performClick();
        idle();
        assertTrue(activity.interstitialAd.isLoaded());

        assertTrue(AppEventsLogger.active);
        // Pausing pauses the AdMob banner and deactivates event logging, and resuming undoes both;
        // destroying the activity destroys both banners.
        controller.pause();
        assertTrue(adMobBanner.paused);
        assertFalse(AppEventsLogger.active);
        controller.resume();
        assertFalse(adMobBanner.paused);
        assertTrue(AppEventsLogger.active);
        controller.pause().stop().destroy();
        assertTrue(adMobBanner.destroyed);
        assertTrue(facebookBanner.destroyed);
    }

    @Test
    public void withFacebookFillNativeAdsLeadTheListAndTheInterstitialShowsOnBack() throws IOException {
        com.facebook.ads.AdNetwork.fill = true;
        put("alpha.apk", "alpha");
        start();
        assertEquals(View.VISIBLE,
                ((FrameLayout) activity.findViewById(R.id.small_ad_frame)).getChildAt(0).getVisibility());
        assertTrue(list().findViewHolderForAdapterPosition(0).itemView instanceof com.facebook.ads.NativeAdScrollView);
        assertEquals("alpha.apk", text(list().findViewHolderForAdapterPosition(1).itemView, R.id.app_name));
        assertTrue(activity.fbInterstitialAd.isAdLoaded());

        // Back shows the loaded Facebook interstitial, which isAdLoaded turning false bears out,
        // and finishes the activity in the same call, without waiting for the ad to be dismissed.
        activity.onBackPressed();
        assertFalse(activity.fbInterstitialAd.isAdLoaded());
        assertTrue(activity.isFinishing());
    }
}
