// Stand-in for Firebase Performance's dispatch step: a metric that passes the rate limiter is sent with the
// application details.
package tasks;

import android.util.Log;

import perflog.LogLevels;

import protolite.ProtoMessage;

import transport.LogTransport;
import transport.PendingEvent;
import transport.PerfTransport;

public class DispatchEventTask implements Runnable {

    private final PerfTransport transport;
    private final PendingEvent event;

    public DispatchEventTask(PerfTransport transport, PendingEvent event) {
        this.transport = transport;
        this.event = event;
    }

    @Override
    public void run() {
        if (!transport.throttle.allow(event)) {
            Log.println(LogLevels.level, LogTransport.logger, "Rate limited: " + event);
            return;
        }
        ProtoMessage metric = new ProtoMessage();
        metric.fields.put("application_info", transport.appDetailsBuilder.build());
        metric.fields.put("network_request_metric", event);
        transport.logTransport.log(metric);
    }
}
