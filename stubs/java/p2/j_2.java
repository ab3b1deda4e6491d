// Stand-in for Volley's NetworkDispatcher: fetches each request through the network, writes cacheable responses to
// the disk cache and posts the parsed result (or the failure) to the delivery.
package p2;

import java.util.concurrent.BlockingQueue;

import q2.c_2;
import q2.e_2;

public class j_2 extends Thread {

    public volatile boolean r;
    private final BlockingQueue<o_2> queue;
    private final c_2 network;
    private final e_2 cache;
    private final g_2 delivery;

    public j_2(BlockingQueue<o_2> queue, c_2 network, e_2 cache, g_2 delivery) {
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
                if (r) return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void process(o_2 request) {
        request.e("network-queue-take");
        try {
            k_2 response = network.a(request);
            request.e("network-http-complete");
            q_2 parsed = request.a(response);
            if (request.v && parsed.b == null && response.c > System.currentTimeMillis()) {
                cache.put(request.s, response);
                request.e("network-cache-written");
            }
            delivery.a(request, parsed);
        } catch (Exception e) {
            delivery.a(request, new q_2(null, e));
        }
    }
}
