/*
 * Click handler for MainActivity's install action. It leaves selection mode when no rows are
 * marked, asks the adapter to install the selected rows from the activity's item list, then
 * redraws the list.
 */
package com.welnora.installer.activities;

import android.view.View;

class AppClickListener implements View.OnClickListener {
    final MainActivity activity;

    AppClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With nothing marked, selection mode is switched off first, but installSelected is still
        // called afterwards.
        if (this.activity.adapter.getSelectedItems().isEmpty()) {
            this.activity.adapter.setSelectionMode(false);
        }
        // A failed install is only logged, and the adapter is refreshed either way.
        try {
            this.activity.adapter.installSelected(this.activity.items, view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.activity.adapter.notifyDataSetChanged();
    }
}
