// Stand-in for Volley's RequestQueue: a sequence generator, the current requests, the cache and network queues,
// the disk cache, the network, the main-thread delivery and the dispatchers.
package com.android.volley;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;

public class RequestQueue {

    public final AtomicInteger sequenceGenerator = new AtomicInteger();
    public final Set<Request> currentRequests = new HashSet<>();
    public final BlockingQueue<Request> cacheQueue = new LinkedBlockingQueue<>();
    public final BlockingQueue<Request> networkQueue = new LinkedBlockingQueue<>();
    public final DiskBasedCache cache;
    public final BasicNetwork network;
    public final ExecutorDelivery delivery = new ExecutorDelivery();
    public final NetworkDispatcher[] networkDispatchers = new NetworkDispatcher[4];
    public CacheDispatcher cacheDispatcher;

    public RequestQueue(DiskBasedCache cache, BasicNetwork network) {
        this.cache = cache;
        this.network = network;
    }

    public @interface RequestEvent {
        int REQUEST_QUEUED = 0;
        int REQUEST_FINISHED = 5;
    }

    // A finished request leaves the current set.
    public void sendRequestEvent(Request<?> request, int event) {
        request.addMarker("event-" + event);
        if (event == RequestEvent.REQUEST_FINISHED) {
            synchronized (currentRequests) {
                currentRequests.remove(request);
            }
        }
    }
}
