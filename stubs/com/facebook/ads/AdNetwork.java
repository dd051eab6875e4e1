// Stand-in for the Facebook Audience Network SDK (stubs/, see README): no network is reached.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Answers every load afterwards on the main thread, as a network would: with no fill, unless a
 * test has set fill.
 */
public final class AdNetwork {
    public static boolean fill;

    private AdNetwork() {
    }

    static void answer(Runnable loaded, Runnable failed) {
        later(fill ? loaded : failed);
    }

    static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
