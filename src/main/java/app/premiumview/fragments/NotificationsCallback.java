package app.premiumview.fragments;

import adapters.NotificationAdapter;
import app.premiumview.activities.NotificationsActivity;

/**
 * Only holds NotificationsActivity for the adapter's ItemListener; it adds no methods of its own.
 */
public class NotificationsCallback implements NotificationAdapter.ItemListener {

    public final NotificationsActivity activity;

    public NotificationsCallback(NotificationsActivity activity) {
        this.activity = activity;
    }

}
