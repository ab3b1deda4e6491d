// Stand-in for the Mobile Ads SDK's exception carrying an ad error code and the error that caused it.
package com.google.android.gms.internal.ads;

public class AdErrorException extends Exception {

    public final int code;
    public final AdErrorInfo cause;

    public AdErrorException(int code, AdErrorInfo cause) {
        super(cause.message);
        this.code = code;
        this.cause = cause;
    }
}
