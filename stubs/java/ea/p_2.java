// Stand-in for OkHttp's Dispatcher: ready async calls (b), running async calls (c) and running sync calls (d);
// an async call waits in b until fewer than 64 run, then runs on the real client until it finishes.
package ea;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import ia.d_2;

public class p_2 {

    public final ArrayDeque<d_2.a_2> b = new ArrayDeque<>();
    public final ArrayDeque<d_2.a_2> c = new ArrayDeque<>();
    public final ArrayDeque<d_2> d = new ArrayDeque<>();

    public void enqueue(d_2.a_2 call) {
        synchronized (this) {
            b.add(call);
        }
        promote();
    }

    public void finished(d_2.a_2 call) {
        synchronized (this) {
            c.remove(call);
        }
        promote();
    }

    private void promote() {
        List<d_2.a_2> start = new ArrayList<>();
        synchronized (this) {
            while (!b.isEmpty() && c.size() < 64) {
                d_2.a_2 call = b.poll();
                c.add(call);
                start.add(call);
            }
        }
        for (d_2.a_2 call : start) {
            call.start();
        }
    }
}
