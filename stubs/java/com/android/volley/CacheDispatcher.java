// Stand-in for Volley's CacheDispatcher: answers requests from the disk cache while fresh, else passes them to the
// network queue.
package com.android.volley;

import java.util.concurrent.BlockingQueue;

import com.android.volley.toolbox.DiskBasedCache;

public class CacheDispatcher extends Thread {

    public volatile boolean quit;
    private final BlockingQueue<Request> cacheQueue;
    private final BlockingQueue<Request> networkQueue;
    private final DiskBasedCache cache;
    private final ExecutorDelivery delivery;

    public CacheDispatcher(BlockingQueue<Request> cacheQueue, BlockingQueue<Request> networkQueue, DiskBasedCache cache,
                           ExecutorDelivery delivery) {
        this.cacheQueue = cacheQueue;
        this.networkQueue = networkQueue;
        this.cache = cache;
        this.delivery = delivery;
        setDaemon(true);
    }

    @Override
    public void run() {
        cache.initialize();
        while (true) {
            try {
                process(cacheQueue.take());
            } catch (InterruptedException e) {
                if (quit) return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void process(Request request) {
        request.addMarker("cache-queue-take");
        NetworkResponse entry = cache.get(request.url);
        // Only the hard expiry is checked; the library also skips cancelled requests and delivers
        // a soft-expired entry before refreshing it from the network.
        if (entry == null || entry.ttl < System.currentTimeMillis()) {
            request.addMarker(entry == null ? "cache-miss" : "cache-hit-expired");
            networkQueue.add(request);
            return;
        }
        request.addMarker("cache-hit");
        delivery.postResponse(request, request.parseNetworkResponse(entry));
    }
}
