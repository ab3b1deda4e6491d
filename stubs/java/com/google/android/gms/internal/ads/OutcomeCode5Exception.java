// Stand-in for one of the Mobile Ads SDK's request failures, the one reported as outcome code 5.
package com.google.android.gms.internal.ads;

public class OutcomeCode5Exception extends Exception {
}
