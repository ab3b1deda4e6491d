/*
 * Delivers push messages to FCMService and checks both the posted notifications and the rows
 * stored in the notification table. A local server answers one path with a generated PNG, so the
 * picture can be found or missing. The static helpers are shared with other tests: serve starts a
 * local server, and deliver starts the service and returns the newest notification. row reads a
 * notification's stored type, url and content, unread counts unread rows, and dispatchers counts
 * Volley dispatcher threads.
 */
package app.premiumview;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import app.premiumview.activities.WebViewActivity;
import app.premiumview.services.FCMService;
import database.NotificationDatabase;

import static app.premiumview.LanguageTest.await;
import static app.premiumview.LanguageTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivered push messages are stored and shown as notifications (the badge's refresh: MenuTest). */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void pushMessagesAreStoredShownAndCounted() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 40 by 20 RGB image encoded as PNG gives the server a real picture to answer
        // with.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer server = serve("/pic.png", png.toByteArray());
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // Rows left by earlier tests are allowed; only the change from this count is checked.
            int before = unread(app);
            // Thread baseline, so the test can later check that the picture requests leave no
            // dispatcher threads behind.
            long dispatchers = dispatchers();
            ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

            // A link with a picture: a "url" row; the notification is posted once the picture is fetched
            Notification n = deliver(nm, 1, "notification_title", "Storm", "url", "https://news.example/storm",
                    "big_picture_url", base + "/pic.png");
            assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
            Intent open = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("Storm", open.getStringExtra("title"));
            assertEquals("https://news.example/storm", open.getStringExtra("url"));
            assertTrue(open.getBooleanExtra("notificationclick", false));
            // Stored as type|url|content: a link message gives type "url" and a null content.
            assertEquals("url|https://news.example/storm|null", row(app, open));

            // A missing picture: posted without it
            n = deliver(nm, 2, "url", "https://news.example/quake", "big_picture_url", base + "/gone.png");
            // The picture request gets a 404, and the notification is still posted without a
            // picture.
            assertNull(n.extras.get(Notification.EXTRA_PICTURE));
            // Each picture's queue ends its dispatcher threads once answered
            await(() -> dispatchers() == dispatchers);
            // HTML content: a "custom" row, posted at once; content whose text is a link: a "url" row
            open = shadowOf(deliver(nm, 3, "content", " <b>Keep water</b> ").contentIntent).getSavedIntent();
            // The surrounding spaces in the content are removed before it is stored, and a custom
            // message carries no url extra.
            assertNull(open.getStringExtra("url"));
            assertEquals("custom|null|<b>Keep water</b>", row(app, open));
            open = shadowOf(deliver(nm, 4, "content", "<p>https://news.example/flood</p>").contentIntent).getSavedIntent();
            assertEquals("url|https://news.example/flood|null", row(app, open));
            // An invalid link, or nothing to show: dropped
            deliver(nm, 4, "notification_title", "Bad", "url", "not a link");
            deliver(nm, 4, "notification_title", "Empty");
            // Four messages were stored (counts 1 to 4); the bad link and the empty message added
            // no row and no notification.
            assertEquals(before + 4, unread(app));
        } finally {
            server.stop(0);
        }
    }

    // A local server answering path with body, other paths with 404.
    static HttpServer serve(String path, byte[] body) throws IOException {
        return serve(ex -> {
            boolean found = ex.getRequestURI().getPath().equals(path);
            // A length of -1 tells HttpExchange there is no response body, which is what a 404
            // sends here.
            ex.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) ex.getResponseBody().write(body);
            ex.close();
        });
    }

    static HttpServer serve(HttpHandler handler) throws IOException {
        // Port 0 lets the system pick a free port; callers read it back from getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path, so the handler decides what each path returns.
        server.createContext("/", handler);
        server.start();
        return server;
    }

    // Starts FCMService as the system does; waits (Volley delivers on the main looper) for the count-th notification.
    static Notification deliver(ShadowNotificationManager nm, int count, String... extras) throws Exception {
        idle(1000);
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        // Extras come as key/value pairs; an odd count would index past the end on extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        Robolectric.buildService(FCMService.class, intent).create().startCommand(0, 1);
        // Waits for at least count notifications, then requires exactly count, so an extra
        // notification also fails.
        await(() -> nm.size() >= count);
        assertEquals(count, nm.size());
        Notification last = null;
        // The strict greater-than keeps the first notification found when two share the same when.
        for (Notification n : nm.getAllNotifications()) if (last == null || n.when > last.when) last = n;
        return last;
    }

    static long dispatchers() {
        // Counts live threads that are Volley network or cache dispatchers.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher || t instanceof CacheDispatcher).count();
    }

    static String row(Context app, Intent open) {
        try (Cursor c = new NotificationDatabase(app).sqLiteDatabase.rawQuery(
                "SELECT type, url, content FROM notification WHERE os_id = ?", new String[]{open.getStringExtra("os_id")})) {
            assertTrue(c.moveToFirst());
            return c.getString(0) + "|" + c.getString(1) + "|" + c.getString(2);
        }
    }

    static int unread(Context app) {
        // The row count of the cursor is the number of rows with read=0.
        try (Cursor c = new NotificationDatabase(app).sqLiteDatabase.rawQuery("SELECT id FROM notification WHERE read=0", null)) {
            return c.getCount();
        }
    }
}
