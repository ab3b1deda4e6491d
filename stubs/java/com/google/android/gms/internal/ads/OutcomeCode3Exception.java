// Stand-in for one of the Mobile Ads SDK's request failures, the one reported as outcome code 3.
package com.google.android.gms.internal.ads;

public class OutcomeCode3Exception extends Exception {
}
