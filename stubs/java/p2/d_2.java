// Stand-in for Volley's CacheDispatcher: answers requests from the disk cache while fresh, else passes them to the
// network queue.
package p2;

import java.util.concurrent.BlockingQueue;

import q2.e_2;

public class d_2 extends Thread {

    public volatile boolean r;
    private final BlockingQueue<o_2> cacheQueue;
    private final BlockingQueue<o_2> networkQueue;
    private final e_2 cache;
    private final g_2 delivery;

    public d_2(BlockingQueue<o_2> cacheQueue, BlockingQueue<o_2> networkQueue, e_2 cache, g_2 delivery) {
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
                if (r) return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void process(o_2 request) {
        request.e("cache-queue-take");
        k_2 entry = cache.get(request.s);
        if (entry == null || entry.c < System.currentTimeMillis()) {
            request.e(entry == null ? "cache-miss" : "cache-hit-expired");
            networkQueue.add(request);
            return;
        }
        request.e("cache-hit");
        delivery.a(request, request.a(entry));
    }
}
