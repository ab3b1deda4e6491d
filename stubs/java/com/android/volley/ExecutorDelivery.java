// Stand-in for Volley's ExecutorDelivery: hands results to their requests on the main thread.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

public class ExecutorDelivery {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public <T> void postResponse(Request<T> request, Response<T> response) {
        request.addMarker("post-response");
        handler.post(() -> request.deliver(response));
    }
}
