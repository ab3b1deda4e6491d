/*
 * Checks NotificationsActivity against rows written straight into the notification table. A row
 * with no os_id and a row 31 days old are inserted first, and opening the activity must leave the
 * table empty and show the empty view. Then 22 fresh rows go in, a simulated pull refreshes the
 * list, and the list must hold 20 rows with the highest id on top. Tapping that row must start
 * WebViewActivity with the row's fields as extras.
 */
package app.premiumview;

import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.premiumview.activities.NotificationsActivity;
import app.premiumview.activities.WebViewActivity;
import database.NotificationDatabase;
import i2.Notification;
import natural.disasters.survival.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The notifications list purges, lists the latest 20 newest first, refreshes and opens a row. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsListTest {

    @Test
    public void listPurgesShowsLatestRefreshesAndOpensRow() {
        SQLiteDatabase db = new NotificationDatabase(RuntimeEnvironment.getApplication()).sqLiteDatabase;
        long now = System.currentTimeMillis();
        insert(db, 1, null, now);
        // 31L keeps the product in long: 31*24*3600*1000 = 2,678,400,000, which is above
        // Integer.MAX_VALUE, so int arithmetic would overflow.
        insert(db, 2, "old", now - 31L * 24 * 3600 * 1000);
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Both seeded rows are gone once setup and the idle main looper have run, so the list
        // starts empty.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "notification"));
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());

        // Ids 10 to 31 make 22 rows; with a limit of 20 newest first, position 0 is id 31 and
        // position 19 is id 12 (31 - 19), so ids 10 and 11 are not shown.
        for (int i = 10; i < 32; i++) insert(db, i, "os" + i, now);
        pull(activity.swipeRefresh);
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        ViewGroup rows = (ViewGroup) activity.recyclerView.getChildAt(0);
        assertEquals(20, rows.getChildCount());
        assertEquals("Title 31", ((TextView) rows.getChildAt(0).findViewById(R.id.notification_title)).getText().toString());
        assertEquals("Title 12", ((TextView) rows.getChildAt(19).findViewById(R.id.notification_title)).getText().toString());

        rows.getChildAt(0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        // The row's os_id travels inside the serialized Notification extra; the other fields
        // travel as plain string extras.
        assertEquals("os31", ((Notification) open.getSerializableExtra("notification")).osId);
        assertEquals("Title 31", open.getStringExtra("title"));
        assertEquals("https://news.example/31", open.getStringExtra("url"));
        assertEquals("<p>31</p>", open.getStringExtra("content"));
    }

    static void insert(SQLiteDatabase db, long id, String osId, long createdAt) {
        ContentValues v = new ContentValues();
        v.put("id", id);
        v.put("os_id", osId);
        v.put("title", "Title " + id);
        v.put("url", "https://news.example/" + id);
        v.put("content", "<p>" + id + "</p>");
        v.put("read", 0);
        v.put("created_at", createdAt);
        db.insert("notification", null, v);
    }

    // A user's downward pull on the list.
    static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        // All three events share down time t, so they form one gesture: down at y=10, move to
        // y=400 after 50 ms, up after 100 ms, a 390-pixel drag downward.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }
}
