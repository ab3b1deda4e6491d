// Stand-in for the Mobile Ads SDK's info on a requested ad: detail = the text reported with each outcome.
package com.google.android.gms.internal.ads;

public class AdReportInfo {
    public String detail;
}
