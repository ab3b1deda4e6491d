// Stand-in for AndroidX ActionBarDrawerToggle (androidx.appcompat): a three-bar navigation icon on the toolbar
// whose click opens or closes the drawer.
package h;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class c_2 implements DrawerLayout.DrawerListener {
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openDesc, closeDesc;

    public c_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDesc, int closeDesc) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDesc = openDesc;
        this.closeDesc = closeDesc;
    }

    /** syncState: puts the icon and its click on the toolbar. */
    public void f() {
        TypedArray a = toolbar.getContext().obtainStyledAttributes(new int[]{android.R.attr.colorControlNormal});
        int color = a.getColor(0, Color.WHITE);
        a.recycle();
        toolbar.setNavigationIcon(new Bars(color, toolbar.getResources().getDisplayMetrics().density));
        toolbar.setNavigationOnClickListener(v -> {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawers();
            } else {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        describe(drawerLayout.isDrawerOpen(Gravity.START) ? closeDesc : openDesc);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        describe(closeDesc);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        describe(openDesc);
    }

    private void describe(int res) {
        if (res != 0) {
            toolbar.setNavigationContentDescription(res);
        }
    }

    static class Bars extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        Bars(int color, float density) {
            paint.setColor(color);
            size = Math.round(24 * density);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float unit = b.height() / 24f, y = b.exactCenterY();
            for (int i = -1; i <= 1; i++) {
                canvas.drawRect(b.left + 3 * unit, y + (i * 6 - 1) * unit, b.right - 3 * unit, y + (i * 6 + 1) * unit, paint);
            }
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter filter) {
            paint.setColorFilter(filter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
