package app.premiumview.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.ImageView;

import app.premiumview.activities.MainActivity;
import app.premiumview.activities.WebViewActivity;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import d0.l_2;

import database.NotificationDatabase;

import util.AppLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

import natural.disasters.survival.R;

import p2.d_2;
import p2.f_2;
import p2.j_2;
import p2.o_2;
import p2.p_2;
import p2.q_2;

import q2.c_2;
import q2.e_2;
import q2.h_2;
import q2.i_2;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Turns an incoming message into a row in the notification table and a system notification that
 * opens WebViewActivity. Per-message state lives in fields shared with displayNotification.
 */
public class FCMService extends FirebaseMessagingService {

    public l_2 notificationBuilder;
    public Bitmap bigPicture;
    public String title, message, bigPictureUrl, appIconUrl, url, content;
    public NotificationDatabase dbHelper;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        AppLog.debug("DLOG", "From: " + remoteMessage.bundle.getString("from"));

        dbHelper = new NotificationDatabase(FCMService.this);

        // Check if message contains a data payload.
        dataPayload:
        if (remoteMessage.getData().size() > 0) {
            AppLog.debug("DLOG", "Message data payload: " + remoteMessage.getData());
            AppLog.debug("DLOG", "Called displayNotification");
            // The modulo keeps the id in 0..99999998, inside int range; an uptime of 123456789012
            // ms gives 56790246.
            int dateNotfifyId = (int) (SystemClock.uptimeMillis() % 99999999);

            // A message that has "custom" but no "notification_title" is left alone; only the
            // notification-payload log below runs.
            if (remoteMessage.getData().containsKey("custom")
                    && !remoteMessage.getData().containsKey("notification_title"))
                break dataPayload;

            title = remoteMessage.getData().get("notification_title");
            message = remoteMessage.getData().get("notification_message");
            bigPictureUrl = remoteMessage.getData().get("big_picture_url");
            appIconUrl = remoteMessage.getData().get("app_icon_url");
            url = remoteMessage.getData().get("url");
            content = remoteMessage.getData().get("content");

            String type;

            // Values from the data keys win; the notification fields only fill the ones still
            // null.
            if (remoteMessage.getNotification() != null) {
                RemoteMessage.Notification notification = remoteMessage.getNotification();

                title = (title == null) ? notification.title : title;
                message = (message == null) ? notification.body : message;
                bigPictureUrl = (bigPictureUrl == null) ? (notification.imageUrl != null) ? Uri.parse(notification.imageUrl).toString() : null : bigPictureUrl;
                url = (url == null) ? (notification.link != null) ? notification.link.toString() : null : url;
            }

            // From here on title is never null.
            if (title == null)
                title = getString(R.string.notification);

            if (content != null)
                content = content.trim();

            Bitmap bitmap = null;
            String imageURL = appIconUrl;
            // Any failure, including a null appIconUrl that makes new URL throw, leaves bitmap
            // null and the notification shows without it.
            try {
                // This local url hides the field url inside the try; the field is used again after
                // it.
                URL url = new URL(imageURL);
                HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // bigPicture holds the image loaded from appIconUrl, not from bigPictureUrl.
            bigPicture = bitmap;

            // A link that is present but invalid drops the message: nothing is stored or shown.
            if (url != null) {
                if (!URLUtil.isValidUrl(url))
                    break dataPayload;

                type = "url";

            } else if (url == null) {
                // With neither a link nor content the message is dropped.
                if (content == null)
                    break dataPayload;

                // Content may be HTML; when the text left after stripping markup is itself a valid
                // URL, it is treated as a link.
                String linkContent = Html.fromHtml(content).toString().trim();

                if (URLUtil.isValidUrl(linkContent)) {
                    url = linkContent;
                    type = "url";
                } else {
                    type = "custom";
                }

            } else {
                break dataPayload;
            }

            AppLog.debug("DLOG", "Notification type - " + type);
            AppLog.debug("DLOG", "title: " + title);
            AppLog.debug("DLOG", "Message: " + message);
            AppLog.debug("DLOG", "URL: " + ((bigPictureUrl == null) ? "NO URL" : bigPictureUrl));
            AppLog.debug("DLOG", "Link: " + ((url == null) ? "NO LINK" : url));

            if (type.equalsIgnoreCase("url")) {

                // Ids come from the wall clock, so two messages in the same millisecond share an
                // id and the later row replaces the earlier one.
                long notificationId = System.currentTimeMillis();
                String osId = UUID.randomUUID().toString();
                String notificationTitle = (title == null) ? getString(R.string.notification) : title;
                String notificationMessage = (message == null) ? null : message;
                String notificationUrl = (url == null) ? null : url;
                String notificationImage = (bigPictureUrl == null) ? null : bigPictureUrl;

                long id = notificationId;
                long createdTime = System.currentTimeMillis();

                ContentValues values = new ContentValues();
                values.put("id", id);
                values.put("os_id", osId);
                values.put("title", notificationTitle);
                values.put("message", notificationMessage);
                // Link rows store no content, and custom rows store no url.
                values.put("content", (String) null);
                values.put("type", "url");
                values.put("url", notificationUrl);
                values.put("audio_id", (String) null);
                values.put("image", notificationImage);
                values.put("read", 0);
                values.put("created_at", createdTime);
                // A conflicting row is replaced instead of failing the insert.
                dbHelper.sqLiteDatabase.insertWithOnConflict("notification", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                AppLog.debug("DLOG", "Notification saved" + (int) DatabaseUtils.queryNumEntries(dbHelper.sqLiteDatabase, "notification"));
                // A new helper is created for every message, so each one is closed after its
                // single insert.
                dbHelper.close();

                Intent intent;
                intent = new Intent(FCMService.this, WebViewActivity.class);

                // CLEAR_TASK works only together with NEW_TASK; the activity starts in a fresh
                // task instead of on top of existing screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("os_id", osId);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                intent.putExtra("notificationclick", true);

                displayNotification(FCMService.this, dateNotfifyId, intent);

            } else if (type.equalsIgnoreCase("custom")) {

                long notificationId = System.currentTimeMillis();
                String osId = UUID.randomUUID().toString();
                String notificationTitle = (title == null) ? getString(R.string.notification) : title;
                String notificationMessage = (message == null) ? null : message;
                String notificationContent = (content == null) ? null : content;
                String notificationImage = (bigPictureUrl == null) ? null : bigPictureUrl;

                long id = notificationId;
                long createdTime = System.currentTimeMillis();

                ContentValues values = new ContentValues();
                values.put("id", id);
                values.put("os_id", osId);
                values.put("title", notificationTitle);
                values.put("message", notificationMessage);
                values.put("content", notificationContent);
                values.put("type", "custom");
                values.put("url", (String) null);
                values.put("audio_id", (String) null);
                values.put("image", notificationImage);
                values.put("read", 0);
                values.put("created_at", createdTime);
                dbHelper.sqLiteDatabase.insertWithOnConflict("notification", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                AppLog.debug("DLOG", "Notification saved" + (int) DatabaseUtils.queryNumEntries(dbHelper.sqLiteDatabase, "notification"));
                dbHelper.close();

                Intent intent;
                intent = new Intent(FCMService.this, WebViewActivity.class);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("os_id", osId);
                // Custom notifications pass os_id and title but no url.
                intent.putExtra("title", title);
                intent.putExtra("notificationclick", true);

                displayNotification(FCMService.this, dateNotfifyId, intent);

            } else {
                Intent intent;
                intent = new Intent(FCMService.this, MainActivity.class);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                displayNotification(this, dateNotfifyId, intent);
                dbHelper.close();
            }
        }
        // A dropped message leaves the helper open; closing it again is harmless.
        dbHelper.close();

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            AppLog.debug("DLOG", "Message Notification Body: " + remoteMessage.getNotification().body);
        }
    }


    /**
     * Reads the fields title, message, bigPicture and bigPictureUrl, so they must be set for the
     * current message before this is called.
     */
    public final void displayNotification(Context context, int notifyID, Intent intent) {

        // Each notifyID gives its own PendingIntent, so notifications shown together keep their
        // own extras; FLAG_ONE_SHOT lets each be used once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyID, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        int smallIcon = R.drawable.ic_notifications;
        // The same channel id is used every time; creating a channel that already exists keeps the
        // user's settings for it.
        String channelId = "CHANNEL_ID";

        // Channels exist only from Android O, so older versions build without a channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            String description = "You are subscribed to notification channel : " + name;
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(mChannel);

            l_2 builder = new l_2(context, channelId);
            builder.d(title);
            builder.c(message);
            builder.g = pendingIntent;
            builder.i(defaultSoundUri);
            builder.v.icon = smallIcon;
            builder.q = e0.a_2.b(context, R.color.notification_icon);
            builder.g(bigPicture);
            builder.f(16, true);
            notificationBuilder = builder;
        } else {
            l_2 builder = new l_2(context, null);
            builder.d(title);
            builder.c(message);
            builder.g = pendingIntent;
            builder.i(defaultSoundUri);
            builder.v.icon = smallIcon;
            builder.q = e0.a_2.b(context, R.color.notification_icon);
            builder.g(bigPicture);
            builder.f(16, true);
            notificationBuilder = builder;
        }

        // With a big picture URL the notification goes to the image request instead; only the
        // branch without one calls notify and sends the broadcast here.
        if (bigPictureUrl != null) {
            h_2 stack = new h_2();
            c_2 network = new c_2(stack);

            Context appContext = getApplicationContext();
            p_2 requestQueue = new p_2(new e_2(new q2.l_2(appContext)), network);

            // Stop any running dispatchers, then start the cache dispatcher and the network dispatchers
            d_2 cacheDispatcher = requestQueue.i;
            if (cacheDispatcher != null) {
                cacheDispatcher.r = true;
                cacheDispatcher.interrupt();
            }
            for (j_2 networkDispatcher : requestQueue.h) {
                if (networkDispatcher != null) {
                    networkDispatcher.r = true;
                    networkDispatcher.interrupt();
                }
            }
            requestQueue.i = new d_2(requestQueue.c, requestQueue.d, requestQueue.e, requestQueue.g);
            requestQueue.i.start();
            // One fresh network dispatcher per slot, so the thread count follows the length of
            // requestQueue.h.
            for (int i = 0; i < requestQueue.h.length; i++) {
                j_2 networkDispatcher = new j_2(requestQueue.d, requestQueue.f, requestQueue.e, requestQueue.g);
                requestQueue.h[i] = networkDispatcher;
                networkDispatcher.start();
            }

            // This message's builder: the field holds the next message's once that arrives.
            final l_2 pictureBuilder = notificationBuilder;
            o_2 imageRequest = new i_2(bigPictureUrl, new q_2.b_2<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {
                    pictureBuilder.setStyle(new Notification.BigPictureStyle().bigPicture(response));
                    notificationManager.notify(notifyID, pictureBuilder.a());
                    sendLocalBroadcast("NEW_NOTIFICATION");
                    stopRequestQueue(requestQueue);
                }
            }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565
                    , new q_2.a_2() {
                @Override
                public void onErrorResponse(Exception error) {
                    // Without the picture the notification is still shown.
                    notificationManager.notify(notifyID, pictureBuilder.a());
                    sendLocalBroadcast("NEW_NOTIFICATION");
                    stopRequestQueue(requestQueue);
                }
            });
            imageRequest.x = new f_2(5000,
                    5,
                    2.0f);

            imageRequest.u = requestQueue;
            synchronized (requestQueue.b) {
                requestQueue.b.add(imageRequest);
            }
            imageRequest.t = requestQueue.a.incrementAndGet();
            imageRequest.e("add-to-queue");

            requestQueue.a(imageRequest, 0);
            if (!imageRequest.v) {
                requestQueue.d.add(imageRequest);
            } else {
                requestQueue.c.add(imageRequest);
            }

        } else {
            notificationManager.notify(notifyID, notificationBuilder.a());
            sendLocalBroadcast("NEW_NOTIFICATION");
        }
    }

    /** Ends the dispatcher threads of a message's own queue once its picture request is answered. */
    public static void stopRequestQueue(p_2 requestQueue) {
        requestQueue.i.r = true;
        requestQueue.i.interrupt();
        for (j_2 networkDispatcher : requestQueue.h) {
            networkDispatcher.r = true;
            networkDispatcher.interrupt();
        }
    }

    public void sendLocalBroadcast(String action_name) {
        Intent intent = new Intent(action_name);
        c1.a_2 mLbm = c1.a_2.a(this);
        // send the broadcast
        synchronized (mLbm.b) {
            final String action = intent.getAction();
            final String type = intent.resolveTypeIfNeeded(mLbm.a.getContentResolver());
            final Uri data = intent.getData();
            final String scheme = intent.getScheme();
            final Set<String> categories = intent.getCategories();

            final boolean debug = (intent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0;
            if (debug) Log.v(
                    "LocalBroadcastManager", "Resolving type " + type + " scheme " + scheme
                            + " of intent " + intent);

            // An action with no registered entries queues nothing; only the log line below runs.
            ArrayList<c1.a_2.c_2> entries = mLbm.c.get(intent.getAction());
            if (entries != null) {
                if (debug) Log.v("LocalBroadcastManager", "Action list: " + entries);

                ArrayList<c1.a_2.c_2> receivers = null;
                for (int i = 0; i < entries.size(); i++) {
                    c1.a_2.c_2 receiver = entries.get(i);
                    if (debug) Log.v("LocalBroadcastManager", "Matching against filter "
                            + receiver.a);

                    // The flag marks an entry already chosen in this pass, so one receiver is
                    // added at most once per broadcast.
                    if (receiver.c) {
                        if (debug) Log.v("LocalBroadcastManager", "  Filter's target already added");
                        continue;
                    }

                    // Non-negative results mean a match; negative results are the IntentFilter
                    // NO_MATCH_* codes reported below.
                    int match = receiver.a.match(action, type, scheme, data, categories, "LocalBroadcastManager");
                    if (match >= 0) {
                        if (debug) Log.v("LocalBroadcastManager", "  Filter matched!  match=0x" +
                                Integer.toHexString(match));
                        if (receivers == null) {
                            receivers = new ArrayList<c1.a_2.c_2>();
                        }
                        receivers.add(receiver);
                        receiver.c = true;
                    } else {
                        if (debug) {
                            String reason;
                            switch (match) {
                                case IntentFilter.NO_MATCH_ACTION:
                                    reason = "action";
                                    break;
                                case IntentFilter.NO_MATCH_CATEGORY:
                                    reason = "category";
                                    break;
                                case IntentFilter.NO_MATCH_DATA:
                                    reason = "data";
                                    break;
                                case IntentFilter.NO_MATCH_TYPE:
                                    reason = "type";
                                    break;
                                default:
                                    reason = "unknown reason";
                                    break;
                            }
                            Log.v("LocalBroadcastManager", "  Filter did not match: " + reason);
                        }
                    }
                }

                if (receivers != null) {
                    for (int i = 0; i < receivers.size(); i++) {
                        // Clearing the taken flag before the lock is released is required; a flag
                        // left set would make every later broadcast skip that receiver.
                        receivers.get(i).c = false;
                    }
                    mLbm.d.add(new c1.a_2.b_2(intent, receivers));
                    // One pending message 1 covers every queued broadcast, so another is posted
                    // only when none is waiting.
                    if (!mLbm.e.hasMessages(1)) {
                        mLbm.e.sendEmptyMessage(1);
                    }
                }
            }
        }

        AppLog.debug("DLOG", "Broadcast - " + action_name);
    }

}
