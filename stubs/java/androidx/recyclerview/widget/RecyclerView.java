// Stand-in for AndroidX RecyclerView (androidx.recyclerview): a scrolling list that creates and binds a row per
// adapter item through its layout manager, and rebuilds the rows when the adapter's data changes.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Unlike the library, no holder is recycled and offscreen items are not skipped: each fill() drops
 * every row, then creates, binds and places one holder per item, always with view type 0.
 */
public class RecyclerView extends ScrollView {
    private final LinearLayout rows;
    private LayoutManager layout;
    private Adapter<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layout = layout;
        fill();
    }

    /**
     * A null adapter throws here, where the library accepts null.
     */
    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        adapter.view = this;
        fill();
    }

    void fill() {
        rows.removeAllViews();
        if (adapter != null && layout != null) {
            adapter.fill(rows, layout);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView view;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (view != null) {
                view.fill();
            }
        }

        void fill(LinearLayout rows, LayoutManager layout) {
            for (int i = 0; i < getItemCount(); i++) {
                VH holder = onCreateViewHolder(rows, 0);
                holder.position = i;
                onBindViewHolder(holder, i);
                layout.place(rows, holder.itemView);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        abstract void place(LinearLayout rows, View row);
    }
}
