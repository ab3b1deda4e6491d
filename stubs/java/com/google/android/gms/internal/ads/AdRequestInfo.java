// Stand-in for the Mobile Ads SDK's info on an ad request (only passed along to the request reports).
package com.google.android.gms.internal.ads;

public class AdRequestInfo {
}
