// Stand-in for the Facebook Audience Network SDK (stubs/, see README): no network is reached.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * A banner view: empty until a load fills it with a plain grey "Ad" bar.
 */
public class AdView extends TextView implements Ad {
    private AdListener listener;
    public boolean destroyed;

    /**
     * The placement id and size are ignored in this stub; the SDK uses them to request the banner.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdNetwork.answer(() -> {
            setText("Ad");
            setBackgroundColor(Color.LTGRAY);
            setTextColor(Color.BLACK);
            listener.onAdLoaded(this);
        }, () -> listener.onError(this, AdError.NO_FILL_ERROR));
    }

    public void destroy() {
        destroyed = true;
    }
}
