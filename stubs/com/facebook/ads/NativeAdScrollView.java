// Stand-in for the Facebook Audience Network SDK (stubs/, see README): no network is reached.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The row of native ads: a plain grey bar of the type's height.
 */
public class NativeAdScrollView extends TextView {
    /**
     * The manager is ignored; the SDK fills the row with its loaded ads.
     */
    public NativeAdScrollView(Context context, NativeAdsManager manager, NativeAdView.Type type) {
        super(context);
        setText("Sponsored");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
        setMinHeight((int) (type.heightDp * context.getResources().getDisplayMetrics().density));
    }
}
