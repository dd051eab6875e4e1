/*
 * Binds a mixed list to a RecyclerView: ApkInfo rows, plus one native ad scroll view at index 0
 * once ads arrive. getItemViewType maps each entry to type 1 or 2, createItemViewHolder builds the
 * matching holder, and bindViewHolder fills only type 1 rows. Taps and long presses drive
 * selection mode, and each change goes to the ApkListListener. installSelected starts the system
 * installer for the marked rows.
 */
package com.welnora.installer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welnora.installer.R;
import com.welnora.installer.activities.MainActivity;
import com.welnora.installer.model.ApkInfo;
import com.welnora.installer.utils.ApkDetailsDialog;
import com.welnora.installer.utils.ApkListListener;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApplicationListAdapter
    extends RecyclerView.Adapter {
  
  /**
   * The list object passed to the constructor, until setItems replaces it. It can hold the ad view
   * as well as ApkInfo rows, so loops check each entry's type.
   */
  List<Object> items;
  /**
   * Changed through setSelectionMode, which also notifies the listener.
   */
  private boolean selectionMode;

  /**
   * Wraps the single shared native ad view; nothing is bound to it.
   */
  public class PlaceholderViewHolder extends BaseViewHolder {

    public PlaceholderViewHolder(View view) {
      super(view);
    }

  }
  
  public class AppViewHolder extends BaseViewHolder
      implements View.OnClickListener, View.OnLongClickListener {
    private TextView appName, packageName, storage, installedStatus, fileSize;
    private ImageView icon;
    private LinearLayout container;

    public AppViewHolder(View view) {
      super(view);
      appName = (TextView) view.findViewById(R.id.app_name);
      packageName = (TextView) view.findViewById(R.id.app_package);
      storage = (TextView) view.findViewById(R.id.app_storage);
      fileSize = (TextView) view.findViewById(R.id.app_installed_size);
      installedStatus = (TextView) view.findViewById(R.id.installed_app_or_not);
      icon = (ImageView) view.findViewById(R.id.app_icon);
      container = (LinearLayout) view.findViewById(R.id.app_layout_container);
      itemView.setOnClickListener(this);
      itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
      // In selection mode a tap toggles the row's selected flag, redraws the highlight and reports
      // the new selection.
      if (selectionMode) {
        ((ApkInfo) items.get(getAdapterPosition())).setSelected(!((ApkInfo) items
            .get(getAdapterPosition())).isSelected());
        container.setSelected(((ApkInfo) items.get(getAdapterPosition())).isSelected());
        selectionCallback.onSelectionChanged(getSelectedItems());
      } else {
        // Outside selection mode, a tap opens the details dialog and requests an interstitial. The
        // cast below needs the context to be a MainActivity.
        ApkDetailsDialog.showDetails(items.get(getAdapterPosition()), context);
          ((MainActivity)context).loadInterstitialAd();
      }
    }

    @Override
    public boolean onLongClick(View view) {
      // A long press enters selection mode before toggling, so onSelectionStarted runs before the
      // first count is reported.
      if (!selectionMode) {
        setSelectionMode(true);
      }
      ((ApkInfo) items.get(getAdapterPosition())).setSelected(!((ApkInfo) items
          .get(getAdapterPosition())).isSelected());
      container.setSelected(((ApkInfo) items.get(getAdapterPosition())).isSelected());
      selectionCallback.onSelectionChanged(getSelectedItems());
      return true;
    }
  }
  
  /**
   * Common supertype, so createItemViewHolder and bindViewHolder can handle either holder.
   */
  public static class BaseViewHolder
      extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
      super(view);
    }
  }
  
  private ApkListListener selectionCallback;
  Context context;
    /**
     * Null until AdsLoadedListener sets it; then it becomes the item view of the type 2 holder.
     */
    NativeAdScrollView nativeAdView;

    public ApplicationListAdapter(List<Object> items, ApkListListener selectionCallback, Context context) {
    this.items = items;
    this.selectionCallback = selectionCallback;
        this.context=context;
        // Requests 5 native ads when the adapter is built. AdsLoadedListener adds them as a single
        // row once they load.
        NativeAdsManager manager = new NativeAdsManager(this.context, "YOUR_NATIVE_PLACEMENT_ID", 5);
        manager.setListener(new AdsLoadedListener(this,manager));

        manager.loadAds();
  }


  /**
   * Type 1 inflates a row layout, type 2 uses nativeAdView as the item view, and any other type
   * returns null.
   */
  public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    BaseViewHolder holder = null;
    switch (viewType) {
    
      case 1 :
        View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.application_list, parent, false);
        holder = new AppViewHolder(view1);
        break;

      case 2 :
        holder = new PlaceholderViewHolder(nativeAdView);
         break;

      default :
        break;
    }
    return holder;
  }
  
  /**
   * Only type 1 rows are bound, since the ad view carries its own content. The highlight is set
   * from the data each time because holders are reused.
   */
  public void bindViewHolder(BaseViewHolder holder, int position) {
    switch (holder.getItemViewType()) {
    

      case 1 :
        AppViewHolder view = (AppViewHolder)holder;
        view.appName.setText(((ApkInfo) items.get(position)).getFileName());
        // formatFileSize turns the byte count into a short readable size with a unit.
        view.fileSize.setText(Formatter.formatFileSize(context, ((ApkInfo)items.get(position)).getFileSize()));
        view.storage.setText(((ApkInfo) items.get(position)).getCategory());
        view.icon.setImageDrawable(((ApkInfo) items.get(position)).getIcon());
        view.packageName.setText(((ApkInfo) items.get(position)).getPackageName());
        view.container.setSelected(((ApkInfo) items.get(position)).isSelected());
          // An installed package shows getStatus in green; otherwise the row shows the not-installed
          // string in red.
          if(((ApkInfo) items.get(position)).checkInstalled(context, ((ApkInfo) items.get(position)).getPackageName()) ){
              view.installedStatus.setText(String.valueOf(((ApkInfo) items.get(position)).getStatus()));
              view.installedStatus.setTextColor(Color.parseColor("#388E3C"));
          } else{
              view.installedStatus.setText(context.getString(R.string.not_installed));
              view.installedStatus.setTextColor(Color.parseColor("#D32F2F"));
          }

        break;
    }
    
  }
  
  /**
   * Swaps in a new backing list, as search does, and redraws every row. Later selection and
   * installs act on this list.
   */
  public void setItems(List<Object> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  /**
   * Starts the system package installer for every marked ApkInfo and skips the ad row. An entry
   * with this app's own package gets a snackbar instead.
   */
  public void installSelected(List<Object> items, View rootView) {
      for (int i = 0; i < items.size(); i++) {
        if (items.get(i) instanceof ApkInfo) {
        ApkInfo apkInfo = (ApkInfo) items.get(i);
        if (apkInfo.isSelected()) {
          
          if (!apkInfo.getPackageName().equals("com.welnora.installer")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent
                .setDataAndType(Uri.fromFile(new File(apkInfo.getFilePath())),
                    "application/vnd.android.package-archive");
            // NEW_TASK lets the installer start from a plain Context as well as from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
          } else {
            Snackbar snackbar =Snackbar.make(
                rootView, apkInfo
                    .getFileName() + " " + context.getString(R.string.cant_uninstall_app), Snackbar.LENGTH_SHORT);
            TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            // Allows up to three lines so a long file name plus the message is not cut off.
            tv.setMaxLines(3);
            snackbar.show();
          }
        }
      }
    }
  }
  
  /**
   * Entering selection mode calls onSelectionStarted. Leaving it calls onSelectionFinished, clears
   * the mark on every type 1 row and redraws all rows.
   */
  public void setSelectionMode(boolean selectionMode) {
    this.selectionMode = selectionMode;
    if (selectionMode) {
      selectionCallback.onSelectionStarted();
    } else {
      selectionCallback.onSelectionFinished();
      for (int i = 0; i < items.size(); i++) {
          switch (getItemViewType(i)) {

          case 1 :
              (((ApkInfo) items.get(i))).setSelected(false);
              break;
          }
      }
      notifyDataSetChanged();
    }
  }
  
  public boolean isSelectionMode() {
    return selectionMode;
  }
  
  /**
   * Collects marked ApkInfo rows in list order and skips the ad row, so an empty result means
   * nothing is marked.
   */
  public List<ApkInfo> getSelectedItems() {
    List<ApkInfo> result = new ArrayList<ApkInfo>();
      for (int i = 0; i < items.size(); i++) {
        if ((items.get(i)) instanceof ApkInfo) {
        if ((((ApkInfo) items.get(i))).isSelected()) {
          result.add((ApkInfo) items.get(i));
        }
      }
    }
    return result;
  }
  
  /**
   * Enters selection mode first, which briefly titles "1 selected". The real count then replaces
   * that title through onSelectionChanged.
   */
  public void selectAll() {
    if (!selectionMode) {
      setSelectionMode(true);
    }
      for (int i = 0; i < items.size(); i++) {
        if (items.get(i) instanceof ApkInfo) {
          ((ApkInfo) items.get(i)).setSelected(true);
        }
      }
      // Every row is redrawn to show its highlight before the new count is reported.
      notifyDataSetChanged();
    selectionCallback.onSelectionChanged(getSelectedItems());
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty.
    return items != null ? items.size() : 0;
  }


  /**
   * Example: after ads load, [ad, apk, apk] gives types 2, 1, 1. Any other kind of entry gives -1.
   */
  @Override
  public int getItemViewType(int position) {
      if (items.get(position) instanceof ApkInfo) {
      return 1;
    }
     else
       if(items.get(position) instanceof NativeAdScrollView) {
           return 2;
       }
    return -1;
  }

  @SuppressWarnings("unchecked")
@Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Holders made by createItemViewHolder are BaseViewHolder instances, which this cast relies
    // on.
    bindViewHolder((BaseViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemViewHolder(parent, viewType);
  }
}
