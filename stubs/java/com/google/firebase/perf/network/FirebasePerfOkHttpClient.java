// Stand-in for Firebase Performance's OkHttp instrumentation (firebase-perf): records a network metric through
// the performance transport and enqueues the call.
package com.google.firebase.perf.network;

import ea.f_2;
import ea.g_2;

import transport.PendingEvent;
import transport.PerfTransport;

public class FirebasePerfOkHttpClient {

    public static void enqueue(f_2 call, g_2 callback) {
        PerfTransport.INSTANCE.log(new PendingEvent(call.request().url(), true));
        call.enqueue(callback);
    }
}
