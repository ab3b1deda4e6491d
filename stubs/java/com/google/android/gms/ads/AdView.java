// Stand-in for Google Mobile Ads' AdView (com.google.android.gms:play-services-ads): a plain View holding its
// ad manager (n); no ad is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.internal.ads.h0_2;

public class AdView extends View {

    public final h0_2 n = new h0_2();

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
