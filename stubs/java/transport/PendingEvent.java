// Stand-in for Firebase Performance's pending network request metric: the URL, when it started, and whether it
// came through OkHttp or URLConnection.
package transport;

import protolite.ProtoMessage;

public class PendingEvent extends ProtoMessage {

    public final boolean okHttp;

    public PendingEvent(String url, boolean okHttp) {
        this.okHttp = okHttp;
        fields.put("url", url);
        fields.put("client_start_time_us", System.currentTimeMillis() * 1000L);
    }
}
