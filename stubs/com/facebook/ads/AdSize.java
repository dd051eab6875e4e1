// Stand-in for the Facebook Audience Network SDK (stubs/, see README): no network is reached.
package com.facebook.ads;

public enum AdSize {
    BANNER_320_50
}
