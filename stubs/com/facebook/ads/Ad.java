// Stand-in for the Facebook Audience Network SDK (stubs/, see README): no network is reached.
package com.facebook.ads;

public interface Ad {
}
