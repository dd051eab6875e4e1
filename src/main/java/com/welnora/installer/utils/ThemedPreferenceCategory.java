/*
 * Preference category that tints its title text with the app's primary color each time its view is
 * bound. Every constructor keeps the context for that color lookup.
 */
package com.welnora.installer.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.welnora.installer.R;

public class ThemedPreferenceCategory extends PreferenceCategory {
    private Context context;

    public ThemedPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public ThemedPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ThemedPreferenceCategory(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onBindView(View view) {
        // The standard binding runs first, so the color is applied on top of the title it sets up.
        super.onBindView(view);

        // The bound layout must contain a TextView with android.R.id.title, or setTextColor throws
        // NullPointerException.
        TextView titleView = (TextView) view.findViewById(android.R.id.title);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }
}
