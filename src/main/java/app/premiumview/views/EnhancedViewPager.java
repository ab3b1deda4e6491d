package app.premiumview.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class EnhancedViewPager extends ViewPager {

    public EnhancedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Touches are intercepted only when an adapter is set and its getCount() is above 1. Otherwise this
     * returns false, so child views keep every touch.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(getAdapter()!=null && getAdapter().getCount()>1)
            return super.onInterceptTouchEvent(event);
        else
            return false;
    }
}
