// Stand-in for Facebook's app event logger (stubs/, see README): it only keeps whether the app is
// active, and sends nothing.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    public static boolean active;

    public static void activateApp(Context context) {
        active = true;
    }

    public static void deactivateApp(Context context) {
        active = false;
    }
}
