// Stand-in for the Mobile Ads SDK's callback on the result of a pending ad request.
package com.google.android.gms.internal.ads;

public interface AdFutureCallback {
    void onSuccess(Object result);

    void onFailure(Throwable throwable);
}
