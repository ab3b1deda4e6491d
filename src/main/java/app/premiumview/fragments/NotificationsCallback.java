/*
 * Builds an Intent for WebViewActivity from a tapped notification, putting the whole notification
 * object plus its title, url and content under separate keys, and starts it from
 * NotificationsActivity.
 */
package app.premiumview.fragments;

import android.content.Intent;

import adapters.NotificationAdapter;
import app.premiumview.activities.NotificationsActivity;
import app.premiumview.activities.WebViewActivity;
import i2.Notification;

/**
 * The adapter's ItemListener: a tapped notification opens in WebViewActivity.
 */
public class NotificationsCallback implements NotificationAdapter.ItemListener {

    public final NotificationsActivity activity;

    public NotificationsCallback(NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Notification notification) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("notification", notification);
        // Title, url and content are copied into their own keys as well as travelling inside the
        // notification extra.
        intent.putExtra("title", notification.title);
        intent.putExtra("url", notification.url);
        intent.putExtra("content", notification.content);
        activity.startActivity(intent);
    }
}
