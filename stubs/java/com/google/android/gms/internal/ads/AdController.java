// Stand-in for the Mobile Ads SDK's ad manager of an ad view: pause() records that the ad is paused.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public class AdController {

    public boolean paused;

    public void pause() throws RemoteException {
        paused = true;
    }
}
