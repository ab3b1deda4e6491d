// Stand-in for Material TabLayout (com.google.android.material): a row of tabs, one per ViewPager page,
// kept in step with the pager both ways.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {
    private final List<Tab> tabs = new ArrayList<>();
    private ViewPager pager;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        pager = viewPager;
        // Each call adds another listener, and the tabs are built once from the adapter;
        // Material's TabLayout drops the old listener and rebuilds the tabs when the adapter's
        // data changes.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                showSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        buildTabs();
    }

    private void buildTabs() {
        removeAllViews();
        tabs.clear();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Tab tab = new Tab(this, i, adapter.getPageTitle(i));
            tabs.add(tab);
            addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        showSelected(pager.getCurrentItem());
    }

    private void showSelected(int position) {
        for (Tab tab : tabs) {
            tab.view.setSelected(tab.position == position);
            // Unselected tabs are only dimmed to 0.6 alpha, with no sliding indicator under the
            // selected tab as Material draws.
            tab.view.setAlpha(tab.position == position ? 1f : 0.6f);
        }
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public static class Tab {
        private final TabLayout parent;
        private final int position;
        private final TextView view;
        private Drawable icon;

        Tab(TabLayout parent, int position, CharSequence text) {
            this.parent = parent;
            this.position = position;
            view = new TextView(parent.getContext());
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            view.setGravity(Gravity.CENTER);
            view.setSingleLine();
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setText(text);
            view.setOnClickListener(v -> select());
        }

        public Tab setIcon(int resId) {
            icon = view.getContext().getDrawable(resId);
            view.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            return this;
        }

        public Drawable getIcon() {
            return icon;
        }

        public CharSequence getText() {
            return view.getText();
        }

        public void select() {
            parent.pager.setCurrentItem(position);
        }
    }
}
