/*
 * Runs the main screen: onCreate reads the static AppConfig to pick one of three layouts, then
 * fills a ViewPager with one WebViewFragment per configured tab URL. selectedIndex 1 gives a
 * drawer of main pages, 2 gives tabs with an optional drawer of social links, and any other value
 * gives neither toolbar nor tabs. Most later handlers, such as back, share, activity results and
 * permission results, act on the fragment that getWebFragment takes from the adapter's
 * currentFragment, so they need the pager built first. The options menu, kept in optionsMenu,
 * carries a notification badge refreshed from a SQLite count when the menu is created, on resume,
 * and on each local NEW_NOTIFICATION broadcast. Startup also shows a rating dialog and, when
 * remote config is ready, compares a minimum version with the installed versionCode to force an
 * update.
 */
package app.premiumview.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import adapters.MainPagerAdapter;
import app.premiumview.MyApp;
import app.premiumview.views.premiumwebview.PremiumWebView;
import app.webview.AdRequestTracker;
import database.NotificationDatabase;
import drawables.BadgeDrawable;
import app.premiumview.fragments.BaseLanguageActivity;
import fragments.ExitButtonListener;
import app.premiumview.fragments.FeedbackSubmitListener;
import app.premiumview.fragments.ForceUpdateAcceptListener;
import app.premiumview.fragments.ForceUpdateRejectListener;
import app.premiumview.fragments.MainActivityCallback;
import app.premiumview.fragments.PageChangeListener;
import app.premiumview.fragments.RatingSubmitListener;
import fragments.WebViewFragment;
import app.webbridge.AdResumeTask;
import app.webbridge.AppConfig;
import app.webbridge.BaseConfig;
import app.webbridge.CallbackTask;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import rating.RatingDialog;

import util.ActivityLock;
import util.AppLog;

import java.util.Arrays;
import java.util.Calendar;

import natural.disasters.survival.R;

/**
 * Also serves as the NavigationView item listener, but only becomes one when onCreate adds drawer
 * items.
 */
public class MainActivity extends BaseLanguageActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static final int REQUEST_CODE = 0;
    public int pageIndex = 0;
    /**
     * Supplies the tint, via resolveColor(this), used for the drawer's main icons and the tab
     * icons.
     */
    public ActivityLock colorResolver = new ActivityLock();
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public MainPagerAdapter pagerAdapter;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public View drawerHeaderView;
    public Toolbar toolbar;
    /**
     * Nothing in this class reassigns it, so as written the selectedIndex 1 layout and the no-tabs
     * layout both copy true into singlePage and build only the first fragment.
     */
    public boolean drawerEnabled = true;
    public FrameLayout fullscreenContainer;
    /**
     * Null until onCreateOptionsMenu inflates the menu; updateNotificationBadge does nothing while
     * it is null, and with selectedIndex 0 no menu is inflated, so it stays null.
     */
    public Menu optionsMenu;
    public AdView adView;
    public FloatingActionButton exitFab;
    /**
     * Posted by onBackPressed 1500 ms after the exit button appears; it is one final instance so
     * the pending post can be removed before each repost.
     */
    public final Runnable hideExitFab = new CallbackTask(this);
    /**
     * While true, setToolbarVisible ignores every request; startScrollCooldown sets it.
     */
    public boolean scrollCooldown = false;

    /**
     * Tries the market: scheme first and, only when no activity handles it, the web page of the
     * store listing; if both throw ActivityNotFoundException the no_play_market message is shown.
     * The opened flag carries each attempt's outcome out of its try block.
     */
    public static void openPlayStore(MainActivity mainActivity) {
        Intent viewIntent;
        boolean opened = false;

        viewIntent =
                new Intent("android.intent.action.VIEW",
                        Uri.parse("market://details?id=" + mainActivity.getPackageName()));
        try {
            mainActivity.startActivity(viewIntent);
            opened = true;
        } catch (ActivityNotFoundException ignored) {
        }

        if (!opened) {
            viewIntent = new Intent("android.intent.action.VIEW",
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + mainActivity.getPackageName()));
            try {
                mainActivity.startActivity(viewIntent);
                opened = true;
            } catch (ActivityNotFoundException ignored) {
            }

            if (!opened) {
                AppLog.showMessage(mainActivity, R.string.no_play_market, true);
            }
        }
    }

    /**
     * Counts notification rows with read=0 and writes that count into the ic_badge layer of the
     * notification icon, reusing a BadgeDrawable already in that layer or creating one. For
     * example, 3 unread rows give count "3" with showCount true, and 0 rows give "0" with
     * showCount false. Any exception, including an icon that is not a LayerDrawable, is only
     * logged.
     */
    public final void updateNotificationBadge() {
        if (optionsMenu != null) {
            try {
                // Get menu item
                LayerDrawable lcNotification
                        = (LayerDrawable) optionsMenu.findItem(R.id.action_notification).getIcon();

                // Count unread notifications
                NotificationDatabase db = new NotificationDatabase(this);
                SQLiteDatabase sqlDb = db.getReadableDatabase();

                String sql = "SELECT n.id FROM notification n WHERE n.read=0";

                // Only the row count is used; the selected ids are never read.
                Cursor c = sqlDb.rawQuery(sql, null);
                int count = c.getCount();
                c.close();
                db.close();

                // Reuse the badge layer if present
                String countText = "" + count;
                Drawable existing = lcNotification.findDrawableByLayerId(R.id.ic_badge);
                BadgeDrawable badge;
                if (existing instanceof BadgeDrawable) {
                    badge = (BadgeDrawable) existing;
                } else {
                    badge = new BadgeDrawable(this);
                }
                badge.count = countText;
                // Tests the text rather than the int, which gives the same result here because
                // countText is built straight from count.
                badge.showCount = !countText.equalsIgnoreCase("0");
                badge.invalidateSelf();
                // mutate() gives this icon its own drawable state before the layer is replaced, so
                // other drawables loaded from the same resource do not change with it.
                lcNotification.mutate();
                lcNotification.setDrawableByLayerId(R.id.ic_badge, badge);

            } catch (Exception ex) {
                AppLog.log("PWV", "Error in applyNotificationBadge : " + ex.getMessage());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the layout is inflated with it.
        setTheme(R.style.YellowBlueRedTabs);
        setContentView(R.layout.activity_main);

// Track application launch
        Calendar.getInstance().getTime();
        MyApp.logEvent("app_launched");

// Configure layout
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        toolbar = findViewById(R.id.toolbar);
        AppBarLayout appBar = findViewById(R.id.appbar);
        // The drawer title and drawer logo below are looked up inside this header view, not in the
        // activity layout.
        drawerHeaderView = navigationView.getHeaderView(0);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);
        fullscreenContainer = findViewById(R.id.fullscreen_view);
        adView = findViewById(R.id.adView);
        exitFab = findViewById(R.id.exitFab);

// When set, only the first page gets a fragment
        boolean singlePage;

// Configure toolbar
        if (AppConfig.selectedIndex == 1) {
// Toggle
            this.setSupportActionBar(this.toolbar);
            // In the selectedIndex 1 layout the toolbar becomes the action bar with a home button
            // for the drawer and no tab strip; main pages are reached from the drawer instead.
            tabLayout.setVisibility(View.GONE);
            ActionBar actionBar = this.getSupportActionBar();
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);

// Configure logo
            ImageView logoView = findViewById(R.id.logo);
            logoView.setVisibility(View.VISIBLE);
            logoView.setImageDrawable(this.getResources().getDrawable(R.drawable.logo));

// Set title
            String title = BaseConfig.title;
            // A null title leaves both title views with whatever text the layouts give them.
            if (title != null) {
// Provide the title to the drawer and the toolbar
                TextView drawerTitle = this.drawerHeaderView.findViewById(R.id.drawer_title);
                drawerTitle.setText(title);
                TextView toolbarTitle = this.findViewById(R.id.title);
                toolbarTitle.setText(title);
            }

// Toggle
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, this.drawerLayout, this.toolbar, 0, 0);
            // Registering the toggle as a drawer listener and syncing it keeps the toolbar's home
            // icon in step with the drawer's open or closed state.
            this.drawerLayout.addDrawerListener(toggle);
            toggle.syncState();

// Check tabs array lengths
            if (AppConfig.tabNames.length == 0 || (AppConfig.tabNames.length != AppConfig.tabUrls.length)) {
                // Reached when there are no tab names or their count differs from the URL count.
                // Non-empty mismatched arrays, such as 3 names and 2 URLs, show the link error.
                // Otherwise the name list must be empty here, so the <=1 branch runs and locks the
                // drawer closed. The drawer is never filled on this path.
                if (AppConfig.tabNames.length != 0 && AppConfig.tabNames.length != AppConfig.tabUrls.length) {
// The number of tabs and URLs don't match
                    AppLog.showError(this, R.string.config_error_incorrect_links);
                } else if (AppConfig.tabNames.length <= 1) {
// We have only one tab, then no tab is needed
                    actionBar.setDisplayHomeAsUpEnabled(false);
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
            } else {
// Populate navigation
                final Menu menu = navigationView.getMenu();
                // Only a non-empty tab list with one URL per name gets here; the drawer receives
                // the main submenu plus any social links, and this activity handles taps on them.
                this.addDrawerMenuItems(menu, this.colorResolver.resolveColor(this));
                navigationView.setNavigationItemSelectedListener(this);
            }

// Change drawer logo
            ImageView drawerLogo = this.drawerHeaderView.findViewById(R.id.drawer_logo);
            drawerLogo.setImageResource(R.mipmap.ic_launcher);

            // drawerEnabled is true as written, so this layout builds only the first tab's
            // fragment and skips the tab icons below.
            singlePage = this.drawerEnabled;
        } else if (AppConfig.selectedIndex == 2) {
            // In this layout the tab strip stays visible, and the drawer exists only to hold
            // social links.
            this.setSupportActionBar(this.toolbar);
            ActionBar actionBar = this.getSupportActionBar();
            actionBar.setDisplayShowTitleEnabled(false);

// Configure logo
            ImageView logoView = findViewById(R.id.logo);
            logoView.setVisibility(View.VISIBLE);
            logoView.setImageDrawable(this.getResources().getDrawable(R.drawable.logo));

// Set title
            String title = BaseConfig.title;
            if (title != null) {
// Provide the title to the drawer and the toolbar
                TextView drawerTitle = this.drawerHeaderView.findViewById(R.id.drawer_title);
                drawerTitle.setText(title);
                TextView toolbarTitle = this.findViewById(R.id.title);
                toolbarTitle.setText(title);
            }

            // With no social names the home button is removed and the drawer is locked closed, so
            // neither the toolbar nor a swipe can open it.
            if (AppConfig.socialNames.length == 0) {
// No social links, then no drawer is needed
                actionBar.setDisplayHomeAsUpEnabled(false);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            } else if (AppConfig.socialNames.length > 0) {
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                        this, this.drawerLayout, this.toolbar, 0, 0);
                this.drawerLayout.addDrawerListener(toggle);
                toggle.syncState();
// Populate navigation
                final Menu menu = navigationView.getMenu();
                // addDrawerMenuItems adds the main submenu only for selectedIndex 1, so in this
                // layout the drawer shows social items alone.
                this.addDrawerMenuItems(menu, this.colorResolver.resolveColor(this));
                navigationView.setNavigationItemSelectedListener(this);
// Change drawer logo
                ImageView drawerLogo = this.drawerHeaderView.findViewById(R.id.drawer_logo);
                drawerLogo.setImageResource(R.mipmap.ic_launcher);
            }

            // Every tab gets a fragment in this layout, and tab icons are applied below.
            singlePage = false;
        } else {
// No tabs
            tabLayout.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            singlePage = this.drawerEnabled;
        }

// Generate the fragments
        pagerAdapter = new MainPagerAdapter(this.getSupportFragmentManager());
        // For example, with three tab names and singlePage false, three fragments are added; with
        // singlePage true the loop stops after the first, leaving one page.
        for (int i = 0; i < AppConfig.tabNames.length; i++) {
// Get parameters
            final String url = AppConfig.tabUrls[i];
// Prepare bundle
            WebViewFragment webViewFragment = new WebViewFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
// Create fragment
            webViewFragment.setArguments(bundle);
// Connect fragment
            pagerAdapter.fragments.add(webViewFragment);
            pagerAdapter.titles.add(AppConfig.tabNames[i]);
// Only the first page is needed
            if (singlePage) {
                break;
            }
        }

// Configure ViewPager using PagerAdapter.
        viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager creates one tab per adapter page from the adapter's titles, so tab i
        // below matches page i.
        tabLayout.setupWithViewPager(viewPager);
        // Keeps up to two pages on each side of the current one alive, so nearby tabs keep their
        // web views while the user swipes.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        // Hide tabs if there is at most one page
        if (viewPager.getAdapter().getCount() <= 1) {
            // Covers singlePage layouts, which have at most one page, and a selectedIndex 2
            // configuration with a single tab name.
            tabLayout.setVisibility(View.GONE);
        }

// Set tab icons
        if (!singlePage) {
            // Runs only when the pager holds one page per tab name. tabIds may be shorter than
            // tabNames; a missing entry or a 0 leaves that tab without an icon. For example, three
            // names with tabIds {a, 0} give an icon to tab 0 alone.
            final int tabsCount = AppConfig.tabNames.length;
            for (int i = 0; i < tabsCount; i++) {
                int iconColor = this.colorResolver.resolveColor(this);
                if (AppConfig.tabIds.length <= i
                        || AppConfig.tabIds[i] == 0) {
// No icon is set
                } else {
                    TabLayout.Tab tab = this.tabLayout.getTabAt(i);
                    int iconId = AppConfig.tabIds[i];
                    tab.setIcon(iconId);
                    // SRC_IN repaints the icon's opaque pixels in the resolved color and keeps its
                    // shape.
                    this.tabLayout.getTabAt(i).getIcon().setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
                }
            }
        }

// Hide banner ad
        adView.setVisibility(View.GONE);

// Configure exit button
        exitFab.setOnClickListener(new ExitButtonListener(this));

// Show rating dialog
        boolean hasEmail = !TextUtils.isEmpty("contact@site.example")
                && Patterns.EMAIL_ADDRESS.matcher("contact@site.example").matches();

        // hasEmail tests a constant string, so the branch below takes the same path on every run,
        // and only one set of listeners is given to the builder.
        RatingDialog.Builder ratingDialogBuilder = new RatingDialog.Builder(this);
        ratingDialogBuilder.session = 9;
        ratingDialogBuilder.threshold = 3.0F;
        // With an email the builder gets only the dialog listener; otherwise it gets the feedback
        // and rated listeners.
        if (hasEmail) {
            ratingDialogBuilder.dialogListener = new MainActivityCallback(this);
        } else {
// Process actions
            ratingDialogBuilder.feedbackListener = new FeedbackSubmitListener(this);
            ratingDialogBuilder.ratedListener = new RatingSubmitListener(this);
        }
        // Built and shown on every onCreate, including a recreation after a configuration change.
        new RatingDialog(this, ratingDialogBuilder).show();

// Check version
        if (MyApp.firebaseInitialized && MyApp.remoteConfig != null) {
            // For example, a remote MINIMUM_REQUIRED_VERSION of 12.0 becomes 12: versionCode 10
            // brings up the update dialog, and versionCode 12 does not.
            int minimumRequiredVersion = 0;
            int installedVersion = -1;
            try {
                installedVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
// Remote config exists
            ConfigGetParameterHandler valuesConfiguration = MyApp.remoteConfig.getHandler;
            // The activated remote value is read first and the default config cache is the
            // fallback; intValue truncates, so 12.9 acts as 12.
            Double minimumRequiredVersionObject = ConfigGetParameterHandler.getDoubleFromCache(valuesConfiguration.activatedConfigsCache, "MINIMUM_REQUIRED_VERSION");
            if (minimumRequiredVersionObject != null) {
// Send update about current config
                minimumRequiredVersion = minimumRequiredVersionObject.intValue();
                // Only the activated-value path notifies the handler's listeners; a default value
                // or a missing value does not.
                valuesConfiguration.callListeners("MINIMUM_REQUIRED_VERSION", ConfigGetParameterHandler.getConfigsFromCache(valuesConfiguration.activatedConfigsCache));
            } else {
// Go for defaults
                minimumRequiredVersionObject = ConfigGetParameterHandler.getDoubleFromCache(valuesConfiguration.defaultConfigsCache, "MINIMUM_REQUIRED_VERSION");
                if (minimumRequiredVersionObject != null) {
// The default value is usable
                    minimumRequiredVersion = minimumRequiredVersionObject.intValue();
                } else {
// No value available
                    ConfigGetParameterHandler.logParameterValueDoesNotExist("MINIMUM_REQUIRED_VERSION", "Double");
                }
            }
// Check required version
            if (minimumRequiredVersion > installedVersion) {
                // The dialog cannot be cancelled, so the user has to choose update or exit.
                show_updateDialog();
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // With selectedIndex 0 no menu is inflated and optionsMenu stays null, so the badge is
        // never updated on that layout.
        if (AppConfig.selectedIndex == 0) return true;
// Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
// Remember this menu for notification badge
        optionsMenu = menu;
// Update notification
        updateNotificationBadge();
// Adjust options menu
        MenuItem aboutMenuItem = menu.findItem(R.id.action_about);
        aboutMenuItem.setVisible(false);
// Return
        return true;
    }

    /**
     * Dispatches on the item id. Each handled id returns true so that no further handling runs,
     * and any other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_notification) {
            Intent intent;
            intent = new Intent(this, NotificationsActivity.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.action_about) {
            MyApp.logEvent("about_click");
            AppLog.showError(this, R.string.config_error);
            return true;
        } else if (id == R.id.action_contact) {
            MyApp.logEvent("contact_click");
            Intent intent;

            intent = new Intent(this, WebViewActivity.class);
            // NEW_TASK together with REORDER_TO_FRONT brings a WebViewActivity already in the task
            // to the front instead of stacking a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("title", this.getString(R.string.contact_us));
            intent.putExtra("url", "https://www.site.example/en/contact-us");
            startActivity(intent);
            return true;
        } else if (id == R.id.action_rate) {
// Analytics
            MyApp.logEvent("rate-menu-click");
            // This menu-triggered dialog sets threshold 4.0, higher than the startup dialog's 3.0,
            // and handles both outcomes inline: the rated listener thanks the user and opens the
            // store, while the feedback listener only shows a thank-you toast.
            RatingDialog.Builder ratingBuilder = new RatingDialog.Builder(this);
            ratingBuilder.threshold = 4.0F;
            ratingBuilder.ratedListener = new RatingDialog.Builder.RatedListener() {
                @Override
                public void onRated(RatingDialog dialog, float rating, boolean thresholdCleared) {
                    dialog.dismiss();
                    AppLog.showInfo(MainActivity.this.context, R.string.rating_request);
                    openPlayStore(MainActivity.this);
                    MyApp.logEvent("App Rated");
                }
            };
            ratingBuilder.feedbackListener = new RatingDialog.Builder.FeedbackListener() {
                @Override
                public void onFeedback(RatingDialog dialog, float rating, boolean thresholdCleared) {
                    dialog.dismiss();

                    Toast.makeText(getApplicationContext(), getString(R.string.thanks_for_feedback), Toast.LENGTH_SHORT).show();
                }
            };
            new RatingDialog(this, ratingBuilder).show();
            return true;
        } else if (id == R.id.action_share) {
// Analytics
            MyApp.logEvent("shared");
// Get the web fragment, if present
            WebViewFragment fragment = this.getWebFragment();
            final String currentUrl = fragment.webView.getUrl();
            if (currentUrl.startsWith("file:///android_asset")) {
// Show generic share dialog
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TITLE, this.getString(R.string.share_app));
                shareIntent.putExtra(Intent.EXTRA_TEXT, String.format(this.getString(R.string.share_app_content), this.getString(R.string.app_name), getPackageName()));
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.share_subject));
                this.startActivity(Intent.createChooser(shareIntent, "Share via"));
            } else {
// Share the current page
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String appName = fragment.getString(R.string.app_name);
                shareIntent.putExtra(Intent.EXTRA_TITLE, fragment.getString(R.string.share_link));
                // share_page is formatted with the page title, the page URL, the app name and the
                // store link, in that order.
                shareIntent.putExtra(Intent.EXTRA_TEXT, String.format(fragment.getString(R.string.share_page),
                        fragment.webView.getTitle(), fragment.webView.getUrl(), appName,
                        " https://play.google.com/store/apps/details?id=" + fragment.mainActivity.getPackageName()));
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, fragment.webView.getTitle());
                fragment.startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
            return true;
        } else if (id == R.id.action_exit) {
            // Sends the task to the background, then ends this process with killProcess and
            // System.exit(1), so cleanup in later lifecycle callbacks cannot be relied on.
            moveTaskToBack(true);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog cannot be cancelled: "yes" ends the process the same way the exit menu item does,
     * and "no" cancels the dialog and stays on the screen.
     */
    public final void showExitDialog() {
        AlertDialog.Builder exitDialog = new AlertDialog.Builder(this);
        exitDialog.setTitle(R.string.exit_app_title);
        exitDialog.setMessage(R.string.exit_app_text);
        exitDialog.setCancelable(false);
        exitDialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        });
        exitDialog.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = exitDialog.create();
        alertDialog.show();
    }

    /**
     * Returns null while pagerAdapter is null; otherwise it returns the adapter's currentFragment,
     * cast to WebViewFragment.
     */
    public final WebViewFragment getWebFragment() {
// Find the currently visible fragment
        WebViewFragment fragment = null;
        if (pagerAdapter != null) {
            fragment = (WebViewFragment) pagerAdapter.currentFragment;
        }
        return fragment;
    }

    /**
     * Completes a web view's pending file-chooser request. A RESULT_OK with code 1012 delivers
     * data: filePathCallback gets the returned Uri, or the cameraPhotoPath Uri when the intent has
     * none; without it, uploadMessage gets the Uri if one exists. A result that is not OK,
     * whatever its request code, passes null to every pending callback. Each callback is cleared
     * after use, so it is answered only once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        final WebViewFragment fragment = this.getWebFragment();
        final PremiumWebView webView = fragment.webView;
        if (resultCode == Activity.RESULT_OK) {
            // A successful result for any other request code leaves both callbacks pending.
            if (requestCode != 1012) {
                return;
            }
            if (webView.filePathCallback != null) {
// Deliver the picked file, or the captured photo
                if (intent != null && intent.getData() != null) {
                    webView.filePathCallback.onReceiveValue(new Uri[]{intent.getData()});
                } else {
                    // When the result carries no data Uri, the path stored in cameraPhotoPath is
                    // delivered instead.
                    webView.filePathCallback.onReceiveValue(new Uri[]{Uri.parse(webView.cameraPhotoPath)});
                }
                webView.filePathCallback = null;
                return;
            }
            if (webView.uploadMessage == null || intent == null || intent.getData() == null) {
                return;
            }
            webView.uploadMessage.onReceiveValue(intent.getData());
        } else {
// Cancelled: release pending callbacks
            ValueCallback callback = webView.filePathCallback;
            if (callback != null) {
                callback.onReceiveValue(null);
                webView.filePathCallback = null;
            }
            ValueCallback<Uri> uploadCallback = webView.uploadMessage;
            if (uploadCallback == null) {
                return;
            }
            uploadCallback.onReceiveValue(null);
        }
        // Reached after uploadMessage has received a Uri or a null, so it is cleared only once it
        // has been answered.
        webView.uploadMessage = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge is refreshed before the receiver is registered because notifications that
        // arrived while paused were not broadcast to this activity.
        updateNotificationBadge();
// Register for broadcast
        IntentFilter filter = new IntentFilter();
        filter.addAction("NEW_NOTIFICATION");
        // Registered here and unregistered in onPause, so broadcast badge updates happen only
        // while the activity is in the foreground.
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, filter);

// Resume the visible web view
        if (pagerAdapter != null) {
            // Only the current fragment's web view is resumed, although onPause pauses every
            // fragment's web view.
            final WebViewFragment fragment = (WebViewFragment) pagerAdapter.currentFragment;
            if (fragment != null) {
                AppLog.trace("PWV", "Fragment resumeWebview");
                PremiumWebView webView = fragment.webView;
                if (webView != null) {
                    webView.onResume();
                }
            }
        }
    }

    /**
     * Reruns the SQLite count for every NEW_NOTIFICATION broadcast, which LocalBroadcastManager
     * delivers on the main thread; any other action is ignored.
     */
    public BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String event = intent.getAction();
            AppLog.log("PWV", "Received " + event);
            if (!event.equals("NEW_NOTIFICATION")) return;
            updateNotificationBadge();
        }
    };

    /**
     * Pauses the web view of every built fragment, not just the visible one, so offscreen pages
     * kept alive by the pager are paused as well.
     */
    @Override
    public void onPause() {
        super.onPause();

// Unregister for broadcast
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);

// Pause web views
        if (pagerAdapter != null) {
// Iterate all fragments
            for (Object oneFragment : pagerAdapter.fragments) {
                final WebViewFragment fragment = (WebViewFragment) oneFragment;
                AppLog.trace("PWV", "Fragment pauseWebview");
                PremiumWebView webView = fragment.webView;
                if (webView != null) {
                    webView.onPause();
                }
            }
        }
    }

    /**
     * Steps back through the current page's history when it can, but treats the fragment's start
     * url as the bottom: being back there, compared case-insensitively, opens the exit dialog
     * instead. Each back press with history also shows the exit button and reposts hideExitFab,
     * which runs 1500 ms after the last press. The superclass is never called, so back never
     * finishes the activity by itself.
     */
    @Override
    public void onBackPressed() {
// Get the web view for the current fragment
        final WebViewFragment webFragment = this.getWebFragment();
        final PremiumWebView webView = webFragment.webView;

        if (webView.canGoBack()) {
// Some in-app browsing is possible
            if (webView.getUrl().equalsIgnoreCase(this.getWebFragment().url)) {
// This is the first page for this fragment, can't go back
                this.showExitDialog();
            } else {
// Go back in web history
                WebViewFragment fragment = this.getWebFragment();
                AppLog.log("PWV-PAGELOAD", "Fragment : displayProgressLoader");
                // The fragment's progress bar is made visible before navigating back.
                fragment.progressBar.setVisibility(View.VISIBLE);
                webView.goBack();
            }
// Show exit button
            exitFab.setVisibility(View.VISIBLE);
            // The earlier post is removed first, so rapid presses restart the 1500 ms delay rather
            // than stacking several runs.
            exitFab.removeCallbacks(hideExitFab);
            final int exitDisplayTimeoutMs = 1500;
            exitFab.postDelayed(hideExitFab, exitDisplayTimeoutMs);
        } else {
// Nothing to go back to
            showExitDialog();
        }

    }

    /**
     * Maps permissions to grantResults index by index into four flags; any permission absent from
     * the result stays false. Code 1010 answers the stored geolocation callback for its origin,
     * and code 1011 replays the saved download only if both storage permissions were granted in
     * this same result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        final WebViewFragment fragment = this.getWebFragment();
        final PremiumWebView webView = fragment.webView;

// Collect the granted permissions
        boolean fineLocationGranted = false;
        boolean coarseLocationGranted = false;
        boolean writeStorageGranted = false;
        boolean readStorageGranted = false;
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int result = grantResults[i];
            switch (permission) {
                case "android.permission.ACCESS_FINE_LOCATION":
                    fineLocationGranted = result == PackageManager.PERMISSION_GRANTED;
                    break;
                case "android.permission.READ_EXTERNAL_STORAGE":
                    readStorageGranted = result == PackageManager.PERMISSION_GRANTED;
                    break;
                case "android.permission.ACCESS_COARSE_LOCATION":
                    coarseLocationGranted = result == PackageManager.PERMISSION_GRANTED;
                    break;
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                    writeStorageGranted = result == PackageManager.PERMISSION_GRANTED;
                    break;
                default:
                    break;
            }
        }

// Answer a pending geolocation request
        if (requestCode == 1010) {
            GeolocationPermissions.Callback callback = webView.geolocationCallback;
            if (callback != null) {
                // Permission is granted if either location permission was granted; for example,
                // fine denied and coarse granted still gives true. The last argument, false, means
                // the decision is not remembered for the origin.
                callback.invoke(webView.geolocationOrigin, fineLocationGranted || coarseLocationGranted, false);
                // The callback and origin are cleared so that a later result with the same code
                // cannot answer the request twice.
                webView.geolocationCallback = null;
                webView.geolocationOrigin = null;
            }
        }

// Retry a pending download
        if (requestCode == 1011 && writeStorageGranted && readStorageGranted) {
            AdRequestTracker download = webView.pendingDownload;
            if (download != null) {
                // The tracker's adUnitId, eventTimes, responses, owner and totalSize are passed
                // back as the five arguments of onDownloadStart. When either permission is denied,
                // pendingDownload stays set.
                webView.onDownloadStart((String) download.adUnitId, (String) download.eventTimes,
                        (String) download.responses, (String) download.owner, download.totalSize);
                webView.pendingDownload = null;
            }
        }
    }

    /**
     * Builds the drawer menu from AppConfig: a main submenu of tab names only for selectedIndex 1,
     * then a social submenu when social names exist. The null tint list lets icons show their own
     * colors, so only main icons are tinted with color; social icons keep their original colors.
     */
    public void addDrawerMenuItems(Menu menu, int color) {
        MenuItem item;
// Remove icons on drawers
        navigationView.setItemIconTintList(null);
// Add main pages
        if (AppConfig.selectedIndex == 1) {
            final SubMenu mainSubmenu = menu.addSubMenu(getString(R.string.main_submenu_title));
            for (int i = 0; i < AppConfig.tabNames.length; i++) {
                item = mainSubmenu.add(AppConfig.tabNames[i]);
                // Main items without an entry in tabIds, or with 0 (no icon) there, fall back to
                // the info icon.
                int imageSource = R.drawable.ic_info;
                // Main items with no tabIds entry, or with 0 there, keep the info icon; for
                // example, three names and tabIds {a} give icon a, then info, then info.
                if (i < AppConfig.tabIds.length && AppConfig.tabIds[i] != 0) {
                    imageSource = AppConfig.tabIds[i];
                }
                item.setIcon(imageSource);
                item.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
// Add social items
        if (AppConfig.socialNames.length > 0) {
            final SubMenu socialSubmenu = menu.addSubMenu(getString(R.string.social_submenu_title));
            for (int i = 0; i < AppConfig.socialNames.length; i++) {
                item = socialSubmenu.add(AppConfig.socialNames[i]);
                int imageSource = R.drawable.ic_facebook;
                // When socialIcons is shorter than socialNames, the extra items keep the facebook
                // drawable; for example, three names and two icons leave the third item with
                // ic_facebook.
                if (i < AppConfig.socialIcons.length) {
                    imageSource = AppConfig.socialIcons[i];
                }
                item.setIcon(imageSource);
            }
        }
    }

    /**
     * Items carry no ids, so they are told apart by title: a social item opens its link, a main item
     * (selectedIndex 1) shows its tab. The drawer closes either way.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        String title = String.valueOf(item.getTitle());
        // A title found in both lists counts as social. Duplicate titles always resolve to the
        // first index, so two social items both named X open the URL of the first X.
        int social = Arrays.asList(AppConfig.socialNames).indexOf(title);
        int tab = Arrays.asList(AppConfig.tabNames).indexOf(title);
        if (social >= 0) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.socialUrls[social])));
        } else if (AppConfig.selectedIndex == 1 && tab >= 0) {
            viewPager.setCurrentItem(tab);
        }
        drawerLayout.closeDrawers();
        return true;
    }

    /**
     * Ignores calls when there is no action bar, during the cooldown, and when the bar is already
     * in the requested state. Only a real show or hide starts the cooldown, so a burst of scroll
     * events changes the bar at most once per cooldown.
     */
    public void setToolbarVisible(boolean show) {
        AppLog.log("SCROLL", "Show: " + show);
        if (this.getSupportActionBar() == null) return;
        if (this.scrollCooldown) return;
        if (!show
                && this.getSupportActionBar().isShowing()) {
            this.getSupportActionBar().hide();
            startScrollCooldown();
        } else if (show
                && !this.getSupportActionBar().isShowing()) {
            this.getSupportActionBar().show();
            startScrollCooldown();
        }
    }

    /**
     * The delay is the platform's long animation time in milliseconds. The Handler is bound to the
     * calling thread's looper, and nothing else in this class sets scrollCooldown back to false.
     */
    public final void startScrollCooldown() {
// Block toolbar toggling for the length of the animation
        final int coolDownTime = getResources().getInteger(android.R.integer.config_longAnimTime);
        this.scrollCooldown = true;
        Handler h = new Handler();
        h.postDelayed(new AdResumeTask(this), coolDownTime);
    }

    /**
     * The dialog cannot be cancelled, so back and outside taps leave it open; what each button
     * does is up to ForceUpdateAcceptListener and ForceUpdateRejectListener.
     */
    private void show_updateDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.update_required);
        dialog.setMessage(R.string.update_msg);
        dialog.setCancelable(false);
        dialog.setPositiveButton(R.string.update, new ForceUpdateAcceptListener(this));
        dialog.setNegativeButton(R.string.exit, new ForceUpdateRejectListener(this));
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

}
