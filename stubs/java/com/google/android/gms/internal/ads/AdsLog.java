// Stand-in for the Mobile Ads SDK's logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class AdsLog {
    public static void error(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
