// Stand-in for Material Snackbar (com.google.android.material): a bar at the bottom of the parent, shown and
// taken away through the snackbar manager i_2.
package com.google.android.material.snackbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import natural.disasters.survival.R;

public class Snackbar {
    /** Theme attrs whose presence means a Material theme. */
    public static final int[] r = {R.attr.snackbarStyle, R.attr.snackbarButtonStyle};

    /** The bar; child 0 is the content. */
    public final ViewGroup c;
    /** Duration: 0 long, -1 short, -2 indefinite, else milliseconds. */
    public int e;
    public final i_2.b_2 m;

    public Snackbar(Context context, ViewGroup parent, View content, ContentViewCallback contentViewCallback) {
        c = new FrameLayout(context);
        c.addView(content);
        m = new i_2.b_2() {
            @Override
            public void show() {
                parent.addView(c, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }

            @Override
            public void dismiss(int event) {
                parent.removeView(c);
                i_2.b().f(this);
            }
        };
    }

    public int i() {
        return e;
    }
}
