// Stand-in for the Mobile Ads view's internal core, which holds the view's ad controller.
package com.google.android.gms.internal.ads;

public class AdViewCore {
    public AdController controller = new AdController();
}
