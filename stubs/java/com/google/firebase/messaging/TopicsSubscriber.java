// Stand-in for Firebase Cloud Messaging's topics subscriber: keeps the set of subscribed topics.
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TopicsSubscriber {

    public final Set<String> topics = ConcurrentHashMap.newKeySet();

    /**
     * Completes at once with no server call; the real subscriber's task completes only after the
     * backend has been told.
     */
    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        Log.d("FirebaseMessaging", "Subscribed to topic: " + topic);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        Log.d("FirebaseMessaging", "Unsubscribed from topic: " + topic);
        return Tasks.forResult(null);
    }
}
