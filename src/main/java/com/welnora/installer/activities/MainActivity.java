/*
 * Runs the main screen, which lists APK files found on internal storage and on a detected external
 * card. onCreate sets up the grid, ads and listeners, then starts FindApksTask. That task fills
 * the shared items list on a background thread. When it finishes, it attaches the adapter, sets
 * the title to the count and shows the error view if nothing was found. The adapter reports
 * selection through the ApkListListener callbacks, which change the title, the up arrow, the
 * select-all item and the install button. A package-added broadcast marks the matching row as
 * installed, and the receiver lives from onCreate to onDestroy.
 */
package com.welnora.installer.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welnora.installer.R;
import com.welnora.installer.adapter.ApplicationListAdapter;
import com.welnora.installer.model.ApkInfo;
import com.welnora.installer.utils.ApkListListener;
import com.welnora.installer.utils.ListSorter;
import com.welnora.installer.utils.MountPointFinder;
import com.facebook.ads.AdSize;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.melnykov.fab.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tr.xip.errorview.ErrorView;

/**
 * Main class, starts a BackGroundTask , sets up the adapter and lsitens to changes
 * 
 * 
 */

public class MainActivity
    extends AppCompatActivity
    implements SearchView.OnQueryTextListener, ApkListListener {

  /**
   * Scans storage off the main thread. onPreExecute shows a progress dialog, doInBackground fills
   * items, and onPostExecute hands off to onScanComplete on the main thread.
   */
  public class FindApksTask
      extends AsyncTask<Void, Integer, Void> {

    /**
     * Created in onPreExecute and dismissed in onScanComplete, so it exists only while a scan
     * runs.
     */
    private MaterialDialog progressDialog;

    /**
     * Recursively adds an ApkInfo tagged with category for every APK file under directory. A
     * folder that cannot be read (listFiles returns null) is skipped, and the scan goes on.
     */
    private List<File> scanDirectory(File directory, List<File> apkFiles, String category) {
      File[] files = directory.listFiles();
      if (files == null) return apkFiles;
      for (File file : files) {
        if (file.isFile()) {
          // The match ignores case: "app.apk" and "APP.APK" are both picked up.
          if (file.getName().toLowerCase().endsWith(".apk")) {
            try {
              // GET_ACTIVITIES makes the archive info include the APK's activities. Any exception
              // while building the row is printed, and only that file is skipped.
              ApkInfo apk = new ApkInfo(file, packageManager, getPackageManager()
                  .getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES), MainActivity.this);
              apk.setCategory(category);
              items.add(apk);
            } catch (Exception e1) {
              e1.printStackTrace();
            }
          }
        } else if (file.isDirectory()) {
          // The category is passed down unchanged, so every nested file is labelled like the
          // folder where the scan started.
          scanDirectory(file.getAbsoluteFile(), apkFiles, category);
        }
      }
      return apkFiles;
    }

    /**
     * Scans the first card path that getExternalSdPath finds and tags its top-level APKs SD CARD.
     * If no path exists, nothing happens. If listFiles returns null, the NullPointerException is
     * caught here and the card scan ends.
     */
    private List<File> scanExternalSd(List<File> apkFiles)
        throws NullPointerException {
      try {
        if (getExternalSdPath() != null) {
          File f = new File(getExternalSdPath());
          for (File file : f.listFiles()) {
            if (file.isFile()) {
              if (file.getName().toLowerCase().endsWith(".apk")) {
                try {
                    ApkInfo apk = new ApkInfo(file, packageManager, getPackageManager()
                        .getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES), MainActivity.this);
                    apk.setCategory("SD CARD");
                    items.add(apk);
                } catch (Exception e1) {
                  e1.printStackTrace();
                }
              }
            } else if (file.isDirectory()) {
              // Subfolders are handled by scanDirectory, and their files are tagged SD CARD too.
              scanDirectory(file.getAbsoluteFile(), apkFiles, "SD CARD");
            }
          }
        }
      } catch (NullPointerException e) {
        e.printStackTrace();
      }
      return apkFiles;
    }

    @Override
    protected Void doInBackground(Void... params) {
      try {
        // Internal storage is scanned first, so its rows come before any SD CARD rows in items.
        File dir = Environment.getExternalStorageDirectory();
        scanDirectory(dir, apkFiles, "INTERNAL STORAGE");
      } catch (NullPointerException e) {
        e.printStackTrace();
      }
      try {
        // The mount text only decides whether to scan the card. All three names lead to the same
        // call, and the path scanned is whichever one getExternalSdPath finds first.
        String lines = String.valueOf(MountPointFinder.getMountPoints());
        if (lines != null) {
          if (lines.contains("sdcard1")) {
            scanExternalSd(apkFiles);
          } else if (lines.contains("extSdCard")) {
            scanExternalSd(apkFiles);
          } else if (lines.contains("usbcard1")) {
            scanExternalSd(apkFiles);
          }
        }
      } catch (NullPointerException e) {
        e.printStackTrace();
      }
      return null;
    }

    /**
     * Runs on the main thread after the scan, so the list is shown once, already filled. For
     * example, 12 APKs give the title "12 APK Files" and hide the error view; none gives "0 APK
     * Files" and shows it.
     */
    protected void onScanComplete(Void result) {
      recyclerView.setAdapter(adapter);
      if (getSupportActionBar() != null) {
        if (items.isEmpty()) {
            getSupportActionBar().setTitle("0 APK Files");
        } else {
          getSupportActionBar().setTitle(items.size() + " APK Files");
        }
      }
      progressDialog.dismiss();
      if (items.isEmpty()) {
        ListSorter.showView(errorView);
      } else {
        ListSorter.hideView(errorView);
      }
      super.onPostExecute(result);
    }

    @Override
    protected void onPostExecute(Void result) {
      onScanComplete(result);
    }

    @Override
    protected void onPreExecute() {
      progressDialog = new MaterialDialog.Builder(MainActivity.this).title(getString(R.string.title_progress_dialog))
          .content(getString(R.string.find_apks)).progress(true, 0).show();
      super.onPreExecute();
    }
  }

  /**
   * Updates rows when a package is installed while this screen is open.
   */
  public class InstallIntentReceiver
      extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The filter accepts only the package scheme, so the data has the form package:<name>.
        // Dropping the first 8 characters leaves the name: package:com.example.app becomes
        // com.example.app.
        String intentData = intent.getDataString();
        //Fetching PackageName from this Uri Schema:::
       String packageName = intentData.substring(8);
        // Marks the first row whose package name matches as installed, then redraws.
        for (int i = 0; i < items.size(); i++) {
            // Rows that are not ApkInfo, such as the native ad row, are passed over.
            if (items.get(i) instanceof ApkInfo) {
                ApkInfo info = (ApkInfo)items.get(i);
                if (info.getPackageName().equals(packageName)) {
                    info.checkInstalled(MainActivity.this,info.getPackageName());
                    info.setStatus("INSTALLED");
                    info.setInstalled(true);
                    break;
                }
            }

        adapter.notifyDataSetChanged();
        }
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * Created in onCreate around items; onQueryTextChange later gives it filtered lists.
   */
  ApplicationListAdapter adapter;
  private PackageManager packageManager;
  private List<File> apkFiles = new ArrayList<File>();
    /**
     * The adapter receives this same list object in onCreate. The scan task, the install receiver
     * and the adapter therefore share one list, which can also hold the native ad row the adapter
     * inserts at index 0.
     */
    List<Object> items = new ArrayList<Object>();
  private RecyclerView recyclerView;
  private GridLayoutManager layoutManager;
  private FloatingActionButton fab;
  /**
   * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
   */
  private InstallIntentReceiver installReceiver = new InstallIntentReceiver();
  /**
   * Set in onCreateOptionsMenu, so updateSelectAllItem works only after the menu has been created.
   */
  MenuItem selectAllItem;
  Toolbar toolbar;
  ErrorView errorView;
  AdView adView;
    public InterstitialAd interstitialAd;

    /**
     * Two grid columns in landscape, one otherwise. For example, turning a phone sideways gives 2.
     */
    private int getSpanCount(Context context) {
    return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
  }
  
  private void updateSelectAllItem() {
    if (adapter.isSelectionMode()) {
      selectAllItem.setVisible(true);
    } else {
      selectAllItem.setVisible(false);
    }
  }
  
  /**
   * Opens a single-choice list of sort actions with no item preselected (-1). SortDialogListener
   * receives the choice.
   */
  private void showSortDialog() {
    new  MaterialDialog.Builder(this)
        .title(getString(R.string.sort))
        .iconRes(R.mipmap.ic_launcher)
        .items(getSortActions())
        .itemsCallbackSingleChoice(-1, new SortDialogListener(this))
        .positiveText(getString(R.string.sort))
        .show();
  }
    public com.facebook.ads.InterstitialAd fbInterstitialAd;

    public void loadFbInterstitial(){
        fbInterstitialAd.loadAd();
    }
  
  /**
   * Checks three fixed card paths in the order extSdCard, sdcard1, usbcard1. Returns the first
   * that exists, or null if none does.
   */
  private String getExternalSdPath() {
    if (new File("/storage/extSdCard/").exists()) {
      return "/storage/extSdCard/";
    } else if (new File("/storage/sdcard1/").exists()) {
      return "/storage/sdcard1/";
    } else if (new File("/storage/usbcard1/").exists()) {
      return "/storage/usbcard1/";
    } else {
      return null;
    }
  }
  
  /**
   * Offers the sort list with SD entries only when the mount text names one of the three card
   * mounts.
   */
  private String[] getSortActions() {
    String lines = String.valueOf(MountPointFinder.getMountPoints());
    
    if (lines.contains("sdcard1")) {
      return getResources().getStringArray(R.array.sort_actions_with_sd);
    } else if (lines.contains("extSdCard")) {
      return getResources().getStringArray(R.array.sort_actions_with_sd);
    } else if (lines.contains("usbcard1")) {
      return getResources().getStringArray(R.array.sort_actions_with_sd);
    } else {
      return getResources().getStringArray(R.array.sort_actions_without_sd);
    }
    
  }

  /**
   * Shows the install button while the adapter holds at least one selected row. The title uses the
   * passed list's size, so 3 rows give "3 selected".
   */
  @Override
  public void onSelectionChanged(final List<ApkInfo> selectedItems) {
    if (adapter.getSelectedItems().size() == 0) {
      ListSorter.hideView(fab);
    } else {
      ListSorter.showView(fab);
    }
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setTitle(selectedItems.size() + " selected");
      getSupportActionBar().setLogo(null);
    }

    }
    /**
     * Requests a new AdMob interstitial. It is called after the sort menu shows one and after a
     * row opens its details dialog.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }
  @Override
  public void onSelectionStarted() {
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setTitle("1 selected");
      getSupportActionBar().setLogo(null);
    }
    updateSelectAllItem();
    ListSorter.showView(fab);
  }

  @Override
  public void onSelectionFinished() {
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(false);
      if (items.isEmpty()) {
          getSupportActionBar().setTitle("0 APK Files");
      } else {
          getSupportActionBar().setTitle(items.size() + " APK Files");
      }
      getSupportActionBar().setLogo(R.mipmap.ic_launcher);
    }
    updateSelectAllItem();
    ListSorter.hideView(fab);
  }
    @Override
    public void onBackPressed() {
        // Shows the Facebook interstitial if it is loaded, otherwise the AdMob one if it is
        // loaded. Every branch still ends with the default back handling.
        if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.show();
            super.onBackPressed();
        } else if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            super.onBackPressed();
        } else if (fbInterstitialAd == null) {
            super.onBackPressed();
        } else if (interstitialAd == null) {
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
        }


  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Stops any running scroll, sets 1 or 2 columns for the new orientation, and requests a layout
    // so the grid redraws.
    recyclerView.stopScroll();
    layoutManager.setSpanCount(getSpanCount(this));
    layoutManager.requestLayout();
  }
    /**
     * Built in code and added to the small ad frame in onCreate. The AdMob banner, by contrast,
     * comes from the layout.
     */
    com.facebook.ads.AdView fbBannerView;

    @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setLogo(R.mipmap.ic_launcher);
    }
    recyclerView = (RecyclerView) findViewById(android.R.id.list);
    adapter = new ApplicationListAdapter(items, this, this);
    layoutManager = new GridLayoutManager(this, getSpanCount(this));
    recyclerView.setLayoutManager(layoutManager);
        fbBannerView = new com.facebook.ads.AdView(this, "YOUR_BANNER_PLACEMENT_ID",
                AdSize.BANNER_320_50);
        ((FrameLayout)findViewById(R.id.small_ad_frame)).addView(fbBannerView);
fbBannerView.loadAd();
        adView = (AdView)findViewById(R.id.adView);

        // This request is used only if the Facebook banner fails; BannerAdListener then loads the
        // AdMob banner with it.
        AdRequest adRequest = new AdRequest.Builder().build();
        fbBannerView.setAdListener(new BannerAdListener(this, adRequest));
        adView.setAdListener(new AdMobBannerListener(this));
        // The AdMob interstitial is created here without a load request.
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        interstitialAd.setAdListener(new AdMobInterstitialListener(this));

        fbInterstitialAd = new com.facebook.ads.InterstitialAd(getApplicationContext(),
                "YOUR_INTERSTITIAL_PLACEMENT_ID");
        fbInterstitialAd.setAdListener(new MainInterstitialListener(this));
        // The Facebook interstitial starts loading right away, so onBackPressed may find it ready.
        fbInterstitialAd.loadAd();


        errorView = (ErrorView) findViewById(R.id.errorView);

    errorView.setOnRetryListener(new ErrorRetryListener(this));
    fab = (FloatingActionButton) findViewById(R.id.float_action_button);
     if(fab!=null)
    fab.attachToRecyclerView(recyclerView);
    fab.setOnClickListener(new AppClickListener(this));


    // Must be set before the task starts, because the scan passes it to each ApkInfo.
    packageManager = getPackageManager();
    // The adapter already exists, but the recycler receives it only when the scan completes.
    new FindApksTask().execute();

    // Matches package-added and package-install broadcasts. addDataScheme is needed because those
    // broadcasts carry package data, and a filter with no scheme would not match them.
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
    intentFilter.addAction(Intent.ACTION_PACKAGE_INSTALL);
    intentFilter.addDataScheme("package");
    registerReceiver(installReceiver, intentFilter);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_main, menu);
    // The search view in the menu sends every text change to onQueryTextChange.
    SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_search));
    searchView.setOnQueryTextListener(this);
    selectAllItem = menu.findItem(R.id.menu_select_all);
    return true;
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_select_all :
        adapter.selectAll();
        return true;
      // Shows an AdMob interstitial if one is ready, requests the next one, then opens the sort
      // dialog.
      case R.id.menu_sort :
          if (interstitialAd.isLoaded()){
              interstitialAd.show();
          }
          loadInterstitialAd();
        showSortDialog();
        return true;
      case R.id.action_settings :
        startActivity(new Intent(this, SettingsActivity.class));
        return true;
      // The up arrow only ends selection mode. Outside selection mode the item falls through to
      // the default handling.
      case android.R.id.home :
        if (adapter.isSelectionMode()) {
          adapter.setSelectionMode(false);
          return true;
        }
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onDestroy() {
    unregisterReceiver(installReceiver);
      if(adView!=null)
      adView.destroy();

      if (fbBannerView != null) {
          fbBannerView.destroy();
      }
      if (fbInterstitialAd != null) {
          fbInterstitialAd.destroy();
      }
    super.onDestroy();

  }

  @Override
  public void onPause() {
    if (adView != null) {
      adView.pause();
    }
    super.onPause();
    // Facebook app events are deactivated here and activated in onResume, matching the AdMob
    // banner's pause and resume.
    AppEventsLogger.deactivateApp(this);
  }

  @Override
  public boolean onQueryTextChange(String newText) {
      // Filters from the activity's own items list each time, not from the adapter's last filtered
      // list.
      adapter.setItems(ListSorter.filterByQuery(items, newText));
    return true;
  }
  
  @Override
  public boolean onQueryTextSubmit(String query) {
    // Returning false leaves the submit to the SearchView, because filtering already follows each
    // keystroke.
    return false;
  }

  @Override
  public void onResume() {
    super.onResume();
    AppEventsLogger.activateApp(this);
    if (adView != null) {
      adView.resume();
    }
  }

}
