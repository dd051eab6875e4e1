/*
 * Turns the choice made in the single-choice sort dialog into a sort of the activity's item list,
 * then hands the result to the adapter. Choices come in pairs: size, name, installed state,
 * category. Even indexes use order 0 (ascending) and odd indexes use order 1 (reversed).
 */
package com.welnora.installer.activities;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welnora.installer.utils.ListSorter;

class SortDialogListener implements MaterialDialog.ListCallbackSingleChoice {
    final MainActivity activity;

    SortDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        // These indexes must match the order of the dialog's items. Any index outside 0 to 7
        // leaves the list as it is. For example, which = 3 sorts by file name in reverse.
        switch (which) {
            case 0:
                // ListSorter sorts the activity's list in place and returns that same list, so the
                // adapter gets the reordered original.
                this.activity.adapter.setItems(ListSorter.sortBySize(this.activity.items, 0));
                break;
            case 1:
                this.activity.adapter.setItems(ListSorter.sortBySize(this.activity.items, 1));
                break;
            case 2:
                this.activity.adapter.setItems(ListSorter.sortByName(this.activity.items, 0));
                break;
            case 3:
                this.activity.adapter.setItems(ListSorter.sortByName(this.activity.items, 1));
                break;
            case 4:
                this.activity.adapter.setItems(ListSorter.sortByInstalled(this.activity.items, 0));
                break;
            case 5:
                this.activity.adapter.setItems(ListSorter.sortByInstalled(this.activity.items, 1));
                break;
            case 6:
                this.activity.adapter.setItems(ListSorter.sortByCategory(this.activity.items, 0));
                break;
            case 7:
                this.activity.adapter.setItems(ListSorter.sortByCategory(this.activity.items, 1));
                break;
        }
        // Returning false means MaterialDialog does not keep this choice as the checked radio
        // button.
        return false;
    }
}
