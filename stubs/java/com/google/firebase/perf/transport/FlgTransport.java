// Stand-in for Firebase Performance's FlgTransport: sends events to the sink of its log source.
package com.google.firebase.perf.transport;

import android.util.Log;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.inject.Provider;
import com.google.protobuf.GeneratedMessageLite;

public class FlgTransport {

    // Log tag of the performance stand-ins.
    public static final String logger = "FirebasePerformance";

    private final Provider<TransportFactory> factory;
    private final String logSource;

    public FlgTransport(Provider<TransportFactory> factory, String logSource) {
        this.factory = factory;
        this.logSource = logSource;
    }

    public void log(GeneratedMessageLite event) {
        factory.get().getSink(logSource).add(event);
        Log.println(Log.INFO, logger, "Sent to " + logSource + ": " + event);
    }
}
