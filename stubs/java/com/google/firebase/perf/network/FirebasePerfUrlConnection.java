// Stand-in for Firebase Performance's URLConnection instrumentation (firebase-perf): records a network metric
// through the performance transport and hands the connection back.
package com.google.firebase.perf.network;

import com.google.firebase.perf.transport.PendingPerfEvent;
import com.google.firebase.perf.transport.TransportManager;

import java.net.URLConnection;

public class FirebasePerfUrlConnection {

    public static Object instrument(URLConnection connection) {
        TransportManager.INSTANCE.log(new PendingPerfEvent(connection.getURL().toString(), false));
        return connection;
    }
}
