// Stand-in for AndroidX LinearLayoutManager (androidx.recyclerview): rows in a line, optionally last-first.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Every item's row is added to one LinearLayout, first when reversed, instead of laying out only
 * visible rows.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0, VERTICAL = 1;

    private final int orientation;
    private final boolean reverseLayout;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    @Override
    void place(LinearLayout rows, View row) {
        rows.setOrientation(orientation == HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        rows.addView(row, reverseLayout ? 0 : rows.getChildCount());
    }
}
