// Stand-in for the Google Mobile Ads SDK (stubs/, see README): no network is reached.
package com.google.android.gms.ads;

/**
 * An enum here; the SDK's AdSize is a class.
 */
public enum AdSize {
    BANNER
}
