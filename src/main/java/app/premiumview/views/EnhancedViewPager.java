package app.premiumview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import q1.b_2;

public class EnhancedViewPager extends b_2 {

    public EnhancedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Touches are intercepted only when an adapter is set and its c() is above 1. Otherwise this
     * returns false, so child views keep every touch.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(getAdapter()!=null && getAdapter().c()>1)
            return super.onInterceptTouchEvent(event);
        else
            return false;
    }
}
