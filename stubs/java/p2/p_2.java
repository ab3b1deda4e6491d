// Stand-in for Volley's RequestQueue (com.android.volley): a sequence (a), the current requests (b), the cache and
// network queues (c, d), the disk cache (e), the network (f), the main-thread delivery (g) and the dispatchers (h, i).
package p2;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import q2.c_2;
import q2.e_2;

public class p_2 {

    public final AtomicInteger a = new AtomicInteger();
    public final Set<o_2> b = new HashSet<>();
    public final BlockingQueue<o_2> c = new LinkedBlockingQueue<>();
    public final BlockingQueue<o_2> d = new LinkedBlockingQueue<>();
    public final e_2 e;
    public final c_2 f;
    public final g_2 g = new g_2();
    public final j_2[] h = new j_2[4];
    public d_2 i;

    public p_2(e_2 cache, c_2 network) {
        e = cache;
        f = network;
    }

    // Request event: 0 queued, 5 finished (the request leaves the current set).
    public void a(o_2 request, int event) {
        request.e("event-" + event);
        if (event == 5) {
            synchronized (b) {
                b.remove(request);
            }
        }
    }
}
