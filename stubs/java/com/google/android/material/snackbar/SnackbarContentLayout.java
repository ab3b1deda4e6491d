// Stand-in for Material SnackbarContentLayout (com.google.android.material): a snackbar's message and action.
package com.google.android.material.snackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import natural.disasters.survival.R;

/**
 * No content animations or two-line relayout for a long action, unlike Material's layout.
 */
public class SnackbarContentLayout extends LinearLayout implements ContentViewCallback {

    public SnackbarContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getMessageView() {
        return findViewById(R.id.snackbar_text);
    }

    public Button getActionView() {
        return findViewById(R.id.snackbar_action);
    }
}
