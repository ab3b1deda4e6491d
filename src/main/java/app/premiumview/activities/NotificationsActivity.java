/*
 * Shows stored notifications in a vertical list with pull-to-refresh and a placeholder view for
 * when the list is empty. onCreate first deletes rows that have no os_id and rows whose created_at
 * is more than 30 days old. It then hands the `notifications` field list to the adapter and posts
 * a NotificationsRefreshTask. loadNotifications refills that same list in place from the database
 * and switches between the placeholder and the list. onResume and pull-to-refresh both call it,
 * and onDestroy closes the database opened in onCreate.
 */
package app.premiumview.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.premiumview.fragments.NotificationsCallback;

import app.premiumview.fragments.NotificationsRefreshTask;

import adapters.NotificationAdapter;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import database.NotificationDatabase;

import i2.Notification;

import util.ActivityLock;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import natural.disasters.survival.R;

public class NotificationsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    public static final int DEFAULT_OFFSET = 0;
    public Toolbar toolbar;
    public LinearLayout emptyView;
    public RecyclerView recyclerView;
    public NotificationAdapter adapter;
    public NotificationDatabase database;
    public List<Notification> notifications = new ArrayList<>();
    public SwipeRefreshLayout swipeRefresh;
    public ActivityLock lock = new ActivityLock();

    /**
     * Reads the 20 newest rows (highest id first) that have a non-null os_id into a temporary
     * list, then copies them into the field list. The field list is refilled rather than replaced
     * because it is the one object passed to the adapter in onCreate. Clearing it first keeps
     * repeated reloads from stacking duplicates.
     */
    public final void loadNotifications(){
        notifications.clear();
        // Latest 20 notifications that carry an os_id
        List<Notification> notifications = new ArrayList<>();
        Cursor cursor = database.sqLiteDatabase.rawQuery(" SELECT * FROM notification n WHERE n.os_id IS NOT NULL ORDER BY n.id DESC LIMIT 20 OFFSET 0 ", null);
        // moveToFirst is false for an empty result, so the loop is skipped and the list stays
        // empty.
        if (cursor.moveToFirst()) {
            do {
                notifications.add(database.fromCursor(cursor));
            } while (cursor.moveToNext());
        }
        cursor.getCount();
        cursor.close();
        for(Notification notification: notifications){
            this.notifications.add(notification);
        }
        // The adapter is notified before updateEmptyState so the list and the placeholder switch
        // together.
        adapter.notifyDataSetChanged();
        updateEmptyState();
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.YellowBlueRedTabs);
        setContentView(R.layout.activity_notifications);
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        recyclerView = findViewById(R.id.recyclerView);
        toolbar = findViewById(R.id.toolbar);
        emptyView = findViewById(R.id.no_result);
        database = new NotificationDatabase(this);
        // Both deletes run before anything is loaded, so pruned rows never reach the list.
        database.sqLiteDatabase.delete("notification", "os_id IS NULL", new String[0]);
        Calendar lastMonth = Calendar.getInstance();
        // The cutoff is now minus 30 days, as epoch milliseconds; rows whose created_at is below
        // that value are removed.
        lastMonth.add(Calendar.DAY_OF_MONTH, -30);
        Long lastMonthMillis = lastMonth.getTimeInMillis();
        database.sqLiteDatabase.delete("notification", "created_at < ?", new String[]{lastMonthMillis.toString()});

        //Initialising action bar
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed on the previous line.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.notifications);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Initialising Layout Manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Setting Adapter to RecyclerView
        adapter=new NotificationAdapter(notifications,this);
        recyclerView.setAdapter(adapter);
        adapter.callback = new NotificationsCallback(this);

        // post queues the refresh task on the view's message queue, so it runs after onCreate has
        // returned.
        swipeRefresh.post(new NotificationsRefreshTask(this));
        // The list is still empty here, so the placeholder shows until a load fills the list.
        updateEmptyState();

        // SwipeRefreshLayout
        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow is handled like the system back action.
        if (item.getItemId() == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With zero notifications, the placeholder is made visible and the list is removed from layout
     * (GONE); with one or more, the reverse.
     */
    public final void updateEmptyState(){
        if (notifications.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // The load below is synchronous, so the spinner is cleared straight away.
        swipeRefresh.setRefreshing(false);
        //Loading notifications
        loadNotifications();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the activity comes to the front, so the list reflects rows changed
        // while it was in the background.
        swipeRefresh.setRefreshing(false);
        loadNotifications();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        database.close();
    }

}
