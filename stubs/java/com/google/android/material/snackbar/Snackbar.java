// Stand-in for Material Snackbar (com.google.android.material): a bar at the bottom of the parent, shown and
// taken away through the SnackbarManager.
package com.google.android.material.snackbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import natural.disasters.survival.R;

public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2, LENGTH_SHORT = -1, LENGTH_LONG = 0;

    /** Theme attrs whose presence means a Material theme. */
    public static final int[] STYLE_ATTRS = {R.attr.snackbarStyle, R.attr.snackbarButtonStyle};

    /** The bar; child 0 is the content. */
    public final ViewGroup view;
    /** A LENGTH_ constant, else milliseconds. */
    public int duration;
    public final SnackbarManager.Callback managerCallback;

    public Snackbar(Context context, ViewGroup parent, View content, ContentViewCallback contentViewCallback) {
        view = new FrameLayout(context);
        view.addView(content);
        managerCallback = new SnackbarManager.Callback() {
            @Override
            public void show() {
                parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }

            @Override
            public void dismiss(int event) {
                parent.removeView(view);
                SnackbarManager.getInstance().onDismissed(this);
            }
        };
    }

    public int getDuration() {
        return duration;
    }

    public static class Callback {
        public static final int DISMISS_EVENT_TIMEOUT = 2, DISMISS_EVENT_CONSECUTIVE = 4;
    }
}
