// Stand-in for Firebase Performance's OkHttp instrumentation (firebase-perf): records a network metric through
// the performance transport and enqueues the call.
package com.google.firebase.perf.network;

import com.google.firebase.perf.transport.PendingPerfEvent;
import com.google.firebase.perf.transport.TransportManager;

import okhttp3.Call;
import okhttp3.Callback;

public class FirebasePerfOkHttpClient {

    public static void enqueue(Call call, Callback callback) {
        TransportManager.INSTANCE.log(new PendingPerfEvent(call.request().url().toString(), true));
        call.enqueue(callback);
    }
}
