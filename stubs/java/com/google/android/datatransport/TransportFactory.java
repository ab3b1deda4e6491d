// Stand-in for the data transport's TransportFactory (transport-api): one sink per log source, keeping every event
// sent to it.
package com.google.android.datatransport;

import com.google.protobuf.GeneratedMessageLite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TransportFactory {

    public final Map<String, List<GeneratedMessageLite>> sinks = new ConcurrentHashMap<>();

    public List<GeneratedMessageLite> getSink(String logSource) {
        return sinks.computeIfAbsent(logSource, source -> Collections.synchronizedList(new ArrayList<>()));
    }
}
