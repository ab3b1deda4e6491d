// Stand-in for Volley's NetworkDispatcher: fetches each request through the network, writes cacheable responses to
// the disk cache and posts the parsed result (or the failure) to the delivery.
package com.android.volley;

import java.util.concurrent.BlockingQueue;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;

public class NetworkDispatcher extends Thread {

    public volatile boolean quit;
    private final BlockingQueue<Request> queue;
    private final BasicNetwork network;
    private final DiskBasedCache cache;
    private final ExecutorDelivery delivery;

    public NetworkDispatcher(BlockingQueue<Request> queue, BasicNetwork network, DiskBasedCache cache,
                             ExecutorDelivery delivery) {
        this.queue = queue;
        this.network = network;
        this.cache = cache;
        this.delivery = delivery;
        setDaemon(true);
    }

    @Override
    public void run() {
        while (true) {
            try {
                process(queue.take());
            } catch (InterruptedException e) {
                if (quit) return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void process(Request request) {
        request.addMarker("network-queue-take");
        try {
            NetworkResponse response = network.performRequest(request);
            request.addMarker("network-http-complete");
            Response parsed = request.parseNetworkResponse(response);
            if (request.shouldCache && parsed.error == null && response.ttl > System.currentTimeMillis()) {
                cache.put(request.url, response);
                request.addMarker("network-cache-written");
            }
            delivery.postResponse(request, parsed);
        } catch (Exception e) {
            // Every failure becomes a plain VolleyError around the exception, where the library
            // uses parseNetworkError and subclasses such as TimeoutError or ServerError.
            delivery.postResponse(request, new Response(null, new VolleyError(e)));
        }
    }
}
