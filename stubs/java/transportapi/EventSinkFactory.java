// Stand-in for the Firebase transport factory (transport-api): one sink per log source, keeping every event
// sent to it.
package transportapi;

import com.google.protobuf.GeneratedMessageLite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EventSinkFactory {

    public final Map<String, List<GeneratedMessageLite>> sinks = new ConcurrentHashMap<>();

    public List<GeneratedMessageLite> getSink(String logSource) {
        return sinks.computeIfAbsent(logSource, source -> Collections.synchronizedList(new ArrayList<>()));
    }
}
