// Stand-in for the Mobile Ads SDK's flag keys: REPORT_ERRORS = send errors to the error reports (off by default).
package com.google.android.gms.internal.ads;

public class AdFlag {

    public static final AdFlag REPORT_ERRORS = new AdFlag(false);
    public final boolean defaultValue;

    public AdFlag(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }
}
