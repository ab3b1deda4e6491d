// Stand-in for the Mobile Ads SDK's internal ad error: code, message, domain and the error that caused it.
package com.google.android.gms.internal.ads;

public class AdErrorInfo {

    public static final String DOMAIN = "com.google.android.gms.ads";
    public final int code;
    public final String message;
    public final String domain;
    public final AdErrorInfo cause;

    public AdErrorInfo(int code, String message, String domain, AdErrorInfo cause) {
        this.code = code;
        this.message = message;
        this.domain = domain;
        this.cause = cause;
    }
}
