// Stand-in for Firebase Performance's OkHttp instrumentation (firebase-perf): records a network metric through
// the performance transport and enqueues the call.
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;
import transport.PendingEvent;
import transport.PerfTransport;

public class FirebasePerfOkHttpClient {

    public static void enqueue(Call call, Callback callback) {
        PerfTransport.INSTANCE.log(new PendingEvent(call.request().url().toString(), true));
        call.enqueue(callback);
    }
}
