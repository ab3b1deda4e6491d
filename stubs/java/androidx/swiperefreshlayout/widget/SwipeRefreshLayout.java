// Stand-in for AndroidX SwipeRefreshLayout (androidx.swiperefreshlayout): a downward pull past a threshold while
// the content is at its top starts refreshing and tells the listener.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    private final int touchSlop;
    private final float threshold;
    private OnRefreshListener listener;
    private boolean refreshing, dragging;
    private float startY = -1;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 64 * getResources().getDisplayMetrics().density;
    }

    /**
     * Only stores the flag and draws nothing, where the library shows or hides its spinner.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return startY >= 0;
    }

    private void track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                boolean contentScrolled = getChildCount() > 0 && getChildAt(0).canScrollVertically(-1);
                startY = refreshing || !isEnabled() || contentScrolled ? -1 : ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging |= startY >= 0 && ev.getY() - startY > touchSlop;
                break;
            case MotionEvent.ACTION_UP:
                if (startY >= 0 && ev.getY() - startY > threshold) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
                // falls through: the gesture is over
            case MotionEvent.ACTION_CANCEL:
                startY = -1;
                dragging = false;
                break;
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
