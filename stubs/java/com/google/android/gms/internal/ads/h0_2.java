// Stand-in for the Mobile Ads view's internal delegate: i = the ad controller.
package com.google.android.gms.internal.ads;

import adclient.AdController;

public class h0_2 {
    public AdController i = new AdController();
}
