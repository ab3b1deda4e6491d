// Stand-in for the Mobile Ads SDK's future callback: g = onSuccess, l = onFailure.
package com.google.android.gms.internal.ads;

public interface n8_2 {
    void g(Object result);

    void l(Throwable throwable);
}
