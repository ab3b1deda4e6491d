// Stand-in for Firebase Performance's URLConnection instrumentation (firebase-perf): records a network metric
// through the performance transport and hands the connection back.
package com.google.firebase.perf.network;

import transport.PendingEvent;
import transport.PerfTransport;

import java.net.URLConnection;

public class FirebasePerfUrlConnection {

    public static Object instrument(URLConnection connection) {
        PerfTransport.INSTANCE.log(new PendingEvent(connection.getURL().toString(), false));
        return connection;
    }
}
