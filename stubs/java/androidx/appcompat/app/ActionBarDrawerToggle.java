// Stand-in for ActionBarDrawerToggle (androidx.appcompat): a navigation icon on the toolbar (a placeholder
// image in stubs/res) whose click opens or closes the drawer.
package androidx.appcompat.app;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import natural.disasters.survival.R;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openDesc, closeDesc;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDesc, int closeDesc) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDesc = openDesc;
        this.closeDesc = closeDesc;
    }

    /** Puts the icon and its click on the toolbar. */
    public void syncState() {
        // The click listener is set here, so the icon does nothing before syncState runs;
        // AppCompat sets it in the constructor.
        toolbar.setNavigationIcon(R.drawable.ic_drawer_toggle);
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
}
