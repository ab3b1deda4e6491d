// Stand-in for the Mobile Ads SDK's throwable-to-ad-error mapping: an AdErrorException keeps its code and cause, an
// AdLoadException its code, anything else is an internal error (0).
package com.google.android.gms.internal.ads;

public class AdErrors {
    public static AdErrorInfo fromThrowable(Throwable t) {
        if (t instanceof AdErrorException) {
            AdErrorException error = (AdErrorException) t;
            return new AdErrorInfo(error.code, error.getMessage(), AdErrorInfo.DOMAIN, error.cause);
        }
        return new AdErrorInfo(t instanceof AdLoadException ? ((AdLoadException) t).code : 0, String.valueOf(t.getMessage()), AdErrorInfo.DOMAIN, null);
    }
}
