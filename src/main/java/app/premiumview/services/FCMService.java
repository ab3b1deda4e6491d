/*
 * Turns incoming Firebase Cloud Messaging data messages into stored notification rows and system
 * notifications, and then announces each one with a local broadcast. onMessageReceived reads
 * title, message, picture, icon, link and content from the data map, falling back to the message's
 * notification block, and chooses a type of "url" or "custom". It saves a row in the
 * "notification" table and hands an intent to displayNotification. The two methods share instance
 * fields, so displayNotification reads whatever onMessageReceived last wrote into title, message,
 * bigPicture and bigPictureUrl. With a picture URL, the notification is posted from a Volley
 * callback on a queue made for that one message, and stopRequestQueue then ends its threads;
 * without one, it is posted at once.
 */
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

import com.android.volley.CacheDispatcher;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkDispatcher;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.RootDirectorySupplier;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import database.NotificationDatabase;

import util.AppLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

import natural.disasters.survival.R;

/**
 * Fields carry one message's values from onMessageReceived into displayNotification and are
 * overwritten by the next message.
 */
public class FCMService extends FirebaseMessagingService {

    /**
     * Set by every displayNotification call; the picture callback keeps its own reference because
     * a later message replaces this one.
     */
    public NotificationCompat.Builder notificationBuilder;
    /**
     * The bitmap downloaded from app_icon_url, used as the large icon; null when the download or
     * decode fails.
     */
    public Bitmap bigPicture;
    public String title, message, bigPictureUrl, appIconUrl, url, content;
    /**
     * Created anew for each message and closed on every path through onMessageReceived.
     */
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
            // The modulo keeps the id in 0..99999998, so it fits an int; e.g. an uptime of
            // 123456789012 ms gives 123456789012 % 99999999 = 56790246. The same value is the
            // notification id and the PendingIntent request code.
            int dateNotfifyId = (int) (SystemClock.uptimeMillis() % 99999999);

            // A message with "custom" but no "notification_title" is dropped before anything is
            // stored or shown.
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

            // The notification block only fills fields the data map left null, so data-map values
            // always win.
            if (remoteMessage.getNotification() != null) {
                RemoteMessage.Notification notification = remoteMessage.getNotification();

                title = (title == null) ? notification.title : title;
                message = (message == null) ? notification.body : message;
                bigPictureUrl = (bigPictureUrl == null) ? (notification.imageUrl != null) ? Uri.parse(notification.imageUrl).toString() : null : bigPictureUrl;
                url = (url == null) ? (notification.link != null) ? notification.link.toString() : null : url;
            }

            // Both sources lacked a title, so the app's generic notification string is shown
            // instead.
            if (title == null)
                title = getString(R.string.notification);

            // Trimmed so that surrounding whitespace does not stop the text from being recognised
            // as a URL further down.
            if (content != null)
                content = content.trim();

            // The icon is fetched synchronously on the messaging thread. Any exception, including
            // one caused by a missing app_icon_url, is caught and leaves the bitmap null, so the
            // notification simply has no large icon.
            Bitmap bitmap = null;
            String imageURL = appIconUrl;
            try {
                // This local url shadows the field only inside the try block; the link logic below
                // uses the field.
                URL url = new URL(imageURL);
                HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.setDoInput(true);
                connection.connect();
                InputStream input = connection.getInputStream();
                // decodeStream returns null when the bytes are not a decodable image.
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }

            bigPicture = bitmap;

            // An explicit link must pass URLUtil.isValidUrl, or the message is dropped. Without a
            // link the content decides: no content drops the message. If content's plain text is
            // itself a valid URL, for example a bare link wrapped in a paragraph tag, it becomes
            // the link and the type is "url"; any other content gives "custom".
            if (url != null) {
                if (!URLUtil.isValidUrl(url))
                    break dataPayload;

                type = "url";

            } else if (url == null) {
                if (content == null)
                    break dataPayload;

                // Html.fromHtml strips the markup, so only the visible text is tested as a URL.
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

                // The row id is the wall-clock millisecond. The random os_id also goes into the
                // intent so the opened screen can refer to this row.
                long notificationId = System.currentTimeMillis();
                String osId = UUID.randomUUID().toString();
                String notificationTitle = (title == null) ? getString(R.string.notification) : title;
                String notificationMessage = message;
                String notificationUrl = url;
                String notificationImage = bigPictureUrl;

                long createdTime = System.currentTimeMillis();

                ContentValues values = new ContentValues();
                values.put("id", notificationId);
                values.put("os_id", osId);
                values.put("title", notificationTitle);
                values.put("message", notificationMessage);
                values.put("content", (String) null);
                values.put("type", "url");
                values.put("url", notificationUrl);
                values.put("audio_id", (String) null);
                values.put("image", notificationImage);
                // 0 marks the row unread.
                values.put("read", 0);
                values.put("created_at", createdTime);
                // CONFLICT_REPLACE makes an insert that collides with an existing key replace that
                // row instead of failing.
                dbHelper.sqLiteDatabase.insertWithOnConflict("notification", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                AppLog.debug("DLOG", "Notification saved" + DatabaseUtils.queryNumEntries(dbHelper.sqLiteDatabase, "notification"));
                // Closed before the notification is built, because displayNotification does not
                // touch the database.
                dbHelper.close();

                Intent intent;
                intent = new Intent(FCMService.this, WebViewActivity.class);

                // NEW_TASK is needed to start an activity from a service context; CLEAR_TASK
                // replaces whatever task the app already had.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("os_id", osId);
                intent.putExtra("title", title);
                intent.putExtra("url", url);
                intent.putExtra("notificationclick", true);

                displayNotification(FCMService.this, dateNotfifyId, intent);

            } else if (type.equalsIgnoreCase("custom")) {

                // Stores the content and a null url, so the intent below carries only os_id and
                // title, and no link.
                long notificationId = System.currentTimeMillis();
                String osId = UUID.randomUUID().toString();
                String notificationTitle = (title == null) ? getString(R.string.notification) : title;
                String notificationMessage = message;
                String notificationContent = content;
                String notificationImage = bigPictureUrl;

                long createdTime = System.currentTimeMillis();

                ContentValues values = new ContentValues();
                values.put("id", notificationId);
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
                AppLog.debug("DLOG", "Notification saved" + DatabaseUtils.queryNumEntries(dbHelper.sqLiteDatabase, "notification"));
                dbHelper.close();

                Intent intent;
                intent = new Intent(FCMService.this, WebViewActivity.class);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("os_id", osId);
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


    public final void displayNotification(Context context, int notifyID, Intent intent) {

        // Using notifyID as the request code keeps each notification's PendingIntent and its
        // extras apart from the others. FLAG_ONE_SHOT lets the intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyID, intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        int smallIcon = R.drawable.ic_notifications;
        // Every notification uses this single fixed channel id.
        String channelId = "CHANNEL_ID";

        // From Android O on, a notification needs a channel. Creating a channel that already
        // exists with the same id does not add a second one.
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

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setContentTitle(title);
            builder.setContentText(message);
            // The content intent, small icon and colour are written straight into builder fields
            // rather than through setters.
            builder.contentIntent = pendingIntent;
            builder.setSound(defaultSoundUri);
            builder.notification.icon = smallIcon;
            builder.color = ContextCompat.getColor(context, R.color.notification_icon);
            builder.setLargeIcon(bigPicture);
            // Auto-cancel removes the notification from the shade when it is tapped.
            builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
            notificationBuilder = builder;
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, null);
            builder.setContentTitle(title);
            builder.setContentText(message);
            builder.contentIntent = pendingIntent;
            builder.setSound(defaultSoundUri);
            builder.notification.icon = smallIcon;
            builder.color = ContextCompat.getColor(context, R.color.notification_icon);
            builder.setLargeIcon(bigPicture);
            builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
            notificationBuilder = builder;
        }

        // With a picture URL, posting waits for the download; without one, the notification goes
        // out straight away.
        if (bigPictureUrl != null) {
            HurlStack stack = new HurlStack();
            BasicNetwork network = new BasicNetwork(stack);

            Context appContext = getApplicationContext();
            // A queue private to this call, whose disk cache sits under the application's
            // directory, so its threads can be stopped without affecting other requests.
            RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(new RootDirectorySupplier(appContext)), network);

            // Stop any running dispatchers, then start the cache dispatcher and the network dispatchers
            CacheDispatcher cacheDispatcher = requestQueue.cacheDispatcher;
            if (cacheDispatcher != null) {
                cacheDispatcher.quit = true;
                cacheDispatcher.interrupt();
            }
            for (NetworkDispatcher networkDispatcher : requestQueue.networkDispatchers) {
                if (networkDispatcher != null) {
                    networkDispatcher.quit = true;
                    networkDispatcher.interrupt();
                }
            }
            // The new dispatchers share the queue's cache, network and delivery, so answers reach
            // the listeners below through that delivery.
            requestQueue.cacheDispatcher = new CacheDispatcher(requestQueue.cacheQueue, requestQueue.networkQueue, requestQueue.cache,
                    requestQueue.delivery);
            requestQueue.cacheDispatcher.start();
            // One fresh network dispatcher per slot, so the thread count follows the length of
            // requestQueue.networkDispatchers.
            for (int i = 0; i < requestQueue.networkDispatchers.length; i++) {
                NetworkDispatcher networkDispatcher = new NetworkDispatcher(requestQueue.networkQueue, requestQueue.network,
                        requestQueue.cache, requestQueue.delivery);
                requestQueue.networkDispatchers[i] = networkDispatcher;
                networkDispatcher.start();
            }

            // This message's builder: the field holds the next message's once that arrives.
            final NotificationCompat.Builder pictureBuilder = notificationBuilder;
            // maxWidth and maxHeight of 0 keep the image at full size. RGB_565 takes 2 bytes per
            // pixel, so a 1000x500 picture needs 1,000,000 bytes instead of 2,000,000 with
            // ARGB_8888.
            Request imageRequest = new ImageRequest(bigPictureUrl, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {
                    // Same notifyID as the row's intent, so the picture and the tap target belong
                    // to one notification.
                    pictureBuilder.setStyle(new Notification.BigPictureStyle().bigPicture(response));
                    notificationManager.notify(notifyID, pictureBuilder.build());
                    sendLocalBroadcast("NEW_NOTIFICATION");
                    // Stopped only after the notify and the broadcast, so the queue's threads are
                    // no longer needed.
                    stopRequestQueue(requestQueue);
                }
            }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565
                    , new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Without the picture the notification is still shown.
                    notificationManager.notify(notifyID, pictureBuilder.build());
                    sendLocalBroadcast("NEW_NOTIFICATION");
                    stopRequestQueue(requestQueue);
                }
            });
            // 5000 ms first timeout, up to 5 retries, each timeout grown by twice itself: 5000,
            // 15000, 45000, 135000, 405000, 1215000 ms. The worst case therefore waits about
            // 1,820,000 ms before onErrorResponse runs.
            imageRequest.retryPolicy = new DefaultRetryPolicy(5000,
                    5,
                    2.0f);

            // Does by hand what adding a request to a queue does: links the request to the queue,
            // records it in currentRequests under that set's lock, and gives it a sequence number
            // for ordering.
            imageRequest.requestQueue = requestQueue;
            synchronized (requestQueue.currentRequests) {
                requestQueue.currentRequests.add(imageRequest);
            }
            imageRequest.sequence = requestQueue.sequenceGenerator.incrementAndGet();
            imageRequest.addMarker("add-to-queue");

            requestQueue.sendRequestEvent(imageRequest, RequestQueue.RequestEvent.REQUEST_QUEUED);
            // A cacheable request goes to the cache dispatcher first, which passes it to the
            // network queue on a miss; others go straight to the network queue.
            if (!imageRequest.shouldCache) {
                requestQueue.networkQueue.add(imageRequest);
            } else {
                requestQueue.cacheQueue.add(imageRequest);
            }

        } else {
            notificationManager.notify(notifyID, notificationBuilder.build());
            sendLocalBroadcast("NEW_NOTIFICATION");
        }
    }

    /** Ends the dispatcher threads of a message's own queue once its picture request is answered. */
    public static void stopRequestQueue(RequestQueue requestQueue) {
        // Setting quit and then interrupting wakes a dispatcher blocked on its queue so that it
        // exits instead of waiting again. The dispatchers must already exist, which
        // displayNotification ensures before queueing the request.
        requestQueue.cacheDispatcher.quit = true;
        requestQueue.cacheDispatcher.interrupt();
        for (NetworkDispatcher networkDispatcher : requestQueue.networkDispatchers) {
            networkDispatcher.quit = true;
            networkDispatcher.interrupt();
        }
    }

    public void sendLocalBroadcast(String action_name) {
        // Delivers the action through LocalBroadcastManager's own tables, as its sendBroadcast
        // does, while holding the receivers lock for the whole match.
        Intent intent = new Intent(action_name);
        LocalBroadcastManager mLbm = LocalBroadcastManager.getInstance(this);
        // send the broadcast
        synchronized (mLbm.receivers) {
            final String action = intent.getAction();
            final String type = intent.resolveTypeIfNeeded(mLbm.appContext.getContentResolver());
            final Uri data = intent.getData();
            final String scheme = intent.getScheme();
            final Set<String> categories = intent.getCategories();

            // The intent built above has no flags set, so this is always false here and the
            // resolution logging stays off.
            final boolean debug = (intent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0;
            if (debug) Log.v(
                    "LocalBroadcastManager", "Resolving type " + type + " scheme " + scheme
                            + " of intent " + intent);

            ArrayList<LocalBroadcastManager.ReceiverRecord> entries = mLbm.actions.get(intent.getAction());
            if (entries != null) {
                if (debug) Log.v("LocalBroadcastManager", "Action list: " + entries);

                ArrayList<LocalBroadcastManager.ReceiverRecord> receivers = null;
                for (int i = 0; i < entries.size(); i++) {
                    LocalBroadcastManager.ReceiverRecord receiver = entries.get(i);
                    if (debug) Log.v("LocalBroadcastManager", "Matching against filter "
                            + receiver.filter);

                    // broadcasting marks a record already collected in this pass, so the same
                    // record is not added twice.
                    if (receiver.broadcasting) {
                        if (debug) Log.v("LocalBroadcastManager", "  Filter's target already added");
                        continue;
                    }

                    // A negative result is one of IntentFilter's NO_MATCH codes, decoded below
                    // only for logging.
                    int match = receiver.filter.match(action, type, scheme, data, categories, "LocalBroadcastManager");
                    if (match >= 0) {
                        if (debug) Log.v("LocalBroadcastManager", "  Filter matched!  match=0x" +
                                Integer.toHexString(match));
                        if (receivers == null) {
                            receivers = new ArrayList<LocalBroadcastManager.ReceiverRecord>();
                        }
                        receivers.add(receiver);
                        receiver.broadcasting = true;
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
                        // The flags are reset before queueing so that the next broadcast can match
                        // these receivers again.
                        receivers.get(i).broadcasting = false;
                    }
                    mLbm.pendingBroadcasts.add(new LocalBroadcastManager.BroadcastRecord(intent, receivers));
                    // A single pending handler message is enough, because the handler drains every
                    // pending broadcast when it runs; delivery therefore happens later, not inside
                    // this call.
                    if (!mLbm.handler.hasMessages(1)) {
                        mLbm.handler.sendEmptyMessage(1);
                    }
                }
            }
        }

        // Logged whether or not any receiver matched.
        AppLog.debug("DLOG", "Broadcast - " + action_name);
    }

}
