// Stand-in for the Mobile Ads SDK's exception with an ad error code (3 = no fill).
package com.google.android.gms.internal.ads;

public class AdLoadException extends Exception {

    public final int code;

    public AdLoadException(int code, String message) {
        super(message);
        this.code = code;
    }
}
