// Stand-in for Firebase Performance's PendingPerfEvent, a network request metric waiting to be sent: the URL, when it
// started, and whether it came through OkHttp or URLConnection.
package com.google.firebase.perf.transport;

import com.google.protobuf.GeneratedMessageLite;

public class PendingPerfEvent extends GeneratedMessageLite {

    public final boolean okHttp;

    public PendingPerfEvent(String url, boolean okHttp) {
        this.okHttp = okHttp;
        fields.put("url", url);
        fields.put("client_start_time_us", System.currentTimeMillis() * 1000L);
    }
}
