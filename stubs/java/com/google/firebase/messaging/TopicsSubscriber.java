// Stand-in for Firebase Cloud Messaging's topics subscriber: keeps the set of subscribed topics.
package com.google.firebase.messaging;

import android.util.Log;

import b6.i_2;
import b6.l_2;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TopicsSubscriber {

    public final Set<String> topics = ConcurrentHashMap.newKeySet();

    public i_2<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        Log.d("FirebaseMessaging", "Subscribed to topic: " + topic);
        return l_2.e(null);
    }

    public i_2<Void> unsubscribeFromTopic(String topic) {
        topics.remove(topic);
        Log.d("FirebaseMessaging", "Unsubscribed from topic: " + topic);
        return l_2.e(null);
    }
}
