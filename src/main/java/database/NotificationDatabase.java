/*
 * Stores notifications in one SQLite table in notifications.db, opened for writing once in the
 * constructor and held for the object's life. fromCursor turns the cursor's current row into a
 * Notification. update writes back only the read flag, matched by os_id. A change of schema
 * version drops and recreates the table, so stored rows are lost on upgrade.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import i2.Notification;

/**
 * The received push notifications; FCMService inserts rows, the activities list, open and count them.
 */
public class NotificationDatabase extends SQLiteOpenHelper {

    public final SQLiteDatabase sqLiteDatabase;

    public NotificationDatabase(Context context) {
        super(context, "notifications.db", null, 1);
        // Opening the database, and creating it on first use, happens at construction, so building
        // this object does disk work on the calling thread.
        sqLiteDatabase = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // read holds clicked as 1 or 0, and created_at holds the long epoch time.
        db.execSQL("CREATE TABLE notification (id INTEGER PRIMARY KEY, os_id TEXT, title TEXT, message TEXT,"
                + " content TEXT, type TEXT, url TEXT, audio_id TEXT, image TEXT, read INTEGER, created_at INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS notification");
        onCreate(db);
    }

    /**
     * Reads the cursor's current row, so the caller must have moved the cursor onto a row.
     * getColumnIndexOrThrow throws if the query left out any column read here.
     */
    public Notification fromCursor(Cursor cursor) {
        Notification n = new Notification();
        n.osId = cursor.getString(cursor.getColumnIndexOrThrow("os_id"));
        n.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        n.message = cursor.getString(cursor.getColumnIndexOrThrow("message"));
        n.content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
        n.type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
        n.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        // Any stored value other than 1 counts as unread.
        n.clicked = cursor.getInt(cursor.getColumnIndexOrThrow("read")) == 1;
        n.createdAt = cursor.getLong(cursor.getColumnIndexOrThrow("created_at"));
        return n;
    }

    // Only the read flag changes after a row is stored: a clicked notification counts as read.
    public void update(Notification n) {
        ContentValues values = new ContentValues();
        values.put("read", n.clicked ? 1 : 0);
        // Rows are matched by os_id, not by the id key, so every row that shares an os_id gets the
        // same flag.
        sqLiteDatabase.update("notification", values, "os_id = ?", new String[]{n.osId});
    }
}
