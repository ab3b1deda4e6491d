// Stand-in for Google Mobile Ads' AdView (com.google.android.gms:play-services-ads): a plain View holding its
// internal core (core); no ad is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.internal.ads.AdViewCore;

public class AdView extends View {

    public final AdViewCore core = new AdViewCore();

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
