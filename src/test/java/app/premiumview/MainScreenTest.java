/*
 * Opens MainActivity with English stored and checks the main screen: the logo, one WebViewFragment
 * per tab in the pager, which pages have loaded, and web view pause and resume on a tab switch. It
 * also checks the drawer's social rows and what clicking one starts. Tab names, page URLs, social
 * names, icons and URLs all come from AppConfig arrays and are matched by index.
 */
package app.premiumview;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

import adapters.MainPagerAdapter;
import app.premiumview.activities.MainActivity;
import app.premiumview.views.EnhancedViewPager;
import app.webbridge.AppConfig;
import fragments.WebViewFragment;
import natural.disasters.survival.R;
import util.Prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One web page per tab in the pager, the tab strip, and the drawer's social links. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void tabsShowPagesAndDrawerOpensSocialLinks() {
        // A stored language means the language dialog is not shown on launch.
        Prefs.getPrefs(RuntimeEnvironment.getApplication()).edit().putString("default_lang", "en").commit();
        MainActivity main = LanguageTest.launch();
        ImageView logo = main.findViewById(R.id.logo);
        assertEquals(R.drawable.logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertTrue(main.viewPager instanceof EnhancedViewPager);
        MainPagerAdapter adapter = main.pagerAdapter;
        assertEquals(10, adapter.getCount());
        // 10 tabs for English; each tab's text and its page's url argument come from the same
        // AppConfig index.
        for (int i = 0; i < 10; i++) {
            assertEquals(AppConfig.tabNames[i], main.tabLayout.getTabAt(i).getText().toString());
            assertEquals(AppConfig.tabUrls[i], adapter.getItem(i).getArguments().getString("url"));
        }
        // The shown page and its two neighbours within the offscreen limit are created and loading
        for (int i = 0; i < 3; i++) {
            WebViewFragment page = (WebViewFragment) adapter.getItem(i);
            // Each of pages 0 to 2 must have started loading its own URL.
            assertEquals(AppConfig.tabUrls[i], shadowOf(page.webView).getLastLoadedUrl());
        }
        ShadowWebView first = shadowOf(((WebViewFragment) adapter.getItem(0)).webView);
        ShadowWebView second = shadowOf(((WebViewFragment) adapter.getItem(1)).webView);
        // Before any switch, the first page has not been paused and the second not resumed.
        assertFalse(first.wasOnPauseCalled() || second.wasOnResumeCalled());

        // Clicking child 1 of tabLayout must move the pager to page 1, pause the first page's web
        // view and resume the second's.
        main.tabLayout.getChildAt(1).performClick();
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals(adapter.getItem(1), main.getWebFragment());
        assertTrue(first.wasOnPauseCalled() && second.wasOnResumeCalled());

        main.drawerLayout.openDrawer(Gravity.START);
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.START));
        // rows grows across iterations, so rows.get(i) is the row for name i only if each name
        // matches exactly one view.
        ArrayList<View> rows = new ArrayList<>();
        for (int i = 0; i < AppConfig.socialNames.length; i++) {
            main.navigationView.findViewsWithText(rows, AppConfig.socialNames[i], View.FIND_VIEWS_WITH_TEXT);
            // Index 0 of the relative compound drawables is the start icon.
            Drawable icon = ((TextView) rows.get(i)).getCompoundDrawablesRelative()[0];
            assertEquals(AppConfig.socialIcons[i], shadowOf(icon).getCreatedFromResId());
        }
        // Clicking row 1 must start a VIEW intent for its URL and close the drawer.
        rows.get(1).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(AppConfig.socialUrls[1], view.getDataString());
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.START));
    }
}
