// Stand-in for Firebase Performance's FlgTransport: sends events to the sink of its log source.
package transport;

import android.util.Log;

import inject.ValueProvider;

import perflog.LogLevels;

import protolite.ProtoMessage;

import transportapi.EventSinkFactory;

public class LogTransport {

    // Log tag of the performance stand-ins.
    public static final String logger = "FirebasePerformance";

    private final ValueProvider<EventSinkFactory> factory;
    private final String logSource;

    public LogTransport(ValueProvider<EventSinkFactory> factory, String logSource) {
        this.factory = factory;
        this.logSource = logSource;
    }

    public void log(ProtoMessage event) {
        factory.get().getSink(logSource).add(event);
        Log.println(LogLevels.level, logger, "Sent to " + logSource + ": " + event);
    }
}
