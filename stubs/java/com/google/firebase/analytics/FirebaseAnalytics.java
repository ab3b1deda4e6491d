// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): keeps the logged events (name and
// parameters) and writes them to the log; nothing is uploaded.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public final EventLog eventLog = new EventLog();

    /**
     * The context is ignored here; the real FirebaseAnalytics.getInstance uses it to set up its
     * shared instance.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public static class EventLog {
        public final List<Pair<String, Bundle>> events = Collections.synchronizedList(new ArrayList<>());

        public void logEvent(String origin, String name, Bundle params, boolean deferred, boolean checked, Long timestamp) {
            events.add(Pair.create(name, new Bundle(params)));
            Log.i("FA", "Logging event: origin=" + (origin == null ? "app" : origin) + ", name=" + name + ", params=" + params);
        }
    }
}
