// Stand-in for Material NavigationView (com.google.android.material): the headerLayout header above the rows of a
// real framework Menu (submenu titles as headings, items with icon and title); a row click tells the listener.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import natural.disasters.survival.R;

public class NavigationView extends LinearLayout {
    private final Menu menu;
    private final LinearLayout list, headers;
    private final List<MenuItem> shown = new ArrayList<>();
    private OnNavigationItemSelectedListener listener;
    private ColorStateList iconTint;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        menu = new PopupMenu(context, this).getMenu();
        headers = new LinearLayout(context);
        headers.setOrientation(VERTICAL);
        list = new LinearLayout(context);
        list.setOrientation(VERTICAL);
        list.addView(headers);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavigationView);
        int headerLayout = a.getResourceId(R.styleable.NavigationView_headerLayout, 0);
        a.recycle();
        if (headerLayout != 0) {
            LayoutInflater.from(context).inflate(headerLayout, headers);
        }
        if (getBackground() == null) {
            TypedValue background = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
            setBackgroundColor(background.data);
        }
    }

    public View getHeaderView(int index) {
        return headers.getChildAt(index);
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItemIconTintList(ColorStateList tint) {
        iconTint = tint;
        shown.clear();
        requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateRows();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Rows follow menu changes only on attach and on measure passes, because nothing here
        // watches the menu; Material's view refreshes whenever its menu changes.
        updateRows();
        super.onMeasure(widthSpec, heightSpec);
    }

    // Rebuilds the rows when the menu's visible items are not those shown.
    private void updateRows() {
        List<MenuItem> items = new ArrayList<>();
        collect(menu, items);
        if (items.equals(shown)) {
            return;
        }
        list.removeViews(1, list.getChildCount() - 1);
        for (MenuItem item : items) {
            list.addView(row(item));
        }
        shown.clear();
        shown.addAll(items);
    }

    private static void collect(Menu menu, List<MenuItem> out) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                out.add(item);
                if (item.hasSubMenu()) {
                    collect(item.getSubMenu(), out);
                }
            }
        }
    }

    private TextView row(MenuItem item) {
        float dp = getResources().getDisplayMetrics().density;
        TextView row = new TextView(getContext());
        row.setText(item.getTitle());
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinHeight(Math.round(48 * dp));
        row.setPadding(Math.round(16 * dp), 0, Math.round(16 * dp), 0);
        if (item.hasSubMenu()) {
            row.setTypeface(Typeface.DEFAULT_BOLD);
            return row;
        }
        Drawable icon = item.getIcon();
        if (icon != null) {
            // Icons stay untinted until a tint list is set, whereas Material tints them from the
            // theme by default.
            if (iconTint != null) {
                icon = icon.mutate();
                icon.setTintList(iconTint);
            }
            icon.setBounds(0, 0, Math.round(24 * dp), Math.round(24 * dp));
            row.setCompoundDrawablesRelative(icon, null, null, null);
            row.setCompoundDrawablePadding(Math.round(32 * dp));
        }
        // The listener's return value is ignored and no item is ever shown as checked; in
        // Material, a true return marks the item checked.
        row.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNavigationItemSelected(item);
            }
        });
        return row;
    }

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }
}
