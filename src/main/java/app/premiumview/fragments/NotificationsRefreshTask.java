/*
 * Runnable that sets NotificationsActivity's swipe-refresh indicator to refreshing and then calls
 * its loadNotifications; swipeRefresh must already be assigned when it runs.
 */
package app.premiumview.fragments;

import app.premiumview.activities.NotificationsActivity;

public class NotificationsRefreshTask implements Runnable {

    public final NotificationsActivity activity;

    public NotificationsRefreshTask(NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeRefresh.setRefreshing(true);
        activity.loadNotifications();
    }
}
