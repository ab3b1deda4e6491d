package util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

public class ActivityLock {

    // The theme's accent colour, used to tint the tab and drawer icons.
    public int resolveColor(Context context) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        int color = a.getColor(0, Color.BLACK);
        a.recycle();
        return color;
    }
}
