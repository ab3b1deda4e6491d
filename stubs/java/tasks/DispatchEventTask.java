// Stand-in for Firebase Performance's dispatch step: a metric that passes the rate limiter is sent with the
// application details.
package tasks;

import android.util.Log;

import com.google.firebase.perf.transport.FlgTransport;
import com.google.firebase.perf.transport.PendingPerfEvent;
import com.google.firebase.perf.transport.TransportManager;
import com.google.protobuf.GeneratedMessageLite;

public class DispatchEventTask implements Runnable {

    private final TransportManager transport;
    private final PendingPerfEvent event;

    public DispatchEventTask(TransportManager transport, PendingPerfEvent event) {
        this.transport = transport;
        this.event = event;
    }

    @Override
    public void run() {
        if (!transport.throttle.allow(event)) {
            Log.println(Log.INFO, FlgTransport.logger, "Rate limited: " + event);
            return;
        }
        GeneratedMessageLite metric = new GeneratedMessageLite();
        metric.fields.put("application_info", transport.appDetailsBuilder.build());
        metric.fields.put("network_request_metric", event);
        transport.logTransport.log(metric);
    }
}
